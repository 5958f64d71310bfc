package com.valsalio.eescort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.UserDetailsModel;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.mrmoandroidlib.adapter.MAdapter;
import com.valsalio.mrmoandroidlib.util.MViewHolderUtil;

import java.util.List;

public class UserDetailsPictureAdapter extends MAdapter {

    public UserDetailsPictureAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = initConvertView(R.layout.item_picture, convertView, parent, position);
        ImageView ivIcon = MViewHolderUtil.get(view, R.id.ivIcon);
        // Items of any other type throw ClassCastException here, so the list passed in must hold
        // only these entities.
        UserDetailsModel.CustomerEntity.PicListEntity listEntity = (UserDetailsModel.CustomerEntity.PicListEntity) getItem(position);
        GImageLoaderUtil.displayImage(ivIcon, listEntity.getPath());
        return super.getView(position, view, parent);
    }
}
