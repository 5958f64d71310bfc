/*
 * Mutable order description read by MPayAli. Each getter feeds one quoted field of the order text;
 * for example, orderId becomes out_trade_no and price becomes total_fee. rsaPrivateKey is read
 * only when the order is signed on the device.
 */
package com.valsalio.mpaylib.model;

/**
 * One Alipay order: its id, texts, price, notify url, merchant ids and the RSA signing key.
 */
public class MPayAliModel {
    private String orderId;
    private String subject;
    private String body;
    /**
     * Kept as text and inserted unchanged, so the order carries exactly this formatting, for
     * example "0.01".
     */
    private String price;
    private String notifyUrl;
    private String partnerId;
    private String seller;
    /**
     * Base64 text of a PKCS8-encoded RSA private key, which is the form MPayAli.sign decodes.
     */
    private String rsaPrivateKey;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getRsaPrivateKey() {
        return rsaPrivateKey;
    }

    public void setRsaPrivateKey(String rsaPrivateKey) {
        this.rsaPrivateKey = rsaPrivateKey;
    }
}
