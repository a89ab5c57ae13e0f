/*
 * Column row with no item slots; it only toggles the top spacer, hiding it for the first row or
 * after a row of the same kind.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.view.View;

import com.lantavo.smartlocker.android.R;

public class ColumnNoneRender extends BaseRender {
    protected View mVSpace;

    public ColumnNoneRender(View convertView) {
        super(convertView);
        mVSpace = rootView.findViewById(R.id.space);
    }

    @Override
    public void relation(boolean isFirstOne, boolean isSameKindToPre) {
        show(mVSpace, (isFirstOne || isSameKindToPre) ? View.GONE : View.VISIBLE);
    }
}
