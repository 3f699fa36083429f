/*
 * Payment pretreatment: the package key and the class that each kind of payment goes to.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.czccb.dc.service.payment.company.CompanyPaymentImpl;
import kd.ebg.aqap.banks.czccb.dc.service.payment.salary.SalaryPaymentImpl;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;

class PretreatmentImplTest {
    private final PretreatmentImpl pretreatment = new PretreatmentImpl();

    private PaymentInfo pretreat(String subBizType, boolean individual) {
        PaymentInfo info = new PaymentInfo();
        info.setAccNo("A1");
        info.setSameBank(true);
        info.setSubBizType(subBizType);
        info.setIndividual(individual);
        // appendData fills the package key and the class name on the info itself, and may change
        // its individual flag.
        pretreatment.appendData(info);
        return info;
    }

    @Test
    void routesEachKindOfPayment() {
        PaymentInfo salary = pretreat("pay_for_salary", false);
        // urgent=false appears although the test never sets it.
        assertEquals("accNo=A1;sameBank=true;urgent=false;", salary.getPackageKey());
        assertEquals(SalaryPaymentImpl.class.getName(), salary.getImplClassName());
        // Salary goes to SalaryPaymentImpl and is flagged as a person payment even though it was
        // given false.
        assertTrue(salary.isIndividual());

        PaymentInfo allocation = pretreat("pay_for_capital_allocation", true);
        assertEquals(CompanyPaymentImpl.class.getName(), allocation.getImplClassName());
        // Capital allocation goes to the company class with the person flag cleared.
        assertFalse(allocation.isIndividual());

        PaymentInfo other = pretreat("pay_for_goods", true);
        assertEquals(CompanyPaymentImpl.class.getName(), other.getImplClassName());
        // Other kinds keep the flag they were given, still with CompanyPaymentImpl's name.
        assertTrue(other.isIndividual());

        // Link payments get no class name here; TransferPaymentTest sees such a payment to a
        // person end in IndividualPaymentImpl.
        assertNull(pretreat("pay_for_linkpay", true).getImplClassName());
        assertEquals(CompanyPaymentImpl.class.getName(), pretreat("pay_for_reimburse", false).getImplClassName());
        // An income type is not a payment and is refused.
        assertThrows(EBServiceException.class, () -> pretreat("income", false));
    }
}
