/*
 * Builds request parameters for general app endpoints and hands each map to post with a path from
 * getApiUrl, which here is the bare path. GAPI's requestHttpPrepare then adds token, user,
 * location and page size to the same map. Feedback with empty content shows a toast and never
 * calls post. search does the most work: it normalizes sex, maps the sort index, clamps the outer
 * age and height bounds, and blanks unrestricted filters.
 */
package com.valsalio.eescort.net.api;

import android.content.Context;

import com.valsalio.mrmoandroidlib.http.request.MHttpResponseAble;
import com.valsalio.mrmoandroidlib.http.request.MModel;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AppAPI extends GAPI {
    private final String API_CHECK_VERSION = "public/get_client_version";
    private final String API_ADVICE = "feedback/add";
    private final String API_ABOUT = "user_account/description";
    private final String API_CONTACT_PHONE = "user_account/get_phone";
    private final String API_APP_INDEX = "customer/search";
    private final String API_GET_USER_DETAILS = "customer/details";


    public AppAPI(Context context) {
        super(context);
    }

    public void checkVersion(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> map = new HashMap<>();
        // Setting type here keeps GAPI from filling in the stored user type.
        map.put("type", "1");
        post(getApiUrl(API_CHECK_VERSION), map, mModel, mHttpResponseAble);
    }

    public void advice(String content, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        if( MStringUtil.isEmpty(content)){
            MToastUtil.show(context, "请输入您的建议");
        }else{
            Map<String, Object> map = new HashMap<>();
            map.put("content", content);
            post(getApiUrl(API_ADVICE), map, mModel, mHttpResponseAble);
        }
    }

    /**
     * Empty map, so the request carries only the parameters GAPI adds.
     */
    public void about(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> map = new HashMap<>();
        post(getApiUrl(API_ABOUT), map, mModel, mHttpResponseAble);
    }

    /**
     * 获取联系电话
     */
    public void getContactPhone(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> map = new HashMap<>();
        post(getApiUrl(API_CONTACT_PHONE), map, mModel, mHttpResponseAble);
    }


    public void search(final int type, int status, int sex, final String education, final int minAge, final int maxAge, final int minHeight, final int maxHeight, final String area, boolean isASC, final int page, final Class<? extends MModel> mModel, final MHttpResponseAble mHttpResponseAble) {
        // Any sex other than 0 or 1, such as -1 or 5, is sent as 2.
        if(sex != 0 && sex != 1){
            sex = 2;
        }
        // 将界面上的排序选项转换为服务端的排序条件
        if(status == 0){
            // Index 0 maps to 6 when ascending or 2 when descending, index 1 to 5 or 3; indexes 2,
            // 3 and 4 become 4, 0 and 1 whatever isASC is, and any other index is sent as is.
            if( isASC){
                status = 6;
            }else{
                status = 2;
            }
        }else if( status == 1){
            if( isASC){
                status = 5;
            }else{
                status = 3;
            }
        }else if(status == 2){
            status = 4;
        }else if(status == 3){
            status = 0;
        }else if(status == 4){
            status = 1;
        }

        // Only the outer bounds are clamped: minAge 10 becomes 16 and maxAge 70 becomes 60, while
        // minAge 80 is kept, so the minimum can end up above the maximum.
        int minAgeLocal = minAge< 16 ? 16 : minAge;
        int maxAgeLocal = maxAge> 60 ? 60 : maxAge;
        int minHeightLocal = minHeight< 140 ? 140 : minHeight;
        int maxHeightLocal = maxHeight> 200 ? 200 : maxHeight;
        Map map = new HashMap();
        map.put("pageIndex", "" + page);
        map.put("sex", "" + sex);
        map.put("type", "" + type);
        // Put as an Integer, unlike the String values around it.
        map.put("orderCondition", status);
        map.put("minAge", "" + minAgeLocal);
        map.put("maxAge", "" + maxAgeLocal);
        map.put("minHeight", "" + minHeightLocal);
        map.put("maxHeight", "" + maxHeightLocal);
        // An empty education or the "不限" (no limit) choice is sent as an empty string; area on the
        // next line follows the same rule.
        map.put("education", (MStringUtil.isEmpty(education) || education.equals("不限")) ? "" : education);
        map.put("area", (MStringUtil.isEmpty(area)|| area.equals("不限")) ? "" : area);
        post(getApiUrl(API_APP_INDEX), map, mModel, mHttpResponseAble);
    }


    public void getUserDetails(String searchuuid, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> map = new HashMap<>();
        // The key is spelled "Searchuuid" with a capital S.
        map.put("Searchuuid", searchuuid);
        post(getApiUrl(API_GET_USER_DETAILS), map, mModel, mHttpResponseAble);
    }

}
