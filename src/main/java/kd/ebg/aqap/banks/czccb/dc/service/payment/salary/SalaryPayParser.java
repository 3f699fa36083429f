/*
 * Reads the bank's reply to a salary batch submission and sets the state of every payment. An
 * empty reply throws; otherwise the shared Parser pulls out the response code and message. Code
 * "000000" marks all payments SUBMITED and, when a batch number can be read from the XML part,
 * stores it as their bank reference. Any other code marks them UNKNOWN, not failed, so a later
 * query decides the outcome.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.salary;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.Parser;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class SalaryPayParser {

	/**
	 * This logger is used only to record batch-number parse errors.
	 */
	EBGLogger logger = EBGLogger.getInstance().getLogger(SalaryPayParser.class);

	public void parseSalaryPay(List<PaymentInfo> paymentInfos, String rspStr) throws EBServiceException {
		if (StringUtils.isEmpty(rspStr)) {
			throw EBExceiptionUtil.serviceException(
					ResManager.loadKDString("代发工资返回报文为空。", "SalaryPayParser_0", "ebg-aqap-banks-czccb-dc"));
		}
		BankResponse rsp = Parser.parseResponse(rspStr);
		String retCode = rsp.getResponseCode();
		String retMessage = rsp.getResponseMessage();
		// Only this code counts as acceptance, and the comparison ignores case.
		if ("000000".equalsIgnoreCase(retCode)) {
			String batchNo = parseBatchNo(rspStr);
			// If a batch number is found, it replaces the batch id that the packer set as the bank
			// reference; if not, the packer's value stays.
			if (!StringUtils.isEmpty(batchNo)) {
				for (PaymentInfo info : paymentInfos) {
					info.setBankRefID(batchNo);
				}
			}
			EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED,
					ResManager.loadKDString("银行受理中", "SalaryPayParser_1", "ebg-aqap-banks-czccb-dc"), retCode, retMessage);
		}
		else {
			EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
					ResManager.loadKDString("交易结果未知", "SalaryPayParser_2", "ebg-aqap-banks-czccb-dc"), retCode, retMessage);
		}
	}

	// the response is "header#xml"; the batch number sits in the XML part
	private String parseBatchNo(String rspStr) {
		try {
			// The reply is split at the first '#'; with no '#' there is no XML part, so null is
			// returned.
			int index = rspStr.indexOf("#");
			if (index < 0) {
				return null;
			}
			String body = rspStr.substring(index + 1);
			Element bankData = JDomUtils.string2Root(body, "UTF-8");
			Element opRep = bankData.getChild("opRep");
			if (opRep == null) {
				return null;
			}
			// batchNo is looked up under opRep/opResult first and directly under opRep only when
			// opResult is absent; a missing element gives null.
			Element opResult = opRep.getChild("opResult");
			if (opResult != null) {
				return opResult.getChildTextTrim("batchNo");
			}
			return opRep.getChildTextTrim("batchNo");
		}
		catch (Exception e) {
			logger.error("解析代发工资batchNo失败", e);
			return null;
		}
	}
}
