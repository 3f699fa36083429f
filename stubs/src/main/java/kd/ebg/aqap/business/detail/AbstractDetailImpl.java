/*
 * Stand-in for the host framework: the base of detail classes. doBiz packs the request, sends it
 * to the bank and parses the reply.
 */
package kd.ebg.aqap.business.detail;

import kd.ebg.egf.common.framework.exchange.BankExchange;

public abstract class AbstractDetailImpl {

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String reply);

    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        return parse(request, BankExchange.tcp(pack(request)));
    }
}
