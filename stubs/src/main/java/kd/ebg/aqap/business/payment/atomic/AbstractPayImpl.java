/*
 * Stand-in for the host framework: the base of payment classes. doBiz packs the request, which
 * fails the payments if it throws, then sends it to the bank and parses the reply, which leaves
 * them unknown if it throws.
 */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.exchange.BankExchange;

public abstract class AbstractPayImpl {

    public abstract String pack(BankPayRequest request);

    public abstract EBBankPayResponse parse(BankPayRequest request, String reply);

    public EBBankPayResponse doBiz(BankPayRequest request) {
        String message;
        try {
            message = pack(request);
        } catch (RuntimeException e) {
            throw EBExceiptionUtil.payFailException("pack error: " + e.getMessage(), e);
        }
        try {
            return parse(request, BankExchange.tcp(message));
        } catch (RuntimeException e) {
            throw EBExceiptionUtil.payUnknownException("send error: " + e.getMessage(), e);
        }
    }
}
