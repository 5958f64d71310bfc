package com.dalong.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the dalong MarqueeView: one line of text that scrolls from right to left between
 * startScroll and stopScroll, re-entering from the right edge after it has left on the left.
 */
public class MarqueeView extends TextView {
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int x = getScrollX() + 2;
            if (x > getPaint().measureText(getText().toString())) {
                x = -getWidth();
            }
            scrollTo(x, 0);
            postDelayed(this, 20);
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(null);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    public void startScroll() {
        removeCallbacks(step);
        post(step);
    }

    public void stopScroll() {
        removeCallbacks(step);
    }
}
