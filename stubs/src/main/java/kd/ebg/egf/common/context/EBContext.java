/*
 * Stand-in for the host framework: the context of the request that the current thread serves.
 * The host fills it before it calls a bank version's classes.
 */
package kd.ebg.egf.common.context;

import kd.ebg.egf.common.framework.conf.IParameter;

public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = ThreadLocal.withInitial(EBContext::new);

    private String customID;
    private String bankLoginID;
    private String charsetName;
    private int timeOut;
    private IParameter parameter;

    public static EBContext getContext() {
        return CURRENT.get();
    }

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public void setBankLoginID(String bankLoginID) {
        this.bankLoginID = bankLoginID;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    /** Seconds that an exchange with the bank may take. */
    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public IParameter getParameter() {
        return parameter;
    }

    public void setParameter(IParameter parameter) {
        this.parameter = parameter;
    }
}
