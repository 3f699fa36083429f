/*
 * Balance and detail queries through the host against the bank stand-in's bookings.
 */
package kd.ebg.aqap.banks.czccb.dc.service.detail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.czccb.dc.BankTestSupport;
import kd.ebg.aqap.business.balance.EBBankBalanceResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.exception.EBServiceException;

class BalanceAndDetailTest extends BankTestSupport {
    private static final String PAYER = "6228000000000001";
    /**
     * Both accounts come from stubs/bank-accounts.csv; the numbers in these tests show PAYER
     * starting at 1000000.00 and PAYEE at 50000.00.
     */
    private static final String PAYEE = "6228000000000002";
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Posts a transfer straight onto the test bank's ledger without the plug-in, so only the
     * queries are under test.
     */
    private void book(LocalDate date, String flowNo, String amount) {
        bank.getLedger().transfer(date, flowNo, PAYER, PAYEE, "沧州示例物流有限公司", new BigDecimal(amount), "货款");
    }

    @Test
    void givesTheBalanceAfterABooking() {
        book(TODAY, "F1", "100.50");
        EBBankBalanceResponse balance = host.balance(PAYEE);
        // 50000.00 + 100.50 = 50100.50, and the name is the reply's acntName for PAYEE.
        assertEquals(new BigDecimal("50100.50"), balance.getBalance());
        assertEquals("沧州示例物流有限公司", balance.getAccName());
    }

    @Test
    void todaysDetailsSpreadOverMoreThanOnePage() {
        for (int i = 1; i <= 45; i++) {
            book(TODAY, "F" + i, String.valueOf(i));
        }
        // Dates are left null and all 45 bookings are today's. With 20 asked per page, pages start
        // at 1, 21 and 41; the third gives 5, and the loop stops at totalNum 45.
        List<DetailInfo> details = host.detail(PAYEE, null, null);
        assertEquals(45, details.size());
        assertEquals("F45", details.get(44).getTransferFlowNo());
        assertEquals(new BigDecimal("45.00"), details.get(44).getTransferSum());
        // PAYEE receives, so the flag is C, with PAYER on the other side.
        assertEquals("C", details.get(44).getCdFlag());
        assertEquals(PAYER, details.get(44).getOppAccNo());
    }

    @Test
    void historyDetailsKeepToTheDateRange() {
        book(TODAY.minusDays(10), "OLD", "1");
        book(TODAY.minusDays(5), "MID", "2");
        book(TODAY, "NEW", "3");
        // Of the three bookings, only MID at minus 5 days falls in the range minus 6 to minus 1.
        List<DetailInfo> details = host.detail(PAYER, TODAY.minusDays(6), TODAY.minusDays(1));
        assertEquals(1, details.size());
        assertEquals("MID", details.get(0).getTransferFlowNo());
        assertEquals("D", details.get(0).getCdFlag());
        // Balance after MID: 1000000.00 − 1 (OLD) − 2 (MID) = 999997.00.
        assertEquals(new BigDecimal("999997.00"), details.get(0).getBalance());
    }

    @Test
    void detailsThatShareAFlowNumberAreNumberedApart() {
        book(TODAY, "BATCH1", "10");
        book(TODAY, "BATCH1", "10");
        List<DetailInfo> details = host.detail(PAYER, TODAY, TODAY);
        assertEquals(2, details.size());
        // Both bookings share account, date and flow number, so they are numbered 1 and 2 in the
        // bank's order.
        assertEquals("1", details.get(0).getSeqNo());
        assertEquals("2", details.get(1).getSeqNo());
    }

    @Test
    void anUnknownAccountIsTheBanksError() {
        EBServiceException e = assertThrows(EBServiceException.class, () -> host.balance("6228999999999999"));
        // The bank answers with code E20001, which parseResult puts into the thrown message.
        assertTrue(e.getMessage().contains("E20001"), e.getMessage());
        assertThrows(EBServiceException.class, () -> host.detail("6228999999999999", null, null));
    }
}
