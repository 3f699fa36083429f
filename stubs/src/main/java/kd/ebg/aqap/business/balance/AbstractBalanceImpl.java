/*
 * Stand-in for the host framework: the base of balance classes. doBiz packs the request, sends it
 * to the bank and parses the reply.
 */
package kd.ebg.aqap.business.balance;

import kd.ebg.egf.common.framework.exchange.BankExchange;

public abstract class AbstractBalanceImpl {

    public abstract String pack(BankBalanceRequest request);

    public abstract EBBankBalanceResponse parse(BankBalanceRequest request, String reply);

    public EBBankBalanceResponse doBiz(BankBalanceRequest request) {
        return parse(request, BankExchange.tcp(pack(request)));
    }
}
