/*
 * Shows a flat list of Commodity in which title rows and item rows share one layout,
 * item_transfer_out. initView hides one part of the row and fills the other, based on showType.
 * Every row gets the same kind of holder from MyBaseAdapter, so no second view type is needed.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.Commodity;

import java.util.List;

/**
 * 转出: the commodities coins are exchanged for, grouped by type. A commodity of showType 1 is the
 * title row of its group (its type name); any other is an item with its name, the money it pays
 * out and the coins it costs.
 */
public class TransferOutItemListViewAdapter extends MyBaseAdapter<Commodity, TransferOutItemListViewAdapter.TransferOutViewHolder> {

    public TransferOutItemListViewAdapter(Context context, List<Commodity> list) {
        super(context, list);
    }

    @Override
    public View getViewItem() {
        return View.inflate(context, R.layout.item_transfer_out, null);
    }

    @Override
    public TransferOutViewHolder getViewHolder(View convertView, int position) {
        return new TransferOutViewHolder(convertView);
    }

    @Override
    public void initView(TransferOutViewHolder holder, View convertView, int position, ViewGroup parent) {
        // The caller's list is read directly, so a change the caller makes shows at the next bind
        // or notifyDataSetChanged.
        Commodity commodity = list.get(position);
        boolean isTitle = commodity.getShowType() == 1;
        // Both parts are set every time because a recycled row may have shown the other kind; for
        // example, a title row reused for an item must hide its type text and show the item part
        // again.
        holder.type.setVisibility(isTitle ? View.VISIBLE : View.GONE);
        holder.item.setVisibility(isTitle ? View.GONE : View.VISIBLE);
        if (isTitle) {
            holder.type.setText(commodity.getCommoditytypename());
        } else {
            holder.name.setText(commodity.getCommodityname());
            // Price and worth are put into string resource formats, so their wording comes from
            // frags_transfer_out_price and frags_transfer_out_worth.
            holder.price.setText(context.getString(R.string.frags_transfer_out_price, commodity.getPrice()));
            holder.worth.setText(context.getString(R.string.frags_transfer_out_worth, commodity.getWorth()));
        }
    }

    public static class TransferOutViewHolder extends MyBaseAdapter.ViewHolder {
        private TextView type;
        private View item;
        private TextView name;
        private TextView price;
        private TextView worth;

        /**
         * The lookups run once per new row, and recycled rows reuse them through the tag.
         */
        public TransferOutViewHolder(View view) {
            super(view);
            type = (TextView) view.findViewById(R.id.transfer_out_type);
            item = view.findViewById(R.id.transfer_out_item);
            name = (TextView) view.findViewById(R.id.transfer_out_name);
            price = (TextView) view.findViewById(R.id.transfer_out_price);
            worth = (TextView) view.findViewById(R.id.transfer_out_worth);
        }
    }
}
