/*
 * Backs a grid of chosen image paths in which one special entry, equal to
 * GSelectImageResultView.KEY_ADD, is drawn as an add button instead of a picture. getView switches
 * between the two image views by comparing each path with that key. isAdd tells callers which cell
 * the add button is. The remove methods change the list given to the constructor and then refresh
 * the grid.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.app.view.GSelectImageResultView;
import com.valsalio.mrmoandroidlib.adapter.MAdapter;
import com.valsalio.mrmoandroidlib.util.MViewHolderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GSelectImageResultAdapter extends MAdapter {

    private GSelectImageResultView gSelectImageResultView;
    private Context context;
    /**
     * This is the same list object the caller passed in, so removals here also shrink the caller's
     * list.
     */
    private List list;

    public GSelectImageResultAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // initConvertView inflates or reuses the cell, and MViewHolderUtil.get looks up its child
        // views.
        convertView = initConvertView(R.layout.gridview_item_select_image_result, convertView, parent, position);

        ImageView iv = (ImageView) MViewHolderUtil.get(convertView, R.id.ivIcon);
        ImageView ivAdd = (ImageView) MViewHolderUtil.get(convertView, R.id.ivAdd);
        String path = (String) getItem(position);
        // "key_add" marks the entry that shows the add button
        if (path.equals(GSelectImageResultView.KEY_ADD)) {
            // INVISIBLE rather than GONE keeps both views' space in the cell, so the cell size
            // stays the same in either mode.
            iv.setVisibility(View.INVISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setImageResource(R.mipmap.addpic);
        } else {
            iv.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(path, iv);
        }
        return convertView;
    }

    /**
     * A position that isValidPosition rejects is ignored, and no refresh happens.
     */
    public void remove(int position) {
        if (isValidPosition(position)) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first entry equal to the path. The grid is refreshed even when nothing matched.
     */
    public void remove(String item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Every entry must be a non-null String, since the cast and the equals call would throw
     * otherwise.
     */
    public boolean isAdd(int position) {
        String path = (String)getItem(position);
        return path.equals(GSelectImageResultView.KEY_ADD);
    }

    /**
     * Only stores the view reference; nothing shown here reads it.
     */
    public void setSelectImageResultView(GSelectImageResultView gSelectImageResultView) {
        this.gSelectImageResultView = gSelectImageResultView;
    }
}
