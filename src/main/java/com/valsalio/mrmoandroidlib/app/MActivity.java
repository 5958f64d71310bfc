/*
 * Base screen that wraps each layout inside a shared root view, then builds swipe-back, header and
 * progress views on top of that root. setContentView must run in onCreate, because onPostCreate
 * reads the root to build the header and progress views. Static helpers start and finish screens
 * with configurable transition animations that fall back to slide defaults. It also logs analytics
 * on resume and pause, and offers a press-twice-to-exit check.
 */
package com.valsalio.mrmoandroidlib.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.ViewDragHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valsalio.mrmoandroidlib.MConfig;
import com.valsalio.mrmoandroidlib.R;
import com.valsalio.mrmoandroidlib.util.MCommonUtil;
import com.valsalio.mrmoandroidlib.util.MLogUtil;
import com.valsalio.mrmoandroidlib.util.MProgressUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MUmengAnalyticsUtil;
import com.valsalio.mrmoandroidlib.widget.headerview.MHeaderView;
import com.valsalio.mrmoandroidlib.widget.headerview.MHeaderViewAble;
import com.valsalio.mrmoandroidlib.widget.lib.SwipeBackLayout;
import com.valsalio.mrmoandroidlib.widget.lib.app.SwipeBackActivity;

/**
 * 统一Activity
 * Base activity: wraps the content in a shared root view and sets up swipe-back, header and
 * progress views.
 */
public abstract class MActivity extends SwipeBackActivity {
    private static final String TAG = MActivity.class.getSimpleName();
    protected MHeaderViewAble mHeaderViewAble;
    private RelativeLayout mRootView;
    private SwipeBackLayout swipeBackLayout;

    /**
     * Time of the last back press in milliseconds, and the 2000 ms window in which a second press
     * exits.
     */
    private long lastTime = 0;
    private int exitTime = 2 * 1000;

    protected MProgressUtil progressUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Order matters: the header attaches to the root view, the progress view needs the header,
        // and initM runs last so subclasses see everything ready.
        super.onPostCreate(savedInstanceState);
        initSwipeBackLayout();
        initHeaderView();
        initProgressView();
        initM();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MUmengAnalyticsUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MUmengAnalyticsUtil.onPause(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent, then lets the View overload do the wrapping.
        View view = LayoutInflater.from(this).inflate(layoutResID, null, false);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        // Puts the caller's view inside a RelativeLayout found in the shared root layout, filling
        // it on a white background, then installs the whole root as the window content.
        CoordinatorLayout coordinatorLayout = null;
        try {
            coordinatorLayout = (CoordinatorLayout) LayoutInflater.from(this).inflate(R.layout.m_root_view, null, false);
            // If either view is null, this returns before super.setContentView, so nothing is
            // installed.
            if (MStringUtil.isObjectNull(coordinatorLayout) || MStringUtil.isObjectNull(view)) {
                return;
            }
            mRootView = (RelativeLayout) coordinatorLayout.findViewById(R.id.mRootView);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            view.setLayoutParams(rlp);
            mRootView.setBackgroundColor(Color.WHITE);
            mRootView.addView(view);
        } catch (Exception e) {
            MLogUtil.e(TAG, "setContentView is fault");
            e.printStackTrace();
        }
        super.setContentView(coordinatorLayout);
    }

    /**
     * 子类可以重写该接口以达到不同的效果
     */
    protected abstract void initM();

    /**
     * Moves the decor's first child into a new RelativeLayout that becomes the root. The theme's
     * window background is copied onto that child first, so it still draws the same background
     * after the move.
     */
    private void addMRootViewToDecorView() {
        TypedArray a = this.getTheme().obtainStyledAttributes(
                new int[]{
                        android.R.attr.windowBackground
                });
        int background = a.getResourceId(0, 0);
        a.recycle();

        mRootView = new RelativeLayout(this);

        ViewGroup decor = (ViewGroup) this.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        mRootView.addView(decorChild);
        decor.addView(mRootView);
    }

    public RelativeLayout getMRootView() {
        return mRootView;
    }

    private void initSwipeBackLayout() {
        swipeBackLayout = getSwipeBackLayout();
        // Swipe-back starts only from the left edge, and gives a 20 ms vibration when the edge is
        // touched and again when the drag passes the close threshold.
        swipeBackLayout.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                MCommonUtil.vibrate(getBaseContext(), 20);
            }

            @Override
            public void onScrollOverThreshold() {
                MCommonUtil.vibrate(getBaseContext(), 20);
            }
        });
    }

    /**
     * 设置是否禁用右划滑动activity出该界面
     */
    public void disableSwipeBack(boolean isDisable) {
        // Works only after onPostCreate, because swipeBackLayout is null before that.
        swipeBackLayout.setEnableGesture(!isDisable);
    }

    public void goActivity(Intent intent) {
        goActivity(this, intent);
    }

    public static void goActivity(Context context, Intent intent) {
        goActivity(context, intent, -1);
    }

    /**
     * A negative requestCode means no result is wanted. For example, the two-argument overload
     * passes -1, so startActivity is used. The context must be an Activity, because the transition
     * is always applied through that cast. Configured animation ids of zero or below are replaced
     * by the slide defaults.
     */
    public static void goActivity(Context context, Intent intent, int requestCode) {
        if (MStringUtil.isObjectNull(intent)) {
            MLogUtil.e(TAG, "intent is null");
            return;
        }
        int enterAnim = MConfig.getActivityEnterAnim();
        int exitAnim = MConfig.getActivityExitAnim();

        if (enterAnim <= 0) {
            enterAnim = R.anim.slide_right_in;
        }
        if (exitAnim <= 0) {
            exitAnim = R.anim.slide_left_out;
        }

        if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
    }

    public void finishActivity() {
        finishActivity(this);
    }

    /**
     * Applies the transition right after finish, with slide-in-from-left and slide-out-to-right as
     * the defaults.
     */
    public static void finishActivity(Activity activity) {
        int enterAnim = MConfig.getActivityFinishEnterAnim();
        int exitAnim = MConfig.getActivityFinishExitAnim();

        if (enterAnim <= 0) {
            enterAnim = R.anim.slide_left_in;
        }
        if (exitAnim <= 0) {
            exitAnim = R.anim.slide_right_out;
        }

        activity.finish();
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public void initHeaderView() {
        mHeaderViewAble = new MHeaderView(this, getMRootView());
    }

    private void initProgressView() {
        // The cast requires the header object to also be a View.
        progressUtil = new MProgressUtil(this, getMRootView(), (View) mHeaderViewAble);
    }

    public void showProgress() {
        progressUtil.show();
    }

    public void hideProgress() {
        // Hides after 400 ms through a Handler on the calling thread's Looper, so this must be
        // called from a thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressUtil.hide();
            }
        }, 400);

    }

    /**
     * 双击退出
     */
    protected void repeatBackKeyExit() {
        // Since lastTime starts at 0, the first press always shows the toast. Example: presses at
        // 0 ms and 1500 ms apart exit on the second press; a second press 2500 ms later only shows
        // the toast again and restarts the window.
        if (System.currentTimeMillis() - lastTime < exitTime) {
            finish();
        } else {
            lastTime = System.currentTimeMillis();
            Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }
}
