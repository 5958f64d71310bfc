/*
 * Binds search results into a two-column grid. The constructor converts fixed dp sizes to pixels
 * once. On every bind, convert() uses those sizes to pad each cell by its column and row and to
 * set its image height. It then fills name, distance, age and the first photo from a
 * SearchModel.ListEntity.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.SearchModel;
import com.valsalio.eescort.util.GAppUtil;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseViewHolder;
import com.valsalio.mrmoandroidlib.util.MScreenSizeUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MUnitConversionUtil;

import java.util.List;

public class SearchAdapter extends BaseRecyclerViewAdapter {
    /**
     * Pixel sizes shared by every bind; height and width keep a 190:144 dp ratio that imageHeight
     * applies to the real image width.
     */
    private int padding10, padding5, height, width, imageHeight, imageWidth;

    public SearchAdapter(Context context, List list) {
        super(context, list, R.layout.item_search);
        padding5 = MUnitConversionUtil.dpToPx(context, 5);
        padding10 = MUnitConversionUtil.dpToPx(context, 10);
        height = MUnitConversionUtil.dpToPx(context, 190);
        width = MUnitConversionUtil.dpToPx(context, 144);
        // Half the screen width in pixels minus 30 px, so a 1080 px screen gives 510.
        imageWidth = MScreenSizeUtil.getMobileWidth(context) / 2 - 30;
        // Multiplying before dividing keeps precision under integer division: at density 3, 570 *
        // 510 / 432 = 672 (truncated from 672.9).
        imageHeight = height * imageWidth / width;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        SearchModel.ListEntity model = (SearchModel.ListEntity) o;
        View convertView = holder.getConvertView();
        // Even positions are the left column (outer left 10 dp, inner right 5 dp) and odd
        // positions the right, so the inner 5 + 5 gap between columns matches the outer 10; every
        // branch sets all four sides, so a recycled view never keeps an old padding.
        int position = holder.getLayoutPosition();
        // 根据位置 设置间距
        if (position % 2 == 0) {
            // Only positions 0 and 1 form the first row, so only they get the larger top padding.
            if (position == 0) {
                convertView.setPadding(padding10, padding10, padding5, padding5);
            } else {
                convertView.setPadding(padding10, padding5, padding5, padding5);
            }
        } else {
            if (position == 1) {
                convertView.setPadding(padding5, padding10, padding10, padding5);
            } else {
                convertView.setPadding(padding5, padding5, padding10, padding5);
            }
        }
        // 单独赋值
        TextView tvName = holder.getView(R.id.tvName);
        GAppUtil.setUserVipFlag(getContext(), tvName, model.getIsVIP(), model.getUsername());
        // The distance is turned into a string by concatenation before it is formatted.
        holder.setText(R.id.tvDistance, GAppUtil.getDistance("" + model.getDistance()));
        TextView tvAge = holder.getView(R.id.tvAge);
        tvAge.setText(model.getAge());
        GAppUtil.setSexStatus(getContext(), tvAge, model.getSex());
        String url = "";
        // url stays empty unless the picture list is present and non-empty, and only the first
        // picture is ever shown.
        if (!MStringUtil.isObjectNull(model.getPicList()) && !model.getPicList().isEmpty()) {
            SearchModel.ListEntity.PicListEntity entity = model.getPicList().get(0);
            url = entity.getPath();
        }
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        // Only the height is overridden, so every cell's image box has the same ratio whatever the
        // source picture's size.
        layoutParams.height = imageHeight;
        ivIcon.setLayoutParams(layoutParams);
        GImageLoaderUtil.displayImage(ivIcon, url);
    }
}
