/*
 * Binds each SelectInfoModel.InfolistEntity to an item_select_info row, showing its info text with
 * a check mark on the right when its select flag is set.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.SelectInfoModel;
import com.valsalio.eescort.util.GTextViewUtil;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseViewHolder;

import java.util.List;

public class SelectInfoAdapter extends BaseRecyclerViewAdapter {

    public SelectInfoAdapter(Context context, List list) {
        super(context, list, R.layout.item_select_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        SelectInfoModel.InfolistEntity model = (SelectInfoModel.InfolistEntity) o;
        String title = model.getInfo();
        boolean isSelect = model.isSelect();
        TextView textView = holder.getView(R.id.tvTitle);
        textView.setText(title);
        // The else branch clears the icon, so a recycled view never keeps the mark left by an
        // earlier selected row.
        if (isSelect) {
            GTextViewUtil.setImageRight(getContext(), textView, R.mipmap.select_city);
        } else {
            GTextViewUtil.resetImage(textView);
        }
    }

}
