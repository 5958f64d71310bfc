/*
 * Called by MAutoLoadMoreRecyclerView, passing itself, when a load-more starts.
 */
package com.valsalio.mrmoandroidlib.widget.autoloadview;

import android.view.View;

public interface OnMLoadingMoreListener {
    void onLoadingMore(View view);
}
