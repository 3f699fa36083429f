/*
 * Turns the bank's reply to a payment status query into a payment state on the first PaymentInfo.
 * The array method rejects an empty reply and reads the response code through Parser. Any code
 * other than 000000 or CCCCCC marks the payment UNKNOWN without reading the body. Otherwise the
 * overloaded method parses the XML after the first '#'. It then maps opRep/opResult/orderState to
 * SUCCESS, FAIL, SUBMITED or UNKNOWN through EBGBusinessUtils.setPaymentState.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.company;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.Parser;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 报文响应解析器
 */
public class QueryPayParser {
    /**
     * Callers must pass at least one element: only paymentInfos[0] is read or updated, and any
     * further elements are left untouched.
     */
    public void parseQueryPay(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        // 首先判断rspStr是否为空
        if (StringUtils.isEmpty(rspStr)) {
	        throw EBExceiptionUtil.serviceException(ResManager
	                .loadKDString("返回的报文为空。","QueryPayParser_0", "ebg-aqap-banks-czccb-dc", new Object[0]));
        }
        // 响应码既非成功也非CCCCCC时，交易结果未知
        BankResponse rsp = Parser.parseResponse(rspStr);
        // Both checks ignore case. A CCCCCC code still goes on to body parsing, where it matters
        // only in the final fallback branch.
        if (!"000000".equalsIgnoreCase(rsp.getResponseCode()) && !"CCCCCC".equalsIgnoreCase(rsp.getResponseCode())) {
            EBGBusinessUtils.setPaymentState(paymentInfos[0], PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易结果未知","QueryPayParser_1", "ebg-aqap-banks-czccb-dc", new Object[0]),
                    rsp.getResponseCode(), rsp.getResponseMessage());
        } else {
            parseQueryPay(rspStr, paymentInfos[0], rsp);
        }
    }
    /**
     * rspStr must be the raw reply whose XML body follows the first '#'. rsp is used only for the
     * CCCCCC check in the fallback branch.
     */
    public void parseQueryPay( String rspStr, PaymentInfo paymentInfo, BankResponse rsp) throws EBServiceException {
        EBGLogger logger = EBGLogger.getInstance().getLogger(QueryPayParser.class);
        Element bankData;
        // If there is no '#', indexOf returns -1, so substring(0) keeps the whole string and the
        // XML parser receives the header as well.
        int i = rspStr.indexOf("#");
        rspStr = rspStr.substring(i+1);
        try {
            bankData = JDomUtils.string2Root(rspStr, "UTF-8");
            // getChild returns null for a missing element, so an absent opRep or opResult throws a
            // NullPointerException, which the catch below turns into the 解析报文失败 exception.
            Element opRep = bankData.getChild("opRep");
            Element opResult = opRep.getChild("opResult");
            String orderState = opResult.getChildTextTrim("orderState");
            String retCode = opResult.getChildTextTrim("retCode");
            String retMessage = opResult.getChildTextTrim("retMessage");
            // The fixed codes are tested first: F and 1 map to FAIL, S and 0 to SUCCESS, L and 2
            // to SUBMITED. The configurable PropertiesConstants values are consulted only after
            // these, so a configured value equal to one of these codes never reaches its own
            // branch.
            if ("F".equalsIgnoreCase(orderState)) {
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL, ResManager.loadKDString("交易失败","QueryPayParser_2", "ebg-aqap-banks-czccb-dc", new Object[0]),
                        retCode, retMessage);
            } else if ("S".equalsIgnoreCase(orderState)) {
                // On success the bank's retMessage is replaced by the localized 成功 text, while the
                // other fixed-code branches pass retMessage through.
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS, ResManager.loadKDString("交易成功","QueryPayParser_3", "ebg-aqap-banks-czccb-dc", new Object[0]),
                        retCode, ResManager.loadKDString("成功","QueryPayParser_4", "ebg-aqap-banks-czccb-dc", new Object[0]));
            } else if ("L".equalsIgnoreCase(orderState)) {
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED, ResManager.loadKDString("银行处理中","QueryPayParser_5", "ebg-aqap-banks-czccb-dc", new Object[0]),
                        retCode, retMessage);
            } else if("1".equalsIgnoreCase(orderState)){
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL, ResManager.loadKDString("交易失败","QueryPayParser_2", "ebg-aqap-banks-czccb-dc", new Object[0]),
                        retCode, retMessage);
            } else if ("0".equalsIgnoreCase(orderState)) {
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS, ResManager.loadKDString("交易成功","QueryPayParser_3", "ebg-aqap-banks-czccb-dc", new Object[0]),
                        retCode, ResManager.loadKDString("成功","QueryPayParser_4", "ebg-aqap-banks-czccb-dc", new Object[0]));
            } else if ("2".equalsIgnoreCase(orderState)) {
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED, ResManager.loadKDString("银行处理中","QueryPayParser_5", "ebg-aqap-banks-czccb-dc", new Object[0]),
                        retCode, retMessage);
            }
            else if (orderState.equalsIgnoreCase(PropertiesConstants.getValue("SUCCESS"))){
                // For the configurable states, the raw orderState is stored as the message in
                // place of retMessage.
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS, ResManager.loadKDString("交易成功","QueryPayParser_3", "ebg-aqap-banks-czccb-dc", new Object[0]),
                        retCode, orderState);
            }else if (orderState.equalsIgnoreCase(PropertiesConstants.getValue("FAIL"))){
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL, ResManager.loadKDString("交易失败","QueryPayParser_2", "ebg-aqap-banks-czccb-dc", new Object[0]),
                        retCode, orderState);
            }else if (orderState.equalsIgnoreCase(PropertiesConstants.getValue("SUBMITED"))
                    || orderState.equalsIgnoreCase(PropertiesConstants.getValue("BANK_AUDITING"))){
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED, ResManager.loadKDString("银行处理中","QueryPayParser_5", "ebg-aqap-banks-czccb-dc", new Object[0]),
                        retCode, orderState);
            } else {
                // Under a CCCCCC response code, orderState 99 or the WAIT_REAUDIT value still
                // counts as in progress, and the response code is recorded instead of retCode.
                // Under 000000 the same states fall through to the checks below.
                if ("CCCCCC".equalsIgnoreCase(rsp.getResponseCode())
                        && ("99".equalsIgnoreCase(orderState) || PropertiesConstants.getValue("WAIT_REAUDIT").equalsIgnoreCase(orderState))) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED,  ResManager.loadKDString("银行处理中","QueryPayParser_5", "ebg-aqap-banks-czccb-dc", new Object[0]),
                            rsp.getResponseCode(),  orderState);
                }
                else if (orderState.equalsIgnoreCase(PropertiesConstants.getValue("CZCCB_DC_CBE010107_ERROR"))){
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL, ResManager.loadKDString("交易失败","QueryPayParser_2", "ebg-aqap-banks-czccb-dc", new Object[0]),
                            retCode, orderState);
                } else {
                    // Any unrecognised state becomes UNKNOWN with an empty description, with
                    // orderState as the code and retMessage as the message.
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN, "", orderState, retMessage);
                }
            }
        } catch (Exception e) {
            // Every failure inside the try, including XML parse errors, is logged and rethrown as
            // an EBServiceException with the original cause attached.
            logger.info("构造字节流失败，", e);
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("解析报文失败","QueryPayParser_6", "ebg-aqap-banks-czccb-dc", new Object[0]), e);
        }
    }

}
