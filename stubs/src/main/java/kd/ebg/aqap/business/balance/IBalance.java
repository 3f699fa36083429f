/*
 * Stand-in for the host framework: a class that asks the bank for an account's balance.
 */
package kd.ebg.aqap.business.balance;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBalance extends IBankService {

    EBBankBalanceResponse balance(BankBalanceRequest request);
}
