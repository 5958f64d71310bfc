/*
 * Builds and sends the account requests of the app: login, registration and its SMS code, password
 * and phone changes, avatar and picture uploads, VIP purchase, blacklist, likes, profile edits,
 * contact search and system messages. Each public method first checks its inputs and, on the first
 * failed check, shows a toast and returns without sending anything. Otherwise it fills a fresh map
 * of form fields and hands it to the inherited post, together with the path resolved by getApiUrl
 * and the model class and callback from the caller. Every method returns void, so results, and
 * even whether validation stopped the request, reach the caller only through that callback or the
 * toast. No state is shared between calls apart from the context passed to the superclass.
 */
package com.valsalio.eescort.net.api;

import android.content.Context;

import com.valsalio.eescort.model.request.PayALiModel;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseAble;
import com.valsalio.mrmoandroidlib.http.request.MModel;
import com.valsalio.mrmoandroidlib.http.request.MParams;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.util.MVerifyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each path constant below is relative and goes through getApiUrl before posting, so changing a
 * path here changes only the endpoint and not the form fields sent.
 */
public class UserAPI extends GAPI {

    private final String API_LOGIN = "customer/login";

    private final String API_RESET_PASSWORD = "customer/findpwd3";
    private final String API_REGISTER = "customer/regist3";
    //获取注册验证码
    private final String API_GET_SMS_CODE = "customer/sendphonesms";

    //获取法律条文
    private final String API_GET_LAW_PROVISION = "customer/queryLawTerms";

    //submit other info after first register phase
    private final String API_REGISTER_OTHER_INFO = "customer/registOtherInfo2";

    /**
     * Used by both uploadAvatar and updateAvatar, which differ only in the form key that carries
     * the image file and in their empty-path toast.
     */
    private final String API_UPLOAD_AVATAR = "customer/uploadFace";

    private final String API_GET_USER_INFO = "customer/personalData";

    private final String API_GET_USER_HELP = "customer/customerhelpjson";

    private final String API_UPDATE_PWD = "customer/updatePwd";

    private final String API_UPDATE_MOBILE = "customer/updatephone";

    private final String API_GET_USER_AGREEMENT = "customer/queryAgreement";

    private final String API_GET_VIP_LIST = "vip/list";

    private final String API_GET_BLACKLIST = "customer/blackList";

    private final String API_CANCEL_DEFRIEND = "customer/cancelDefriend";

    private final String API_DEFRIEND = "customer/defriend";
    /**
     * Used by both defriendAndReport and addUserPictures, which send different sets of fields to
     * this same path.
     */
    private final String API_DEFRIEND_AND_REPORT = "customer/informant";

    private final String API_LIKE = "customer/like";

    private final String API_UPDATE_SIGN = "sign/update";

    private final String API_UPDATE_USER_INFO = "customer/update";

    private final String SEARCH_CONTACT = "customer/searchcustomer";

    private final String API_GET_RULE = "message/rule";
    private final String API_GET_SYSTEM_NOTIFY = "message/systemMsg";
    private final String API_DELETE_SYSTEM_NOTIFY = "message/systemMsgDeleteAll";
    private final String API_GET_CONTACT = "friend/list";
    private final String API_USER_INTEGRAL = "user_account/get_integral";
    private final String API_USER_INTEGRAL_RECORD = "user_account/integral_record";

    //获取安全问题列表
    private final String API_GET_SECURITY_QUESTION = "/customer/getSecurityQuestion";


    private final String API_VIP_INFO = "vip/buyVIP";
    /**
     * Only buyVipForALiPay uses this path, and it fixes the response model to PayALiModel instead
     * of taking one from the caller.
     */
    private final String API_VIP_INFO_A_LI_PAY = "vip/anzhuoalipaybuyVIP";

    public final static int SMS_TYPE_REGISTER = 0;
    public final static int SMS_TYPE_FIND_PWD = 1;

    public UserAPI(Context context) {
        super(context);
    }


    /**
     * description:登录
     */
    public void login(String tel, String passWord,
                      Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // Login checks only that both fields are non-empty; unlike register, the phone format is
        // not verified, so any non-empty text is sent as the username.
        if (MStringUtil.isEmpty(tel)) {
            MToastUtil.show(context, "请输入您的手机号");
            return;
        }
        if (MStringUtil.isEmpty(passWord)) {
            MToastUtil.show(context, "请输入您的密码");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("username", tel);
        paramsMap.put("password", passWord);
        post(getApiUrl(API_LOGIN), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:发送注册验证码
     */
    public void getVisitorCode(String tel,
                               Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        if (MStringUtil.isEmpty(tel)) {
            MToastUtil.show(context, "请输入您的手机号");
            return;
        }
        // The format check comes after the emptiness check, so blank input gets the "enter your
        // phone" prompt rather than the "invalid number" one.
        if (!MVerifyUtil.isMobile(tel)) {
            MToastUtil.show(context, "请输入正确手机号码");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", tel);
        post(getApiUrl(API_GET_SMS_CODE), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:获取法律条文
     */
    public void getLawProvision(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // The map stays empty, so the request carries no form fields and relies entirely on what
        // post and the server add.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        post(getApiUrl(API_GET_LAW_PROVISION), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:获取规章制度
     */
    public void getRule(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        post(getApiUrl(API_GET_RULE), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:注册
     */
    public void register(String tel, String code, String userName, String passWord, String visitorOrEscort, boolean isReadingLaw,
                         Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // The checks run in a fixed order: phone present, phone format, SMS code, user name,
        // password, law terms accepted. Only the first failure is shown. visitorOrEscort is not
        // checked and is sent as "type" even when null.
        if (MStringUtil.isEmpty(tel)) {
            MToastUtil.show(context, "请输入您的手机号");
            return;
        }

        if (!MVerifyUtil.isMobile(tel)) {
            MToastUtil.show(context, "请输入正确手机号码");
            return;
        }
        if (MStringUtil.isEmpty(code)) {
            MToastUtil.show(context, "请输入短信验证码");
            return;
        }
        if (MStringUtil.isEmpty(userName)) {
            MToastUtil.show(context, "请输入您的用户名");
            return;
        }
        if (MStringUtil.isEmpty(passWord)) {
            MToastUtil.show(context, "请输入您的密码");
            return;
        }
        if (!isReadingLaw) {
            MToastUtil.show(context, "请先阅读法律条款");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", tel);
        paramsMap.put("code", code);
        paramsMap.put("username", userName);
        paramsMap.put("password", passWord);
        paramsMap.put("type", visitorOrEscort);
        post(getApiUrl(API_REGISTER), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:注册
     */
    public void registerOtherInfo(String birthday, String age, String astro, String sex,
                                  Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // Only the birthday is required. Age, astro and sex are put into the map as given, so null
        // or empty values are sent too.
        if (MStringUtil.isEmpty(birthday)) {
            MToastUtil.show(context, "请选择出生日期");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("birthday", birthday);
        paramsMap.put("age", age);
        paramsMap.put("astro", astro);
        paramsMap.put("sex", sex);
        post(getApiUrl(API_REGISTER_OTHER_INFO), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:重置密码
     */
    public void resetPassword(String tel, String code, String password,
                              Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // Here the phone format check runs last. An empty code with a malformed phone therefore
        // shows the code prompt first, and the format error appears only once all three fields are
        // filled.
        if (MStringUtil.isEmpty(tel)) {
            MToastUtil.show(context, "请输入您的手机号");
            return;
        }
        if (MStringUtil.isEmpty(code)) {
            MToastUtil.show(context, "请输入短信验证码");
            return;
        }
        if (MStringUtil.isEmpty(password)) {
            MToastUtil.show(context, "请输入您的密码");
            return;
        }

        if (!MVerifyUtil.isMobile(tel)) {
            MToastUtil.show(context, "请输入正确手机号码");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", tel);
        paramsMap.put("code", code);
        paramsMap.put("newpwd", password);
        post(getApiUrl(API_RESET_PASSWORD), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:上传头像
     */
    public void uploadAvatar(String path,
                             Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        if (MStringUtil.isEmpty(path)) {
            MToastUtil.show(context, "请上传头像");
            return;
        }

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("field", "1");
        // If no file exists at the path, the request is still posted, with only field "1" and no
        // "file" entry.
        File avatarFile = new File(path);
        if (avatarFile.exists()) {
            paramsMap.put("file", avatarFile);
        }
        post(getApiUrl(API_UPLOAD_AVATAR), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * Convenience overload that passes true for the progress flag.
     */
    public void getUserInfo(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        getUserInfo(true, mModel, mHttpResponseAble);
    }

    /**
     * description:获取用户信息
     */
    public void getUserInfo(boolean isShowProgress, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The progress flag is stored as a Boolean in the same map as the request fields, so post
        // receives it alongside them.
        paramsMap.put("is_show_progress", isShowProgress);
        post(getApiUrl(API_GET_USER_INFO), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:获取用户求助信息
     */
    public void getUserHelp(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        post(getApiUrl(API_GET_USER_HELP), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:获取用户协议信息
     */
    public void getUserAgreement(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        post(getApiUrl(API_GET_USER_AGREEMENT), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:获取VIP列表
     */
    public void getVIPList(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        post(getApiUrl(API_GET_VIP_LIST), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:获取黑名单
     */
    public void getBlacklist(int pageIndex, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // A raw map is used, and the page number is sent as a string; for example, pageIndex 3
        // becomes "3".
        Map paramsMap = new HashMap();
        paramsMap.put("page", pageIndex + "");
        post(getApiUrl(API_GET_BLACKLIST), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:解除拉黑
     */
    public void cancelDefriend(String blackerID, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // blackerID is not validated, so a null or empty ID is posted as is.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("blackerID", blackerID);
        post(getApiUrl(API_CANCEL_DEFRIEND), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:修改密码
     */
    public void updatePwd(String oldPsw, String newPsw, String repeatNewPsw,
                          Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        if (MStringUtil.isEmpty(oldPsw)) {
            MToastUtil.show(context, "请输入旧密码");
            return;
        }

        if (MStringUtil.isEmpty(newPsw)) {
            MToastUtil.show(context, "请输入新密码");
            return;
        }

        if (MStringUtil.isEmpty(repeatNewPsw)) {
            MToastUtil.show(context, "请输入确认密码");
            return;
        }

        // Both values are known to be non-empty at this point, so equals compares them exactly and
        // case-sensitively; for example, "abc" and "abc " are rejected as different. Only the old
        // and new passwords are sent, not the repeat.
        if (!newPsw.equals(repeatNewPsw)) {
            MToastUtil.show(context, "新密码与确认密码不一致");
            return;
        }

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("oldPwd", oldPsw);
        paramsMap.put("newPwd", newPsw);
        post(getApiUrl(API_UPDATE_PWD), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:修改手机号
     */
    public void updateMobile(String tel, String code,
                             Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        if (MStringUtil.isEmpty(tel)) {
            MToastUtil.show(context, "请输入手机号");
            return;
        }
        if (!MVerifyUtil.isMobile(tel)) {
            MToastUtil.show(context, "请输入正确手机号码");
            return;
        }
        if (MStringUtil.isEmpty(code)) {
            MToastUtil.show(context, "请输入验证码");
            return;
        }

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", tel);
        paramsMap.put("code", code);
        post(getApiUrl(API_UPDATE_MOBILE), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:上传头像
     */
    public void updateAvatar(String path,
                             Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // Mirrors uploadAvatar, but it puts the file under "avatar" instead of "file". A missing
        // file likewise leaves only field "1" in the request.
        if (MStringUtil.isEmpty(path)) {
            MToastUtil.show(context, "获取图片资源失败");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("field", "1");
        File avatarFile = new File(path);
        if (avatarFile.exists()) {
            paramsMap.put("avatar", avatarFile);
        }
        post(getApiUrl(API_UPLOAD_AVATAR), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:获取用户积分信息
     */
    public void getUserIntegral(Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        post(getApiUrl(API_USER_INTEGRAL), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description: 获取用户积分使用记录
     */
    public void getUserIntegralRecord(int typeId, int pageIndex, Class<? extends
            MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // typeId is folded into two server values: zero or negative gives 1, positive gives 2. For
        // example, typeId 5 sends "2" and typeId -1 sends "1".
        int type = 1;
        if (typeId <= 0) {
            type = 1;
        } else {
            type = 2;
        }
        Map paramsMap = new HashMap();
        // Unlike getBlacklist and getSystemNotify, the page is put as an Integer here, while type
        // is converted to a string.
        paramsMap.put("page", pageIndex);
        paramsMap.put("type", type + "");
        post(getApiUrl(API_USER_INTEGRAL_RECORD), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:购买vip服务
     */
    public void buyVip(String vipId, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // The ID is registered with MParams together with the payment-failed message, and the
        // request is sent only when isShowNullHint returns false. If it returns true, nothing is
        // posted and the callback is not invoked from here.
        MParams params = new MParams(context);
        params.put(vipId, "支付失败");
        if (!params.isShowNullHint()) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("vipID", vipId);
            post(getApiUrl(API_VIP_INFO), paramsMap, mModel, mHttpResponseAble);
        }
    }

    /**
     * description:购买vip服务(安卓支付宝支付通道)
     */
    public void buyVipForALiPay(String vipId, MHttpResponseAble mHttpResponseAble) {
        MParams params = new MParams(context);
        params.put(vipId, "支付失败");
        if (!params.isShowNullHint()) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("vipID", vipId);
            // The response is always parsed into PayALiModel, so callers of this variant cannot
            // choose the model class.
            Class<? extends MModel> mModel = PayALiModel.class;
            post(getApiUrl(API_VIP_INFO_A_LI_PAY), paramsMap, mModel, mHttpResponseAble);
        }
    }

    /**
     * description:发送拉黑信息
     */
    public void defriend(String blackerID, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("blackerID", blackerID);
        post(getApiUrl(API_DEFRIEND), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:拉黑并举报
     */
    public void defriendAndReport(String beInformantID, String content, ArrayList
            picturePathList,
                                  Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        // Neither the reported user ID nor the content is checked before sending.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("beInformantID", beInformantID);
        paramsMap.put("content", content);
        // Pictures are optional here. Each list element's toString is taken as a path; for
        // example, two paths produce a File array of length 2 under "file[]". Unlike the avatar
        // methods, the files are not checked for existence.
        if (picturePathList != null && picturePathList.size() > 0) {
            File[] files = new File[picturePathList.size()];
            for (int i = 0; i < picturePathList.size(); i++) {
                files[i] = new File(picturePathList.get(i).toString());
            }
            paramsMap.put("file[]", files);
        }
        post(getApiUrl(API_DEFRIEND_AND_REPORT), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:点赞
     */
    public void like(String likerID, Class<? extends MModel> mModel, MHttpResponseAble mHttpResponseAble) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("likerID", likerID);
        post(getApiUrl(API_LIKE), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:举报
     */
    public void addUserPictures(List picturePathList, Class<? extends MModel> mModel,
                                MHttpResponseAble mHttpResponseAble) {
        // The map is created before the check, but nothing is posted when the list is null or
        // empty; a toast asks the user to pick pictures instead.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (picturePathList == null || picturePathList.size() == 0) {
            MToastUtil.show(context, "请选择图片");
            return;
        }
        File[] files = new File[picturePathList.size()];
        for (int i = 0; i < picturePathList.size(); i++) {
            files[i] = new File(picturePathList.get(i).toString());
        }
        // Only the picture array is sent, with no user ID or content, to the same report path as
        // defriendAndReport.
        paramsMap.put("file[]", files);
        post(getApiUrl(API_DEFRIEND_AND_REPORT), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:更新签名
     */
    public void updateSign(String content, Class<? extends MModel> mModel,
                           MHttpResponseAble mHttpResponseAble) {
        if (MStringUtil.isEmpty(content)) {
            MToastUtil.show(context, "请输入伴游心得");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("content", content);
        post(getApiUrl(API_UPDATE_SIGN), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description:修改用户信息
     */
    public void updateUserInfo(int type, String content, Class<? extends MModel> mModel,
                               MHttpResponseAble mHttpResponseAble) {
        // An empty value shows a type-specific prompt for types 16, 2, 13 and 14 only. Any other
        // type with empty content returns silently, with no toast and no request.
        if (MStringUtil.isEmpty(content)) {
            switch (type) {
                case 16:
                    MToastUtil.show(context, "请输入您的昵称");
                    break;
                case 2:
                    MToastUtil.show(context, "请选择身高");
                    break;
                case 13:
                    MToastUtil.show(context, "请输入您的QQ");
                    break;
                case 14:
                    MToastUtil.show(context, "请输入您的微信号");
                    break;
            }
        } else {
            Map paramsMap = new HashMap();
            // The user ID is read through GUserMsgUtil at call time, so it reflects whatever user
            // is stored when the edit is made.
            paramsMap.put("id", GUserMsgUtil.getUserId(context));
            // The numeric type is sent as a string; for example, type 13 becomes "13", with the
            // new value under "value".
            paramsMap.put("type", type + "");
            paramsMap.put("value", content);
            post(getApiUrl(API_UPDATE_USER_INFO), paramsMap, mModel, mHttpResponseAble);
        }
    }

    /**
     * description:搜索联系人
     */
    public void searchContact(String keyword, Class<? extends MModel> mModel,
                              MHttpResponseAble mHttpResponseAble) {
        // An empty keyword stops the search with a prompt for a nickname, so the server is never
        // asked for an unfiltered search from here.
        if (MStringUtil.isEmpty(keyword)) {
            MToastUtil.show(context, "请输入昵称");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("searchText", keyword);
        post(getApiUrl(SEARCH_CONTACT), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description: 获取系统信息
     */
    public void getSystemNotify(int pageIndex, Class<? extends MModel> mModel, MHttpResponseAble
            mHttpResponseAble) {
        Map paramsMap = new HashMap();
        // The page number is sent as a string, matching getBlacklist.
        paramsMap.put("page", pageIndex + "");
        post(getApiUrl(API_GET_SYSTEM_NOTIFY), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description: 获取联系人列表
     */
    public void getContactList(Class<? extends MModel> mModel, MHttpResponseAble
            mHttpResponseAble) {
        // No paging or filter fields are sent; the whole contact list comes back in one response.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        post(getApiUrl(API_GET_CONTACT), paramsMap, mModel, mHttpResponseAble);
    }

    /**
     * description: 清除所有的系统消息
     */
    public void deletSystemNotify(Class<? extends MModel> mModel, MHttpResponseAble
            mHttpResponseAble) {
        // No message IDs are sent; the endpoint clears all system messages at once, so this cannot
        // remove a single entry.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        post(getApiUrl(API_DELETE_SYSTEM_NOTIFY), paramsMap, mModel, mHttpResponseAble);
    }
}
