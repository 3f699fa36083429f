/*
 * Stand-in for the host framework: an account's balance as the bank gives it.
 */
package kd.ebg.aqap.business.balance;

import java.math.BigDecimal;

public class EBBankBalanceResponse {
    private final String accNo;
    private final String accName;
    private final BigDecimal balance;

    public EBBankBalanceResponse(String accNo, String accName, BigDecimal balance) {
        this.accNo = accNo;
        this.accName = accName;
        this.balance = balance;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getAccName() {
        return accName;
    }

    public BigDecimal getBalance() {
        return balance;
    }
}
