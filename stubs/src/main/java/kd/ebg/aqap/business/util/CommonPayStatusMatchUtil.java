/*
 * Stand-in for the host framework: keeps the payments that the host has sent, by bank batch id,
 * and pairs a bank's result rows with them. ACCOUNT_NAME_AMOUNT, the one rule, pairs a row with a
 * payment of the same payee account and name and an equal amount, each payment once.
 */
package kd.ebg.aqap.business.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.util.pojo.BankResPaymentInfo;
import kd.ebg.aqap.business.util.pojo.MatchPayStatusModel;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class CommonPayStatusMatchUtil {
    private static final Map<String, List<PaymentInfo>> SENT = new ConcurrentHashMap<>();

    public static void keep(List<PaymentInfo> paymentInfos) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            SENT.computeIfAbsent(paymentInfo.getBankBatchSeqID(), k -> new ArrayList<>()).add(paymentInfo);
        }
    }

    public static List<PaymentInfo> getAllPaymentInfoByBankBatchNo(String bankBatchSeqID) {
        return SENT.getOrDefault(bankBatchSeqID, new ArrayList<>());
    }

    public static List<PaymentInfo> HandlePayStatus(MatchPayStatusModel model, List<PaymentInfo> paymentInfos) {
        if (!"ACCOUNT_NAME_AMOUNT".equals(model.getMatchRule())) {
            throw EBExceiptionUtil.serviceException("unknown match rule: " + model.getMatchRule());
        }
        List<PaymentInfo> unmatched = new ArrayList<>(paymentInfos);
        List<PaymentInfo> matched = new ArrayList<>();
        for (BankResPaymentInfo row : model.getBankResPaymentInfoList()) {
            for (PaymentInfo paymentInfo : unmatched) {
                if (paymentInfo.getIncomeAccNo().equals(row.getAccNo())
                        && paymentInfo.getIncomeAccName().equals(row.getAccName())
                        && paymentInfo.getAmount().compareTo(new BigDecimal(row.getAmount())) == 0) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, row.getPaymentState(), row.getPaymentState().name(),
                            row.getBankStatus(), row.getBankStatus());
                    unmatched.remove(paymentInfo);
                    matched.add(paymentInfo);
                    break;
                }
            }
        }
        return matched;
    }
}
