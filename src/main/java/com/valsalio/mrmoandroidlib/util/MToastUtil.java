/*
 * Shows a short toast with the given text in the given context.
 */
package com.valsalio.mrmoandroidlib.util;

import android.content.Context;
import android.widget.Toast;

public class MToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
