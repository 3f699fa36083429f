/*
 * Stand-in for the host framework: the base of payment query classes. doBiz packs the query,
 * sends it to the bank and parses the reply.
 */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.exchange.BankExchange;

public abstract class AbstractQueryPayImpl {

    public abstract String pack(BankPayRequest request);

    public abstract EBBankPayResponse parse(BankPayRequest request, String reply);

    public EBBankPayResponse doBiz(BankPayRequest request) {
        return parse(request, BankExchange.tcp(pack(request)));
    }
}
