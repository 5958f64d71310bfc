/*
 * Binds each SearchContactModel.ListBean to an item_search_contact row. The face value goes to the
 * avatar image loader. The nickname and the VIP value go to the name view through the shared
 * VIP-flag helper.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.SearchContactModel;
import com.valsalio.eescort.util.GAppUtil;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseViewHolder;

import java.util.List;

public class SearchContactAdapter extends BaseRecyclerViewAdapter {

    public SearchContactAdapter(Context context, List list) {
        super(context, list, R.layout.item_search_contact);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        SearchContactModel.ListBean model = (SearchContactModel.ListBean) o;
        ImageView ivIcon = holder.getView(R.id.ivAvatar);
        TextView tvNickname = holder.getView(R.id.tvNickname);
        GImageLoaderUtil.displayImage(ivIcon, model.getFace());
        // The nickname text reaches the view only through this helper and is never set directly
        // here.
        GAppUtil.setUserVipFlag(getContext(), tvNickname, model.getIsVIP(), model.getNickname());
    }
}
