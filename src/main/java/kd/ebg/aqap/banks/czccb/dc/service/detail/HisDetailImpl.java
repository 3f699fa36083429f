/*
 * Asks the bank for an account's details over the request's dates with CBE020103. Each reply gives
 * totalNum and one page of dtlList/dtlInfo items; doBiz asks page after page, from startNo on, until
 * it holds totalNum items. A code other than 000000 is thrown by Parser.parseResult.
 */
package kd.ebg.aqap.banks.czccb.dc.service.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.Constants;
import kd.ebg.aqap.banks.czccb.dc.service.Packer;
import kd.ebg.aqap.banks.czccb.dc.service.Parser;
import kd.ebg.aqap.business.detail.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.BankDetailRequest;
import kd.ebg.aqap.business.detail.EBBankDetailResponse;
import kd.ebg.aqap.business.detail.IHisDetail;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * Description: 历史明细查询
 */
public class HisDetailImpl extends AbstractDetailImpl implements IHisDetail, Constants {
	/**
	 * Items asked for in one page; the bank may give fewer, and the next page starts after the
	 * last item given.
	 */
	private static final int PAGE_SIZE = 20;

	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd");

	/**
	 * Paging state of the query in progress, so one instance serves one query at a time.
	 */
	private int pageStartNo;
	private int bankTotalNum;

	protected LocalDate getDateFrom(BankDetailRequest request) {
		return request.getStartDate();
	}

	protected LocalDate getDateTo(BankDetailRequest request) {
		return request.getEndDate();
	}

	@Override
	public EBBankDetailResponse doBiz(BankDetailRequest request) {
		List<DetailInfo> details = new ArrayList<>();
		pageStartNo = 1;
		do {
			List<DetailInfo> page = super.doBiz(request).getDetails();
			// An empty page ends the query even when totalNum promised more.
			if (page.isEmpty()) {
				break;
			}
			details.addAll(page);
			pageStartNo += page.size();
		} while (details.size() < bankTotalNum);
		return new EBBankDetailResponse(details);
	}

	@Override
	public String pack(BankDetailRequest request) {
		Element bankData = new Element(BankData);
		Element qry = JDomUtils.addChild(JDomUtils.addChild(bankData, opReq), qryDtl);
		JDomUtils.addChild(qry, acntNo, request.getAccNo());
		JDomUtils.addChild(qry, dateFrom, getDateFrom(request).format(DATE_FORMAT));
		JDomUtils.addChild(qry, dateTo, getDateTo(request).format(DATE_FORMAT));
		JDomUtils.addChild(qry, startNo, String.valueOf(pageStartNo));
		JDomUtils.addChild(qry, endNo, String.valueOf(pageStartNo + PAGE_SIZE - 1));
		return Packer.packMessage(CBE020103, bankData);
	}

	@Override
	public EBBankDetailResponse parse(BankDetailRequest request, String rspStr) {
		Element opResult = Parser.parseResult(rspStr);
		bankTotalNum = Integer.parseInt(opResult.getChildTextTrim(totalNum));
		List<DetailInfo> details = new ArrayList<>();
		Element list = opResult.getChild(dtlList);
		if (list == null) {
			return new EBBankDetailResponse(details);
		}
		for (Element item : list.getChildren(dtlInfo)) {
			DetailInfo detail = new DetailInfo();
			detail.setAccNo(request.getAccNo());
			detail.setAccName(item.getChildTextTrim(acntName));
			detail.setTransferDate(item.getChildTextTrim(actDate));
			detail.setTransferSum(new BigDecimal(item.getChildTextTrim(amount)));
			// type is the debit/credit flag: D for money out, C for money in.
			detail.setCdFlag(item.getChildTextTrim(type));
			detail.setTransferFlowNo(item.getChildTextTrim(svrId));
			detail.setOppAccNo(item.getChildTextTrim(opAcntNo));
			detail.setOppAccName(item.getChildTextTrim(opAcntName));
			detail.setOppBankName(item.getChildTextTrim(opBankName));
			detail.setBalance(new BigDecimal(item.getChildTextTrim(balance)));
			detail.setExplanation(item.getChildTextTrim(explain));
			details.add(detail);
		}
		return new EBBankDetailResponse(details);
	}

	@Override
	public EBBankDetailResponse hisDetail(BankDetailRequest request) {
		return doBiz(request);
	}

	@Override
	public String getDeveloper() {
		return "Kingdee";
	}

	@Override
	public String getBizCode() {
		return CBE020103;
	}

	@Override
	public String getBizDesc() {
		return ResManager.loadKDString("历史明细查询", "HisDetailImpl_0", "ebg-aqap-banks-czccb-dc");
	}
}
