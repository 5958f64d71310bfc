/*
 * Creates two styled text rows in order, hands each to the base class through setMContentView, and
 * keeps both so click listeners can be attached later.
 */
package com.valsalio.mrmoandroidlib.widget.bottommenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valsalio.mrmoandroidlib.util.MUnitConversionUtil;

/**
 * Bottom menu with two items: "拍照" (menu one) and "从相册选择" (menu two).
 */
public class MPickerImagePW extends MBottomMenuPW {
    private TextView tvMenuOne, tvMenuTwo;

    public MPickerImagePW(Activity context) {
        super(context);
        tvMenuOne = addMenu(context, "拍照");
        tvMenuTwo = addMenu(context, "从相册选择");
    }

    /**
     * Each row gets 14 dp vertical padding and centred 16 sp dark grey text; the constructor calls
     * this for menu one before menu two.
     */
    private TextView addMenu(Activity context, String title) {
        TextView tv = new TextView(context);
        int padding = MUnitConversionUtil.dpToPx(context, 14);
        tv.setPadding(0, padding, 0, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(0xff333333);
        tv.setText(title);
        setMContentView(tv);
        return tv;
    }

    public void setOnClickMenuOneListener(View.OnClickListener listener) {
        // This class sets no listener on the rows itself, so a row does nothing on tap until one
        // is given here.
        tvMenuOne.setOnClickListener(listener);
    }

    public void setOnClickMenuTwoListener(View.OnClickListener listener) {
        tvMenuTwo.setOnClickListener(listener);
    }
}
