/*
 * Adds a full-size overlay holding a centred ProgressBar to the given RelativeLayout, then toggles
 * it with show and hide.
 */
package com.valsalio.mrmoandroidlib.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * A ProgressBar centred in the root below the header; hidden until show().
 */
public class MProgressUtil {
    private FrameLayout progressView;

    public MProgressUtil(Activity activity, RelativeLayout root, View header) {
        progressView = new FrameLayout(activity);
        progressView.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts GONE, so it neither takes space nor draws until show.
        progressView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Without a header the overlay covers the whole root; with one, the BELOW rule needs the
        // header to carry an id inside root.
        if (header != null) {
            lp.addRule(RelativeLayout.BELOW, header.getId());
        }
        root.addView(progressView, lp);
    }

    public void show() {
        progressView.setVisibility(View.VISIBLE);
        // Children added to root later draw above the overlay, so each show moves it to the top of
        // the child order.
        progressView.bringToFront();
    }

    public void hide() {
        progressView.setVisibility(View.GONE);
    }
}
