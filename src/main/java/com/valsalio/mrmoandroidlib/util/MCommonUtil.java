/*
 * Starts a phone call to a number and runs the device vibrator for a given time.
 */
package com.valsalio.mrmoandroidlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

public class MCommonUtil {

    public static void call(Activity activity, String phone) {
        // ACTION_CALL places the call without opening the dialer and needs the CALL_PHONE
        // permission.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped silently.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
