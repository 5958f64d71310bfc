/*
 * Stores the signed-in user's state in shared preferences under fixed keys: id, token, mobile,
 * password, avatar, VIP flag, user type, full user-info JSON and a notification switch. Login and
 * profile saves both go through setLoginFlag. isLogin reads back the id and token that
 * setLoginFlag wrote, so a user counts as logged in once both are non-empty.
 */
package com.valsalio.eescort.util;

import android.content.Context;

import com.google.gson.Gson;
import com.valsalio.eescort.model.request.LoginModel;
import com.valsalio.eescort.model.request.UserInfoModel;
import com.valsalio.mrmoandroidlib.util.MPreferencesUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

public class GUserMsgUtil
{

	private static final String KEY_USER_ID = "key_user_id";
	private static final String KEY_USER_TOKEN = "key_user_token";
	private static final String KEY_USER_INFO = "key_user_info";
	private static final String KEY_IS_VIP = "key_is_vip";
	private static final String KEY_USER_PWD = "key_user_pwd";
	private static final String KEY_USER_MOBILE = "key_user_mobile";
	private static final String KEY_USER_AVATAR = "key_user_avatar";
	private static final String KEY_TYPE = "key_type";
	private static final String KEY_NOTIFY_REMIND = "key_notify_remind";

	/**
	 * 是否账号登录
	 *
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context)
	{
		return (!MStringUtil.isEmpty(getUserId(context)) && !MStringUtil.isEmpty(getToken(context)));
	}

	/**
	 * 注销，清空缓存
	 *
	 * @param context
	 */
	public static void loginOut(Context context)
	{
		// Passes a null mobile and an empty password. The stored mobile survives logout, while id,
		// token, password and avatar become empty, VIP becomes false and type resets to 1. The
		// user-info JSON is not touched.
		setLoginModel(context, null, null, "");
	}

	/**
	 * 保存用户信息
	 *
	 * @param context
	 * @param loginModel
	 */
	public static void setLoginModel(Context context, LoginModel loginModel, String mobile, String pwd)
	{

		// A null model or customer goes to the clearing branch instead of throwing. In the normal
		// branch, the token is the customer's uuid, the same value as the user id.
		if (!MStringUtil.isObjectNull(loginModel) && !MStringUtil.isObjectNull(loginModel.getCustomer())) {
			String userId = loginModel.getCustomer().getUuid();
			String token = loginModel.getCustomer().getUuid();
			int vipStatus = loginModel.getCustomer().getIsVIP();
			int type = loginModel.getCustomer().getType();
			String avatar = loginModel.getCustomer().getFace();
			setLoginFlag(context, userId, token, mobile, pwd, vipStatus, type, avatar);
		}
		else {
			// 清空登录信息
			setLoginFlag(context, "", "", mobile, "", 0, 1, "");
		}

	}

	/**
	 * Id and token are always written. A null mobile, password or avatar leaves the stored value
	 * unchanged, which lets callers skip fields they do not have.
	 */
	private static void setLoginFlag(Context context, String userId, String token, String mobile, String pwd, int vipStatus, int type, String avatar)
	{
		MPreferencesUtil.getInstance(context).setValue(KEY_USER_ID, userId);
		MPreferencesUtil.getInstance(context).setValue(KEY_USER_TOKEN, token);
		if (mobile != null) {
			setUserMobile(context, mobile);
		}

		if (pwd != null) {
			MPreferencesUtil.getInstance(context).setValue(KEY_USER_PWD, pwd);
		}

		if (avatar != null) {
			MPreferencesUtil.getInstance(context).setValue(KEY_USER_AVATAR, avatar);
		}
		setIsVip(context, vipStatus);
		setType(context, type);
	}

	public static void saveUserInfoModel(Context context, UserInfoModel model)
	{

		if (!MStringUtil.isObjectNull(model) && !MStringUtil.isObjectNull(model.getCustomer())) {
			String userId = model.getCustomer().getUuid();
			String token = userId;
			int vipStatus = model.getCustomer().getIsVIP();
			int type = model.getCustomer().getType();
			String avatar = model.getCustomer().getFace();
			// A null password keeps whatever was saved at login, and the mobile comes from the
			// customer's phone field.
			setLoginFlag(context, userId, token, model.getCustomer().getTel(), null, vipStatus, type, avatar);
			Gson gson = new Gson();
			String userInfoJson = gson.toJson(model);
			// The whole model is serialised with Gson so getUserInfoModel can rebuild it later.
			MPreferencesUtil.getInstance(context).setValue(KEY_USER_INFO, userInfoJson);
		}
	}

	public static UserInfoModel.Customer getUserInfoModel(Context context)
	{
		UserInfoModel.Customer customer = null;
		try {
			String userInfoJson = MPreferencesUtil.getInstance(context).getValue(KEY_USER_INFO, "");
			Gson gson = new Gson();
			// Gson returns null for the empty default string, so a never-saved profile yields
			// null, as does any exception while parsing.
			UserInfoModel model = gson.fromJson(userInfoJson, UserInfoModel.class);
			if (!MStringUtil.isObjectNull(model)) {
				customer = model.getCustomer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return customer;
	}

	/**
	 * 获取用户id
	 *
	 * @param context
	 * @return
	 */
	public static String getUserId(Context context)
	{
		return MPreferencesUtil.getInstance(context).getValue(KEY_USER_ID, "");
	}

	/**
	 * 获取用户手机号
	 * @param context
	 * @return
	 */
	public static String getUserMobile(Context context)
	{
		return MPreferencesUtil.getInstance(context).getValue(KEY_USER_MOBILE, "");
	}

	/**
	 * 设置用户手机号
	 */
	public static void setUserMobile(Context context,String mobile)
	{
		MPreferencesUtil.getInstance(context).setValue(KEY_USER_MOBILE,mobile);
	}



	/**
	 * 获取token
	 *
	 * @param context
	 * @return
	 */
	public static String getToken(Context context)
	{
		return MPreferencesUtil.getInstance(context).getValue(KEY_USER_TOKEN, "");
	}

	/**
	 * 设置用户类型
	 *
	 * @param context
	 * @param type
	 */
	public static void setType(Context context, int type)
	{
		MPreferencesUtil.getInstance(context).setValue(KEY_TYPE, type);
	}

	/**
	 * 获取用户类型
	 *
	 * @param context
	 * @return
	 */
	public static int getType(Context context)
	{
		// Defaults to 1 when no type was saved, the same value written on logout.
		return MPreferencesUtil.getInstance(context).getValue(KEY_TYPE, 1);
	}

	/**
	 * 设置用户会员状态
	 *
	 * @param context
	 * @param vipStatus
	 */
	public static void setIsVip(Context context, int vipStatus)
	{
		// Only 1 counts as VIP; every other value stores false.
		if (vipStatus == 1 ) {
			MPreferencesUtil.getInstance(context).setValue(KEY_IS_VIP, true);
		}
		else {
			MPreferencesUtil.getInstance(context).setValue(KEY_IS_VIP, false);
		}
	}

	/**
	 * 获取用户是否为会员
	 *
	 * @param context
	 * @return
	 */
	public static boolean isVip(Context context)
	{
		boolean type = MPreferencesUtil.getInstance(context).getValue(KEY_IS_VIP, false);
		return type;
	}

	/**
	 * 获取密码
	 *
	 * @param context
	 * @return
	 */
	public static String getPwd(Context context)
	{
		return MPreferencesUtil.getInstance(context).getValue(KEY_USER_PWD, "");
	}

	public static String getAvatar(Context context)
	{
		return MPreferencesUtil.getInstance(context).getValue(KEY_USER_AVATAR, "");
	}

	/**
	 * 设置消息提醒开关
	 *
	 * @param context
	 * @param notifyRemind
	 */
	public static void setNotifyRemind(Context context, boolean notifyRemind)
	{
		MPreferencesUtil.getInstance(context).setValue(KEY_NOTIFY_REMIND, notifyRemind);
	}

	/**
	 * 获取消息提醒开关，默认打开
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNotifyRemind(Context context)
	{
		// Defaults to true, so reminders stay on until switched off.
		return MPreferencesUtil.getInstance(context).getValue(KEY_NOTIFY_REMIND, true);
	}
}
