/*
 * Salary batches through the host's pay flow against the bank stand-in: upload, then result query.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.salary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.czccb.dc.BankTestSupport;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

class SalaryPaymentTest extends BankTestSupport {
    private static final String PAYER = "6228000000000001";

    @Test
    void paysTheBatchAndQueriesItToSuccess() {
        // Two person payees in one batch, 3200.00 and 2800.
        List<PaymentInfo> paid = host.pay(List.of(payment(PAYER, "6217000000000003", "张三", "3200.00", "pay_for_salary", true),
                payment(PAYER, "6217000000000004", "李四", "2800", "pay_for_salary", true)));
        for (PaymentInfo info : paid) {
            assertEquals(PaymentState.SUCCESS, info.getPaymentState());
            // The response code is the item's orderState, 90 for paid, as in the transfer status
            // replies.
            assertEquals("90", info.getResponseCode());
            assertEquals(SalaryPaymentImpl.class.getName(), info.getImplClassName());
        }
        // 1000000.00 − 3200 − 2800 = 994000.00; the first payee had 1000.00, so 1000.00 + 3200 =
        // 4200.00.
        assertEquals(new BigDecimal("994000.00"), balance(PAYER));
        assertEquals(new BigDecimal("4200.00"), balance("6217000000000003"));
    }

    @Test
    void aPayeeTheBankDoesNotHoldFailsWhileItsNeighbourIsPaid() {
        // The batch holds one payee account the test bank has and one it does not.
        List<PaymentInfo> paid = host.pay(List.of(payment(PAYER, "6217000000000003", "张三", "100", "pay_for_salary", true),
                payment(PAYER, "6217999999999999", "王五", "100", "pay_for_salary", true)));
        assertEquals(PaymentState.SUCCESS, paid.get(0).getPaymentState());
        assertEquals(PaymentState.FAIL, paid.get(1).getPaymentState());
        // The batch is not all-or-nothing: the unknown account fails alone, with code 91.
        assertEquals("91", paid.get(1).getResponseCode());
    }

    @Test
    void aRefusedUploadLeavesTheBatchUnknown() {
        // Account ...05 holds 100.00, not enough for 3000.
        List<PaymentInfo> paid = host.pay(List.of(payment("6228000000000005", "6217000000000003", "张三", "3000",
                "pay_for_salary", true)));
        // A refused upload leaves the state UNKNOWN, not FAIL as a refused single transfer does,
        // and moves no money.
        assertEquals(PaymentState.UNKNOWN, paid.get(0).getPaymentState());
        assertEquals(new BigDecimal("100.00"), balance("6228000000000005"));
    }

    @Test
    void aQueryReplyWithoutListLeavesThePaymentUnknown() {
        PaymentInfo info = payment(PAYER, "6217000000000003", "张三", "100", "pay_for_salary", true);
        // A success reply whose opResult has no list leaves the payment UNKNOWN rather than
        // throwing.
        new QuerySalaryPaymentImpl().parse(new BankPayRequest(List.of(info)),
                "000000|交易成功|#<?xml version=\"1.0\" encoding=\"UTF-8\"?><BankData><opRep><opResult/></opRep></BankData>");
        assertEquals(PaymentState.UNKNOWN, info.getPaymentState());
    }
}
