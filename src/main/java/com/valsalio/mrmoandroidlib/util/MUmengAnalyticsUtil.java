package com.valsalio.mrmoandroidlib.util;

import android.content.Context;

/**
 * Page analytics hooks. No analytics SDK is bundled, so they report nothing.
 */
public class MUmengAnalyticsUtil {
    public static boolean IS_ENABLE_UMENG_ANALYTICS = true;

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
