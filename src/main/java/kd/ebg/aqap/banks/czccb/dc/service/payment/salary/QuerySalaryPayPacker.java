/*
 * Builds the CBE010104 salary result query. The message is a length prefix followed by header, XML
 * body and signature, and the signature is computed over header plus body.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.salary;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.Packer;
import kd.ebg.aqap.banks.czccb.dc.service.SignService;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QuerySalaryPayPacker {
    /**
     * This is sent as turnPageShowNum. With turnPageBeginPos fixed at 1, one query asks for at
     * most the first 100 rows of the batch.
     */
    private final static int PAGE_SIZE = 100;

    /**
     * 打包代发工资交易结果查询报文
     * Description
     * 报文输入对象结构
     * 输入对象		类型 	是否必输 	描述
     * orderFlowNo 	string	必须	  待查询的工资支付受理流水号。
     * turnPageBeginPos string 必须 起始的记录号。
     * turnPageShowNum	string 	必须 每一页包换的总记录数。
     *
     * @param paymentInfos
     * @return
     * @throws EBServiceException
     */
    public String packQuerySalaryPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        // The first payment's bank reference ID becomes orderFlowNo, and other elements are
        // ignored. An empty value is rejected before any message is built.
        String batchNo = paymentInfos[0].getBankRefID();

        if (StringUtils.isEmpty(batchNo)) {
	        throw EBExceiptionUtil.serviceException(ResManager
	                .loadKDString("付款批次号为空,无法同步交易结果。","QuerySalaryPayPacker_10", "ebg-aqap-banks-czccb-dc", new Object[0]));
        }
        // 创建报文头
        String header = Packer.createHeadMessage("CBE010104");
        String body = buildXmlBody(batchNo);
        // This string serves only as the signing input. Header and body must stay identical
        // between signing and sending, because the signature is appended to them afterwards.
        String reqMsg = header + body;
        // 生成报文签名
        String signData = SignService.getSignData(reqMsg, "UTF-8");
        reqMsg = header + body + signData;
        // 计算报文长度并拼接
        String strLen = Packer.getLength(reqMsg);
        reqMsg = strLen + reqMsg;
        return reqMsg;
    }


    private String buildXmlBody(String batchNo) {
        Element bankData = new Element("BankData");
        Element opReq = JDomUtils.addChild(bankData, "opReq");
        Element reqParam = JDomUtils.addChild(opReq, "ReqParam");
        JDomUtils.addChild(reqParam, "orderFlowNo", batchNo);
        JDomUtils.addChild(reqParam, "turnPageBeginPos", "1");
        JDomUtils.addChild(reqParam, "turnPageShowNum", String.valueOf(PAGE_SIZE));
        return JDomUtils.root2String(bankData, "UTF-8");
    }
}
