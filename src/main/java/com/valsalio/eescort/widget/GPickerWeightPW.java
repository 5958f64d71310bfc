/*
 * Single-wheel picker titled 体重(kg) with whole-number weights from 40 to 200 inclusive, 161
 * entries stored as strings.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GPickerWeightPW extends MPickerMenu {

    public GPickerWeightPW(Activity context) {
        super(context);
        setLeftTitle("体重(kg)");
        List<String> list = new ArrayList<>();
        for (int i=40;i<=200;i++){
            list.add(""+i);
        }
        setData(list);
    }
}
