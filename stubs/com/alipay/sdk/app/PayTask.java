package com.alipay.sdk.app;

import android.app.Activity;

/** Stand-in for the Alipay SDK's PayTask (no payment service here): every payment is answered as cancelled, never paid. */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
