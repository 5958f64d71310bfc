/*
 * Binds each VipModel.ListEntity to an item_vip row, showing its name in tvDay and its discount
 * price in tvPrice; no other field of the entry is shown.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.VipModel;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseViewHolder;

import java.util.List;

public class VipAdapter extends BaseRecyclerViewAdapter {

    public VipAdapter(Context context, List list) {
        super(context, list, R.layout.item_vip);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        VipModel.ListEntity model = (VipModel.ListEntity) o;
        holder.setText(R.id.tvDay, model.getName());
        holder.setText(R.id.tvPrice, model.getDiscountPrice());
    }
}
