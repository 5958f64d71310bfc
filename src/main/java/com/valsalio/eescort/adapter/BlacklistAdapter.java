/*
 * Binds blacklist entries to rows showing an avatar, a nickname with a VIP marker, and a cancel
 * button. Tapping cancel hands the entry back to the hosting BlacklistActivity, which does the
 * actual removal.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.app.activity.BlacklistActivity;
import com.valsalio.eescort.model.request.BlacklistModel;
import com.valsalio.eescort.util.GAppUtil;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseViewHolder;

import java.util.List;

public class BlacklistAdapter extends BaseRecyclerViewAdapter {

    public BlacklistAdapter(Context context, List list) {
        super(context, list, R.layout.item_blacklist);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object object) {
        // Each list item must be a BlacklistModel.ListEntity, or the cast throws
        // ClassCastException.
        final BlacklistModel.ListEntity model = (BlacklistModel.ListEntity) object;
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.ivAvatar);
        TextView tvNickname = (TextView) viewHolder.getView(R.id.tvNickname);
        TextView tvCancel = (TextView) viewHolder.getView(R.id.tvCancel);

        GImageLoaderUtil.displayImage(ivIcon, model.getFace());
        // GAppUtil writes the nickname into the TextView and marks it according to the isVIP
        // value.
        GAppUtil.setUserVipFlag(getContext(), tvNickname, model.getIsVIP(), model.getNickname());

        // The adapter's context must be a BlacklistActivity for this cast to work. The entry is
        // declared final so the listener can capture it.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BlacklistActivity)getContext()).cancelDefriend(model);
            }
        });
    }

}
