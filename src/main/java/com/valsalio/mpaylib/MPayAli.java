/*
 * Runs an Alipay payment from an MPayAliModel. pay builds quoted key=value order text, may append
 * an on-device signature, then calls PayTask on a new thread and reports back on the UI thread.
 * Every outcome ends with onFinish, including a signing failure, which is reported before any
 * thread starts.
 */
package com.valsalio.mpaylib;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.valsalio.mpaylib.model.MPayAliModel;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Alipay channel: builds the order string from an MPayAliModel, signs it (SHA1withRSA, PKCS8
 * key) unless the server signs, and runs the Alipay PayTask off the UI thread. resultStatus 9000
 * is success, 8000 awaiting confirmation, 6001 cancelled, anything else a failure.
 * The context must be an Activity.
 */
public class MPayAli implements MPayAble {
    /**
     * Kept as an Activity because PayTask needs one and results are posted back through
     * runOnUiThread; the constructor's cast fails for any other context.
     */
    private Activity activity;

    public MPayAli(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public void pay(Object payParam, final MPayListener listener) {
        MPayAliModel model = (MPayAliModel) payParam;
        // The fields are joined in this fixed order, each value in double quotes. The signature is
        // computed over exactly this text, so any change here changes what is signed.
        String orderInfo = "partner=\"" + model.getPartnerId() + "\""
                + "&seller_id=\"" + model.getSeller() + "\""
                + "&out_trade_no=\"" + model.getOrderId() + "\""
                + "&subject=\"" + model.getSubject() + "\""
                + "&body=\"" + model.getBody() + "\""
                + "&total_fee=\"" + model.getPrice() + "\""
                + "&notify_url=\"" + model.getNotifyUrl() + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
        if (!MPayConfig.A_LI_PAY_SIGN_FROM_SERVICE) {
            try {
                // The Base64 signature is URL-encoded before it is appended; for example, '+'
                // becomes %2B and '/' becomes %2F.
                String sign = URLEncoder.encode(sign(orderInfo, model.getRsaPrivateKey()), "UTF-8");
                orderInfo += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
            } catch (Exception e) {
                // If the key cannot be decoded or used, the flow ends here with onFailure then
                // onFinish, and no payment is started.
                listener.onFailure(e.toString());
                listener.onFinish(e.toString());
                return;
            }
        }
        final String payInfo = orderInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs off the
                // UI thread.
                final String result = new PayTask(activity).pay(payInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String status = getResultStatus(result);
                        if ("9000".equals(status)) {
                            listener.onSuccess(result);
                        } else if ("8000".equals(status)) {
                            listener.onConfirm(result);
                        } else if ("6001".equals(status)) {
                            listener.onCancel(result);
                        } else {
                            listener.onFailure(result);
                        }
                        listener.onFinish(result);
                    }
                });
            }
        }).start();
    }

    private static String sign(String content, String privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * The value of "resultStatus={...}" in the PayTask result, or "".
     */
    private static String getResultStatus(String result) {
        String prefix = "resultStatus={";
        int start = result.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        // For "resultStatus={9000};memo={}", start moves past the prefix, and the text up to the
        // next '}' gives "9000".
        return result.substring(start, result.indexOf('}', start));
    }
}
