/*
 * Base callback class that routes onSuccess to the abstract onSuccessResult and toasts failure
 * messages; the other callbacks are empty, so subclasses override only what they need.
 */
package com.valsalio.mrmoandroidlib.http.request;

import android.content.Context;

import com.valsalio.mrmoandroidlib.util.MToastUtil;

/**
 * Default callbacks: success goes to onSuccessResult, a failure toasts its message.
 */
public abstract class MHttpResponseImpl implements MHttpResponseAble {

    public abstract void onSuccessResult(int code, Object data);

    @Override
    public void onSuccess(int code, Object response) {
        onSuccessResult(code, response);
    }

    @Override
    public void onFailure(int code, Object response) {
    }

    @Override
    public void onFailure(Context context, int code, Object errMsg) {
        // Null or empty messages show nothing; MHttpAsync passes a non-empty message on each
        // failure.
        if (errMsg != null && errMsg.toString().length() > 0) {
            MToastUtil.show(context, errMsg.toString());
        }
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(long currentLength, long contentLength) {
    }
}
