/*
 * Shows a mixed list of SelectCityModel.CitylistEntity and CEntity rows, each with a title and a
 * right-hand icon. convert() reads the title and select flag from whichever type the row is, and
 * uses isEnd() to choose a check mark, no icon or an arrow. select() and selectAll() only change
 * flags on the model objects, and convert() reads those flags on the next bind.
 */
package com.valsalio.eescort.adapter;

import android.content.Context;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.params.SelectCityModel;
import com.valsalio.eescort.util.GTextViewUtil;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseViewHolder;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

import java.util.List;

public class SelectCityAdapter extends BaseRecyclerViewAdapter {

    public SelectCityAdapter(Context context, List list) {
        super(context, list, R.layout.item_select_city);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        String title = "";
        boolean isSelect = false;
        boolean isEnd = true;
        // Any row that is not a CitylistEntity is cast to CEntity, so another type in the list
        // throws ClassCastException.
        if (o instanceof SelectCityModel.CitylistEntity) {
            SelectCityModel.CitylistEntity parent = (SelectCityModel.CitylistEntity) o;
            title = parent.getP();
            isSelect = parent.isSelect();
            isEnd = isEnd(parent);
        } else {
            SelectCityModel.CitylistEntity.CEntity child = (SelectCityModel.CitylistEntity.CEntity) o;
            holder.setText(R.id.tvTitle, child.getN());
            title = child.getN();
            isSelect = child.isSelect();
        }
        TextView textView = holder.getView(R.id.tvTitle);
        textView.setText(title);
        // Rows where isEnd is true show the check mark when selected and no icon otherwise; a
        // parent row that is not an end shows the arrow whatever its flag, while child rows keep
        // isEnd true and never get the arrow.
        if (isEnd) {
            if (isSelect) {
                GTextViewUtil.setImageRight(getContext(), textView, R.mipmap.select_city);
            } else {
                GTextViewUtil.resetImage(textView);
            }
        } else {
            GTextViewUtil.setImageRight(getContext(), textView, R.mipmap.ic_arrow);
        }
    }

    /**
     * True only when parent is non-null, getC() is non-empty and its first entry has a null or
     * empty getA(); only that first entry is checked, and a null parent or an empty getC() gives
     * false, so such a row shows the arrow.
     */
    public static boolean isEnd(SelectCityModel.CitylistEntity parent) {
        boolean isEnd = false;
        if (MStringUtil.isObjectNull(parent) || MStringUtil.isObjectNull(parent.getC()) || parent.getC().isEmpty()) {
            isEnd = false;
        } else {
            SelectCityModel.CitylistEntity.CEntity entity = parent.getC().get(0);
            if (MStringUtil.isObjectNull(entity.getA()) || entity.getA().isEmpty()) {
                isEnd = true;
            }
        }
        return isEnd;
    }

    /**
     * Marks one row selected and redraws the list; positions rejected by isValidPosition are
     * ignored, and the flags of other rows are left unchanged.
     */
    public void select(int position) {
        if (isValidPosition(position)) {
            Object object = getItem(position);
            if (object instanceof SelectCityModel.CitylistEntity) {
                SelectCityModel.CitylistEntity citylistEntity = (SelectCityModel.CitylistEntity) object;
                citylistEntity.setSelect(true);
            } else {
                SelectCityModel.CitylistEntity.CEntity entity = (SelectCityModel.CitylistEntity.CEntity) object;
                entity.setSelect(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the flag on every row without redrawing, so the new marks appear when rows are next
     * bound.
     */
    public void selectAll() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            Object object = getItem(i);
            if (object instanceof SelectCityModel.CitylistEntity) {
                SelectCityModel.CitylistEntity citylistEntity = (SelectCityModel.CitylistEntity) object;
                citylistEntity.setSelect(true);
            } else {
                SelectCityModel.CitylistEntity.CEntity entity = (SelectCityModel.CitylistEntity.CEntity) object;
                entity.setSelect(true);
            }
        }
    }

}
