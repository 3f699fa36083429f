/*
 * Stand-in for the host framework: what the host knows of a payment's kind. Salary payments are
 * those of sub-type pay_for_salary and reimbursements (pay_for_reimburse); this host pays every
 * reimbursement through the ordinary channel, so isReimUseCN holds for each one.
 */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class PretreatmentTrace {

    public boolean isPay_for_salary(PaymentInfo paymentInfo) {
        return "pay_for_salary".equalsIgnoreCase(paymentInfo.getSubBizType()) || isReimUseCN(paymentInfo);
    }

    public boolean isReimUseCN(PaymentInfo paymentInfo) {
        return "pay_for_reimburse".equalsIgnoreCase(paymentInfo.getSubBizType());
    }
}
