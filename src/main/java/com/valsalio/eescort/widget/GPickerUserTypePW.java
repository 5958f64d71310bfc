/*
 * Single-wheel picker titled 游客类型 with three entries: 不限 for no preference at index 0, then 游客 and
 * 伴游.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GPickerUserTypePW extends MPickerMenu{

    public GPickerUserTypePW(Activity context) {
        super(context);
        setLeftTitle("游客类型");
        List<String> list = new ArrayList<>();
        list.add("不限");
        list.add("游客");
        list.add("伴游");
        setData(list);
    }
}
