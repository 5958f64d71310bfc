/*
 * Builds the bar in code at 48dp with a fixed blue background. The left back text stays hidden
 * until setLeftLayoutClickListener is called.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Stand-in for the EaseUI kit's EaseTitleBar, built in code: left back text, title, right text or image. */
public class EaseTitleBar extends RelativeLayout {
    private final TextView leftLayout;
    private final TextView titleView;
    private final LinearLayout rightLayout;
    private final TextView rightText;
    private final ImageView rightImage;

    public EaseTitleBar(Context context) {
        super(context);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        setBackgroundColor(0xFF2196F3);
        leftLayout = text(context, "返回");
        leftLayout.setVisibility(GONE);
        addView(leftLayout, params(height, RelativeLayout.ALIGN_PARENT_LEFT));
        titleView = text(context, null);
        titleView.setTextSize(18);
        addView(titleView, params(height, RelativeLayout.CENTER_IN_PARENT));
        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER);
        rightImage = new ImageView(context);
        rightLayout.addView(rightImage);
        rightText = text(context, null);
        rightLayout.addView(rightText);
        addView(rightLayout, params(height, RelativeLayout.ALIGN_PARENT_RIGHT));
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        return view;
    }

    private static LayoutParams params(int height, int rule) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        params.addRule(rule);
        return params;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    /** Shows the back text on the left. */
    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setVisibility(VISIBLE);
        leftLayout.setOnClickListener(listener);
    }
}
