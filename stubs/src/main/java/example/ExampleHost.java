/*
 * Stand-in for the host program: the example host. It reads the settings file, loads the bank
 * version CzccbDcMetaDataImpl, fills the request context and the per-account settings from the
 * settings, and runs one job per command:
 *   info [ACCNO] | balance ACCNO | detail ACCNO [FROM TO] | pay FILE   (dates as yyyy-MM-dd)
 */
package example;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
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
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import com.google.common.collect.Lists;

import kd.ebg.aqap.banks.czccb.dc.CzccbDcMetaDataImpl;
import kd.ebg.aqap.business.balance.BankBalanceRequest;
import kd.ebg.aqap.business.balance.EBBankBalanceResponse;
import kd.ebg.aqap.business.balance.IBalance;
import kd.ebg.aqap.business.detail.BankDetailRequest;
import kd.ebg.aqap.business.detail.IHisDetail;
import kd.ebg.aqap.business.detail.ITodayDetail;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.util.CommonPayStatusMatchUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * The constructor must run before any job. It initializes the bank metadata, loads the settings
 * into PropertiesConstants, and fills the shared EBContext and the per-account property items.
 * Each job then uses reflection to create a new instance of the first class in getBizImplClasses
 * that is of the needed kind. pay pretreats the payments, groups them by package key and payment
 * class, and sends each group in parts of the payment class's batch size. It then queries only the
 * payments that have not already failed. detail runs every seq creator over the details and then
 * drops any later detail whose unique-rule fields repeat an earlier one.
 */
public class ExampleHost {
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100000000L * 1000);

    private final CzccbDcMetaDataImpl metaData = new CzccbDcMetaDataImpl();
    private final Properties settings;

    public ExampleHost(Properties settings) {
        this.settings = settings;
        metaData.baseConfigInit();
        metaData.metaDataInit();
        PropertiesConstants.load(settings);

        Map<String, String> bankParameters = new HashMap<>();
        for (BankLoginConfig config : loginFields()) {
            bankParameters.put(config.getKey(), settings.getProperty(config.getKey(), config.getDefaultValue()));
        }
        bankParameters.put("ip", settings.getProperty("ip"));
        bankParameters.put("port", settings.getProperty("port"));
        EBContext context = EBContext.getContext();
        context.setParameter(bankParameters::get);
        context.setCustomID(settings.getProperty("customId"));
        context.setBankLoginID(settings.getProperty("bankLoginID"));
        context.setCharsetName(metaData.getCharSet());
        context.setTimeOut(metaData.getTimeOut());

        for (PropertyConfigItem item : metaData.getPropertyConfig().getAllPropertyConfigItems()) {
            for (String accNo : settings.getProperty("accounts", "").split(",")) {
                String value = settings.getProperty(item.getKey() + "." + accNo.trim());
                if (value != null) {
                    item.setValueWithObjectID(accNo.trim(), value);
                }
            }
        }
    }

    private List<BankLoginConfig> loginFields() {
        List<BankLoginConfig> fields = new ArrayList<>(metaData.getBankLoginBanksConfig());
        fields.addAll(metaData.getBasicConfigSupplement());
        return fields;
    }

    private static <T> T create(Class<T> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    /** A new instance of the first registered class that is of the kind. */
    private <T> T service(Class<T> kind) {
        for (Class<? extends IBankService> cls : metaData.getBizImplClasses()) {
            if (kind.isAssignableFrom(cls)) {
                return kind.cast(create(cls));
            }
        }
        throw new IllegalStateException("no " + kind.getSimpleName() + " registered");
    }

    public void info(String accNo) {
        System.out.println(metaData.getBankName() + " / " + metaData.getBankShortName() + " / " + metaData.getBankVersionName()
                + " (" + metaData.getDescription() + "), version " + metaData.getBankVersionID());
        System.out.println("exchange " + metaData.getExchangeProtocol() + ", charset " + metaData.getCharSet()
                + ", timeout " + metaData.getTimeOut() + " s");
        for (BankLoginConfig config : loginFields()) {
            System.out.println("login field " + config.getKey() + ": " + config.getName().getDescription()
                    + (config.isIntegerPort() ? " (port)" : "")
                    + (config.getMaxLength() > 0 ? " (at most " + config.getMaxLength() + ")" : "")
                    + (config.isMustInput() ? " (required)" : "") + (config.isReadOnly() ? " (read-only)" : "")
                    + ", default '" + config.getDefaultValue() + "'"
                    + (config.getDesc() != null ? ": " + config.getDesc().getDescription() : ""));
        }
        for (Class<? extends IBankService> cls : metaData.getBizImplClasses()) {
            IBankService service = create(cls);
            System.out.println("service " + cls.getSimpleName() + ": " + service.getBizCode() + " " + service.getBizDesc());
        }
        System.out.println("detail seq creators " + metaData.getDetailSeqIDClasses());
        System.out.println("detail number rule " + metaData.getDetailNoRule());
        System.out.println("detail unique rule " + metaData.getDetailUniqueRule());
        for (PropertyConfigItem item : metaData.getPropertyConfig().getAllPropertyConfigItems()) {
            System.out.println("setting " + item.getKey() + " (" + item.getMlName().getDescription() + ")"
                    + (item.isAccNo() && accNo != null ? " for " + accNo + ": " + item.getCurrentValueWithObjectID(accNo) : ""));
        }
    }

    public EBBankBalanceResponse balance(String accNo) {
        return service(IBalance.class).balance(new BankBalanceRequest(accNo));
    }

    /** Today's details when from is null, else the history from..to; numbered, then made unique. */
    public List<DetailInfo> detail(String accNo, LocalDate from, LocalDate to) {
        List<DetailInfo> details = from == null
                ? service(ITodayDetail.class).todayDetail(new BankDetailRequest(accNo, LocalDate.now(), LocalDate.now())).getDetails()
                : service(IHisDetail.class).hisDetail(new BankDetailRequest(accNo, from, to)).getDetails();
        for (Class<? extends IBankDetailSeqIDCreator> cls : metaData.getDetailSeqIDClasses()) {
            create(cls).createSeqID(details);
        }
        List<Field> fields = new ArrayList<>();
        Map<List<String>, DetailInfo> unique = new LinkedHashMap<>();
        try {
            for (String name : metaData.getDetailUniqueRule().keySet()) {
                fields.add(DetailInfo.class.getDeclaredField(name));
                fields.get(fields.size() - 1).setAccessible(true);
            }
            for (DetailInfo detail : details) {
                List<String> key = new ArrayList<>();
                for (Field field : fields) {
                    key.add(String.valueOf(field.get(detail)));
                }
                unique.putIfAbsent(key, detail);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("detail unique rule names no field of DetailInfo", e);
        }
        return new ArrayList<>(unique.values());
    }

    /** Pretreats, groups, sends and then queries the payments, as the host does. */
    public List<PaymentInfo> pay(List<PaymentInfo> payments) {
        IPretreat pretreat = service(IPretreat.class);
        Map<String, List<PaymentInfo>> groups = new LinkedHashMap<>();
        for (PaymentInfo payment : payments) {
            payment.setBankName(metaData.getBankName());
            payment.setBankSerialNo(String.valueOf(SEQUENCE.incrementAndGet()));
            try {
                pretreat.appendData(payment);
            } catch (EBServiceException e) {
                EBGBusinessUtils.setPaymentState(payment, PaymentState.FAIL, e.getMessage(), "", e.getMessage());
                continue;
            }
            choosePayClass(payment);
            groups.computeIfAbsent(payment.getPackageKey() + payment.getImplClassName(), k -> new ArrayList<>())
                    .add(payment);
        }
        for (List<PaymentInfo> group : groups.values()) {
            IPay pay = (IPay) create(forName(group.get(0).getImplClassName()));
            for (List<PaymentInfo> batch : Lists.partition(group, pay.getBatchSize())) {
                String batchSeqID = "P" + SEQUENCE.incrementAndGet();
                batch.forEach(payment -> payment.setBankBatchSeqID(batchSeqID));
                CommonPayStatusMatchUtil.keep(batch);
                try {
                    pay.doBiz(new BankPayRequest(batch));
                } catch (EBServiceException.PayFail e) {
                    EBGBusinessUtils.setPaymentState(batch, PaymentState.FAIL, e.getMessage(), "", e.getMessage());
                } catch (EBServiceException.PayUnknown e) {
                    EBGBusinessUtils.setPaymentState(batch, PaymentState.UNKNOWN, e.getMessage(), "", e.getMessage());
                }
                query(pay, batch);
            }
        }
        return payments;
    }

    private static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where pretreatment left the class open, the first payment class whose match() holds. */
    private void choosePayClass(PaymentInfo payment) {
        if (payment.getImplClassName() != null) {
            return;
        }
        for (Class<? extends IBankService> cls : metaData.getBizImplClasses()) {
            if (IPay.class.isAssignableFrom(cls) && ((IPay) create(cls)).match(payment)) {
                payment.setImplClassName(cls.getName());
                return;
            }
        }
        throw new IllegalStateException("no payment class matches " + payment.getSubBizType());
    }

    /** Asks the bank what became of the payments that did not fail before they reached it. */
    private void query(IPay pay, List<PaymentInfo> batch) {
        List<PaymentInfo> sent = new ArrayList<>();
        for (PaymentInfo payment : batch) {
            if (payment.getPaymentState() != PaymentState.FAIL) {
                sent.add(payment);
            }
        }
        if (sent.isEmpty()) {
            return;
        }
        String queryClassName = sent.get(0).getQueryImplClassName();
        Class<?> queryClass = queryClassName != null ? forName(queryClassName) : pay.defaultQueryClass();
        IQueryPay query = (IQueryPay) create(queryClass);
        try {
            for (List<PaymentInfo> part : Lists.partition(sent, query.getBatchSize())) {
                query.queryPay(new BankPayRequest(part));
            }
        } catch (EBServiceException e) {
            System.err.println("query failed, states kept: " + e.getMessage());
        }
    }

    static List<PaymentInfo> readPayments(Path file) throws IOException {
        List<PaymentInfo> payments = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(",", -1);
            PaymentInfo payment = new PaymentInfo();
            payment.setAccNo(f[0]);
            payment.setIncomeAccNo(f[1]);
            payment.setIncomeAccName(f[2]);
            payment.setAmount(new BigDecimal(f[3]));
            payment.setExplanation(f[4]);
            payment.setSubBizType(f[5]);
            payment.setIncomeBankName(f[6]);
            payment.setSameBank(Boolean.parseBoolean(f[7]));
            payment.setUrgent(Boolean.parseBoolean(f[8]));
            payment.setIndividual(Boolean.parseBoolean(f[9]));
            payments.add(payment);
        }
        return payments;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: ExampleHost SETTINGS info [ACCNO] | balance ACCNO | detail ACCNO [FROM TO] | pay FILE");
            System.exit(2);
        }
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(args[0]), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        ExampleHost host = new ExampleHost(settings);
        switch (args[1]) {
            case "info":
                host.info(args.length > 2 ? args[2] : null);
                break;
            case "balance":
                EBBankBalanceResponse balance = host.balance(args[2]);
                System.out.println(balance.getAccNo() + " " + balance.getAccName() + " balance " + balance.getBalance());
                break;
            case "detail":
                LocalDate from = args.length > 4 ? LocalDate.parse(args[3]) : null;
                for (DetailInfo d : host.detail(args[2], from, from == null ? null : LocalDate.parse(args[4]))) {
                    System.out.println(d.getTransferDate() + " " + d.getTransferFlowNo() + "/" + d.getSeqNo() + " "
                            + d.getCdFlag() + " " + d.getTransferSum() + " " + d.getOppAccNo() + " " + d.getOppAccName()
                            + " balance " + d.getBalance() + " " + d.getExplanation());
                }
                break;
            case "pay":
                for (PaymentInfo p : host.pay(readPayments(Path.of(args[2])))) {
                    System.out.println(p.getAccNo() + " -> " + p.getIncomeAccNo() + " " + p.getIncomeAccName() + " "
                            + p.getAmount() + ": " + p.getPaymentState() + " " + p.getResponseCode() + " "
                            + p.getResponseMessage());
                }
                break;
            default:
                System.err.println("unknown command " + args[1]);
                System.exit(2);
        }
    }
}
