package com.valsalio.mpaylib;

/**
 * Payment outcome, called on the UI thread; onFinish comes last every time.
 */
public interface MPayListener {
    void onSuccess(String result);

    void onConfirm(String result);

    void onFailure(String result);

    void onCancel(String result);

    void onFinish(String result);
}
