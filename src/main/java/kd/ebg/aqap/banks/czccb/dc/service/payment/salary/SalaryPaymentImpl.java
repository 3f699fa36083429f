/*
 * Salary batch payment for this bank. match picks payments of sub-type "pay_for_salary", in
 * batches of up to 5000, and QuerySalaryPaymentImpl later checks their results. doBiz packs and
 * signs the header-plus-XML text, writes the payee Excel file into a per-customer directory, and
 * signs that file at the sign server over HTTP. It then uploads the file with the signed fields as
 * a multipart form and parses the reply. pack and parse wrap the same packer and parser.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.salary;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.MultipartUploadUtils;
import kd.ebg.aqap.banks.czccb.dc.service.SignService;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.conf.IParameter;
import kd.ebg.egf.common.log.EBGLogger;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class SalaryPaymentImpl extends AbstractPayImpl implements IPay {

	private static final EBGLogger logger = EBGLogger.getInstance().getLogger(SalaryPaymentImpl.class);
	private final SalaryPayPacker salaryPayPacker = new SalaryPayPacker();
	private final SalaryPayParser salaryPayParser = new SalaryPayParser();

	@Override
	public int getBatchSize() {
		return 5000;
	}

	@Override
	public Class<? extends IQueryPay> defaultQueryClass() {
		return QuerySalaryPaymentImpl.class;
	}

	@Override
	public String pack(BankPayRequest bankPayRequest) {
		// pack returns the unsigned text; doBiz does its own packing and signing instead of using
		// this result.
		List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
		return salaryPayPacker.packSalaryPay(paymentInfos);
	}

	@Override
	public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
		salaryPayParser.parseSalaryPay(bankPayRequest.getPaymentInfos(), rspStr);
		return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
	}

	@Override
	public String getDeveloper() {
		return "Kingdee";
	}

	@Override
	public String getBizCode() {
		return "CBE020203";
	}

	@Override
	public String getBizDesc() {
		return ResManager.loadKDString("代发工资", "SalaryPaymentImpl_0", "ebg-aqap-banks-czccb-dc");
	}

	@Override
	public boolean match(PaymentInfo paymentInfo) {
		return "pay_for_salary".equalsIgnoreCase(paymentInfo.getSubBizType());
	}

	@Override
	public EBBankPayResponse doBiz(BankPayRequest request) {
		List<PaymentInfo> paymentInfos = request.getPaymentInfos();
		String dirPath = getFilePath();
		// Payments with the same batch id write to the same file name, so a resend overwrites the
		// earlier file.
		String fileName = paymentInfos.get(0).getBankBatchSeqID() + ".xls";
		String requestUrl = "";
		Map<String, String> body = new HashMap<>(4);

		// signing the message and the excel file; failures here mean nothing was sent
		try {
			// The charset is set to UTF-8 on the shared context before signing, matching the XML
			// encoding and the charset passed to getSignData.
			String plain = salaryPayPacker.packSalaryPay(paymentInfos);
			EBContext.getContext().setCharsetName("UTF-8");
			String xmlSign = SignService.getSignData(plain, "UTF-8");
			// Only the text between the sign tags is kept as the signature.
			xmlSign = extractSignValue(xmlSign);

			File dir = new File(dirPath);
			if (!dir.exists()) {
				// This creates the nested per-customer path; if it can't be created, writeExcel
				// throws and the error is reported as a pack error.
				dir.mkdirs();
			}

			salaryPayPacker.writeExcel(dirPath, fileName, paymentInfos);
			// The file is signed only after writeExcel has fully written and closed it.
			String fileSign = getFileSignData(dirPath + fileName);

			// The four form fields go with the uploaded file: the plain text, its signature, the
			// file signature and the file type.
			body.put("Plain", plain);
			body.put("Sign", xmlSign);
			body.put("FileSign", fileSign);
			body.put("FileType", "xls");

			requestUrl = getRequestUrl();
		}
		catch (Throwable e) {
			// Nothing has reached the bank yet at this point, so any error is a definite payment
			// failure.
			throw EBExceiptionUtil.payFailException("pack error", e);
		}

		try {
			// From here on, errors become unknown rather than failed, because the bank may already
			// have received the batch; the query class settles the outcome.
			String result = MultipartUploadUtils.upload(requestUrl, dirPath, fileName, "UploadFile", body);
			salaryPayParser.parseSalaryPay(paymentInfos, result);
			return new EBBankPayResponse(paymentInfos);
		}
		catch (Throwable e) {
			throw EBExceiptionUtil.payUnknownException("send error", e);
		}
	}

	private String getFileSignData(String filePath) {
		String signUrl = getSignServerUrl();
		logger.info("file sign:" + signUrl + ";" + filePath);
		File file = new File(filePath);
		// The raw file bytes are the request body, and the sign server's reply is reduced to its
		// sign-tag text.
		HttpPost httpPost = new HttpPost(signUrl);
		FileEntity entity = new FileEntity(file);
		httpPost.setEntity(entity);
		httpPost.setHeader("Content-Type", "INFOSEC_SIGN/1.0");
		try (CloseableHttpClient client = HttpClients.createDefault();
				CloseableHttpResponse response = client.execute(httpPost)) {
			String respBody = EntityUtils.toString(response.getEntity(), "UTF-8");
			logger.info("file sign result :" + respBody);
			return extractSignValue(respBody);
		}
		catch (IOException e) {
			throw EBExceiptionUtil.serviceException("file sign error: " + e.getMessage(), e);
		}
	}

	// returns the text between <sign> and </sign> without line breaks
	private String extractSignValue(String respBody) {
		// Example: "<sign>AB\nCD</sign>" gives "ABCD", because start + 6 skips the six characters
		// of "<sign>"; a missing tag or a closing tag before the opening one throws.
		int start = respBody.indexOf("<sign>");
		int end = respBody.indexOf("</sign>");
		if (start == -1 || end == -1 || end <= start) {
			throw EBExceiptionUtil.serviceException("invalid sign response: " + respBody);
		}
		return respBody.substring(start + 6, end).replace("\n", "");
	}

	private String getSignServerUrl() {
		StringBuilder url = new StringBuilder();
		url.append("http://");
		IParameter parameter = EBContext.getContext().getParameter();
		String ip = parameter.getBankParameter("ip");
		url.append(ip);
		url.append(":");
		String port = parameter.getBankParameter("signPort");
		url.append(port);
		url.append("/");
		return url.toString();
	}

	public String getRequestUrl() {
		StringBuilder prePath = new StringBuilder();
		prePath.append("http://");
		IParameter parameter = EBContext.getContext().getParameter();
		String ip = parameter.getBankParameter("ip");
		prePath.append(ip);
		prePath.append(":");
		String port = parameter.getBankParameter("filePort");
		prePath.append(port);
		prePath.append("/b2e/").append(getBizCode()).append(".do?_locale=zh_CN");
		return prePath.toString();
	}
	public String getFilePath() {
		// This gives /mservice/ebg/<customId>/<bankLoginID>/; the trailing separator is needed
		// because callers append the file name directly.
		StringBuilder prePath = new StringBuilder();
		prePath.append("/mservice/ebg/").append(RequestContextUtils.getCustomId()).append(File.separator)
				.append(RequestContextUtils.getRequestContext().getBankLoginID()).append(File.separator);

		return prePath.toString();
	}
	
	
}
