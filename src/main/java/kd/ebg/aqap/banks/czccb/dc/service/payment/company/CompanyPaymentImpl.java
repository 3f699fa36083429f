/*
 * Single transfer to a company payee, one payment a request. pack sends Xfer with the transaction
 * serial made of the login field user_name and the payment's serial, and keeps that serial as the
 * payment's bank reference for QueryCompanyPaymentImpl. The reply has the opRep/opResult/orderState
 * shape of a status reply, so QueryPayParser reads it.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.company;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.CzccbDcMetaDataImpl;
import kd.ebg.aqap.banks.czccb.dc.service.Constants;
import kd.ebg.aqap.banks.czccb.dc.service.Packer;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class CompanyPaymentImpl extends AbstractPayImpl implements IPay, Constants {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(CompanyPaymentImpl.class);
    private final QueryPayParser queryPayParser = new QueryPayParser();

    @Override
    public int getBatchSize() {
        return 1;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryCompanyPaymentImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        PaymentInfo info = bankPayRequest.getPaymentInfos().get(0);
        // 银企交易序号: the four capital letters of user_name, then the payment's own serial.
        String serialNo = RequestContextUtils.getParameter().getBankParameter(CzccbDcMetaDataImpl.user_name)
                + info.getBankSerialNo();
        info.setBankRefID(serialNo);

        Element bankData = new Element(BankData);
        Element xfer = JDomUtils.addChild(JDomUtils.addChild(bankData, opReq), Xfer);
        JDomUtils.addChild(xfer, trnId, serialNo);
        JDomUtils.addChild(xfer, acntNo, info.getAccNo());
        JDomUtils.addChild(xfer, acntToNo, info.getIncomeAccNo());
        JDomUtils.addChild(xfer, acntToName, info.getIncomeAccName());
        JDomUtils.addChild(xfer, externBank, Packer.isSameBank(info, logger) ? "0" : "1");
        JDomUtils.addChild(xfer, localFlag, "");
        // 1 for a company payee, 2 for a person.
        JDomUtils.addChild(xfer, rcvCustType, info.isIndividual() ? "2" : "1");
        JDomUtils.addChild(xfer, bankCode, "");
        JDomUtils.addChild(xfer, bankName, info.getIncomeBankName());
        JDomUtils.addChild(xfer, bankAddr, "");
        JDomUtils.addChild(xfer, areaCode, "");
        JDomUtils.addChild(xfer, amount, info.getAmount().toPlainString());
        JDomUtils.addChild(xfer, explain, info.getExplanation());
        return Packer.packMessage(CBE020201, bankData);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        queryPayParser.parseQueryPay(bankPayRequest.getPaymentInfoAsArray(), rspStr);
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    @Override
    public String getDeveloper() {
        return "Kingdee";
    }

    @Override
    public String getBizCode() {
        return CBE020201;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("单位付款", "CompanyPaymentImpl_0", "ebg-aqap-banks-czccb-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Company payees only; a person payee goes to IndividualPaymentImpl.
        return !paymentInfo.isIndividual();
    }
}
