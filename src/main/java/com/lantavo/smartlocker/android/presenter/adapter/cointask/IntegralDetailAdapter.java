/*
 * Shows integral detail entries as a single-type list: each row inflates the same item layout into
 * an IntegralDetailViewHolder, and binding hands the entry at that position to the holder's render
 * method.
 */
package com.lantavo.smartlocker.android.presenter.adapter.cointask;

import android.content.Context;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainIntegralDetailItem;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.cointask.holder.IntegralDetailViewHolder;

public class IntegralDetailAdapter extends MBaseAdapter<ObtainIntegralDetailItem, IntegralDetailViewHolder> {
    public IntegralDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public IntegralDetailViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new IntegralDetailViewHolder(mInflater.inflate(R.layout.integral_detail_item_layout, null));
    }

    @Override
    public void onBindViewHolder(IntegralDetailViewHolder holder, int position) {
        holder.render(getData(position));
    }
}
