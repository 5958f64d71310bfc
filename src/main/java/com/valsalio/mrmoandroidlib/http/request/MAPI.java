package com.valsalio.mrmoandroidlib.http.request;

import android.content.Context;

import java.util.Map;

/**
 * Base of the API classes: posts to the server prefix + path. The params key "is_show_progress"
 * (Boolean, default true) says whether the calling MActivity shows its progress; it is not sent.
 */
public abstract class MAPI {
    private static final int METHOD_POST = 1;
    protected Context context;

    public MAPI(Context context) {
        this.context = context;
    }

    protected abstract String getApiServerPrefixDebug();

    protected abstract String getApiServerPrefix();

    /**
     * A new sender for each request.
     */
    protected abstract MHttpAble getMHttpAble();

    /**
     * Called before sending; may change the params.
     */
    protected abstract void requestHttpPrepare(int method, String apiUrl, Map<String, Object> params,
                                               Class<? extends MModel> mModelClazz, MHttpResponseAble httpResponseAble);

    protected void post(String apiUrl, Map<String, Object> params, Class<? extends MModel> mModelClazz,
                        MHttpResponseAble httpResponseAble) {
        Object isShowProgress = params.remove("is_show_progress");
        String url = getApiServerPrefix() + apiUrl;
        requestHttpPrepare(METHOD_POST, url, params, mModelClazz, httpResponseAble);
        getMHttpAble().post(url, params, mModelClazz, !Boolean.FALSE.equals(isShowProgress), httpResponseAble);
    }
}
