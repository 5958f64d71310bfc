/*
 * A horizontal ProgressBar that lets the platform draw the bar first and then writes the current
 * progress number, centred, on top of it.
 */
package com.valsalio.eescort.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that writes its value in the middle.
 */
public class TextProgressBar extends ProgressBar {
    private Paint paint;

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff333333);
        // The size is 12 scaled pixels, so the label follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting half of (descent + ascent) moves the baseline so the text is centred
        // vertically, instead of sitting on the midline.
        float y = getHeight() / 2 - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(String.valueOf(getProgress()), getWidth() / 2, y, paint);
    }
}
