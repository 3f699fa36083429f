/*
 * Signs a string through a new SignImpl with the context charset switched to UTF-8, and the
 * finally block sets it back to GBK even when signing fails. Any error is wrapped in a service
 * exception with a localized message.
 */
package kd.ebg.aqap.banks.czccb.dc.service;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

/**
 * Description: 加签服务类
 */
public class SignService {

    public static String getSignData(String data, String encoding) {
        try{
            EBContext.getContext().setCharsetName("UTF-8");
            SignImpl impl = new SignImpl();
            return impl.sign(data);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("%s签名失败","SignService_2", "ebg-aqap-banks-czccb-dc", new Object[0]), e));
        } finally {
            EBContext.getContext().setCharsetName("GBK");
        }


    }

}
