/*
 * Row holder whose getView, setText and setOnClickListener all go through one id-keyed cache, so
 * each id is normally looked up with findViewById only once per holder.
 */
package com.valsalio.mrmoandroidlib.adapter.base_recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ViewHolder that caches the child views it has looked up.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * The cast is unchecked, so asking for a type the view is not fails at the caller's assignment
     * rather than here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A lookup that finds nothing is stored as null, so the next request for that id
            // searches again.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public View getConvertView() {
        return itemView;
    }
}
