/*
 * Binds coin bills through MyBaseAdapter. BillViewHolder fills the row's text views, and
 * amountText formats the amount. DiamondBillAdapter uses that same holder and format for its own
 * bills.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.bean.Bill;

import java.util.List;

/**
 * 金币账单: what each bill was, its time and its amount, an income with a plus sign.
 */
public class BillAdapter extends MyBaseAdapter<Bill, BillAdapter.BillViewHolder> {

    public BillAdapter(Context context, List<Bill> list) {
        super(context, list);
    }

    @Override
    public View getViewItem() {
        return View.inflate(context, R.layout.item_bill, null);
    }

    @Override
    public BillViewHolder getViewHolder(View convertView, int position) {
        return new BillViewHolder(convertView);
    }

    @Override
    public void initView(BillViewHolder holder, View convertView, int position, ViewGroup parent) {
        Bill bill = list.get(position);
        // Each bill fills the description, date and amount views.
        holder.fill(bill.getDesc(), bill.getDateTime(), bill.getAmount());
    }

    /**
     * An amount as a bill shows it: two decimals, an income (above 0) with "+", a spending with
     * its "-".
     */
    public static String amountText(double amount) {
        // An amount of 0 gets no sign, and 5 gets "+" before the formatted figure.
        return (amount > 0 ? "+" : "") + Misc.formatDoubleMoney(amount);
    }

    /**
     * The row of a bill, also used by the diamond bills.
     */
    public static class BillViewHolder extends MyBaseAdapter.ViewHolder {
        private TextView desc;
        private TextView date;
        private TextView amount;

        public BillViewHolder(View view) {
            super(view);
            desc = (TextView) view.findViewById(R.id.bill_desc);
            date = (TextView) view.findViewById(R.id.bill_date);
            amount = (TextView) view.findViewById(R.id.bill_amount);
        }

        /**
         * Takes plain values rather than a Bill, so other bill types can fill the same row.
         */
        public void fill(String desc, String dateTime, double amount) {
            this.desc.setText(desc);
            date.setText(dateTime);
            this.amount.setText(amountText(amount));
        }
    }
}
