/*
 * Keeps the item a row shows and redraws the row from it.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder of one item of type T: setData keeps the item and redraws the row through
 * render. Clicks on the views a subclass registers come to onClick.
 */
public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected Context mContext;
    protected T mData;

    public BaseRecyclerHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * data must be a T; the adapters hand on items of mixed lists as Object.
     */
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        mData = (T) data;
        // render runs on every setData, after mData is set, so a subclass draws only from mData.
        render();
    }

    public T getData() {
        return mData;
    }

    protected abstract void render();

    /**
     * Does nothing by default, so subclasses that register no clicks need not override it.
     */
    @Override
    public void onClick(View v) {
    }
}
