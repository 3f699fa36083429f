/*
 * Stand-in for the host framework: a class that asks the bank what became of payments.
 */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IQueryPay extends IBankService {

    boolean match(PaymentInfo paymentInfo);

    int getBatchSize();

    EBBankPayResponse queryPay(BankPayRequest request);
}
