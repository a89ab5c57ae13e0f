/*
 * Keeps a private list of rows and adapts it to ListView's BaseAdapter. getView reuses a recycled
 * row's holder from the view tag, or asks the subclass for a new one, and then always binds the
 * current position. Every change goes through setDatas or removeData. Both end in
 * notifyDataSetChanged, which also reports the new count to the optional DataWatcher.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter in the style of a RecyclerView adapter: subclasses create a holder for a new row
 * and bind a row's data to it. The rows are a copy of the lists handed in, so a caller's list can
 * change afterwards without the list view noticing before the next setDatas.
 *
 * @param <T> one row's data
 * @param <K> the row's holder
 */
public abstract class MBaseAdapter<T, K extends BaseViewHolder> extends BaseAdapter {

    /**
     * Told the row count after each change, for example to show an empty page.
     */
    public interface DataWatcher {
        void onDataChanged(int count);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Only this adapter changes the list, which keeps getCount in step with what the list view was
     * last told.
     */
    private final List<T> mDatas = new ArrayList<>();
    private DataWatcher mDataWatcher;

    public MBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract K onCreateViewHolder(int position, ViewGroup parent);

    public abstract void onBindViewHolder(K holder, int position);

    /**
     * Shows datas instead of the rows shown; null shows none.
     */
    public void setDatas(List<T> datas) {
        setDatas(datas, true);
    }

    /**
     * With isRefresh the rows are replaced by datas (a first page), else datas are added after
     * them (a following page). null adds nothing.
     */
    public void setDatas(List<T> datas, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Called even when nothing was added, as with setDatas(null, false), so the list view and
        // the watcher still hear the count.
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public void removeData(T data) {
        // Removes only the first element equal to data, and sends no notification when none
        // matched.
        if (mDatas.remove(data)) {
            notifyDataSetChanged();
        }
    }

    public void setDataWatcher(DataWatcher dataWatcher) {
        mDataWatcher = dataWatcher;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the list view is told, on every change, so a watcher sees the count the list
        // now shows, for example 0 after setDatas(null).
        if (mDataWatcher != null) {
            mDataWatcher.onDataChanged(getCount());
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are removed or a refresh reorders them.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        K holder;
        if (convertView == null) {
            holder = onCreateViewHolder(position, parent);
            convertView = holder.rootView;
            convertView.setTag(holder);
        } else {
            // The tag was set when this row was created, so a recycled row always carries a holder
            // of type K made by the same subclass.
            holder = (K) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }
}
