package com.valsalio.mrmoandroidlib.adapter;

import android.view.View;

/**
 * Holds the item click callback of the library's RecyclerView adapters.
 */
public abstract class MRecyclerViewAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }
}
