package com.valsalio.mrmoandroidlib.widget.autoloadview;

/**
 * Scroll events of MAutoLoadMoreRecyclerView: up / down is the direction the list moves to.
 */
public interface OnRecyclerViewScrollListener {
    void onScrollUp();

    void onScrollDown();

    void onBottom();

    void onMoved(int dx, int dy);
}
