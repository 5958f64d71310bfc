package com.valsalio.mrmoandroidlib.widget.refreshview;

import android.view.View;

/**
 * Pull-to-refresh container with an optional empty view shown over its content.
 */
public interface MRefreshViewAble {
    void setOnMRefreshListener(OnMRefreshViewListener listener);

    void setEmptyView(View emptyView);

    void showEmptyView();

    void hideEmptyView();

    /**
     * Starts a refresh: calls the listener; refreshing until refreshComplete().
     */
    void autoRefresh();

    void refreshComplete();

    boolean isRefreshStatus();
}
