/*
 * Returns the current display width in pixels from the context's resources.
 */
package com.valsalio.mrmoandroidlib.util;

import android.content.Context;

public class MScreenSizeUtil {

    /**
     * Screen width in pixels.
     */
    public static int getMobileWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
