/*
 * Adapts ultra-ptr's PtrClassicFrameLayout to MRefreshViewAble. A pull or autoRefresh() sets
 * refreshStatus and calls the OnMRefreshViewListener, and refreshComplete() clears the status
 * through the completion hook. The handler refuses new pulls while refreshStatus is true. An
 * optional empty view is kept as an extra child, measured and laid out over the whole layout, and
 * toggled only by visibility.
 */
package com.valsalio.mrmoandroidlib.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandlerHook;

/**
 * MRefreshViewAble on ultra-ptr's PtrClassicFrameLayout (one content child in the layout).
 * autoRefresh() calls the listener at once, without the header's scroll animation.
 */
public class MRefreshViewUltraPtr extends PtrClassicFrameLayout implements MRefreshViewAble {
    private OnMRefreshViewListener onMRefreshViewListener;
    private View emptyView;
    private boolean refreshStatus;

    public MRefreshViewUltraPtr(Context context) {
        super(context);
        init();
    }

    public MRefreshViewUltraPtr(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when no refresh is running and the content can no longer
                // scroll up.
                return !refreshStatus && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                startRefresh();
            }
        });
        // refreshComplete() is final; it resets this hook first, which ends the refresh status
        setRefreshCompleteHook(new PtrUIHandlerHook() {
            @Override
            public void reset() {
                super.reset();
                refreshStatus = false;
            }

            @Override
            public void run() {
                // Hands control back at once, so completion goes ahead without waiting.
                resume();
            }
        });
    }

    private void startRefresh() {
        // The status is set before the listener runs, so isRefreshStatus() is already true inside
        // onRefresh.
        refreshStatus = true;
        if (onMRefreshViewListener != null) {
            onMRefreshViewListener.onRefresh(this);
        }
    }

    @Override
    public void setOnMRefreshListener(OnMRefreshViewListener listener) {
        onMRefreshViewListener = listener;
    }

    @Override
    public void setEmptyView(View emptyView) {
        // Only one empty view is kept, so the previous one is removed. The new one must not be
        // null; it starts GONE and is added last, so it draws above the content.
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        emptyView.setVisibility(GONE);
        addView(emptyView);
    }

    @Override
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    @Override
    public void autoRefresh() {
        // Calls startRefresh directly, bypassing the handler's check, so a call during a refresh
        // runs the listener again.
        startRefresh();
    }

    @Override
    public boolean isRefreshStatus() {
        return refreshStatus;
    }

    /**
     * ultra-ptr's scroll animation re-posts itself on every step: run it once per frame.
     */
    @Override
    public boolean post(Runnable action) {
        postOnAnimation(action);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (emptyView != null) {
            // The empty view is forced to exactly this layout's measured size, for example 1080 x
            // 1600 in both specs, so it covers the content.
            emptyView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (emptyView != null) {
            // Coordinates are relative to this layout, so the empty view fills it from 0,0.
            emptyView.layout(0, 0, r - l, b - t);
        }
    }
}
