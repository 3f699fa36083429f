/*
 * Stand-in for the host framework: the one exchange that the host's service bases use. Messages go
 * over TCP to the bank parameters ip:port in the context charset, and the bank closes the connection
 * after its reply; signing goes over HTTP to the sign server.
 */
package kd.ebg.egf.common.framework.exchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.conf.IParameter;

public class BankExchange {

    public static String tcp(String message) {
        EBContext context = EBContext.getContext();
        IParameter parameter = context.getParameter();
        Charset charset = Charset.forName(context.getCharsetName());
        int timeOut = context.getTimeOut() * 1000;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(parameter.getBankParameter("ip"),
                    Integer.parseInt(parameter.getBankParameter("port"))), timeOut);
            socket.setSoTimeout(timeOut);
            socket.getOutputStream().write(message.getBytes(charset));
            socket.getOutputStream().flush();
            return new String(socket.getInputStream().readAllBytes(), charset);
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("bank exchange error: " + e.getMessage(), e);
        }
    }

    public static String http(String url, String body, Map<String, String> headers) {
        EBContext context = EBContext.getContext();
        Charset charset = Charset.forName(context.getCharsetName());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(context.getTimeOut() * 1000);
            connection.setReadTimeout(context.getTimeOut() * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            headers.forEach(connection::setRequestProperty);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(charset));
            }
            if (connection.getResponseCode() != 200) {
                throw EBExceiptionUtil.serviceException("HTTP code " + connection.getResponseCode() + " from " + url);
            }
            return new String(connection.getInputStream().readAllBytes(), charset);
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("http exchange error: " + e.getMessage(), e);
        }
    }
}
