/*
 * Stand-in for the host framework: the host runs it on each list of details fetched from the bank,
 * before it drops the details that the unique rule calls the same.
 */
package kd.ebg.egf.common.framework.bank.api;

import java.util.List;

import kd.ebg.aqap.common.model.DetailInfo;

public interface IBankDetailSeqIDCreator {

    void createSeqID(List<DetailInfo> details);
}
