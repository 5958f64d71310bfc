package com.valsalio.eescort.util;

import android.content.Context;

import com.valsalio.mrmoandroidlib.util.FileUtils;

import java.io.IOException;

/**
 * Reads files shipped in assets.
 */
public class ResourceUtils {

    /**
     * The asset's text (UTF-8), or "" when it cannot be read.
     */
    public static String geFileFromAssets(Context context, String name) {
        try {
            return FileUtils.readText(context.getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
