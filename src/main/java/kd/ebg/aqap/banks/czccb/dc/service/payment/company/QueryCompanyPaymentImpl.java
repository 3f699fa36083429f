/*
 * Asks the bank for the state of a single transfer with CBE010106, by the serial that
 * CompanyPaymentImpl kept as the payment's bank reference; QueryPayParser reads the reply.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.company;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.Constants;
import kd.ebg.aqap.banks.czccb.dc.service.Packer;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryCompanyPaymentImpl extends AbstractQueryPayImpl implements IQueryPay, Constants {
    /**
     * CompanyPaymentImpl uses the same parser class, so the reply to the transfer and the reply to
     * this query set a payment's state by one set of rules.
     */
    private final QueryPayParser queryPayParser = new QueryPayParser();

    @Override
    public int getBatchSize() {
        // One payment a request: pack reads only the first PaymentInfo, so a larger batch would
        // query just that one.
        return 1;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        Element bankData = new Element(BankData);
        Element qry = JDomUtils.addChild(JDomUtils.addChild(bankData, opReq), qryXfer);
        // trnId is the serial that CompanyPaymentImpl.pack stored as the bank reference, user_name
        // followed by the bank serial; with the example settings that is DEMO plus the serial, as
        // TransferPaymentTest checks.
        JDomUtils.addChild(qry, trnId, bankPayRequest.getPaymentInfos().get(0).getBankRefID());
        return Packer.packMessage(CBE010106, bankData);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        // The parser writes the state onto the request's PaymentInfo objects, and the response
        // carries that same list back.
        queryPayParser.parseQueryPay(bankPayRequest.getPaymentInfoAsArray(), rspStr);
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    @Override
    public EBBankPayResponse queryPay(BankPayRequest request) {
        return doBiz(request);
    }

    @Override
    public String getDeveloper() {
        return "Kingdee";
    }

    @Override
    public String getBizCode() {
        return CBE010106;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询对公付款", "QueryCompanyPaymentImpl_0", "ebg-aqap-banks-czccb-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return !paymentInfo.isIndividual();
    }
}
