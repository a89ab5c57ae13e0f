/*
 * Wraps a row's root view so that views in it can be looked up by ID.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.view.View;

/**
 * Holder of one row of an MBaseAdapter list: the row's root view and the views looked up in it.
 */
public class BaseViewHolder {
    public final View rootView;

    public BaseViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
