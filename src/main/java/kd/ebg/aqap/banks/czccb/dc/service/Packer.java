/*
 * Builds the pipe-delimited text headers that go before request bodies, taking customer, user and
 * certificate values from the current request context's bank parameters. It also formats a
 * message's GBK byte length as a five-digit field. Single requests put the service id first and
 * use a fixed serial number, while batch headers leave out the service id and take the caller's
 * serial number. A same-bank check for payments is included as well.
 */
package kd.ebg.aqap.banks.czccb.dc.service;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * Description: 报文打包
 */
public class Packer implements Constants {

	private static final EBGLogger logger = EBGLogger.getInstance().getLogger(Packer.class);

	/**
	 * The result has the shape
	 * serviceId|customerId|userId|010101|yyyyMMddHHmmss|1000000000|LN|certType|certNo|#, and a
	 * missing bank parameter appears as the text null.
	 */
	public static String createHeadMessage(String serviceId) throws EBServiceException {
		String bsnCode = "010101";
		Date now = new Date();

		// A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
		// uses the JVM's local time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		String reqTime = dateFormat.format(now);

		String serialNo = "1000000000"; //格式：10位
		String channel = "LN";

		String customerId = RequestContextUtils.getParameter().getBankParameter("customerId");
		String userId = RequestContextUtils.getParameter().getBankParameter("user_id");
		String certType = RequestContextUtils.getParameter().getBankParameter("certType");
		String certNo = RequestContextUtils.getParameter().getBankParameter("certNo");
		StringBuilder sbHeader = new StringBuilder();
		sbHeader.append(serviceId).append("|").append(customerId).append("|").append(userId).append("|");
		sbHeader.append(bsnCode).append("|").append(reqTime).append("|").append(serialNo).append("|");
		sbHeader.append(channel).append("|").append(certType).append("|").append(certNo).append("|#");
		return sbHeader.toString();
	}

	/**
	 * The result has the shape customerId|userId|010101|time|trsSerialNo|LN|certType|certNo|#,
	 * with the caller's serial number in place of the fixed one.
	 */
	public static String createBatchHeadMessage(String serviceId, String trsSerialNo) throws EBServiceException {
		Date now = new Date();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String reqTime = dateFormat.format(now);

		String bsnCode = "010101";
		String channel = "LN";

		String customerId = RequestContextUtils.getParameter().getBankParameter("customerId");
		String userId = RequestContextUtils.getParameter().getBankParameter("user_id");
		String certType = RequestContextUtils.getParameter().getBankParameter("certType");
		String certNo = RequestContextUtils.getParameter().getBankParameter("certNo");
		StringBuilder sbHeader = new StringBuilder();
		sbHeader.append(customerId).append("|").append(userId).append("|");
		sbHeader.append(bsnCode).append("|").append(reqTime).append("|").append(trsSerialNo).append("|");
		sbHeader.append(channel).append("|").append(certType).append("|").append(certNo).append("|#");

		return sbHeader.toString();
	}

	/**
	 * Builds a whole request: the length, the header, the UTF-8 XML body and the signature over
	 * header plus body.
	 */
	public static String packMessage(String serviceId, Element bankData) throws EBServiceException {
		String header = createHeadMessage(serviceId);
		String body = JDomUtils.root2String(bankData, "UTF-8");
		String reqMsg = header + body + SignService.getSignData(header + body, "UTF-8");
		return getLength(reqMsg) + reqMsg;
	}

	public static String getLength(String reqMsg) {
		int length = 0;
		try {
			// The length counts GBK bytes, so a Chinese character counts as 2: "ab中" gives 4 and
			// returns 00004. If encoding fails, the length stays 0, and values above 99999 come
			// back with more than five digits.
			length = reqMsg.getBytes("GBK").length;
		} catch (Exception e) {
			logger.error(e.toString());
		}
		DecimalFormat df = new DecimalFormat("00000");
		return df.format(length);
	}

	/**
	 * 返回是否同行
	 * @param info  付款信息
	 * @param logger  日志
	 * @return 同行转账标志
	 */
	public static boolean isSameBank(PaymentInfo info, EBGLogger logger) throws EBServiceException {
		// This logs through the logger passed in, not the class logger, then returns the payment's
		// own same-bank flag.
		logger.info("付款银行是" + info.getBankName());
		return info.is2SameBank();
	}

}
