/*
 * Stand-in for the host framework: a detail request for one account and a range of dates.
 */
package kd.ebg.aqap.business.detail;

import java.time.LocalDate;

public class BankDetailRequest {
    private final String accNo;
    private final LocalDate startDate;
    private final LocalDate endDate;

    public BankDetailRequest(String accNo, LocalDate startDate, LocalDate endDate) {
        this.accNo = accNo;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }
}
