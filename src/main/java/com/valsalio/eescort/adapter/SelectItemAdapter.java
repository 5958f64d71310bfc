/*
 * Binds SelectCityModel rows to item_select_item, showing only a title: getP() for a
 * CitylistEntity and getN() for a CEntity.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.params.SelectCityModel;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseViewHolder;

import java.util.List;

public class SelectItemAdapter extends BaseRecyclerViewAdapter {

    public SelectItemAdapter(Context context, List list) {
        super(context, list, R.layout.item_select_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // 单独赋值
        if (o instanceof SelectCityModel.CitylistEntity) {
            // Unlike SelectCityAdapter, rows of any other type are skipped rather than cast, which
            // leaves tvTitle with whatever text the view already had.
            SelectCityModel.CitylistEntity citylistEntity = (SelectCityModel.CitylistEntity) o;
            holder.setText(R.id.tvTitle, citylistEntity.getP());
        } else if (o instanceof SelectCityModel.CitylistEntity.CEntity) {
            SelectCityModel.CitylistEntity.CEntity entity = (SelectCityModel.CitylistEntity.CEntity) o;
            holder.setText(R.id.tvTitle, entity.getN());
        }

    }
}
