/*
 * Stand-in for the host framework: a label with its resource id; the host shows its default text.
 */
package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {
    private final String text;
    private final String resourceId;
    private final String systemType;

    public MultiLangEnumBridge(String text, String resourceId, String systemType) {
        this.text = text;
        this.resourceId = resourceId;
        this.systemType = systemType;
    }

    public String getDescription() {
        return ResManager.loadKDString(text, resourceId, systemType);
    }
}
