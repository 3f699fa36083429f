/*
 * Asks the bank for an account's balance with CBE020101. The reply's opResult gives the account's
 * name and balance; a code other than 000000 is thrown by Parser.parseResult.
 */
package kd.ebg.aqap.banks.czccb.dc.service.balace;

import java.math.BigDecimal;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.Constants;
import kd.ebg.aqap.banks.czccb.dc.service.Packer;
import kd.ebg.aqap.banks.czccb.dc.service.Parser;
import kd.ebg.aqap.business.balance.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.BankBalanceRequest;
import kd.ebg.aqap.business.balance.EBBankBalanceResponse;
import kd.ebg.aqap.business.balance.IBalance;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * Description: 余额查询
 */
public class BalanceImpl extends AbstractBalanceImpl implements IBalance, Constants {

	@Override
	public String pack(BankBalanceRequest request) {
		Element bankData = new Element(BankData);
		// The request tree is BankData/opReq/qryBal, with the account number as its only field;
		// Packer.packMessage gets it under CBE020101, the same code getBizCode reports.
		Element qry = JDomUtils.addChild(JDomUtils.addChild(bankData, opReq), qryBal);
		JDomUtils.addChild(qry, acntNo, request.getAccNo());
		return Packer.packMessage(CBE020101, bankData);
	}

	@Override
	public EBBankBalanceResponse parse(BankBalanceRequest request, String rspStr) {
		Element opResult = Parser.parseResult(rspStr);
		// The account name comes from the reply and the number from the request. getChildTextTrim
		// gives null for a missing element, and new BigDecimal then throws; a balance that is not
		// a plain decimal throws NumberFormatException.
		return new EBBankBalanceResponse(request.getAccNo(), opResult.getChildTextTrim(acntName),
				new BigDecimal(opResult.getChildTextTrim(balance)));
	}

	@Override
	public EBBankBalanceResponse balance(BankBalanceRequest request) {
		// Delegates to the base class's doBiz, as the other query classes here do.
		return doBiz(request);
	}

	@Override
	public String getDeveloper() {
		return "Kingdee";
	}

	@Override
	public String getBizCode() {
		return CBE020101;
	}

	@Override
	public String getBizDesc() {
		return ResManager.loadKDString("余额查询", "BalanceImpl_0", "ebg-aqap-banks-czccb-dc");
	}
}
