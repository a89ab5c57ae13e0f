/*
 * Binds diamond bills through MBaseAdapter. It reuses the coin bills' layout and their
 * BillViewHolder, so both lists look and format the same.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.zchat.entity.DiamandBillInfo;

/**
 * 钻石账单: the diamond bills of the last 30 days, in the rows of the coin bills.
 */
public class DiamondBillAdapter extends MBaseAdapter<DiamandBillInfo.BillingItem, DiamondBillAdapter.ViewHolder> {

    public DiamondBillAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.item_bill, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiamandBillInfo.BillingItem item = getData(position);
        // Each diamond bill item fills the same three views as a coin bill.
        holder.bill.fill(item.getDesc(), item.getDateTime(), item.getAmount());
    }

    static class ViewHolder extends BaseViewHolder {
        /**
         * Built after the BaseViewHolder constructor has set rootView, so the wrapped holder finds
         * the views of item_bill.
         */
        final BillAdapter.BillViewHolder bill = new BillAdapter.BillViewHolder(rootView);

        ViewHolder(View convertView) {
            super(convertView);
        }
    }
}
