/*
 * Asks the bank for an account's details of today: the history query with today as both dates.
 */
package kd.ebg.aqap.banks.czccb.dc.service.detail;

import java.time.LocalDate;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.BankDetailRequest;
import kd.ebg.aqap.business.detail.EBBankDetailResponse;
import kd.ebg.aqap.business.detail.ITodayDetail;

/**
 * Description: 当天明细查询
 */
public class TodayDetailImpl extends HisDetailImpl implements ITodayDetail {

	@Override
	protected LocalDate getDateFrom(BankDetailRequest request) {
		return LocalDate.now();
	}

	@Override
	protected LocalDate getDateTo(BankDetailRequest request) {
		return LocalDate.now();
	}

	@Override
	public EBBankDetailResponse todayDetail(BankDetailRequest request) {
		return doBiz(request);
	}

	@Override
	public String getBizDesc() {
		return ResManager.loadKDString("当天明细查询", "TodayDetailImpl_0", "ebg-aqap-banks-czccb-dc");
	}
}
