/*
 * Five-slot column row that supplies the ids ColumnRender looks up as its ColumnItemView slots.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.view.View;

import com.lantavo.smartlocker.android.R;

public class ColumnFiveRender extends ColumnRender {
    public ColumnFiveRender(View convertView) {
        super(convertView);
    }

    @Override
    protected int[] columnItemViewIds() {
        // Array order fixes slot order, so sub-banner 0 goes to column_item1.
        return new int[]{
                R.id.column_item1, R.id.column_item2, R.id.column_item3,
                R.id.column_item4, R.id.column_item5
        };
    }
}
