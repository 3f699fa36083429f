/*
 * Stand-in for the host framework: shortcuts into the current request's context.
 */
package kd.ebg.egf.common.context;

import kd.ebg.egf.common.framework.conf.IParameter;

public class RequestContextUtils {

    public static EBContext getRequestContext() {
        return EBContext.getContext();
    }

    public static IParameter getParameter() {
        return EBContext.getContext().getParameter();
    }

    public static String getCustomId() {
        return EBContext.getContext().getCustomID();
    }
}
