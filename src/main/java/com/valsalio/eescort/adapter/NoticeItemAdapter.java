/*
 * Binds notice entries to rows showing the customer's nickname and avatar, the post time, the
 * departure time, the trip length in days, the city and a description. Tapping a row's notice
 * button opens AdviceOrNoticeActivity, passing the entry id and option type 2.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.app.activity.AdviceOrNoticeActivity;
import com.valsalio.eescort.model.request.NoticeModel;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseViewHolder;
import com.valsalio.mrmoandroidlib.app.MActivity;

import java.util.List;

public class NoticeItemAdapter extends BaseRecyclerViewAdapter {

    public NoticeItemAdapter(Context context, List list) {
        super(context, list, R.layout.item_notice);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object object) {
        // Items must be NoticeModel.ListEntity with a non-null customer, since both the nickname
        // and avatar lookups go through getCustomer().
        final NoticeModel.ListEntity model = (NoticeModel.ListEntity) object;
        viewHolder.setText(R.id.tvName, model.getCustomer().getNickname() );
        viewHolder.setText(R.id.tvTime,  model.getInsertTime());
        viewHolder.setText(R.id.tvDateTime, model.getGoTime());
        // The day count gets the unit appended, so 3 is shown as "3天".
        viewHolder.setText(R.id.tvDay, model.getDay() + "天");
        viewHolder.setText(R.id.tvAddress, model.getCity());
        viewHolder.setText(R.id.tvContent, model.getDescr());

        String iconUrl = model.getCustomer().getFace();
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.ivAvatar);
        GImageLoaderUtil.displayImage(ivIcon, iconUrl);

        // Only the tvNotice view reacts to clicks, not the whole row.
        viewHolder.setOnClickListener(R.id.tvNotice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AdviceOrNoticeActivity.class);
                // The id is sent as a String, so 42 becomes "42", while the option type goes as
                // the int 2.
                intent.putExtra("params_option_id", model.getId() +"");
                intent.putExtra("params_option_type", 2);
                MActivity.goActivity(getContext(), intent);
            }
        });
    }

}
