/*
 * Collects a payment channel, its parameters and a listener through setters. pay() hands the last
 * parameters and listener that were set to the channel, so setmPayAble must be called first.
 */
package com.valsalio.mpaylib;

import android.app.Activity;

/**
 * Runs a payment through the chosen channel with the given parameters.
 */
public class MPayBridge {
    private MPayListener onPayListener;
    private MPayAble mPayAble;
    private Object payParam;

    public MPayBridge(Activity activity) {
    }

    public void setOnPayListener(MPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    public void setmPayAble(MPayAble mPayAble) {
        this.mPayAble = mPayAble;
    }

    public void setPayParam(Object payParam) {
        this.payParam = payParam;
    }

    public void pay() {
        mPayAble.pay(payParam, onPayListener);
    }
}
