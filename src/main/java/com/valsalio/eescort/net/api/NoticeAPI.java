/*
 * Wraps the activity post endpoints: list all, list by category, my posts, details, release or
 * update, and delete. Each method builds a small map and posts it, after which GAPI adds the
 * common keys. releaseUpdateNote checks its required fields first and calls post only when none of
 * them is empty, choosing between the release and update paths.
 */
package com.valsalio.eescort.net.api;

import android.content.Context;

import com.valsalio.mrmoandroidlib.http.request.MHttpResponseAble;
import com.valsalio.mrmoandroidlib.http.request.MModel;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

import java.util.HashMap;
import java.util.Map;

public class NoticeAPI extends GAPI {
    private static final String API_NOTICE = "notice/noticeBoard";//活动列表
    private static final String API_NOTICE_AREA = "notice/noticeArea";//种类
    private static final String API_NOTICE_MY_NOTICE = "notice/myNotice";//我发布的活动帖子列表
    private static final String API_NOTICE_DETAIL = "notice/details";//活动详情
    private static final String API_NOTICE_DELETEE = "notice/delete";//删除我发布的活动
    private static final String API_NOTICE_RELEASE = "notice/release";//发布活动
    private static final String API_NOTICE_UPDATE = "notice/update";//修改我发布的活动

    public NoticeAPI(Context context) {
        super(context);
    }

    /**
     * 获取活动列表
     */
    public void notice(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> map = new HashMap<>();
        // Goes into the map as a Boolean, not as a String.
        map.put("is_show_progress", false);
        post(getApiUrl(API_NOTICE), map, mModel, mHttpResponseAble);
    }



    /**
     * 按种类查看活动
     */
    public void noticeArea(int type, int page, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map map = new HashMap();
        map.put("pageIndex", "" + page);
        // type 0 sends "1"; any other value, such as 1 or -1, sends "2".
        if (type == 0){
            map.put("type", "1");
        }else {
            map.put("type", "2");
        }
        post(getApiUrl(API_NOTICE_AREA), map, mModel, mHttpResponseAble);
    }



    /**
     * 我发布的活动帖子
     */
    public void myNote(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // Empty map, so the request carries only what GAPI adds.
        Map<String, Object> map = new HashMap<>();
        post(getApiUrl(API_NOTICE_MY_NOTICE), map, mModel, mHttpResponseAble);
    }

    /**
     * 获取活动详情
     */
    public void noticeDetail(String id, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeID", id);
        post(getApiUrl(API_NOTICE_DETAIL), map, mModel, mHttpResponseAble);
    }

    /**
     * 发布或修改活动
     */
    public void releaseUpdateNote(boolean isPush, String goTime, String day, String city, String money, String desc, String count, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // Fields are checked in this order and only the first empty one raises a toast; money and
        // count are not checked and go in as given, even if null.
        if (MStringUtil.isEmpty(goTime)) {
            MToastUtil.show(context, "请选择出发时间");
        } else if (MStringUtil.isEmpty(day)) {
            MToastUtil.show(context, "请选择天数");
        } else if (MStringUtil.isEmpty(city)) {
            MToastUtil.show(context, "请选择伴游地点");
        } else if (MStringUtil.isEmpty(desc)) {
            MToastUtil.show(context, "请输入详细描述");
        } else {
            // Server keys differ from the parameter names: money goes as cost, desc as descr and
            // count as peopleCount.
            Map<String, Object> map = new HashMap<>();
            map.put("goTime", goTime);
            map.put("day", day);
            map.put("city", city);
            map.put("cost", money);
            map.put("descr", desc);
            map.put("peopleCount", count);
            // isPush true posts to the release path and false to the update path, with the same
            // map either way.
            if(isPush){
                post(getApiUrl(API_NOTICE_RELEASE), map, mModel, mHttpResponseAble);
            }else{
                post(getApiUrl(API_NOTICE_UPDATE), map, mModel, mHttpResponseAble);
            }
        }
    }


    /**
     * 删除我发布的活动
     */
    public void delNotice(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> map = new HashMap<>();
        // Empty map as well, so only GAPI's common keys are sent.
        post(getApiUrl(API_NOTICE_DELETEE), map, mModel, mHttpResponseAble);
    }

}
