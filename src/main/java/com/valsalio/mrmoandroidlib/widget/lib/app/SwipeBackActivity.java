/*
 * FragmentActivity that wraps its window content in a SwipeBackLayout, so a drag from the edge can
 * finish it.
 */
package com.valsalio.mrmoandroidlib.widget.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valsalio.mrmoandroidlib.widget.lib.SwipeBackLayout;

/**
 * FragmentActivity whose window content sits in a SwipeBackLayout (attached in onPostCreate).
 */
public class SwipeBackActivity extends FragmentActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is created here but attached in onPostCreate, which runs after onCreate's
        // setContentView, so the decor view already holds the content to move.
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Calling this before onCreate fails, because the layout is created there.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }
}
