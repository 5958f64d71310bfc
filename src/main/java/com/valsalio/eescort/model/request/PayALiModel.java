/*
 * Carries six strings from the payment reply, including callback and privateKey, with getters
 * only; nothing here checks or combines them.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * vip/anzhuoalipaybuyVIP reply: the order and the Alipay parameters.
 */
public class PayALiModel extends MModel {
    private String account;
    private String fan;
    private String callback;
    private String part;
    private String alizhanghao;
    /**
     * privateKey arrives in the reply body like the other fields.
     */
    private String privateKey;

    public String getAccount() {
        return account;
    }

    public String getFan() {
        return fan;
    }

    public String getCallback() {
        return callback;
    }

    public String getPart() {
        return part;
    }

    public String getAlizhanghao() {
        return alizhanghao;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}
