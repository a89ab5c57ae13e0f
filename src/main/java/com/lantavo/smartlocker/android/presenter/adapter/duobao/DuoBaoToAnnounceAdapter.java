/*
 * Lists rounds that are waiting for the draw. Each row adds the number of shares bought, derived
 * as the price truncated to int minus allowbuycount.
 */
package com.lantavo.smartlocker.android.presenter.adapter.duobao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoGoods;

/**
 * 待揭晓的夺宝
 */
public class DuoBaoToAnnounceAdapter extends DuoBaoAdapter<DuoBaoGoods, DuoBaoToAnnounceAdapter.ViewHolder> {
    public DuoBaoToAnnounceAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_duobao_to_announce, null));
    }

    static class ViewHolder extends DuoBaoViewHolder {
        TextView vSliceBrought; // 购买份数
        public ViewHolder(View convertView) {
            super(convertView);
            vSliceBrought = (TextView) rootView.findViewById(R.id.slice_brought);
        }

        @Override
        public void render(DuoBaoGoods data) {
            super.render(data);
            // Example: price 100 and allowbuycount 0 give 100 shares bought, while price 100 and
            // allowbuycount 40 give 60.
            int sliceTotal = (int) data.getPrice();
            int sliceLeft = data.getAllowbuycount();
            int slicePass = sliceTotal - sliceLeft;
            // 购买份数
            vSliceBrought.setText("购买份数：" + slicePass);
        }

        @Override
        public void onClick(View v) {
            // A straight delegation, so a tap on the row opens the detail page exactly as in the
            // base holder.
            super.onClick(v);
        }
    }
}
