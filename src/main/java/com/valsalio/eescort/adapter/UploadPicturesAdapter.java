/*
 * Shows local image files in item_picture rows for an adapter-view list; each item must be a
 * String file path.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsalio.eescort.R;
import com.valsalio.mrmoandroidlib.adapter.MAdapter;
import com.valsalio.mrmoandroidlib.util.MViewHolderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UploadPicturesAdapter extends MAdapter {

    public UploadPicturesAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = initConvertView(R.layout.item_picture, convertView, parent, position);
        ImageView ivIcon = MViewHolderUtil.get(view, R.id.ivIcon);
        String path = (String) getItem(position);
        ImageLoader.getInstance().displayImage("file://" + path, ivIcon);
        return super.getView(position, view, parent);
    }
}
