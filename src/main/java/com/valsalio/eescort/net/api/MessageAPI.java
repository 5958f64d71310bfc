/*
 * Posts a friend application message; empty content only shows a toast, otherwise the message, the
 * friend ID and the type go out as text.
 */
package com.valsalio.eescort.net.api;

import android.content.Context;

import com.valsalio.mrmoandroidlib.http.request.MHttpResponseAble;
import com.valsalio.mrmoandroidlib.http.request.MModel;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageAPI extends GAPI {
    public static final String API_SEND_APPLY_MSG = "friend/sendApply";


    public MessageAPI(Context context) {
        super(context);
    }

    public void sendApplyMsg(int type, String friendID, String content, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        if(MStringUtil.isEmpty(content)){
            MToastUtil.show(context, "请输入内容");
        }else{
            Map map = new HashMap();
            map.put("message", content);
            map.put("friendID", friendID);
            // type is sent as text, e.g. 2 becomes "2", and since it is present GAPI does not
            // replace it with the stored user type.
            map.put("type", "" + type);
            post(getApiUrl(API_SEND_APPLY_MSG), map, mModel, mHttpResponseAble);
        }
    }


}
