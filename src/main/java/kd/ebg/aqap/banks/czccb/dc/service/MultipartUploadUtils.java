/*
 * Uploads a local file to a bank URL as a GBK-encoded multipart POST with extra text fields, and
 * returns the response body as text. upload builds a fresh client for each call with fixed
 * timeouts and closes it after doUpload has built the entity, sent it and accepted only HTTP 200.
 * Any failure, including a non-200 code, is logged and rethrown as a service exception.
 */
package kd.ebg.aqap.banks.czccb.dc.service;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class MultipartUploadUtils {

	private static final EBGLogger logger = EBGLogger.getInstance().getLogger(MultipartUploadUtils.class);

	private static final RequestConfig REQUEST_CONFIG = RequestConfig.custom()
			.setConnectTimeout(10000) // 设置连接时间 10s
			.setSocketTimeout(180000) // 设置请求时间 60 * 3 = 180s
			.build();

	private MultipartUploadUtils() {
	}

	public static String upload(String requestUrl, String filePath, String fileName, String fileFieldName, Map<String, String> body) {
		// Try-with-resources closes the client even when doUpload throws, so no connection
		// outlives the call.
		try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultRequestConfig(REQUEST_CONFIG).build()) {
			return doUpload(requestUrl, httpClient, filePath, fileName, fileFieldName, body);
		} catch (Exception e) {
			logger.error("文件上传异常：{}", e.getMessage());
			// This catch also wraps the exception doUpload throws for a non-200 code, so the
			// caller sees that one nested inside a second file upload error.
			throw EBExceiptionUtil.serviceException("file upload error:" + e.getMessage(), e);
		}
	}

	private static String doUpload(String requestUrl, CloseableHttpClient httpClient, String filePath, String fileName, String fileFieldName, Map<String, String> body) throws Exception {
		logger.info("文件上传请求地址：{}", requestUrl);
		HttpPost httpPost = new HttpPost(requestUrl);
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();

		// 文件编码
		builder.setCharset(Charset.forName("GBK"));

		// 文件读取
		File file = FileUtils.getFile(filePath + fileName);
		// filePath and fileName are joined with no separator, so filePath must end with one:
		// /data/ plus a.txt gives /data/a.txt.
		builder.addBinaryBody(fileFieldName, file);
		ContentType textContentType = ContentType.create("application/form-data", Charset.forName("GBK"));

		// 附加的字段
		for (Map.Entry<String, String> entry : body.entrySet()) {
			// Each map entry becomes a GBK text part; a null body map throws here before anything
			// is sent.
			builder.addTextBody(entry.getKey(), entry.getValue(), textContentType);
		}

		HttpEntity entity = builder.build();
		httpPost.setEntity(entity);

		HttpResponse response = httpClient.execute(httpPost);
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == 200) {
			// GBK is used only when the response declares no charset of its own.
			String responseStr = EntityUtils.toString(response.getEntity(), "GBK");
			logger.info("文件上传响应报文：{}", responseStr);
			return responseStr;
		} else {
			logger.error("文件上传返回非 200 状态码：{}", statusCode);
			throw EBExceiptionUtil.serviceException("file upload error, HTTP code:" + statusCode);
		}
	}

}
