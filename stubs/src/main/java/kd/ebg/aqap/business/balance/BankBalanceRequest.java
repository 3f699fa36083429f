/*
 * Stand-in for the host framework: a balance request for one account.
 */
package kd.ebg.aqap.business.balance;

public class BankBalanceRequest {
    private final String accNo;

    public BankBalanceRequest(String accNo) {
        this.accNo = accNo;
    }

    public String getAccNo() {
        return accNo;
    }
}
