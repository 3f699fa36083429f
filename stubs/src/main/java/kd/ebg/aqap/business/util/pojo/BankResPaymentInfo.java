/*
 * Stand-in for the host framework: one row of a bank's result list, to be paired with a payment.
 */
package kd.ebg.aqap.business.util.pojo;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

/**
 * Bank result row: account, name and amount fixed when built; status and state stay null until
 * set.
 */
public class BankResPaymentInfo {
    private final String accNo;
    private final String accName;
    private final String amount;
    private String bankStatus;
    private PaymentState paymentState;

    public BankResPaymentInfo(String accNo, String accName, String amount) {
        this.accNo = accNo;
        this.accName = accName;
        this.amount = amount;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getAccName() {
        return accName;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public PaymentState getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(PaymentState paymentState) {
        this.paymentState = paymentState;
    }
}
