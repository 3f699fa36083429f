/*
 * Single transfer to a person payee: the company transfer, which sends rcvCustType for a person,
 * chosen for person payees and queried by QueryIndividualPaymentImpl.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.individual;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.payment.company.CompanyPaymentImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.common.model.PaymentInfo;

public class IndividualPaymentImpl extends CompanyPaymentImpl {

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryIndividualPaymentImpl.class;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("个人付款", "IndividualPaymentImpl_0", "ebg-aqap-banks-czccb-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return paymentInfo.isIndividual();
    }
}
