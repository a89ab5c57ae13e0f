/*
 * Keeps its own list of items for a RecyclerView. Subclasses still create and bind holders and
 * read items through getData, and setDatas replaces the whole list and redraws every item.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a copy of the list handed to setDatas, one item per element.
 *
 * @param <VH> the item's holder
 * @param <T>  one item's data
 */
public abstract class MRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The field is protected, so a subclass may change it directly, but it must then notify the
     * RecyclerView itself.
     */
    protected List<T> mDatas = new ArrayList<>();

    public MRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows datas instead of the items shown; null shows none.
     */
    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // A full notify: every visible item is bound again, whatever actually changed.
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
