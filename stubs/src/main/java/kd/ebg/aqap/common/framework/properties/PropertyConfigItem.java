/*
 * Stand-in for the host framework: one setting of a bank version, with the values that the host
 * stores for it per object id (for a per-account setting, the account number).
 */
package kd.ebg.aqap.common.framework.properties;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {
    private String key;
    private MultiLangEnumBridge mlName;
    private List<MultiLangEnumBridge> mlDesc;
    private List<MultiLangEnumBridge> mlSourceNames;
    private List<String> sourceValues;
    private List<String> defaultValues;
    private boolean accNo;
    private boolean mustInput;
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getMlName() {
        return mlName;
    }

    public boolean isAccNo() {
        return accNo;
    }

    public void setValueWithObjectID(String objectID, String value) {
        values.put(objectID, value);
    }

    /** The value stored for the object, else the first default value, else null. */
    public String getCurrentValueWithObjectID(String objectID) {
        String value = values.get(objectID);
        if (value != null) {
            return value;
        }
        return defaultValues == null || defaultValues.isEmpty() ? null : defaultValues.get(0);
    }

    public static class Builder {
        private final PropertyConfigItem item = new PropertyConfigItem();

        public Builder key(String key) {
            item.key = key;
            return this;
        }

        public Builder mlName(MultiLangEnumBridge mlName) {
            item.mlName = mlName;
            return this;
        }

        public Builder mlDesc(List<MultiLangEnumBridge> mlDesc) {
            item.mlDesc = mlDesc;
            return this;
        }

        public Builder mlSourceNames(List<MultiLangEnumBridge> mlSourceNames) {
            item.mlSourceNames = mlSourceNames;
            return this;
        }

        public Builder sourceValues(List<String> sourceValues) {
            item.sourceValues = sourceValues;
            return this;
        }

        public Builder defaultValues(List<String> defaultValues) {
            item.defaultValues = defaultValues;
            return this;
        }

        public Builder isAccNo(boolean accNo) {
            item.accNo = accNo;
            return this;
        }

        public Builder mustInput(boolean mustInput) {
            item.mustInput = mustInput;
            return this;
        }

        public PropertyConfigItem build() {
            return item;
        }
    }
}
