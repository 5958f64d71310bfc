/*
 * Callback that a refresh view calls, passing itself, when a refresh starts.
 */
package com.valsalio.mrmoandroidlib.widget.refreshview;

import android.view.View;

public interface OnMRefreshViewListener {
    void onRefresh(View view);
}
