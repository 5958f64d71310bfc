/*
 * RecyclerView adapter base over a shared raw List. onCreateViewHolder inflates layoutResId
 * through onCreateDefViewHolder and getItemView, then attaches a row click handler;
 * onBindViewHolder passes each item to the subclass's convert. Subclasses may override
 * getDefItemViewType and onCreateDefViewHolder to add more row kinds. removeItem changes the list
 * in place and then refreshes every row.
 */
package com.valsalio.mrmoandroidlib.adapter.base_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsalio.mrmoandroidlib.adapter.MRecyclerViewAdapter;

import java.util.List;

/**
 * RecyclerView adapter over a List: one row layout, rows bound in convert, a click on a row goes
 * to the OnItemClickListener with the item and its position.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    /**
     * Held by reference, so changes made to the list elsewhere appear after the next notify call.
     */
    protected List list;
    protected int layoutResId;
    private MRecyclerViewAdapter.OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List list, int layoutResId) {
        this.context = context;
        this.list = list;
        this.layoutResId = layoutResId;
    }

    public BaseRecyclerViewAdapter(Context context, List list) {
        // Leaves layoutResId at 0, so a subclass using this constructor must override
        // onCreateDefViewHolder or getItemView, because inflating resource 0 fails.
        this(context, list, 0);
    }

    protected abstract void convert(BaseViewHolder holder, Object item);

    public Context getContext() {
        return context;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public int getCount() {
        return list.size();
    }

    public boolean isValidPosition(int position) {
        return position >= 0 && position < getCount();
    }

    public void removeItem(int position) {
        if (isValidPosition(position)) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeItem(Object item) {
        // Removes the first element equal to item. notifyDataSetChanged runs even when nothing was
        // removed.
        list.remove(item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = onCreateDefViewHolder(parent, viewType);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at creation, because the holder
                // is reused for other rows. A removed row yields NO_POSITION (-1), which fails
                // isValidPosition.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && isValidPosition(position)) {
                    onItemClickListener.onItemClick(v, getItem(position), position);
                }
            }
        });
        return holder;
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, getItem(position));
    }

    /**
     * Only takes effect under a StaggeredGridLayoutManager, where it makes the row span every
     * column, as a header does; other layout params are left alone.
     */
    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
