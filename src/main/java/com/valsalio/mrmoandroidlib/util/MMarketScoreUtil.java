package com.valsalio.mrmoandroidlib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MMarketScoreUtil {

    /**
     * Opens the app's page in an app market, or toasts when no market is installed.
     */
    public static void setMarketScore(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            MToastUtil.show(activity, "您的手机没有安装应用市场");
            return;
        }
        activity.startActivity(intent);
    }
}
