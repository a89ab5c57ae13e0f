/*
 * Column render that binds three item views, handing ColumnRender the ids of the first three
 * column slots.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.view.View;

import com.lantavo.smartlocker.android.R;

public class ColumnThreeRender extends ColumnRender {
    public ColumnThreeRender(View rootView) {
        super(rootView);
    }

    @Override
    protected int[] columnItemViewIds() {
        return new int[] { R.id.column_item1, R.id.column_item2, R.id.column_item3 };
    }
}
