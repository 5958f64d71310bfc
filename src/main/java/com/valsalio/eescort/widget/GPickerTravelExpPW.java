/*
 * Single-wheel picker titled 伴游经验 with three experience levels, from 初次接触 at index 0 to 专业伴游 at
 * index 2.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GPickerTravelExpPW extends MPickerMenu{
    public GPickerTravelExpPW(Activity context) {
        super(context);
        setLeftTitle("伴游经验");
        List<String> list = new ArrayList<>();
        list.add("初次接触");
        list.add("有过几次");
        list.add("专业伴游");
        setData(list);
    }
}
