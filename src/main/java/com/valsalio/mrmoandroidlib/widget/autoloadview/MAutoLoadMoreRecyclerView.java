/*
 * Adds a load-more footer to a RecyclerView without an extra adapter item: an item decoration
 * reserves space below the last adapter item and draws a status line there. Scrolling down into
 * the end moves the status from MORE to LOADING and calls the listener once. The caller then
 * reports the outcome through showMoreViewStatusMore or showMoreViewStatusFinish. Footer placement
 * depends on the adapter passed to setMRecyclerViewAdapterAble, which is separate from setAdapter;
 * without it no footer is laid out or drawn.
 */
package com.valsalio.mrmoandroidlib.widget.autoloadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that calls its OnMLoadingMoreListener when scrolled to the bottom (if enabled and
 * not loading or finished); the footer text is drawn below the adapter's last item.
 */
public class MAutoLoadMoreRecyclerView extends RecyclerView implements MAutoLoadMoreViewAble {
    /**
     * Used only for its item count, to find which child is the last adapter item.
     */
    private RecyclerView.Adapter mRecyclerViewAdapterAble;
    private boolean isEnableAutoLoad = true;
    private boolean isShowMoreView = true;
    private MAutoLoadMoreStatusEnum status = MAutoLoadMoreStatusEnum.MORE;
    private OnMLoadingMoreListener onMLoadingMoreListener;
    private OnRecyclerViewScrollListener onRecyclerViewScrollListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int footerHeight;

    public MAutoLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public MAutoLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 40 dp in pixels, truncated: density 2 gives 80 px of footer space.
        footerHeight = (int) (40 * density);
        paint.setTextSize(13 * density);
        paint.setColor(0xff999999);
        paint.setTextAlign(Paint.Align.CENTER);
        addItemDecoration(new FooterDecoration());
    }

    public void setMRecyclerViewAdapterAble(RecyclerView.Adapter adapter) {
        mRecyclerViewAdapterAble = adapter;
    }

    public void enableAutoLoadView(boolean isEnable) {
        isEnableAutoLoad = isEnable;
        // RecyclerView caches item offsets, so they are recomputed when the footer is turned on or
        // off.
        invalidateItemDecorations();
    }

    public void setOnMLoadingMoreListener(OnMLoadingMoreListener listener) {
        onMLoadingMoreListener = listener;
    }

    public void setOnRecyclerViewScrollListener(OnRecyclerViewScrollListener listener) {
        onRecyclerViewScrollListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy > 0 keeps layout passes and upward scrolls from counting; canScrollVertically(1) is
        // false once the end is reached.
        boolean isBottom = dy > 0 && !canScrollVertically(1);
        if (onRecyclerViewScrollListener != null) {
            onRecyclerViewScrollListener.onMoved(dx, dy);
            if (dy > 0) {
                onRecyclerViewScrollListener.onScrollDown();
            } else if (dy < 0) {
                onRecyclerViewScrollListener.onScrollUp();
            }
            if (isBottom) {
                onRecyclerViewScrollListener.onBottom();
            }
        }
        // The LOADING check stops repeat calls while more scroll events arrive; FINISH blocks
        // loading until showMoreViewStatusMore resets it.
        if (isBottom && isEnableAutoLoad && onMLoadingMoreListener != null
                && status != MAutoLoadMoreStatusEnum.LOADING && status != MAutoLoadMoreStatusEnum.FINISH) {
            // Status is set before the callback, so a listener that reports its result
            // synchronously is not overwritten.
            setStatus(MAutoLoadMoreStatusEnum.LOADING);
            onMLoadingMoreListener.onLoadingMore(this);
        }
    }

    private void setStatus(MAutoLoadMoreStatusEnum status) {
        this.status = status;
        // Only the footer text changes, so a redraw is enough and the offsets stay as they are.
        invalidate();
    }

    @Override
    public void showMoreViewStatusFinish() {
        setStatus(MAutoLoadMoreStatusEnum.FINISH);
    }

    @Override
    public void showMoreViewStatusMore() {
        setStatus(MAutoLoadMoreStatusEnum.MORE);
    }

    @Override
    public void showLoadingMoreView() {
        isShowMoreView = true;
        invalidateItemDecorations();
    }

    @Override
    public void hideLoadingMoreView() {
        isShowMoreView = false;
        invalidateItemDecorations();
    }

    private boolean isFooterAfter(View child) {
        // True only while the last adapter item is laid out: with 20 items, the child at adapter
        // position 19.
        return isEnableAutoLoad && isShowMoreView && mRecyclerViewAdapterAble != null
                && getChildAdapterPosition(child) == mRecyclerViewAdapterAble.getItemCount() - 1;
    }

    private class FooterDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, isFooterAfter(view) ? footerHeight : 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            // getChildCount and getChildAt are the outer RecyclerView's, so only children
            // currently laid out are checked.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isFooterAfter(child)) {
                    String text = status == MAutoLoadMoreStatusEnum.LOADING ? "正在加载..."
                            : status == MAutoLoadMoreStatusEnum.FINISH ? "没有更多了" : "上拉加载更多";
                    // x is the view's centre, matching the centred text alignment; the baseline
                    // sits a third of the text size below the footer's middle, e.g. bottom 1000,
                    // footer 80, text 26 gives 1000 + 40 + 8.7.
                    c.drawText(text, getWidth() / 2f, child.getBottom() + footerHeight / 2f + paint.getTextSize() / 3, paint);
                }
            }
        }
    }
}
