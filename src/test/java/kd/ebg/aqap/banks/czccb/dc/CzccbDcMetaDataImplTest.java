/*
 * The bank version as the host reads it when it loads it.
 */
package kd.ebg.aqap.banks.czccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

class CzccbDcMetaDataImplTest {

    @Test
    void registersTheVersionWithItsFieldsServicesAndRules() throws Exception {
        CzccbDcMetaDataImpl metaData = new CzccbDcMetaDataImpl();
        // Both init steps run, base config first, before any getter is read.
        metaData.baseConfigInit();
        metaData.metaDataInit();
        assertEquals("CZCCB_DC", metaData.getBankVersionID());
        assertEquals(metaData.getBankVersionID(), metaData.getPropertyConfig().getBankVersionID());
        assertEquals("GBK", metaData.getCharSet());

        List<String> keys = new ArrayList<>();
        for (BankLoginConfig config : metaData.getBankLoginBanksConfig()) {
            keys.add(config.getKey());
        }
        // Login fields come first, then the supplementary basic fields; the asserted list fixes
        // their order too, so adding or moving a field means updating it.
        metaData.getBasicConfigSupplement().forEach(config -> keys.add(config.getKey()));
        assertEquals(List.of("customerId", "user_id", "certType", "certNo", "user_name", "signPort", "signProtocol",
                "filePort"), keys);

        List<Class<? extends IBankService>> classes = metaData.getBizImplClasses();
        for (Class<? extends IBankService> cls : classes) {
            // Each registered service class is built with its no-argument constructor.
            IBankService service = cls.getDeclaredConstructor().newInstance();
            if (service instanceof IPay) {
                // Each payment class's own status query class must be registered as well; the
                // failing class name is the assert message.
                assertTrue(classes.contains(((IPay) service).defaultQueryClass()), cls.getName());
            }
        }
        // The unique rule's keys are compared in order, with seqNo last.
        assertEquals(List.of("accNo", "transferDate", "transferFlowNo", "seqNo"),
                new ArrayList<>(metaData.getDetailUniqueRule().keySet()));
    }
}
