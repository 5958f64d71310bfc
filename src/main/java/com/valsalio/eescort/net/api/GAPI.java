/*
 * Base for the endpoint classes: the debug and release prefixes both return API_HOST, responses
 * are handled by GHttpAsync, and requestHttpPrepare writes common keys into the parameter map.
 */
package com.valsalio.eescort.net.api;

import android.content.Context;

import com.valsalio.eescort.net.GHttpAsync;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.eescort.util.LocationInfoUtil;
import com.valsalio.mrmoandroidlib.http.request.MAPI;
import com.valsalio.mrmoandroidlib.http.request.MHttpAble;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseAble;
import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.Map;

public class GAPI extends MAPI {
    public static final int PAGE_COUNT = 10;
    /**
     * Read once when the class loads; without the system property the fixed default host is used.
     */
    public static final String API_HOST = System.getProperty("eescort.api.host", "https://www.api-host.example/");

    public GAPI(Context context) {
        super(context);
    }

    @Override
    protected String getApiServerPrefixDebug() {
        return API_HOST;
    }

    @Override
    protected String getApiServerPrefix() {
        return API_HOST;
    }

    @Override
    protected MHttpAble getMHttpAble() {
        return new GHttpAsync(context);
    }

    @Override
    protected void requestHttpPrepare(int method, String apiUrl, Map<String, Object> params, Class<? extends MModel> mModelClazz, MHttpResponseAble httpResponseAble) {

        // These keys are written into the params map, replacing any value already under the same
        // key, such as a customerID put by a caller.
        params.put("auth_key", GUserMsgUtil.getToken(context));
        params.put("customerID", GUserMsgUtil.getUserId(context));
        params.put("lat", LocationInfoUtil.getLat(context));
        params.put("lng", LocationInfoUtil.getLng(context));
        params.put("pageSize", "" + PAGE_COUNT);

        // type is the only common key that defers to a value already present, e.g. the type that
        // search sets.
        if(!params.containsKey("type")){
            params.put("type", GUserMsgUtil.getType(context));
        }
    }

    /**
     * Empty, so getApiUrl returns the path as given, e.g. "feedback/add".
     */
    protected String getApiVersion() {
        return "";
    }

    protected String getApiUrl(String apiFlag) {
        return apiFlag + getApiVersion();
    }

    protected String getApiUrl(String apiFlag, boolean isIncludeVersion) {
        return isIncludeVersion ? apiFlag + getApiVersion() : apiFlag;
    }

}
