/*
 * Stand-in for the host framework: the class that the host runs on each payment before it groups
 * the payments into requests.
 */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPretreat extends IBankService {

    BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo);

    void appendData(PaymentInfo paymentInfo);

    boolean match(PaymentInfo paymentInfo);

    EBBankPayResponse doBiz(BankPayRequest request);
}
