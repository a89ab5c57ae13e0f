/*
 * Adapts a list the caller owns to ListView. On a row's first use, getView makes the row with
 * getViewItem and its holder with getViewHolder, and keeps the holder in the row's tag. It calls
 * initView on every bind, whether the row is new or recycled.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list the caller keeps: the caller changes it and calls
 * notifyDataSetChanged. Subclasses make a row's view, its holder, and fill it.
 *
 * @param <T> one row's data
 * @param <H> the row's holder
 */
public abstract class MyBaseAdapter<T, H extends MyBaseAdapter.ViewHolder> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    protected MyBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract View getViewItem();

    public abstract H getViewHolder(View convertView, int position);

    public abstract void initView(H holder, View convertView, int position, ViewGroup parent);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks getItem and getView for none of its
        // positions.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and change when the caller reorders the list.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = getViewItem();
            holder = getViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            // Only getView sets tags, so a recycled row holds the holder that getViewHolder made
            // for it.
            holder = (H) convertView.getTag();
        }
        // initView runs on every call, so it must set every view it uses, because a recycled row
        // keeps whatever the last position left.
        initView(holder, convertView, position, parent);
        return convertView;
    }

    /**
     * Holds a row's root view.
     */
    public static class ViewHolder {
        public View view;

        protected ViewHolder(View view) {
            this.view = view;
        }
    }
}
