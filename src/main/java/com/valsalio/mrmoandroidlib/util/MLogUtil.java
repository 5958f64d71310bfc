/*
 * Thin static wrappers over android.util.Log; println writes at DEBUG priority.
 */
package com.valsalio.mrmoandroidlib.util;

import android.util.Log;

public class MLogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void println(String tag, String msg) {
        Log.println(Log.DEBUG, tag, msg);
    }
}
