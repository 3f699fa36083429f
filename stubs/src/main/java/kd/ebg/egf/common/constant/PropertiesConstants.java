/*
 * Stand-in for the host framework: the host's settings. getValue gives "" for a key that is not
 * set, never null.
 */
package kd.ebg.egf.common.constant;

import java.util.Properties;

public class PropertiesConstants {
    private static final Properties VALUES = new Properties();

    public static void load(Properties settings) {
        VALUES.putAll(settings);
    }

    public static String getValue(String key) {
        return VALUES.getProperty(key, "");
    }
}
