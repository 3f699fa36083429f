/*
 * Stand-in for the host framework: the bank parameters of the current request (login fields,
 * address and ports).
 */
package kd.ebg.egf.common.framework.conf;

public interface IParameter {

    String getBankParameter(String key);
}
