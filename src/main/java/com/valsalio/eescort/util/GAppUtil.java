/*
 * App-level helpers built on the helper library's preferences, HTTP and dialog utilities. The
 * version check chains a request, a segment-by-segment comparison of version codes and an upgrade
 * dialog whose buttons depend on whether the update is forced. The other helpers stand alone: a
 * stored last-version code, a running-service lookup, HTML stripping, gender and VIP decoration of
 * TextViews, and distance formatting.
 */
package com.valsalio.eescort.util;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.VersionModel;
import com.valsalio.eescort.net.api.AppAPI;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MNumberUtil;
import com.valsalio.mrmoandroidlib.util.MPackageUtil;
import com.valsalio.mrmoandroidlib.util.MPreferencesUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.util.MVerifyUtil;
import com.valsalio.mrmoandroidlib.widget.dialog.MDialog;

import java.math.BigDecimal;
import java.util.List;

public class GAppUtil
{

	private static final String KEY_LAST_VERSION_CODE = "key_last_version_code";

	public static int getLastAppVersionCode(Context context)
	{
		return MPreferencesUtil.getInstance(context).getValue(KEY_LAST_VERSION_CODE, 0);
	}

	public static void setLastAppVersionCode(Context context, int appVersionCode)
	{
		MPreferencesUtil.getInstance(context).setValue(KEY_LAST_VERSION_CODE, appVersionCode);
	}

	/**
	 * 检查版本更新
	 *
	 * @param context                 上下文
	 * @param isShowProgressDialog
	 */
	public static void checkVersionUpdate(final Context context, boolean isShowProgressDialog)
	{
		// 显示一个进度条
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在获取版本信息");
		progressDialog.setCanceledOnTouchOutside(false);
		// The user cannot dismiss the dialog, so while shown it blocks the screen until onFinish
		// dismisses it. It is built even when not shown, so onFinish can call dismiss
		// unconditionally.
		progressDialog.setCancelable(false);
		if(isShowProgressDialog) {
			progressDialog.show();
		}
		new AppAPI(context).checkVersion(VersionModel.class, new MHttpResponseImpl()
		{
			@Override
			public void onSuccessResult(int code, Object data)
			{
				VersionModel model = (VersionModel) data;
				// Both codes are integers turned into strings. For server 13 and local 12, the
				// local side becomes "12.0" and only the first segment is compared. Since 13 > 12,
				// the dialog opens.
				if (hasNewVersion("" + model.getVersionCode(), "" + MPackageUtil.getAppVersionCode(context))) {
					showUpdateDialog(context, model.getDescription(), model.getDownUrl(), model.isForce());
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * 比较是否有新版本
	 *
	 * @param serverVersionStr   服务器版本code
	 * @param localVersionStr 本地版本code
	 * @return
	 */
	private static boolean hasNewVersion(String serverVersionStr, String localVersionStr)
	{
		boolean result = false;

		String[] serverVersion = serverVersionStr.split("\\u002E");
		String[] localVersion = localVersionStr.split("\\u002E");

		// The split uses the regex Unicode escape for a period. Padding a short local code with
		// ".0" lets a longer server code such as "1.2.1" beat local "1.2", because the loop then
		// compares three segments instead of stopping at two.
		if (localVersion.length <= 2) {
			localVersionStr += ".0";
			localVersion = localVersionStr.split("\\u002E");
		}

		if (!MStringUtil.isObjectNull(serverVersion) && !MStringUtil.isObjectNull(localVersion) && serverVersion.length > 0 && localVersion.length > 0) {

			// Segments are compared left to right up to the shorter length, and the first
			// difference decides. If all compared segments are equal the result stays false, so
			// equal codes never prompt.
			int length = localVersion.length >= serverVersion.length ? serverVersion.length:localVersion.length;
			for (int i = 0;i < length;i++) {
				int serverCode = MNumberUtil.convertToint(serverVersion[i]);
				int localCode = MNumberUtil.convertToint(localVersion[i]);
				if (serverCode > localCode) {
					result = true;
					break;
				}
				else if (serverCode < localCode) {
					break;
				}
			}

		}

		return result;
	}

	/**
	 * 显示提示框
	 *
	 * @param msg
	 * @param downUrl
	 * @param isForce
	 */
	private static void showUpdateDialog(final Context context, String msg, final String downUrl, final boolean isForce)
	{
		final MDialog mDialog = new MDialog(context);
		mDialog.setTitle("发现新版本");
		if (MStringUtil.isEmpty(msg)) {
			mDialog.setMsg("发现新版本，是否下载？");
		}
		else {
			mDialog.setMsg(msg);
		}
		// A forced update cannot be cancelled by the back key or an outside touch, leaving only
		// the two buttons.
		mDialog.setCancelable(!isForce);
		mDialog.setCanceledOnTouchOutside(!isForce);
		mDialog.setYesTitle("立即升级");
		mDialog.setCancelTitle("稍后升级");
		mDialog.setOnClickYesListener(new View.OnClickListener()   //确认
		{
			@Override
			public void onClick(View v)
			{
				if (!MVerifyUtil.isWebsite(downUrl)) {
					MToastUtil.show(context, "更新失败，下载地址异常");
				}
				else {
					MToastUtil.show(context, "已添加到后台下载任务");
				}
				mDialog.dismiss();
			}
		});
		// For a forced update, the cancel button is relabelled to exit and kills the app's own
		// process, so the user cannot continue on the old version.
		if (isForce) {
			mDialog.setCancelTitle("退出应用");
			mDialog.setOnClickCancelListener(new View.OnClickListener()    //取消
			{
				@Override
				public void onClick(View v)
				{
					// 干掉进程
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			});
		}

		mDialog.show();
	}

	/**
	 * 检查service是否在运行
	 *
	 * @param serviceName
	 * @return
	 */
	public static boolean isServiceWork(Context context, String serviceName)
	{
		boolean isWork = false;
		try {
			ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// getRunningServices caps the list at 40 entries, so a service beyond that cap is
			// reported as not running. Any exception also yields false.
			List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
			if (!runningService.isEmpty()) {
				for (int i = 0;i < runningService.size();i++) {
					String mName = runningService.get(i).service.getClassName();
					if (mName.equals(serviceName)) {
						isWork = true;
						break;
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return isWork;
	}

	public static String filterHtml(String html)
	{
		// Null input is treated as empty. Html.fromHtml parses the markup, and toString keeps only
		// the visible text without tags.
		return Html.fromHtml(MStringUtil.isObjectNull(html) ? "" : html).toString();
	}

	/**
	 * 设置性别
	 *
	 * @param context
	 * @param textView
	 * @param sexStatus
	 */
	public static void setSexStatus(final Context context, TextView textView, int sexStatus)
	{
		// Only 0 selects ic_boy with cl_026db7. Every other value, including unexpected ones, gets
		// ic_girl with cl_e06fa1.
		if (sexStatus == 0) {
			GTextViewUtil.setImageLeft(context, textView, R.mipmap.ic_boy);
			textView.setTextColor(context.getResources().getColor(R.color.cl_026db7));
		}
		else {
			GTextViewUtil.setImageLeft(context, textView, R.mipmap.ic_girl);
			textView.setTextColor(context.getResources().getColor(R.color.cl_e06fa1));
		}
	}

	public static void setUserVipFlag(final Context context, TextView textView, int isVip)
	{
		// Only 1 adds the VIP icon on the right; any other value calls GTextViewUtil.resetImage
		// instead.
		if (isVip == 1) {
			GTextViewUtil.setImageRight(context, textView, R.mipmap.ic_vip);
		}
		else {
			GTextViewUtil.resetImage(textView);
		}

	}


	public static void setUserVipFlag(final Context context, TextView textView, int isVip, String text)
	{

		if (MStringUtil.isEmpty(text)) {
			text = "";
		}

		// Null or empty text is normalised to "" first, so neither branch receives null. For VIP
		// users, the text is passed with "V" to setTextColorPart.
		if (isVip == 1) {
			GTextViewUtil.setTextColorPart(context, textView, text, "V");
		}
		else {
			textView.setText(text);
		}
	}

	/**
	 * 获取距离
	 *
	 * @param dist
	 * @return
	 */
	public static String getDistance(String dist)
	{
		String distance = "";
		// A negative parsed value yields the unknown label. Otherwise BigDecimal keeps the
		// string's own digits, so "2.50" becomes "2.50km" without rounding or scientific notation.
		if (MNumberUtil.convertTodouble(dist) < 0) {
			distance = "未知";
		} else {
			BigDecimal bd =  new BigDecimal(dist);
			distance = bd.toPlainString() + "km";
		}
		return distance;
	}

}
