package com.lantavo.zchat.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.zchat.R;
import com.lantavo.zchat.entity.ZChatDiamondRecharge;

import java.util.List;

/**
 * The diamond products of the recharge screen, one cell each; tapping a cell picks that product
 * (the one checked) and unpicks the others.
 */
public class ZChatDiamondRechargeAdapter extends RecyclerView.Adapter<ZChatDiamondRechargeAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * The product picked last: the one checked in the list at the start, then the one tapped.
     */
    public ZChatDiamondRecharge recentlyCheckedZChatDiamondRecharge;

    private final RecyclerView recyclerView;
    private final Context context;
    private final List<ZChatDiamondRecharge> list;

    public ZChatDiamondRechargeAdapter(RecyclerView recyclerView, Context context, List<ZChatDiamondRecharge> list) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.list = list;
        for (ZChatDiamondRecharge recharge : list) {
            if (recharge.isChecked()) {
                recentlyCheckedZChatDiamondRecharge = recharge;
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zchat_item_diamond_recharge, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ZChatDiamondRecharge recharge = list.get(position);
        holder.itemView.setBackgroundResource(recharge.isChecked() ? R.drawable.frame_fe5800 : R.drawable.frame_e1e1e1);
        holder.count.setText(context.getString(R.string.zchat_diamond_count, recharge.getDiamond()));
        holder.price.setText(context.getString(R.string.zchat_price, recharge.getPrice() / 1000000d));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(i == position);
        }
        recentlyCheckedZChatDiamondRecharge = list.get(position);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView count;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            count = (TextView) itemView.findViewById(R.id.zchat_diamond_count);
            price = (TextView) itemView.findViewById(R.id.zchat_diamond_price);
        }
    }
}
