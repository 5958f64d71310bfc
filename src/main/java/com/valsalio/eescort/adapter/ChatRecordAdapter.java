/*
 * Fills chat-record rows in the item_chat_record layout. Each row gets the same fixed time, name,
 * description and avatar URL, whatever item it is bound to.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseViewHolder;

import java.util.List;

public class ChatRecordAdapter extends BaseRecyclerViewAdapter {

    public ChatRecordAdapter(Context context, List list) {
        super(context, list, R.layout.item_chat_record);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object object) {
        // The bound object is never read, so every row shows identical text.
        viewHolder.setText(R.id.tvTime, "2016-11-11 11:11:11");
        viewHolder.setText(R.id.tvName, "名字");
        viewHolder.setText(R.id.tvInfo, "描述");
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.ivAvatar);

        // The avatar loads from one fixed URL, using the USER_AVATAR default image while loading
        // or on failure.
        String iconUrl = "http://d.hiphotos.baidu.com/image/pic/item/5fdf8db1cb134954ca0604bc524e9258d0094aca.jpg";
        GImageLoaderUtil.displayImage(ivIcon, iconUrl, GImageLoaderUtil.DefaultImageEnum.USER_AVATAR);

    }

}
