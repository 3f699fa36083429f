/*
 * Starts the bank stand-in on free loopback ports for each test, and an example host with the
 * shipped settings pointed at it, so tests run the plug-in as the host joins it.
 */
package kd.ebg.aqap.banks.czccb.dc;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import example.BankStandIn;
import example.ExampleHost;
import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class BankTestSupport {
    protected BankStandIn bank;
    protected ExampleHost host;

    @BeforeEach
    void startBank() throws IOException {
        Properties settings = new Properties();
        // The shipped example settings are read as UTF-8, and only the three port entries are
        // overwritten afterwards.
        try (Reader reader = Files.newBufferedReader(Path.of("stubs/example.properties"), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        // Port 0 for each of the three ports lets each one be picked free, so tests don't clash;
        // the ledger starts from the CSV for every test.
        bank = BankStandIn.start("127.0.0.1", 0, 0, 0, Path.of("stubs/bank-accounts.csv"));
        settings.setProperty("port", String.valueOf(bank.getPort()));
        settings.setProperty("filePort", String.valueOf(bank.getFilePort()));
        settings.setProperty("signPort", String.valueOf(bank.getSignPort()));
        // The host is built only after the real ports are written into the settings, so it reaches
        // this test's bank.
        host = new ExampleHost(settings);
    }

    @AfterEach
    void stopBank() throws IOException {
        // The bank is closed after each test, so every test starts from a fresh ledger.
        bank.close();
    }

    protected static PaymentInfo payment(String payer, String payee, String name, String amount, String subBizType,
            boolean person) {
        PaymentInfo info = new PaymentInfo();
        info.setAccNo(payer);
        info.setIncomeAccNo(payee);
        info.setIncomeAccName(name);
        info.setAmount(new BigDecimal(amount));
        info.setExplanation("测试");
        info.setSubBizType(subBizType);
        info.setIncomeBankName("沧州银行");
        // Every payment built here is same-bank, to the same bank name, with a fixed explanation;
        // person sets the individual flag.
        info.setSameBank(true);
        info.setIndividual(person);
        return info;
    }

    protected BigDecimal balance(String accNo) {
        return bank.getLedger().getAccount(accNo).balance();
    }
}
