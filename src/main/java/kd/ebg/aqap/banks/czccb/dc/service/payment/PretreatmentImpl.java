/*
 * Classifies each payment before packaging. getBusiImplInfo builds a package key from the payer
 * account, same-bank flag and urgency flag, and picks the implementation class by sub-business
 * type. appendData copies that result onto the payment, and payments sharing a key can be grouped
 * into one package.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.payment.company.CompanyPaymentImpl;
import kd.ebg.aqap.banks.czccb.dc.service.payment.salary.SalaryPaymentImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {
    @Override
    public String getDeveloper() {
        return "Kingdee";
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    /**
     *
     * 对一笔付款业务在预处理阶段进行分类，将每一笔付款业务归入不同的分类组后，按组生成业务包。
     * 每个组或手工打成一个包，或由对应类打成一个包，或在服务端打成一个包。
     */
    @Override
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        // An example key is accNo=123;sameBank=true;urgent=false;, and every key ends with a
        // semicolon.
        StringBuilder packageKey = new StringBuilder();

        //定义业务关键信息。
        packageKey.append("accNo=").append(paymentInfo.getAccNo());
        packageKey.append(";");

        packageKey.append("sameBank=").append(paymentInfo.is2SameBank());
        packageKey.append(";");
        //分类是否立即付款，是的话单独打包
        packageKey.append("urgent=").append(paymentInfo.is2Urgent());
        packageKey.append(";");

        String subBizType = paymentInfo.getSubBizType();

        // Income payments are rejected here before any class is chosen, so they never receive a
        // package key.
        if ("income".equalsIgnoreCase(subBizType)) {
            //（普通）代收不支持
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("不支持批扣业务。","PretreatmentImpl_0", "ebg-aqap-banks-czccb-dc", new Object[0]));
        }
    	else if(isPay_for_salary(paymentInfo)&&!isReimUseCN(paymentInfo)){//是否薪酬
            // The salary check comes before the sub-type checks, so it takes precedence. Salary
            // payments other than those for which isReimUseCN holds are marked individual and sent
            // to SalaryPaymentImpl.
            paymentInfo.setIndividual(true);
            busiImplInfo.setImplName(SalaryPaymentImpl.class.getName());
        }
    	else if ("pay_for_capital_allocation".equalsIgnoreCase(subBizType)) {
            //资金划拨
            paymentInfo.setIndividual(false);
            // Capital allocation clears the individual flag explicitly; the final default branch
            // leaves the flag as it was.
            busiImplInfo.setImplName(CompanyPaymentImpl.class.getName());
        } else if ("pay_for_linkpay".equalsIgnoreCase(subBizType)){
            // Link payments get a null implementation name, which appendData passes on as the
            // implementation class name.
            busiImplInfo.setImplName(null);
        }else{
            busiImplInfo.setImplName(CompanyPaymentImpl.class.getName());
        }
        busiImplInfo.setPackageKey(packageKey.toString());
        return busiImplInfo;
    }

    @Override
    public void appendData(PaymentInfo paymentInfo) throws EBServiceException {
        // Each call runs the full classification again, including the setIndividual changes and
        // the exception for income.
        BusiImplInfo busiImplInfo = getBusiImplInfo(paymentInfo);
        paymentInfo.setImplClassName(busiImplInfo.getImplName());
        // getBusiImplInfo never sets a query implementation name, so this copies whatever
        // BusiImplInfo holds by default.
        paymentInfo.setQueryImplClassName(busiImplInfo.getQueryImplName());
        paymentInfo.setPackageKey(busiImplInfo.getPackageKey());
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }

}
