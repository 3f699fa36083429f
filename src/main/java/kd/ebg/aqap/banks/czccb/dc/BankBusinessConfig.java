/*
 * Declares two per-account settings for salary-payout requests, the enterprise certificate type
 * and the certificate number, and exposes static lookups for them keyed by account number. Both
 * settings are built once as static constants. getAllPropertyConfigItems registers those same
 * instances next to the inherited additional items, and the two getters read the value currently
 * stored for a given account object ID.
 */
package kd.ebg.aqap.banks.czccb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankBusinessConfig extends BankPropertyConfig {
    /**
     * Choice-list setting. sourceValues holds sixteen codes and mlSourceNames holds their labels
     * in the same order, so adding or removing a code means editing both lists at the same
     * position. E27 is the default, isAccNo(true) makes the value configurable per account, and
     * mustInput(false) leaves it optional.
     */
    private static final PropertyConfigItem CZCCB_DC_CERT_TYPE = PropertyConfigItem.builder()
            .key("czccb_dc_certType")
            .mlName(new MultiLangEnumBridge("企业证件类型", "BankBusinessConfig_0", "ebg-aqap-banks-czccb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("企业证件类型，适用于代发工资业务。", "BankBusinessConfig_1", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("E25:组织机构代码证；E26:登记注册号；E27:营业执照；E28:审批件；E29:金融许可证；",
                            "BankBusinessConfig_4", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("E30:特殊机构赋码；E32:企业预先核准通知书；E33:税务登记证（国税）；E34:税务登记证（地税）；",
                            "BankBusinessConfig_5", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("E35:机构信用代码证；E36:法人证书；E41:工作证；E42:执行公务证；",
                            "BankBusinessConfig_6", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("E43:社会统一信用代码；E44:商事与非商事登记证号；E99:其他企业",
                            "BankBusinessConfig_7", "ebg-aqap-banks-czccb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("组织机构代码证(E25)", "BankBusinessConfig_8", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("登记注册号(E26)", "BankBusinessConfig_9", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("营业执照(E27)", "BankBusinessConfig_10", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("审批件(E28)", "BankBusinessConfig_11", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("金融许可证(E29)", "BankBusinessConfig_12", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("特殊机构赋码(E30)", "BankBusinessConfig_13", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("企业预先核准通知书(E32)", "BankBusinessConfig_14", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("税务登记证（国税）(E33)", "BankBusinessConfig_15", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("税务登记证（地税）(E34)", "BankBusinessConfig_16", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("机构信用代码证(E35)", "BankBusinessConfig_17", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("法人证书(E36)", "BankBusinessConfig_18", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("工作证(E41)", "BankBusinessConfig_19", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("执行公务证(E42)", "BankBusinessConfig_20", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("社会统一信用代码(E43)", "BankBusinessConfig_21", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("商事与非商事登记证号(E44)", "BankBusinessConfig_22", "ebg-aqap-banks-czccb-dc"),
                    new MultiLangEnumBridge("其他企业(E99)", "BankBusinessConfig_23", "ebg-aqap-banks-czccb-dc")
            ))
            .sourceValues(Lists.newArrayList("E25", "E26", "E27", "E28", "E29", "E30", "E32", "E33", "E34", "E35", "E36", "E41", "E42", "E43", "E44", "E99"))
            .defaultValues(Lists.newArrayList("E27"))
            .isAccNo(true)
            .mustInput(false)
            .build();

    /**
     * Free-text counterpart to the type setting, with no choice list and no default. It is also
     * per account and optional.
     */
    private static final PropertyConfigItem CZCCB_DC_CERT_NO = PropertyConfigItem.builder()
            .key("czccb_dc_certNo")
            .mlName(new MultiLangEnumBridge("企业证件号码", "BankBusinessConfig_2", "ebg-aqap-banks-czccb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("企业证件号码，适用于代发工资业务。", "BankBusinessConfig_3", "ebg-aqap-banks-czccb-dc")
            ))
            .isAccNo(true)
            .mustInput(false)
            .build();

    /**
     * Returns the constant that the metadata class registers as its version ID, so both classes
     * resolve to the same bank version.
     */
    @Override
    public String getBankVersionID() {
        return CzccbDcMetaDataImpl.BANK_VERSION_ID;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // The result is the list from getBankAddtionalPropertyConfigItems with the two certificate
        // items appended at its end. This relies on that list accepting add().
        List<PropertyConfigItem> list = getBankAddtionalPropertyConfigItems();
        list.add(CZCCB_DC_CERT_TYPE);
        list.add(CZCCB_DC_CERT_NO);

        return list;
    }

    public static String getCertType(String accNo) {
        // Returns the code stored for this account object ID, for example "E43" when 社会统一信用代码 was
        // chosen.
        return CZCCB_DC_CERT_TYPE.getCurrentValueWithObjectID(accNo);
    }

    // 和 “企业证件类型" 配合使用
    public static String getCertNo(String accNo) {
        // Uses the same account number as getCertType, so a caller reading both gets the type and
        // number that belong to one account.
        return CZCCB_DC_CERT_NO.getCurrentValueWithObjectID(accNo);
    }

}
