package com.valsalio.mrmoandroidlib.http.request;

import android.content.Context;

/**
 * Callback set for one HTTP request: onPrepare before sending, then onProgress, onSuccess or
 * onFailure, and onFinish once the request ends.
 */
public interface MHttpResponseAble {
    /**
     * 请求出错（请求没有发送到网或者没有收到服务器回应）
     *
     * @param code
     * @param response
     */
    public void onFailure(int code, Object response);

    /**
     * 请求出错
     *
     * @param context
     * @param code
     * @param errMsg
     */
    public void onFailure(Context context, int code, Object errMsg);

    /**
     * 请求成功
     *
     * @param code
     * @param response 请求到的数据
     */
    public void onSuccess(int code, Object response);

    /**
     * 请求开始前（Cancel按钮不能用）
     */
    public void onPrepare();

    /**
     * 请求结束后（Cancel按钮可以用）
     */
    public void onFinish();

    /**
     * 当前数据请求的进度
     *
     * @param currentLength
     * @param contentLength
     */
    public void onProgress(long currentLength, long contentLength);

}
