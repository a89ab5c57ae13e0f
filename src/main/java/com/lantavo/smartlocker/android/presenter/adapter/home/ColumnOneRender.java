/*
 * Single-slot column row whose one column_item view is the only ColumnItemView that ColumnRender
 * looks up.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.view.View;

import com.lantavo.smartlocker.android.R;

public class ColumnOneRender extends ColumnRender {
    public ColumnOneRender(View convertView) {
        super(convertView);
    }

    @Override
    protected int[] columnItemViewIds() {
        return new int[]{
                R.id.column_item
        };
    }
}
