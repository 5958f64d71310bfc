package com.wx.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the wx WheelView's ArrayWheelAdapter: holds a wheel's items and gives each row's text. */
public class ArrayWheelAdapter {
    private List data = new ArrayList();

    public ArrayWheelAdapter(Context context) {
    }

    public void setData(List data) {
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public String getItemText(int position) {
        return String.valueOf(data.get(position));
    }
}
