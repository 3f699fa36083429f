/*
 * Stand-in for the host framework: one login field that a bank version declares, with its label,
 * description, default value and input rules.
 */
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private final MultiLangEnumBridge desc;
    private final String defaultValue;
    private final boolean readOnly;
    private final boolean mustInput;
    private boolean integerPort;
    private int maxLength;

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, String defaultValue,
            boolean readOnly, boolean mustInput) {
        this.key = key;
        this.name = name;
        this.desc = desc;
        this.defaultValue = defaultValue;
        this.readOnly = readOnly;
        this.mustInput = mustInput;
    }

    public BankLoginConfig set2IntegerPort() {
        integerPort = true;
        return this;
    }

    public BankLoginConfig set2MaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getName() {
        return name;
    }

    public MultiLangEnumBridge getDesc() {
        return desc;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isMustInput() {
        return mustInput;
    }

    public boolean isIntegerPort() {
        return integerPort;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
