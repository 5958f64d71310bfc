/*
 * Single-wheel picker titled 身高(cm) with whole-number heights from 140 to 200 inclusive, 61
 * entries stored as strings.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GPickerHeightPW extends MPickerMenu {

    public GPickerHeightPW(Activity context) {
        super(context);
        setLeftTitle("身高(cm)");
        List<String> list = new ArrayList<>();
        for (int i=140;i<=200;i++){
            list.add(""+i);
        }
        setData(list);
    }
}
