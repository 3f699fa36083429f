/*
 * Reads the response code and message of a bank reply. A reply is its header, '#', then the XML
 * body, for example "000000|交易成功|#<?xml ...?><BankData><opRep>...</opRep></BankData>": the header
 * holds the response code and the response message, each followed by '|'. A reply without '#' is
 * all header.
 */
package kd.ebg.aqap.banks.czccb.dc.service;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * Description: 报文响应头解析
 */
public class Parser {

	public static BankResponse parseResponse(String rspStr) {
		int index = rspStr.indexOf('#');
		String[] fields = (index < 0 ? rspStr : rspStr.substring(0, index)).split("\\|", -1);
		BankResponse rsp = new BankResponse();
		rsp.setResponseCode(fields[0].trim());
		rsp.setResponseMessage(fields.length > 1 ? fields[1].trim() : "");
		return rsp;
	}

	/**
	 * The opRep/opResult element of a reply whose code is 000000; any other code is thrown with
	 * the bank's code and message.
	 */
	public static Element parseResult(String rspStr) {
		BankResponse rsp = parseResponse(rspStr);
		if (!"000000".equals(rsp.getResponseCode())) {
			throw EBExceiptionUtil.serviceException(ResManager.loadKDString("银行返回错误：%s %s", "Parser_0",
					"ebg-aqap-banks-czccb-dc", rsp.getResponseCode(), rsp.getResponseMessage()));
		}
		Element bankData = JDomUtils.string2Root(rspStr.substring(rspStr.indexOf('#') + 1), "UTF-8");
		return bankData.getChild("opRep").getChild("opResult");
	}
}
