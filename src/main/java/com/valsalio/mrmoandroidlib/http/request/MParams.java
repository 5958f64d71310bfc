package com.valsalio.mrmoandroidlib.http.request;

import android.content.Context;

import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Required values, each with the hint shown when it is empty.
 */
public class MParams {
    private Context context;
    private List<String[]> values = new ArrayList<String[]>();

    public MParams(Context context) {
        this.context = context;
    }

    public void put(String value, String hintIfEmpty) {
        values.add(new String[]{value, hintIfEmpty});
    }

    /**
     * Toasts the hint of the first empty value (in the order put) and returns true, or false when
     * none is empty.
     */
    public boolean isShowNullHint() {
        for (String[] value : values) {
            if (MStringUtil.isEmpty(value[0])) {
                MToastUtil.show(context, value[1]);
                return true;
            }
        }
        return false;
    }
}
