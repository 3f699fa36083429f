/*
 * Stand-in for the host framework: builds the login fields that a bank version declares.
 */
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean readOnly, boolean mustInput) {
        return new BankLoginConfig(key, name, desc, defaultValue, readOnly, mustInput);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue,
            boolean readOnly, boolean mustInput) {
        return new BankLoginConfig(key, name, null, defaultValue, readOnly, mustInput);
    }
}
