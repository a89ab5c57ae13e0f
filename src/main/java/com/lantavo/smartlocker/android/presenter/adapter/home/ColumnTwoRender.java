/*
 * Column render for two slots, handing ColumnRender only the ids of the first two column item
 * views.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.view.View;

import com.lantavo.smartlocker.android.R;

public class ColumnTwoRender extends ColumnRender {
    public ColumnTwoRender(View rootView) {
        super(rootView);
    }

    @Override
    protected int[] columnItemViewIds() {
        return new int[] { R.id.column_item1, R.id.column_item2 };
    }
}
