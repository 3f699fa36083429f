/*
 * Stand-in for the host framework: sets the state of payments from a bank reply.
 */
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * Sets state, description, code and message on one payment or on each listed payment.
 */
public class EBGBusinessUtils {

    public static void setPaymentState(PaymentInfo paymentInfo, PaymentState state, String description, String code,
            String message) {
        paymentInfo.setPaymentState(state);
        paymentInfo.setStateDesc(description);
        paymentInfo.setResponseCode(code);
        paymentInfo.setResponseMessage(message);
    }

    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String description,
            String code, String message) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            setPaymentState(paymentInfo, state, description, code, message);
        }
    }
}
