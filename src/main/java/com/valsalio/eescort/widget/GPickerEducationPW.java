/*
 * Single-wheel picker of education levels titled 学历. The first entry, 不限, stands for no preference
 * and 其他 closes the list, so positions run from 0 to 8.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GPickerEducationPW extends MPickerMenu {

    public GPickerEducationPW(Activity context) {
        super(context);
        setLeftTitle("学历");
        List<String> list = new ArrayList<>();
        list.add("不限");
        list.add("初中");
        list.add("中专");
        list.add("高中");
        list.add("大专");
        list.add("本科");
        list.add("硕士");
        list.add("博士");
        list.add("其他");
        setData(list);
    }
}
