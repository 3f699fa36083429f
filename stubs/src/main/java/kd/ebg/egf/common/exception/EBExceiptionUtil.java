/*
 * Stand-in for the host framework: makes the service exceptions that bank versions throw.
 */
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message, null);
    }

    public static EBServiceException serviceException(String message, Throwable cause) {
        return new EBServiceException(message, cause);
    }

    public static EBServiceException payFailException(String message, Throwable cause) {
        return new EBServiceException.PayFail(message, cause);
    }

    public static EBServiceException payUnknownException(String message, Throwable cause) {
        return new EBServiceException.PayUnknown(message, cause);
    }
}
