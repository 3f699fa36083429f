/*
 * Stand-in for the bank's front end and sign server. Three servers on one ip:
 *  - sign port (HTTP): a POST with any body is answered with the SHA256withRSA signature of the
 *    raw body bytes, <?xml version="1.0" encoding="utf-8"?><Transaction><BankData><sign>BASE64
 *    </sign></BankData></Transaction>.
 *  - message port (TCP): a request is 5 ASCII digits giving the GBK byte length of the rest, then
 *    GBK text "HEADER#XML<sign>BASE64</sign>". HEADER is serviceId|customerId|userId|010101|
 *    yyyyMMddHHmmss|1000000000|LN|certType|certNo| and XML is a UTF-8 document
 *    <BankData><opReq>...</opReq></BankData>; the signature covers the UTF-8 bytes of all before
 *    the last <sign>. The reply, in GBK and ended by closing the connection, is
 *    "CODE|MESSAGE|#<?xml version="1.0" encoding="UTF-8"?><BankData><opRep><opResult>...
 *    </opResult></opRep></BankData>", CODE 000000 for success (an error may have no XML).
 *  - file port (HTTP): the salary batch upload, POST /b2e/CBE020203.do, multipart with fields
 *    Plain, Sign, FileSign, FileType and the .xls UploadFile; answered in the same reply format.
 */
package example;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.UploadContext;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.LineSeparator;
import org.jdom2.output.XMLOutputter;

public class BankStandIn implements AutoCloseable {
    /** Reply codes: success, bad signature, unknown account, want of funds, unknown order or batch. */
    public static final String OK = "000000", BAD_SIGN = "E10001", UNKNOWN_ACCOUNT = "E20001",
            WANT_OF_FUNDS = "E20002", UNKNOWN_ORDER = "E30001";
    /** Reply codes: malformed request, unknown service, internal error. */
    public static final String MALFORMED = "E90001", UNKNOWN_SERVICE = "E90002", INTERNAL = "E90009";

    private static final Charset GBK = Charset.forName("GBK");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** A refusal of the whole request, answered as CODE|MESSAGE|# with no body. */
    private static class Refused extends Exception {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One payee of a salary batch and its state: 90 paid, 91 refused. */
    private record PayRow(String employeeId, String cardNo, String name, String amount, String state) {
    }

    private final Ledger ledger;
    private final Signer signer = new Signer();
    private final Map<String, String[]> transfers = new ConcurrentHashMap<>();
    private final Map<String, List<PayRow>> batches = new ConcurrentHashMap<>();
    private final AtomicLong batchCounter = new AtomicLong();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "bank-stand-in");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket messageSocket;
    private HttpServer fileServer;
    private HttpServer signServer;

    private BankStandIn(Ledger ledger) {
        this.ledger = ledger;
    }

    public static BankStandIn start(String ip, int port, int filePort, int signPort, Path accountsFile)
            throws IOException {
        BankStandIn bank = new BankStandIn(Ledger.load(accountsFile));
        InetAddress address = InetAddress.getByName(ip);
        bank.messageSocket = new ServerSocket(port, 50, address);
        bank.fileServer = HttpServer.create(new InetSocketAddress(address, filePort), 0);
        bank.fileServer.createContext("/", bank::handleUpload);
        bank.fileServer.setExecutor(bank.pool);
        bank.signServer = HttpServer.create(new InetSocketAddress(address, signPort), 0);
        bank.signServer.createContext("/", bank::handleSign);
        bank.signServer.setExecutor(bank.pool);
        bank.fileServer.start();
        bank.signServer.start();
        bank.pool.execute(bank::acceptMessages);
        return bank;
    }

    public static void main(String[] args) throws Exception {
        Path settingsFile = Path.of(args[0]).toAbsolutePath();
        Properties settings = new Properties();
        try (var reader = Files.newBufferedReader(settingsFile, StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        String ip = settings.getProperty("ip");
        BankStandIn bank = start(ip, Integer.parseInt(settings.getProperty("port")),
                Integer.parseInt(settings.getProperty("filePort")), Integer.parseInt(settings.getProperty("signPort")),
                settingsFile.getParent().resolve(settings.getProperty("bank.accounts")));
        System.out.println("bank stand-in listening on " + ip + ": messages " + bank.getPort() + ", uploads "
                + bank.getFilePort() + ", signing " + bank.getSignPort());
        Thread.currentThread().join();
    }

    public int getPort() {
        return messageSocket.getLocalPort();
    }

    public int getFilePort() {
        return fileServer.getAddress().getPort();
    }

    public int getSignPort() {
        return signServer.getAddress().getPort();
    }

    public Ledger getLedger() {
        return ledger;
    }

    @Override
    public void close() throws IOException {
        signServer.stop(0);
        fileServer.stop(0);
        messageSocket.close();
        pool.shutdownNow();
    }

    // ---- sign server ----

    private void handleSign(HttpExchange exchange) throws IOException {
        try (exchange) {
            String sign = signer.sign(exchange.getRequestBody().readAllBytes());
            send(exchange, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><Transaction>"
                    + "<BankData><sign>" + sign + "</sign></BankData></Transaction>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- message port ----

    private void acceptMessages() {
        while (!messageSocket.isClosed()) {
            try {
                Socket socket = messageSocket.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException | RuntimeException e) {
                // closed, or the pool is shutting down
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            socket.setSoTimeout(30000);
            InputStream in = socket.getInputStream();
            String reply;
            try {
                int length = Integer.parseInt(new String(in.readNBytes(5), StandardCharsets.US_ASCII));
                reply = handleMessage(new String(in.readNBytes(length), GBK));
            } catch (NumberFormatException e) {
                reply = reply(MALFORMED, "报文长度错误", null);
            }
            OutputStream out = socket.getOutputStream();
            out.write(reply.getBytes(GBK));
            out.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Answers one message, HEADER#XML<sign>BASE64</sign>, with CODE|MESSAGE|#XML. */
    String handleMessage(String message) {
        try {
            int hash = message.indexOf('#');
            int signAt = message.lastIndexOf("<sign>");
            int signEnd = message.lastIndexOf("</sign>");
            if (hash < 0 || signAt < hash || signEnd < signAt || !signer.verify(message.substring(0, signAt).getBytes(
                    StandardCharsets.UTF_8), message.substring(signAt + 6, signEnd))) {
                throw new Refused(BAD_SIGN, "验签失败");
            }
            String service = message.substring(0, hash).split("\\|", -1)[0].trim();
            Element opReq = child(parseXml(message.substring(hash + 1, signAt)), "opReq");
            Element result = switch (service) {
                case "CBE020101" -> balance(child(opReq, "qryBal"));
                case "CBE020103" -> details(child(opReq, "qryDtl"));
                case "CBE020201" -> transfer(child(opReq, "Xfer"));
                case "CBE010106" -> transferStatus(child(opReq, "qryXfer"));
                case "CBE010104" -> salaryResult(child(opReq, "ReqParam"));
                default -> throw new Refused(UNKNOWN_SERVICE, "不支持的服务：" + service);
            };
            return reply(OK, "交易成功", result);
        } catch (Refused e) {
            return reply(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            return reply(INTERNAL, "系统错误：" + e, null);
        }
    }

    private Element balance(Element qry) throws Refused {
        Ledger.Account account = account(qry.getChildTextTrim("acntNo"));
        return fill(new Element("opResult"), "acntNo", account.number(), "acntName", account.name(), "balance",
                money(account.balance()));
    }

    private Element details(Element qry) throws Refused {
        Ledger.Account account = account(qry.getChildTextTrim("acntNo"));
        List<Ledger.Booking> bookings = ledger.getBookings(account.number(), day(qry, "dateFrom"), day(qry, "dateTo"));
        int from = number(qry, "startNo");
        int to = Math.min(bookings.size(), number(qry, "endNo"));
        Element list = new Element("dtlList");
        for (int i = from; i <= to; i++) {
            Ledger.Booking b = bookings.get(i - 1);
            String day = b.date().format(DAY);
            list.addContent(fill(new Element("dtlInfo"), "svrId", b.flowNo(), "acntName", account.name(), "type",
                    b.cdFlag(), "actDate", day, "intrDate", day, "chequeNum", "", "amount", money(b.amount()),
                    "opAcntNo", b.oppAccNo(), "opAcntName", b.oppAccName(), "opBankName", b.oppBankName(),
                    "opBankAddr", "", "opAreaCode", "", "explain", b.explain(), "balance", money(b.balance())));
        }
        return fill(new Element("opResult"), "totalNum", String.valueOf(bookings.size())).addContent(list);
    }

    private Element transfer(Element xfer) throws Refused {
        String trnId = required(xfer, "trnId");
        BigDecimal amount = amount(xfer.getChildTextTrim("amount"));
        String[] kept;
        synchronized (transfers) {
            kept = transfers.get(trnId);
            if (kept == null) { // a repeated trnId is answered as first booked, never booked twice
                String refusal = ledger.transfer(LocalDate.now(), trnId, xfer.getChildTextTrim("acntNo"),
                        xfer.getChildTextTrim("acntToNo"), xfer.getChildTextTrim("acntToName"), amount,
                        xfer.getChildTextTrim("explain"));
                kept = refusal == null ? new String[] {"0", OK, "转账成功"}
                        : new String[] {"1", refusal.equals(Ledger.WANT_OF_FUNDS) ? WANT_OF_FUNDS : UNKNOWN_ACCOUNT, refusal};
                transfers.put(trnId, kept);
            }
        }
        return transferResult(kept);
    }

    private Element transferStatus(Element qry) throws Refused {
        String[] kept = transfers.get(required(qry, "trnId"));
        if (kept == null) {
            throw new Refused(UNKNOWN_ORDER, "交易不存在");
        }
        return transferResult(kept);
    }

    private static Element transferResult(String[] kept) {
        return fill(new Element("opResult"), "orderState", kept[0], "retCode", kept[1], "retMessage", kept[2]);
    }

    private Element salaryResult(Element param) throws Refused {
        List<PayRow> rows = batches.get(required(param, "orderFlowNo"));
        if (rows == null) {
            throw new Refused(UNKNOWN_ORDER, "批次不存在");
        }
        int from = number(param, "turnPageBeginPos");
        int to = Math.min(rows.size(), from + number(param, "turnPageShowNum") - 1);
        Element list = new Element("List");
        for (int i = from; i <= to; i++) {
            PayRow r = rows.get(i - 1);
            list.addContent(fill(new Element("row"), "employeeId", r.employeeId(), "orderState", r.state(),
                    "employeeName", r.name(), "cardNo", r.cardNo(), "payAmount", r.amount()));
        }
        return new Element("opResult").addContent(list);
    }

    // ---- salary upload ----

    private void handleUpload(HttpExchange exchange) throws IOException {
        try (exchange) {
            String reply;
            try {
                reply = acceptBatch(exchange);
            } catch (Refused e) {
                reply = reply(e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                reply = reply(INTERNAL, "系统错误：" + e, null);
            }
            send(exchange, "text/plain; charset=GBK", reply.getBytes(GBK));
        }
    }

    private String acceptBatch(HttpExchange exchange) throws Refused, IOException {
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        try {
            FileUpload upload = new FileUpload();
            upload.setHeaderEncoding("GBK");
            FileItemIterator items = upload.getItemIterator(new ExchangeContext(exchange));
            while (items.hasNext()) {
                FileItemStream item = items.next();
                byte[] bytes;
                try (InputStream in = item.openStream()) {
                    bytes = in.readAllBytes();
                }
                if (item.isFormField()) {
                    fields.put(item.getFieldName(), new String(bytes, GBK));
                } else if ("UploadFile".equals(item.getFieldName())) {
                    file = bytes;
                }
            }
        } catch (FileUploadException e) {
            throw new Refused(MALFORMED, "上传格式错误：" + e.getMessage());
        }
        String plain = fields.get("Plain");
        if (plain == null || file == null || !signer.verify(plain.getBytes(StandardCharsets.UTF_8), fields.get("Sign"))
                || !signer.verify(file, fields.get("FileSign"))) {
            throw new Refused(BAD_SIGN, "验签失败");
        }
        Element param = child(child(parseXml(plain.substring(plain.indexOf('#') + 1)), "opReq"), "ReqParam");
        String payerNo = required(param, "accountNo");
        List<String[]> cells = readRows(file);
        BigDecimal total = BigDecimal.ZERO;
        List<BigDecimal> amounts = new ArrayList<>();
        for (String[] c : cells) {
            amounts.add(amount(c[3]));
            total = total.add(amounts.get(amounts.size() - 1));
        }
        List<PayRow> rows = new ArrayList<>();
        String batchNo;
        synchronized (ledger) {
            if (account(payerNo).balance().compareTo(total) < 0) {
                throw new Refused(WANT_OF_FUNDS, "余额不足");
            }
            batchNo = "B" + LocalDate.now().format(DAY) + String.format("%06d", batchCounter.incrementAndGet());
            for (int i = 0; i < cells.size(); i++) {
                String[] c = cells.get(i);
                boolean paid = ledger.holds(c[1]) && ledger.transfer(LocalDate.now(), batchNo, payerNo, c[1], c[2],
                        amounts.get(i), c[4]) == null;
                rows.add(new PayRow(c[0], c[1], c[2], c[3], paid ? "90" : "91"));
            }
        }
        batches.put(batchNo, rows);
        return reply(OK, "受理成功", fill(new Element("opResult"), "batchNo", batchNo));
    }

    /** Rows of sheet 0 after the header: employeeId, card, name, amount, remark, cert no. */
    private static List<String[]> readRows(byte[] file) throws Refused {
        List<String[]> rows = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(file))) {
            Sheet sheet = workbook.getSheetAt(0);
            for (int r = 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                String[] cells = new String[6];
                for (int c = 0; c < 6; c++) {
                    cells[c] = formatter.formatCellValue(row.getCell(c)).trim();
                }
                rows.add(cells);
            }
        } catch (IOException | RuntimeException e) {
            throw new Refused(MALFORMED, "文件无法读取：" + e.getMessage());
        }
        return rows;
    }

    /** The multipart request of an exchange, for commons-fileupload. */
    private static final class ExchangeContext implements UploadContext {
        private final HttpExchange exchange;

        ExchangeContext(HttpExchange exchange) {
            this.exchange = exchange;
        }

        @Override
        public String getCharacterEncoding() {
            return GBK.name();
        }

        @Override
        public String getContentType() {
            return exchange.getRequestHeaders().getFirst("Content-Type");
        }

        @Override
        public long contentLength() {
            return -1;
        }

        @Override
        public int getContentLength() {
            return -1;
        }

        @Override
        public InputStream getInputStream() {
            return exchange.getRequestBody();
        }
    }

    // ---- helpers ----

    private static Element parseXml(String xml) throws Refused {
        try {
            Document doc = new SAXBuilder().build(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
            return doc.getRootElement();
        } catch (Exception e) {
            throw new Refused(MALFORMED, "XML格式错误");
        }
    }

    private static String reply(String code, String message, Element opResult) {
        String head = code + "|" + message.replace('|', ' ').replace('#', ' ') + "|#";
        if (opResult == null) {
            return head;
        }
        Element bankData = new Element("BankData");
        bankData.addContent(new Element("opRep").addContent(opResult));
        Format format = Format.getCompactFormat().setOmitDeclaration(true).setLineSeparator(LineSeparator.NONE);
        return head + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + new XMLOutputter(format).outputString(bankData);
    }

    /** Adds a child per name and text pair; a null text gives an empty child. */
    private static Element fill(Element parent, String... namesAndTexts) {
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            parent.addContent(new Element(namesAndTexts[i]).setText(namesAndTexts[i + 1]));
        }
        return parent;
    }

    private static Element child(Element parent, String name) throws Refused {
        Element child = parent.getChild(name);
        if (child == null) {
            throw new Refused(MALFORMED, "缺少" + name);
        }
        return child;
    }

    private static String required(Element parent, String name) throws Refused {
        String text = parent.getChildTextTrim(name);
        if (text == null || text.isEmpty()) {
            throw new Refused(MALFORMED, "缺少" + name);
        }
        return text;
    }

    private Ledger.Account account(String number) throws Refused {
        Ledger.Account account = ledger.getAccount(number);
        if (account == null) {
            throw new Refused(UNKNOWN_ACCOUNT, "账户不存在：" + number);
        }
        return account;
    }

    private static LocalDate day(Element parent, String name) throws Refused {
        return parse(required(parent, name), text -> LocalDate.parse(text, DAY));
    }

    private static int number(Element parent, String name) throws Refused {
        return parse(required(parent, name), Integer::valueOf);
    }

    private static BigDecimal amount(String text) throws Refused {
        return parse(text, BigDecimal::new);
    }

    private static <T> T parse(String text, Function<String, T> parser) throws Refused {
        try {
            return parser.apply(text.trim());
        } catch (RuntimeException e) {
            throw new Refused(MALFORMED, "格式错误：" + text);
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
