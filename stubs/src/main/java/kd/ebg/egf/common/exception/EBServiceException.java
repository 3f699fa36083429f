/*
 * Stand-in for the host framework: a failure of a bank service. The two kinds below tell the host
 * what became of the payments of a request that failed.
 */
package kd.ebg.egf.common.exception;

public class EBServiceException extends RuntimeException {

    public EBServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Nothing reached the bank: the host marks the payments FAIL. */
    public static class PayFail extends EBServiceException {
        public PayFail(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The bank may hold the payments: the host marks them UNKNOWN until a query settles them. */
    public static class PayUnknown extends EBServiceException {
        public PayUnknown(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
