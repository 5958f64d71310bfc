package com.valsalio.mrmoandroidlib.http.request;

import java.util.Map;

/**
 * Sends one request and reports it to the callbacks on the UI thread.
 */
public interface MHttpAble {

    void post(String url, Map<String, Object> params, Class<? extends MModel> mModel,
              boolean isShowProgress, MHttpResponseAble mHttpResponseAble);
}
