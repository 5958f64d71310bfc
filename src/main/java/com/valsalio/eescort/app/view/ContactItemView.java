/*
 * Builds a fixed horizontal row in code: a 40dp launcher icon followed by a 16sp label, both
 * centered vertically, with 10dp padding around the row.
 */
package com.valsalio.eescort.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.mrmoandroidlib.util.MUnitConversionUtil;

/**
 * Contact list header row that leads to the system messages: an icon and the text "系统消息".
 */
public class ContactItemView extends LinearLayout {

    /**
     * Only this two-argument constructor exists, the one layout inflation uses.
     */
    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Padding and icon size are given in dp and converted to pixels once, here.
        int padding = MUnitConversionUtil.dpToPx(context, 10);
        int size = MUnitConversionUtil.dpToPx(context, 40);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);

        ImageView ivIcon = new ImageView(context);
        ivIcon.setImageResource(R.mipmap.ic_launcher);
        addView(ivIcon, new LayoutParams(size, size));

        TextView tvName = new TextView(context);
        tvName.setText("系统消息");
        tvName.setTextSize(16);
        // Only the label's left padding is set, which leaves a gap after the icon.
        tvName.setPadding(padding, 0, 0, 0);
        addView(tvName);
    }
}
