/*
 * Stand-in for the host framework: signing at the bank's sign server. doBiz posts pack() over
 * signProtocol to the bank parameters ip:signPort plus getConnectionURI() and gives parse(reply).
 */
package kd.ebg.aqap.business.sign;

import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.conf.IParameter;
import kd.ebg.egf.common.framework.exchange.BankExchange;

public abstract class AbstractSignImpl {

    public abstract String pack();

    public abstract String parse(String reply);

    public abstract String getConnectionURI();

    public abstract Map<String, String> getHttpHeader();

    public String doBiz() {
        IParameter parameter = RequestContextUtils.getParameter();
        String url = parameter.getBankParameter("signProtocol").toLowerCase() + "://" + parameter.getBankParameter("ip")
                + ":" + parameter.getBankParameter("signPort") + getConnectionURI();
        return parse(BankExchange.http(url, pack(), getHttpHeader()));
    }
}
