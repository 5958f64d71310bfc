/*
 * Binds rows in the item_chat_notify layout from BlacklistModel entries. Each row shows an avatar
 * and a nickname with a VIP marker, and its cancel button calls cancelDefriend on the hosting
 * activity. Row binding works the same way as in BlacklistAdapter.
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

public class ChatNotifyAdapter extends BaseRecyclerViewAdapter {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_APPLY = 2;
    private static final int TYPE_NOTICE = 1;

    public ChatNotifyAdapter(Context context, List list) {
        super(context, list, R.layout.item_chat_notify);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object object) {
        // List items must be BlacklistModel.ListEntity objects, otherwise the cast throws
        // ClassCastException.
        final BlacklistModel.ListEntity model = (BlacklistModel.ListEntity) object;
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.ivAvatar);
        TextView tvNickname = (TextView) viewHolder.getView(R.id.tvNickname);
        TextView tvCancel = (TextView) viewHolder.getView(R.id.tvCancel);

        GImageLoaderUtil.displayImage(ivIcon, model.getFace());
        GAppUtil.setUserVipFlag(getContext(), tvNickname, model.getIsVIP(), model.getNickname());

        // The click casts the context to BlacklistActivity, so the adapter must be created with
        // that activity as its context. Any other context throws ClassCastException when the
        // button is tapped.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BlacklistActivity)getContext()).cancelDefriend(model);
            }
        });
    }

    /**
     * Returns whatever the base adapter reports, so every row uses the single layout passed to the
     * constructor.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
