package com.valsalio.mrmoandroidlib.util;

import android.view.View;

/**
 * Base of the view animation helpers; holds the animated view.
 */
public class MAnimationUtil {
    protected View target;

    public MAnimationUtil(View target) {
        this.target = target;
    }
}
