/*
 * Puts positions in order: the header at 0, the footer last, the list's items between. It turns
 * adapter positions into real positions by taking off the header count. The header and footer use
 * fixed view types and holders, and are never bound; only items reach the subclass. Any change to
 * the header, footer or list through the setters redraws the whole list.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller keeps, with an optional header view before the
 * items and footer view after them; both span a whole row of a grid. Subclasses create and bind
 * the items by their position in the list (the real position, the header left out).
 */
public abstract class BaseRecyclerViewAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public interface OnItemClickListener {
        /**
         * position is the item's index in the list.
         */
        void onItemClick(View view, ViewGroup parent, int position);
    }

    public interface OnFooterShowListener {
        void show();
    }

    protected RecyclerView mRecyclerView;
    protected Context context;
    protected List<T> list;
    private View mHeaderView;
    private View mFooterView;
    private OnItemClickListener mOnItemClickListener;
    private OnFooterShowListener mOnFooterShowListener;

    /**
     * The list is kept by reference, not copied; a caller who changes it must notify the adapter.
     */
    public BaseRecyclerViewAdapter2(RecyclerView recyclerView, Context context, List<T> list) {
        this.mRecyclerView = recyclerView;
        this.context = context;
        this.list = list;
    }

    public abstract RecyclerView.ViewHolder newOnCreateViewHolder(int viewType);

    public abstract void newOnBindViewHolder(RecyclerView.ViewHolder holder, int realPosition);

    /**
     * The view type of the item at realPosition; it must not be Integer.MIN_VALUE or
     * Integer.MIN_VALUE + 1, which the header and the footer use.
     */
    public int getCustomItemViewType(int realPosition) {
        return 0;
    }

    public void setDatas(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnFooterShowListener(OnFooterShowListener listener) {
        mOnFooterShowListener = listener;
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With a header, three items and a footer the count is 1 + 3 + 1 = 5; a null list counts
        // as no items.
        return headerCount() + (list == null ? 0 : list.size()) + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so with a header and no items position 0 is the header and
        // the footer is at 1.
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // With a header, position 2 becomes real position 1, the list's second item.
        return getCustomItemViewType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new FixedViewHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedViewHolder(mFooterView);
        }
        return newOnCreateViewHolder(viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position rather than read from the holder.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            return;
        }
        if (viewType == TYPE_FOOTER) {
            if (mOnFooterShowListener != null) {
                // Called each time the footer is bound, that is whenever it scrolls back into
                // view, not only once.
                mOnFooterShowListener.show();
            }
            return;
        }
        newOnBindViewHolder(holder, position - headerCount());
        if (mOnItemClickListener != null) {
            // A new listener is set on every bind and replaces the one from the last bind of this
            // row view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when tapped: rows above may have come or gone since the bind.
                    int realPosition = holder.getAdapterPosition() - headerCount();
                    // The adapter position can be -1 or point past the list after a change, so a
                    // tap then does nothing.
                    if (realPosition >= 0 && realPosition < list.size()) {
                        // The RecyclerView given to the constructor is passed as the parent.
                        mOnItemClickListener.onItemClick(v, mRecyclerView, realPosition);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers are left alone; a grid set after the adapter is attached gets no
        // full-row spans.
        if (layoutManager instanceof GridLayoutManager) {
            spanHeaderAndFooter((GridLayoutManager) layoutManager);
        }
    }

    /**
     * In a grid the header and the footer take a whole row.
     */
    private void spanHeaderAndFooter(final GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                // In a three-column grid the header and footer take all 3 spans; every item takes
                // 1.
                return viewType == TYPE_HEADER || viewType == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
