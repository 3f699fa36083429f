/*
 * Asks the bank for the state of a transfer to a person payee, as the company query does.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.individual;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.payment.company.QueryCompanyPaymentImpl;
import kd.ebg.aqap.common.model.PaymentInfo;

public class QueryIndividualPaymentImpl extends QueryCompanyPaymentImpl {

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询对私付款", "QueryIndividualPaymentImpl_0", "ebg-aqap-banks-czccb-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return paymentInfo.isIndividual();
    }
}
