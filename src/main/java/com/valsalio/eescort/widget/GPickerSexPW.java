/*
 * Single-wheel picker titled 性别 with three entries: 不限 for no preference at index 0, then 男 and 女.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GPickerSexPW extends MPickerMenu{
    public GPickerSexPW(Activity context) {
        super(context);
        setLeftTitle("性别");
        List<String> list = new ArrayList<>();
        list.add("不限");
        list.add("男");
        list.add("女");
        setData(list);
    }

}
