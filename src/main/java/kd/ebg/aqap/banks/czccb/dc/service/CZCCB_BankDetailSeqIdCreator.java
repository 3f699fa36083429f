/*
 * Fills seqNo, the last field of the detail unique rule. Details that share account, date and flow
 * number are numbered 1, 2, ... in the order the bank gave them, so they stay apart.
 */
package kd.ebg.aqap.banks.czccb.dc.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;

/**
 * Description: 明细顺序号
 */
public class CZCCB_BankDetailSeqIdCreator implements IBankDetailSeqIDCreator {

	@Override
	public void createSeqID(List<DetailInfo> details) {
		Map<String, Integer> counts = new HashMap<>(16);
		for (DetailInfo detail : details) {
			String key = detail.getAccNo() + "|" + detail.getTransferDate() + "|" + detail.getTransferFlowNo();
			detail.setSeqNo(String.valueOf(counts.merge(key, 1, Integer::sum)));
		}
	}
}
