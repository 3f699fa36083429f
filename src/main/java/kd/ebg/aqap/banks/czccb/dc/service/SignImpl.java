/*
 * Signs a string through the AbstractSignImpl flow. sign stores the text in a field, pack returns
 * it, and sign then calls the base doBiz. parse cuts the sign element out of the server's XML
 * reply. Because the text is held in instance state, one instance serves only one signature at a
 * time.
 */
package kd.ebg.aqap.banks.czccb.dc.service;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.aqap.business.sign.AbstractSignImpl;

/**
 * Description: 加签
 */
public class SignImpl extends AbstractSignImpl {
	private String signDataStr;

    /**
     * 把待签名字符串存起来
     * @param signSrc 待签名字符串
     * @return signature 签名流
     */
    public String sign(String signSrc){
        signDataStr = signSrc;
        return super.doBiz();
    }

    @Override
    public String pack() {
        return signDataStr;
    }


	@Override
	public String parse(String signData) {
		/**
		 * <?xml version="1.0" encoding="utf-8"?>
		 * <Transaction serverId="SERVER0001" tranId = "trn20141107105822999">
		 *     <bb:BankData xmlns:bb="CCITC-Bank Bodys">
		 *         <sign>GGVE8d8@iGzrguhfjRLI...ALWDmr0R</sign>
		 *         <response>xxxxxxxxx8=</response>
		 *     </bb:BankData>
		 * </Transaction>
		 */
		signData = signData.substring(signData.indexOf("<sign>"),signData.indexOf("</sign>")+7);
		// The substring keeps both tags, since 7 is the length of </sign>; a reply without <sign>
		// makes the substring call throw. Removing newlines leaves the element on one line.
		signData = signData.replace("\n", "");
		return signData;
	}

	@Override
	public String getConnectionURI() {
		return "";
	}

	@Override
	public Map<String, String> getHttpHeader() {
		Map<String, String> header = new HashMap<>(1);
		header.put("Content-Type", "INFOSEC_SIGN/1.0");
		return header;
	}
}
