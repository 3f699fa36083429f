/*
 * Stand-in for the host framework: a class that asks the bank for an account's details over the
 * request's dates.
 */
package kd.ebg.aqap.business.detail;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IHisDetail extends IBankService {

    EBBankDetailResponse hisDetail(BankDetailRequest request);
}
