/*
 * Company and individual transfers through the host's pay flow against the bank stand-in, and the
 * status replies that QueryPayParser reads.
 */
package kd.ebg.aqap.banks.czccb.dc.service.payment.company;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.czccb.dc.BankTestSupport;
import kd.ebg.aqap.banks.czccb.dc.service.payment.individual.IndividualPaymentImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

class TransferPaymentTest extends BankTestSupport {
    private static final String PAYER = "6228000000000001";

    /**
     * Feeds a reply string straight to the status query's parse with no bank involved, then reads
     * the state set on the payment.
     */
    private static PaymentInfo statusReply(String reply) {
        PaymentInfo info = payment(PAYER, "6228000000000002", "沧州示例物流有限公司", "1", "pay_for_goods", false);
        new QueryCompanyPaymentImpl().parse(new BankPayRequest(List.of(info)), reply);
        return info;
    }

    @Test
    void aCompanyPaymentIsPaidAndQueriedToSuccess() {
        // The payment runs the host's whole pay flow, and its class name is set along the way.
        PaymentInfo info = host.pay(List.of(payment(PAYER, "6228000000000002", "沧州示例物流有限公司", "12000.00",
                "pay_for_goods", false))).get(0);
        assertEquals(PaymentState.SUCCESS, info.getPaymentState());
        assertEquals(CompanyPaymentImpl.class.getName(), info.getImplClassName());
        // The bank reference is user_name (DEMO in the example settings) plus the payment's
        // serial.
        assertEquals("DEMO" + info.getBankSerialNo(), info.getBankRefID());
        // Payer 1000000.00 − 12000.00 = 988000.00; payee 50000.00 + 12000.00 = 62000.00.
        assertEquals(new BigDecimal("988000.00"), balance(PAYER));
        assertEquals(new BigDecimal("62000.00"), balance("6228000000000002"));
    }

    @Test
    void aLinkPaymentToAPersonGoesThroughTheIndividualClass() {
        PaymentInfo info = host.pay(List.of(payment(PAYER, "6217000000000003", "张三", "450", "pay_for_linkpay", true)))
                .get(0);
        assertEquals(IndividualPaymentImpl.class.getName(), info.getImplClassName());
        assertEquals(PaymentState.SUCCESS, info.getPaymentState());
        // The person's account held 1000.00 before: 1000.00 + 450 = 1450.00.
        assertEquals(new BigDecimal("1450.00"), balance("6217000000000003"));
    }

    @Test
    void aPaymentWithoutFundsFails() {
        PaymentInfo info = host.pay(List.of(payment("6228000000000005", "6228000000000002", "沧州示例物流有限公司",
                "5000", "pay_for_goods", false))).get(0);
        assertEquals(PaymentState.FAIL, info.getPaymentState());
        // Account ...05 holds 100.00, less than 5000, so nothing moves.
        assertEquals(new BigDecimal("100.00"), balance("6228000000000005"));
    }

    /**
     * Builds only the part from '#' on; each call site prepends the code and message header.
     */
    private static String body(String orderState) {
        return "#<?xml version=\"1.0\" encoding=\"UTF-8\"?><BankData><opRep><opResult><orderState>" + orderState
                + "</orderState></opResult></opRep></BankData>";
    }

    @Test
    void statusRepliesSetTheStateByCodeAndOrderState() {
        // A code other than 000000 is not thrown here as it is in Parser.parseResult; E30001 with
        // an empty body leaves the state UNKNOWN.
        assertEquals(PaymentState.UNKNOWN, statusReply("E30001|交易不存在|#").getPaymentState());
        // CCCCCC, processing, gives SUBMITED whatever the orderState.
        assertEquals(PaymentState.SUBMITED, statusReply("CCCCCC|处理中|" + body("99")).getPaymentState());
        // With 000000 the orderState decides: 99 gives UNKNOWN, 1 gives FAIL and 90 gives SUCCESS.
        assertEquals(PaymentState.UNKNOWN, statusReply("000000|交易成功|" + body("99")).getPaymentState());
        assertEquals(PaymentState.FAIL, statusReply("000000|交易成功|" + body("1")).getPaymentState());
        // 90 is the host's configured SUCCESS state (stubs/example.properties).
        assertEquals(PaymentState.SUCCESS, statusReply("000000|交易成功|" + body("90")).getPaymentState());
        PaymentInfo unknown = statusReply("000000|交易成功|" + body("X7"));
        assertEquals(PaymentState.UNKNOWN, unknown.getPaymentState());
        // An orderState not mapped to any state gives UNKNOWN and is kept as the response code.
        assertEquals("X7", unknown.getResponseCode());
    }
}
