package com.valsalio.mrmoandroidlib;

/**
 * Library settings. Activity transition animations: 0 means the library default.
 */
public class MConfig {

    public static int getActivityEnterAnim() {
        return 0;
    }

    public static int getActivityExitAnim() {
        return 0;
    }

    public static int getActivityFinishEnterAnim() {
        return 0;
    }

    public static int getActivityFinishExitAnim() {
        return 0;
    }
}
