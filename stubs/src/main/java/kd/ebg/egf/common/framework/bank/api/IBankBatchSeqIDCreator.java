/*
 * Stand-in for the host framework: a class that numbers payment batches for a bank.
 */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
}
