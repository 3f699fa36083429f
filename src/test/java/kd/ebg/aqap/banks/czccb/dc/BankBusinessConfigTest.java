/*
 * The per-account certificate settings as the host fills them.
 */
package kd.ebg.aqap.banks.czccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;

class BankBusinessConfigTest {

    @Test
    void givesTheStoredValueElseTheDefault() {
        for (PropertyConfigItem item : new BankBusinessConfig().getAllPropertyConfigItems()) {
            // Every item is stored for object A1: keys ending in certType get E43, and all others
            // get the certificate number.
            item.setValueWithObjectID("A1", item.getKey().endsWith("certType") ? "E43" : "91130900MA0TEST01X");
        }
        assertEquals("E43", BankBusinessConfig.getCertType("A1"));
        assertEquals("91130900MA0TEST01X", BankBusinessConfig.getCertNo("A1"));
        // A2 was never stored, so certType falls back to its default E27, while certNo has no
        // default and is null.
        assertEquals("E27", BankBusinessConfig.getCertType("A2"));
        assertNull(BankBusinessConfig.getCertNo("A2"));
    }
}
