/*
 * Registers one bank connector version. It sets connection defaults, display names and extra login
 * fields, names the service classes for balance, detail, payment and payment-query requests, and
 * supplies the rules for numbering and de-duplicating transaction details. The framework calls the
 * init methods and the getters. getPropertyConfig hands out a BankBusinessConfig, whose version ID
 * comes from BANK_VERSION_ID, so the two classes stay tied through that constant. The public
 * string constants are the keys under which the login fields in getBankLoginBanksConfig are
 * declared.
 */
package kd.ebg.aqap.banks.czccb.dc;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.czccb.dc.service.CZCCB_BankDetailSeqIdCreator;
import kd.ebg.aqap.banks.czccb.dc.service.balace.BalanceImpl;
import kd.ebg.aqap.banks.czccb.dc.service.detail.HisDetailImpl;
import kd.ebg.aqap.banks.czccb.dc.service.detail.TodayDetailImpl;
import kd.ebg.aqap.banks.czccb.dc.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.czccb.dc.service.payment.company.CompanyPaymentImpl;
import kd.ebg.aqap.banks.czccb.dc.service.payment.company.QueryCompanyPaymentImpl;
import kd.ebg.aqap.banks.czccb.dc.service.payment.individual.IndividualPaymentImpl;
import kd.ebg.aqap.banks.czccb.dc.service.payment.individual.QueryIndividualPaymentImpl;
import kd.ebg.aqap.banks.czccb.dc.service.payment.salary.QuerySalaryPaymentImpl;
import kd.ebg.aqap.banks.czccb.dc.service.payment.salary.SalaryPaymentImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class CzccbDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     * These are public so other classes can look up stored login values under the same names used
     * in getBankLoginBanksConfig.
     */
    public static final String certType = "certType";
    public static final String certNo = "certNo";
    public static final String customerId = "customerId";
    public static final String user_id = "user_id";
    public static final String user_name = "user_name";

    /**
     * BankBusinessConfig.getBankVersionID returns this constant too, so changing it here changes
     * both classes.
     */
    public static final String BANK_VERSION_ID = "CZCCB_DC";

    @Override
    public void baseConfigInit() {
        // Transport, timeout and encoding defaults for requests to this bank. The timeout is the
        // bare number 3, and its unit is not set in this class.
        setExchangeProtocol("TCP");
        setTimeOut(3);
        setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("沧州银行", "CzccbDcMetaDataImpl_0", "ebg-aqap-banks-czccb-dc"));
        setBankVersionID(BANK_VERSION_ID);
        setBankShortName("CZCCB");
        setBankVersionName(ResManager.loadKDString("沧州银行直联版", "CzccbDcMetaDataImpl_1", "ebg-aqap-banks-czccb-dc"));
        // Uses the same resource key as the bank name, so the description always shows the same
        // localized text as the name.
        setDescription(ResManager.loadKDString("沧州银行", "CzccbDcMetaDataImpl_0", "ebg-aqap-banks-czccb-dc"));
        setKeyNames(Lists.newArrayList( ));// 设置一个空的list
    }


    /**
     * 以下分别是签名端口号、签名通讯协议和文件上传端口号
     */
    @Override
    public List<BankLoginConfig> getBasicConfigSupplement() {
        // Adds three settings. signPort and filePort default to empty and are turned into integer
        // port fields by set2IntegerPort. signProtocol defaults to HTTP and is the only one of the
        // three passing true as its first flag.
        return Lists.newArrayList(BankLoginConfigUtil.getMlBankLoginConfig("signPort", new MultiLangEnumBridge("签名端口号", "CzccbDcMetaDataImpl_2", "ebg-aqap-banks-czccb-dc"),null,"",false,false).set2IntegerPort(),
                BankLoginConfigUtil.getMlBankLoginConfig("signProtocol", new MultiLangEnumBridge("签名通讯协议", "CzccbDcMetaDataImpl_3", "ebg-aqap-banks-czccb-dc"),null,"HTTP", true,false),
                BankLoginConfigUtil.getMlBankLoginConfig("filePort", new MultiLangEnumBridge("文件上传端口号", "CzccbDcMetaDataImpl_20", "ebg-aqap-banks-czccb-dc"),null,"",false,false).set2IntegerPort());
    }

    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Five login fields, all with empty defaults. The last is capped at four characters by
        // set2MaxLength(4) and is the only one passing true as the final flag. Its description
        // says it becomes part of the transaction sequence number sent with payments and must be
        // four uppercase letters, for example ABCD.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(customerId, new MultiLangEnumBridge("企业客户号", "CzccbDcMetaDataImpl_4", "ebg-aqap-banks-czccb-dc"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(user_id, new MultiLangEnumBridge("企业用户编号", "CzccbDcMetaDataImpl_5", "ebg-aqap-banks-czccb-dc"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(certType, new MultiLangEnumBridge("企业证件类型", "CzccbDcMetaDataImpl_6", "ebg-aqap-banks-czccb-dc"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(certNo, new MultiLangEnumBridge("证件号", "CzccbDcMetaDataImpl_7", "ebg-aqap-banks-czccb-dc"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(user_name, new MultiLangEnumBridge("企业名称缩写", "CzccbDcMetaDataImpl_8", "ebg-aqap-banks-czccb-dc"),
                new MultiLangEnumBridge("企业名称缩写，用于组成付款时提交银行的银企交易序号，为保障付款状态一致性，请输出该信息，信息格式为：四位大写字母。", "CzccbDcMetaDataImpl_9", "ebg-aqap-banks-czccb-dc"), "", false, true).set2MaxLength(4)
                );
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Service classes this version offers. Each request kind has its own class: separate
        // submit and query classes for company, individual and salary payments, plus a
        // pretreatment class from the payment package.
        return Lists.newArrayList(BalanceImpl.class,            //    余额
                HisDetailImpl.class,          //    历史明细
                TodayDetailImpl.class,        //    当天明细
                CompanyPaymentImpl.class,     //    单位付款
                QueryCompanyPaymentImpl.class,     //    查询对公凭证
                IndividualPaymentImpl.class,     //    个人付款
                QueryIndividualPaymentImpl.class,     //    查询对私凭证
                SalaryPaymentImpl.class,     //    工资付款
                QuerySalaryPaymentImpl.class,     //    查询工资凭证
                PretreatmentImpl.class        //    预处理
        );
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // Returns an empty list, so this version registers no batch sequence ID creator.
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // CZCCB_BankDetailSeqIdCreator is the only detail sequence ID creator registered for this
        // version.
        return Lists.newArrayList(CZCCB_BankDetailSeqIdCreator.class);
    }


    /**
     * 获取Property配置文件
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new instance is built on every call, but its setting items are static, so every
        // instance shares the same two certificate settings.
        return new BankBusinessConfig();
    }

    /**
     * 明细序号规则
     */
    @Override
    public Map<String, Map<String, String>> getDetailNoRule() {
        // 组装银行明细序号规则
        Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>(16);
        // key为default
         Map<String, String> ruleMap = new HashMap<String, String>(16);
        // 账号
         ruleMap.put("accNo", "accNo");
         // 对方账号
         ruleMap.put("oppAccNo", "e");
        // 交易时间
         ruleMap.put("transDate", "transDate");
         // 交易金额
         ruleMap.put("Amount", "transferSum");
         // 收支（即交易时的借贷标志）
         ruleMap.put("cdFlag", "e");
         // 交易流水号
         ruleMap.put("serialNo", "transferFlowNo");

        // The field mapping is stored under the single key default, so one mapping covers every
        // detail. Keys are rule fields and values are source field names; for example, Amount maps
        // to transferSum and serialNo maps to transferFlowNo.
        result.put("default", ruleMap);

        return result;
    }

    /**
     * 获取唯一键（过滤规则）
     */
    @Override
    public Map<String, String> getDetailUniqueRule() {
        // LinkedHashMap的key会按插入的顺序排序，所以这里的唯一性规则代码是有序的
        Map<String, String> result = new LinkedHashMap<>(16);
        // 唯一性公式，key为字段名，value为字段的数据类型
        // 账号
        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        // 交易时间
        result.put("transferDate", DetailUniqueTypeEnum.STRING.getType());
        // 交易流水号
        result.put("transferFlowNo", DetailUniqueTypeEnum.STRING.getType());
        // 交易流水顺序号
        result.put("seqNo", DetailUniqueTypeEnum.STRING.getType());

        // Resulting order is accNo, transferDate, transferFlowNo, seqNo, all typed as strings.
        // Under this rule, two details that match on all four fields count as the same record.
        return result;
    }
}
