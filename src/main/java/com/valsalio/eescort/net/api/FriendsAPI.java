/*
 * Asks for users to show on a map, always sending a distance of 100000 and a type picked from the
 * caller's flag.
 */
package com.valsalio.eescort.net.api;

import android.content.Context;

import com.valsalio.mrmoandroidlib.http.request.MHttpResponseAble;
import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.HashMap;
import java.util.Map;

public class FriendsAPI extends GAPI {
    private final String API_MAP_FRIEND = "customer/showMap";

    public FriendsAPI(Context context) {
        super(context);
    }

    public void getMapFriends(boolean isEscort, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> map = new HashMap<>();
        map.put("distance", "100000");
        // true sends type "0" and false sends "1"; because type is now set, GAPI keeps it instead
        // of the stored user type.
        if(isEscort){
            map.put("type", "0");
        }else{
            map.put("type", "1");
        }
        post(getApiUrl(API_MAP_FRIEND), map, mModel, mHttpResponseAble);
    }


}
