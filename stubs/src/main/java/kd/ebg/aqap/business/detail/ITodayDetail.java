/*
 * Stand-in for the host framework: a class that asks the bank for an account's details of today.
 */
package kd.ebg.aqap.business.detail;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface ITodayDetail extends IBankService {

    EBBankDetailResponse todayDetail(BankDetailRequest request);
}
