/*
 * Queries the result of a salary disbursement batch and maps each returned row to a payment state.
 * pack delegates to QuerySalaryPayPacker, and queryPay runs the base class doBiz flow. In parse, a
 * code other than 000000, a missing '#' or a missing List element marks every request payment
 * UNKNOWN. Otherwise each row becomes a BankResPaymentInfo, and CommonPayStatusMatchUtil pairs the
 * rows with the stored payments of the bank batch by account, name and amount.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.salary;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.util.CommonPayStatusMatchUtil;
import kd.ebg.aqap.business.util.pojo.BankResPaymentInfo;
import kd.ebg.aqap.business.util.pojo.MatchPayStatusModel;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QuerySalaryPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {
    private final QuerySalaryPayPacker querySalaryPayPacker = new QuerySalaryPayPacker();

    @Override
    public int getBatchSize() {
        // One payment per request fits the packer, which reads only the first PaymentInfo. parse
        // still matches against the whole bank batch.
        return 1;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        return querySalaryPayPacker.packQuerySalaryPay(bankPayRequest.getPaymentInfoAsArray());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        BankResponse rsp = Parser.parseResponse(rspStr);
        String retCode = rsp.getResponseCode();
        String retMessage = rsp.getResponseMessage();
        // Unlike the company parser, only 000000 counts as success here. CCCCCC and every other
        // code leave all request payments UNKNOWN.
        if (!"000000".equalsIgnoreCase(retCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易结果未知","QuerySalaryPayParser_1", "ebg-aqap-banks-czccb-dc", new Object[0]),
                    retCode, retMessage);
            return new EBBankPayResponse(paymentInfos);
        }
        int i = rspStr.indexOf("#");
        // Without a '#' there is no XML body to read, so the state is set to UNKNOWN instead of
        // parsing the header.
        if (i < 0) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易结果未知","QuerySalaryPayParser_1", "ebg-aqap-banks-czccb-dc", new Object[0]),
                    retCode, retMessage);
            return new EBBankPayResponse(paymentInfos);
        }
        rspStr = rspStr.substring(i+1);
        Element bankData = JDomUtils.string2Root(rspStr,"UTF-8");
        Element opRep = bankData.getChild("opRep");
        Element opResult = opRep.getChild("opResult");
        Element list = opResult.getChild("List");
        // A reply without a List element has no rows to match, so every request payment is left
        // UNKNOWN.
        if (list == null) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易结果未知","QuerySalaryPayParser_1", "ebg-aqap-banks-czccb-dc", new Object[0]),
                    retCode, retMessage);
            return new EBBankPayResponse(paymentInfos);
        }
        List<Element> rows = list.getChildren("row");
        ArrayList<BankResPaymentInfo> bankResPaymentInfos = new ArrayList<>(16);
        for (Element row : rows) {
            String orderState = row.getChildTextTrim("orderState");
            String employeeName = row.getChildTextTrim("employeeName");
            String cardNo = row.getChildTextTrim("cardNo");
            String payAmount = row.getChildTextTrim("payAmount");
            // cardNo, employeeName and payAmount are the values later used to pair this row with a
            // request payment.
            BankResPaymentInfo bankResPaymentInfo = new BankResPaymentInfo(cardNo, employeeName, payAmount);
            bankResPaymentInfo.setBankStatus(orderState);
            // An empty orderState maps to SUBMITED, 90 to SUCCESS and 91 to FAIL; any other value
            // maps to UNKNOWN. The raw value is always kept as the bank status.
            if(StringUtils.isEmpty(orderState))
                bankResPaymentInfo.setPaymentState(PaymentState.SUBMITED);
             else if("90".equalsIgnoreCase(orderState))
                bankResPaymentInfo.setPaymentState(PaymentState.SUCCESS);
             else if("91".equalsIgnoreCase(orderState))
                bankResPaymentInfo.setPaymentState(PaymentState.FAIL);
             else bankResPaymentInfo.setPaymentState(PaymentState.UNKNOWN);
             bankResPaymentInfos.add(bankResPaymentInfo);

        }
        //按账号、户名、金额匹配请求和银行返回的结果,即为每一行都分别返回银行的交易结果
        MatchPayStatusModel matchPayStatusModel = new MatchPayStatusModel();
        // The matching rule pairs rows with payments by account, holder name and amount, the three
        // values each row was built from.
        matchPayStatusModel.setMatchRule("ACCOUNT_NAME_AMOUNT");
        matchPayStatusModel.setBankResPaymentInfoList(bankResPaymentInfos);
        //获取原请求的paymentInfo
        List<PaymentInfo> allPaymentInfo = CommonPayStatusMatchUtil.getAllPaymentInfoByBankBatchNo(paymentInfos.get(0).getBankBatchSeqID());
        return new EBBankPayResponse(CommonPayStatusMatchUtil.HandlePayStatus(matchPayStatusModel, allPaymentInfo));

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
        return "CBE010104";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("代发工资结果查询","QuerySalaryPaymentImpl_0", "ebg-aqap-banks-czccb-dc", new Object[0]);
    }

    @Override
    public boolean match(PaymentInfo info) {
        // Only payments whose sub business type is pay_for_salary, compared without regard to
        // case, are routed to this query.
        return "pay_for_salary".equalsIgnoreCase(info.getSubBizType());
    }
}
