package com.valsalio.mrmoandroidlib.util;

public class MStringUtil {

    /**
     * True for null or "" (not trimmed).
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isObjectNull(Object object) {
        return object == null;
    }
}
