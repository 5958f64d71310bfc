/*
 * Single-wheel picker titled 天数 that lists day counts 1 to 365 as plain number strings; the bound
 * 366 is exclusive.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GPickerDayPW extends MPickerMenu{
    public GPickerDayPW(Activity context) {
        super(context);
        setLeftTitle("天数");
        List<String> list = new ArrayList<>();
        for (int i=1;i<366;i++){
            list.add(""+i);
        }
        setData(list);

    }
}
