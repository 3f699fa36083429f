/*
 * Stand-in for the bank's front end and sign server: the bank's ledger. It holds the accounts
 * (number, name, balance) and, per account, the bookings in the order they were made. transfer
 * debits the payer and credits the payee when the bank holds that account; otherwise the money
 * leaves to another bank.
 */
package example;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Ledger {
    public static final String OWN_BANK = "沧州银行";
    public static final String OTHER_BANK = "他行";
    public static final String UNKNOWN_PAYER = "unknown payer account";
    public static final String WANT_OF_FUNDS = "want of funds";

    /** An account as it stands; a booking replaces it with one carrying the new balance. */
    public record Account(String number, String name, BigDecimal balance) {
    }

    /** One booking on one account; cdFlag is "D" for money out and "C" for money in. */
    public record Booking(LocalDate date, String flowNo, String cdFlag, BigDecimal amount, String oppAccNo,
            String oppAccName, String oppBankName, BigDecimal balance, String explain) {
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, List<Booking>> bookings = new HashMap<>();

    /** Reads lines number,name,openingBalance; '#' lines and blank lines are skipped. */
    public static Ledger load(Path accountsFile) throws IOException {
        Ledger ledger = new Ledger();
        for (String line : Files.readAllLines(accountsFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(",");
            ledger.accounts.put(f[0], new Account(f[0], f[1], new BigDecimal(f[2])));
            ledger.bookings.put(f[0], new ArrayList<>());
        }
        return ledger;
    }

    /** The account, or null when the bank does not hold it. */
    public synchronized Account getAccount(String number) {
        return accounts.get(number);
    }

    public synchronized boolean holds(String number) {
        return getAccount(number) != null;
    }

    /** The account's bookings dated from..to (inclusive), in booking order; empty if unknown. */
    public synchronized List<Booking> getBookings(String number, LocalDate from, LocalDate to) {
        List<Booking> result = new ArrayList<>();
        for (Booking b : bookings.getOrDefault(number, List.of())) {
            if (!b.date().isBefore(from) && !b.date().isAfter(to)) {
                result.add(b);
            }
        }
        return result;
    }

    /**
     * Books a transfer and returns null, or returns why it was refused. The payer is debited; the
     * payee is credited only when the bank holds it.
     */
    public synchronized String transfer(LocalDate date, String flowNo, String payerNo, String payeeNo,
            String payeeName, BigDecimal amount, String explain) {
        Account payer = getAccount(payerNo);
        if (payer == null) {
            return UNKNOWN_PAYER;
        }
        if (payer.balance().compareTo(amount) < 0) {
            return WANT_OF_FUNDS;
        }
        Account payee = getAccount(payeeNo);
        Account newPayer = new Account(payer.number(), payer.name(), payer.balance().subtract(amount));
        accounts.put(payerNo, newPayer);
        bookings.get(payerNo).add(new Booking(date, flowNo, "D", amount, payeeNo,
                payee != null ? payee.name() : payeeName, payee != null ? OWN_BANK : OTHER_BANK,
                newPayer.balance(), explain));
        if (payee != null) {
            // a transfer to the same account leaves the balance as it was, with both bookings kept
            payee = getAccount(payeeNo);
            Account newPayee = new Account(payee.number(), payee.name(), payee.balance().add(amount));
            accounts.put(payeeNo, newPayee);
            bookings.get(payeeNo).add(new Booking(date, flowNo, "C", amount, payerNo, payer.name(), OWN_BANK,
                    newPayee.balance(), explain));
        }
        return null;
    }
}
