package com.valsalio.mrmoandroidlib.widget.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * "暂无数据" text shown when a list has no items.
 */
public class MEmptyView extends TextView {
    public MEmptyView(Context context) {
        super(context);
        setText("暂无数据");
        setTextColor(0xff999999);
        setGravity(Gravity.CENTER);
    }
}
