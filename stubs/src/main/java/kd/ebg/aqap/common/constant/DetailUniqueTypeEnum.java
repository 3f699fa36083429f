/*
 * Stand-in for the host framework: the data types that a detail unique rule compares fields as.
 */
package kd.ebg.aqap.common.constant;

public enum DetailUniqueTypeEnum {
    STRING("String");

    private final String type;

    DetailUniqueTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
