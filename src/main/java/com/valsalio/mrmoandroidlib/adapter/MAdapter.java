/*
 * Base for ListView adapters over a raw List. The count and the items come straight from the list,
 * and each item's id is its position. Subclasses override getView and call initConvertView to
 * reuse a recycled row or inflate a new one; the base getView returns the view it is given.
 */
package com.valsalio.mrmoandroidlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a List; subclasses build their rows with initConvertView.
 */
public abstract class MAdapter extends BaseAdapter {
    private Context context;
    private List list;

    public MAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Inflates layoutRes when there is no view to reuse.
     */
    public View initConvertView(int layoutRes, View convertView, ViewGroup parent, int position) {
        if (convertView == null) {
            // Inflated with attachToRoot false, so the parent's layout params apply but the
            // ListView still adds the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isValidPosition(int position) {
        return position >= 0 && position < getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
