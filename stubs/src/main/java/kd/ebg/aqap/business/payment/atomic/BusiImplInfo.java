/*
 * Stand-in for the host framework: what pretreatment decides for a payment, its class and package.
 */
package kd.ebg.aqap.business.payment.atomic;

public class BusiImplInfo {
    private String implName;
    private String queryImplName;
    private String packageKey;

    public String getImplName() {
        return implName;
    }

    public void setImplName(String implName) {
        this.implName = implName;
    }

    public String getQueryImplName() {
        return queryImplName;
    }

    public String getPackageKey() {
        return packageKey;
    }

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }
}
