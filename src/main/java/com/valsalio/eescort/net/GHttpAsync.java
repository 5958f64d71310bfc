/*
 * Turns raw server text into success or failure callbacks. onServerResponse runs the parent
 * handler first, then parses the body as GModel to read checked; 0 means success, and any other
 * value is reported through onFailure with a chosen message.
 */
package com.valsalio.eescort.net;

import android.content.Context;

import com.google.gson.Gson;
import com.valsalio.eescort.model.GModel;
import com.valsalio.mrmoandroidlib.http.request.MHttpAsync;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseAble;
import com.valsalio.mrmoandroidlib.http.request.MModel;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

public class GHttpAsync extends MHttpAsync {

    public GHttpAsync(Context context) {
        super(context);
        isHandleParentServerResponse = false;
    }

    @Override
    protected void onServerResponse(int urlType, Class<? extends MModel> mModel, Gson gson, String response, MHttpResponseAble mHttpResponseAble) {
        super.onServerResponse(urlType, mModel, gson, response, mHttpResponseAble);
        GModel mStatusModel = gson.fromJson(response, GModel.class);
        if (0 == mStatusModel.getChecked()) {
            // The same JSON is parsed a second time into the caller's model class so onSuccess
            // receives that concrete type.
            MModel modelResult = gson.fromJson(response, mModel);
            mHttpResponseAble.onSuccess(urlType, modelResult);
        }else{
            // The url type is passed on as the error code.
            String msg = mStatusModel.getMsg();
            // msg wins when non-empty, then des, then the fixed text; e.g. an empty msg and a des
            // of "busy" gives "busy".
            if (MStringUtil.isEmpty(msg)) {
                msg = "网络不给力";
                if (!MStringUtil.isEmpty(mStatusModel.getDes())) {
                    msg = mStatusModel.getDes();
                }
            }
            mHttpResponseAble.onFailure(context, urlType, msg);
        }
    }

}
