/*
 * Adapter for a flat list that mixes section headers and child rows, where an item's isHeader flag
 * sets its row type. Item types map to layouts: headers use the header layout and all other items
 * use the parent's child layout. At bind time, the row type chooses which subclass hook fills the
 * row.
 */
package com.valsalio.mrmoandroidlib.adapter.base_recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseSectionAdapter<T extends SectionEntity> extends BaseRecyclerViewAdapter {

    /**
     * Row type for header rows. Child rows use 0, so this value must never be 0.
     */
    protected final static int SECTION_HEADER_VIEW = 0x0444;

    protected int mSectionHeadResId;

    /**
     * 获取child的布局Id
     */
    public abstract int getChildViewLayoutId();

    /**
     * 获取的HeaderView的布局Id
     */
    public abstract int getHeaderViewLayoutId();

    private OnSectionItemClickListener onSectionItemClickListener;

    /**
     * The abstract layout getters run here during construction, before subclass fields are set, so
     * they should return constants.
     */
    public BaseSectionAdapter(Context context, List list) {
        super(context, list);
        layoutResId = getChildViewLayoutId();
        mSectionHeadResId = getHeaderViewLayoutId();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Unchecked cast: every list element must be a T, or a ClassCastException is thrown here.
        T item = (T) list.get(position);
        if (item.isHeader) {
            return SECTION_HEADER_VIEW;
        }
        return 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return new BaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    protected abstract void convertHead(BaseViewHolder holder, T item);

    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    protected void convert(final BaseViewHolder holder, final Object item) {
        switch (holder.getItemViewType()) {
            case SECTION_HEADER_VIEW:
                setFullSpan(holder);
                // A click listener is attached only to header rows, and only if one was registered
                // before the row is bound. Headers bound earlier get it only when they are
                // rebound.
                if (onSectionItemClickListener != null) {
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSectionItemClickListener.onItemClick(holder, item);
                        }
                    });
                }
                convertHead(holder, (T) item);
                break;
            default:
                convert(holder, (T) item);
                break;
        }
    }


    public void setOnSectionItemClickListener(OnSectionItemClickListener onSectionItemClickListener) {
        this.onSectionItemClickListener = onSectionItemClickListener;
    }

    public interface OnSectionItemClickListener<T> {
        void onItemClick(BaseViewHolder holder, T item);
    }

}
