/*
 * Wraps an activity's whole window content so that a drag from a tracked screen edge slides it
 * sideways, and reaching the full width finishes the activity. attachToActivity must run first: it
 * moves the decor view's child inside this layout and stores it as contentView. Touches go through
 * ViewDragHelper, whose callback captures contentView only on an edge drag. The callback records
 * the offset in contentLeft for onLayout and reports to the SwipeListeners. On release, the helper
 * settles the view either fully open or back to 0, one frame at a time via settleRunnable.
 */
package com.valsalio.mrmoandroidlib.widget.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activity's window content; a drag from the tracked edge slides it away and, once past
 * the threshold, finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * This is a fraction of the content width. It is used both to notify listeners once per
     * gesture and to decide where a release with no velocity settles.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private Activity activity;
    private View contentView;
    private ViewDragHelper dragHelper;
    private boolean enable = true;
    private float scrollPercent;
    private int contentLeft;
    /**
     * Set on the first frame that crosses the threshold and reset on each new edge touch, so
     * onScrollOverThreshold fires at most once per gesture.
     */
    private boolean isOverThreshold;
    private List<SwipeListener> listeners = new ArrayList<>();

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves the decor view's child into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Reads the theme's windowBackground resource id (0 if none), so the moved content can
        // carry that background itself.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        // With the window background transparent, the strip the content uncovers while sliding is
        // not painted with the theme background.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A view can have only one parent, so the child must leave the decor before being added
        // here.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, this never intercepts, so children get every touch.
        return enable && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // Lays out only contentView, shifted by contentLeft, so a relayout mid-drag keeps the
        // dragged position instead of snapping back to 0.
        contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances the settle animation one step per frame and re-posts itself until the
            // helper reports it has finished.
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    };

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A plain touch captures nothing. Capture happens only through captureChildView in
            // onEdgeDragStarted, which does not consult this method.
            return false;
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            for (SwipeListener listener : listeners) {
                listener.onEdgeTouch(edgeFlags);
            }
            isOverThreshold = false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (contentView != null) {
                dragHelper.captureChildView(contentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any positive range lets the helper count horizontal motion as a drag when it checks
            // touch slop.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its width. With a width of 1080, a left of -30
            // becomes 0 and 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            scrollPercent = (float) left / contentView.getWidth();
            invalidate();
            if (!isOverThreshold && scrollPercent >= SCROLL_THRESHOLD) {
                isOverThreshold = true;
                for (SwipeListener listener : listeners) {
                    listener.onScrollOverThreshold();
                }
            }
            // Reaching the full width finishes the activity once. The zero transition drops the
            // exit animation because the content has already slid away.
            if (scrollPercent >= 1 && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling, or a still release past 0.3, settles at the full width and so
            // finishes; anything else returns to 0. With a width of 1000, a still release at 350
            // (0.35) goes to 1000, one at 250 goes back to 0, and a leftward fling always goes
            // back.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? releasedChild.getWidth() : 0;
            if (dragHelper.settleCapturedViewAt(left, 0)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, settleRunnable);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
