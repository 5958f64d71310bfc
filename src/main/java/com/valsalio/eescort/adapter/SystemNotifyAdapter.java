/*
 * Binds SystemNotifyModel.ListBean rows to item_system_notify, with two layouts chosen by the
 * row's type.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.SystemNotifyModel;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseViewHolder;

import java.util.List;

public class SystemNotifyAdapter extends BaseRecyclerViewAdapter {

    public SystemNotifyAdapter(Context context, List list) {
        super(context, list, R.layout.item_system_notify);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        SystemNotifyModel.ListBean model = (SystemNotifyModel.ListBean) o;
        TextView tvTime = holder.getView(R.id.tvTime);
        // Type 3 shows a fixed title, the content as the body and the send time in tvTime; any
        // other type puts the content in the title and the send time in the body, and hides
        // tvTime.
        if (model.getType() != 3) {
            // Visibility is set in both branches, so a recycled view does not keep the other
            // layout's state.
            tvTime.setVisibility(View.GONE);
            holder.setText(R.id.tvTitle, model.getContent());
            holder.setText(R.id.tvContent, model.getSendTime());
        } else {
            tvTime.setVisibility(View.VISIBLE);
            holder.setText(R.id.tvTitle, "通知");
            holder.setText(R.id.tvContent, model.getContent());
            holder.setText(R.id.tvTime, model.getSendTime());
        }

    }
}
