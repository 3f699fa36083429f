/*
 * Builds the outgoing salary batch request from a list of payments. packSalaryPay gives every
 * payment the batch sequence id as its bank reference and sums the amounts. It looks up the cert
 * type and number by the first payment's payer account, then joins a pipe-delimited header and an
 * XML body into the text to be signed. Both parts get the same batch id, cert data and one
 * reqTime, so they always agree. writeExcel puts the payee rows in an .xls file on disk, and
 * encodeFileToBase64 reads a whole file back as Base64.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.salary;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.BankBusinessConfig;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.jdom2.Element;

public class SalaryPayPacker {

	public String packSalaryPay(List<PaymentInfo> paymentInfos) throws EBServiceException {
		// The list must not be empty, since get(0) throws on an empty list; the first payment
		// supplies the batch id and the payer account for the whole batch.
		PaymentInfo first = paymentInfos.get(0);
		String batchSeqId = first.getBankBatchSeqID();

		// This changes the caller's PaymentInfo objects, so every payment in the batch carries one
		// shared bank reference.
		for (PaymentInfo info : paymentInfos) {
			info.setBankRefID(batchSeqId);
		}

		BigDecimal totalAmount = BigDecimal.ZERO;
		// Example: amounts 1000.00 and 250.50 give a total of 1250.50, which is written as
		// totalAmount in the XML body.
		for (PaymentInfo info : paymentInfos) {
			totalAmount = totalAmount.add(info.getAmount());
		}

		String accNo = first.getAccNo();
		String certType = BankBusinessConfig.getCertType(accNo);
		String certNo = BankBusinessConfig.getCertNo(accNo);
		// A new formatter is made on each call, so no SimpleDateFormat is shared between threads;
		// the one reqTime string feeds both the header and the body.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String reqTime = dateFormat.format(new Date());

		String plain = buildPlain(batchSeqId, certType, certNo, reqTime);
		String xmlBody = buildXmlBody(paymentInfos, batchSeqId, totalAmount, reqTime, certType, certNo);

		// the data to sign is the pipe-delimited header followed by the XML body
		String signSource = plain + xmlBody;

		// The text is returned unsigned; doBiz in SalaryPaymentImpl sends it to SignService and
		// posts it as the Plain field.
		return signSource;
	}

	/**
	 * The path is dirPath and the name joined with no separator, so dirPath must end with one, as
	 * getFilePath's result does; the header labels come from the resource bundle.
	 */
	public String writeExcel(String dirPath, String fileNameNoExt, List<PaymentInfo> paymentInfos) {
		String filePath = dirPath + fileNameNoExt;
		String payeeno = ResManager.loadKDString("员工编号", "SalaryPayPacker_10", "ebg-aqap-banks-czccb-dc");
		String payeename = ResManager.loadKDString("账户名称", "SalaryPayPacker_11", "ebg-aqap-banks-czccb-dc");
		String amount = ResManager.loadKDString("转出金额", "SalaryPayPacker_12", "ebg-aqap-banks-czccb-dc");
		String remark = ResManager.loadKDString("备注", "SalaryPayPacker_13", "ebg-aqap-banks-czccb-dc");
		String certno = ResManager.loadKDString("收款人证件号码", "SalaryPayPacker_14", "ebg-aqap-banks-czccb-dc");
		String accno = ResManager.loadKDString("账户", "SalaryPayPacker_15", "ebg-aqap-banks-czccb-dc");
		// HSSFWorkbook writes the binary .xls format, which matches the "xls" FileType that doBiz
		// sends; try-with-resources closes the workbook even on failure.
		try (Workbook workbook = new HSSFWorkbook()) {
			Sheet sheet = workbook.createSheet("Sheet1");
			Row header = sheet.createRow(0);
			header.createCell(0).setCellValue(payeeno);
			header.createCell(1).setCellValue(accno);
			header.createCell(2).setCellValue(payeename);
			header.createCell(3).setCellValue(amount);
			header.createCell(4).setCellValue(remark);
			header.createCell(5).setCellValue(certno);

			// Payment i goes to row i + 1 because row 0 holds the header, and the column order
			// must stay in step with the header cells above.
			for (int i = 0; i < paymentInfos.size(); i++) {
				PaymentInfo info = paymentInfos.get(i);
				Row row = sheet.createRow(i + 1);
				row.createCell(0).setCellValue(info.getBankSerialNo());
				row.createCell(1).setCellValue(info.getIncomeAccNo());
				row.createCell(2).setCellValue(info.getIncomeAccName());
				// toPlainString writes the amount as text without an exponent, so 1E+3 becomes
				// "1000".
				row.createCell(3).setCellValue(info.getAmount().toPlainString());
				row.createCell(4).setCellValue(info.getExplanation());
				row.createCell(5).setCellValue("");
			}

			// An existing file with the same path is overwritten.
			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				workbook.write(fos);
			}
		} catch (Exception e) {
			// Any failure, file I/O included, reaches the caller as a service exception.
			throw EBExceiptionUtil.serviceException("gen Excel error", e);
		}
		return filePath;
	}

	/**
	 * The whole file is read into memory before encoding, so memory use grows with the file size.
	 */
	public static String encodeFileToBase64(String filePath) {
		try (FileInputStream fis = new FileInputStream(filePath)) {
			byte[] bytes = IOUtils.toByteArray(fis);
			return Base64.encodeBase64String(bytes);
		} catch (Exception e) {
			throw EBExceiptionUtil.serviceException("file base64 error：" + filePath, e);
		}
	}

	/**
	 * Example output: "C1|U1|010101|<reqTime>|B1|LN|T|N|#" for customer C1, user U1, batch B1 and
	 * cert type T / number N; the trailing '#' marks where the XML body starts, and parseBatchNo
	 * splits the bank's reply at the same character.
	 */
	private String buildPlain(String trsSerialNo, String certType, String certNo, String reqTime)
			throws EBServiceException {
		String bsnCode = "010101";
		String channel = "LN";
		// A missing bank parameter would be appended as the text "null".
		String customerId = RequestContextUtils.getParameter().getBankParameter("customerId");
		String userId = RequestContextUtils.getParameter().getBankParameter("user_id");

		StringBuilder sbHeader = new StringBuilder();
		sbHeader.append(customerId).append("|").append(userId).append("|");
		sbHeader.append(bsnCode).append("|").append(reqTime).append("|").append(trsSerialNo).append("|");
		sbHeader.append(channel).append("|").append(certType).append("|").append(certNo).append("|#");
		return sbHeader.toString();
	}

	private String buildXmlBody(List<PaymentInfo> paymentInfos, String batchSeqId, BigDecimal totalAmount,
			String reqTime, String certType, String certNo) {

		// The payer account and payUse come only from the first payment, so the batch is assumed
		// to share one payer account and purpose.
		PaymentInfo first = paymentInfos.get(0);

		Element bankData = new Element("BankData");
		Element opReq = JDomUtils.addChild(bankData, "opReq");
		Element reqParam = JDomUtils.addChild(opReq, "ReqParam");

		// serviceId is the same value that getBizCode returns in SalaryPaymentImpl.
		JDomUtils.addChild(reqParam, "serviceId", "CBE020203");

		String customerId = RequestContextUtils.getParameter().getBankParameter("customerId");
		JDomUtils.addChild(reqParam, "customerId", customerId);

		String userId = RequestContextUtils.getParameter().getBankParameter("user_id");
		JDomUtils.addChild(reqParam, "userId", userId);

		JDomUtils.addChild(reqParam, "bsnCode", "010101");
		JDomUtils.addChild(reqParam, "reqTime", reqTime);
		JDomUtils.addChild(reqParam, "trsSerialNo", batchSeqId);
		JDomUtils.addChild(reqParam, "channel", "LN");
		JDomUtils.addChild(reqParam, "certType", certType);
		JDomUtils.addChild(reqParam, "certNo", certNo);
		// orderFlowNo and trsSerialNo both carry the batch id.
		JDomUtils.addChild(reqParam, "orderFlowNo", batchSeqId);
		JDomUtils.addChild(reqParam, "accountNo", first.getAccNo());
		// totalNumber and totalAmount must match the Row elements below, since both are taken from
		// the same list.
		JDomUtils.addChild(reqParam, "totalNumber", String.valueOf(paymentInfos.size()));
		JDomUtils.addChild(reqParam, "totalAmount", totalAmount.toPlainString());
		JDomUtils.addChild(reqParam, "contractNo", "");
		JDomUtils.addChild(reqParam, "transferType", "0");
		JDomUtils.addChild(reqParam, "payUse", first.getExplanation());

		Element list = JDomUtils.addChild(reqParam, "List");

		for (int i = 0; i < paymentInfos.size(); i++) {
			PaymentInfo info = paymentInfos.get(i);
			Element row = JDomUtils.addChild(list, "Row");
			JDomUtils.addChild(row, "serialNo", info.getBankSerialNo());
			// serialNo and employeeId both take the bank serial number, which is also written in
			// column 0 of the Excel file.
			JDomUtils.addChild(row, "employeeId", info.getBankSerialNo());
			JDomUtils.addChild(row, "employeeName", info.getIncomeAccName());
			JDomUtils.addChild(row, "cardNo", info.getIncomeAccNo());
			JDomUtils.addChild(row, "payAmount", info.getAmount().toPlainString());
			JDomUtils.addChild(row, "comment", info.getExplanation());
			JDomUtils.addChild(row, "idNo", "");
		}
		// The XML is serialized as UTF-8, the same charset that doBiz passes when it signs the
		// text.
		return JDomUtils.root2String(bankData, "UTF-8");
	}
}
