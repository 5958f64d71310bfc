/*
 * Single-wheel picker titled 婚姻状况 with four marital-status labels.
 * MPickerMenu.getSelectionStatusCode maps these same labels to the codes 0 to 3.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动端-婚姻状况
 */
public class GPickerMarriedPW extends MPickerMenu {

    public GPickerMarriedPW(Activity context) {
        super(context);
        setLeftTitle("婚姻状况");
        List<String> list = new ArrayList<>();
        list.add("未婚");
        list.add("已婚");
        list.add("离异");
        list.add("保密");
        setData(list);
    }
}
