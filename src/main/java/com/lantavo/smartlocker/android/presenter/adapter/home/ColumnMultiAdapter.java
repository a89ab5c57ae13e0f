/*
 * Horizontal list adapter for a multi-item column whose data list starts with a header item.
 * getData skips that header for normal rows and returns it for the final row. The holder draws the
 * final row as a "go for more" tile instead of image, name and price. Every holder gets the
 * adapter's log id at bind time and passes it to ColumnRender.navigateTo when tapped.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.ColumnItem;
import com.lantavo.smartlocker.android.presenter.adapter.MRecyclerViewAdapter;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

public class ColumnMultiAdapter extends MRecyclerViewAdapter<ColumnMultiAdapter.PViewHolder, ColumnItem> {
    private String logId;

    public ColumnMultiAdapter(Context context) {
        super(context);
    }

    @Override
    public PViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PViewHolder(mInflater.inflate(R.layout.item_list_column_multi, null));
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    @Override
    public ColumnItem getData(int position) {
        // Shifts indexes by one and wraps the last position. If the item count is 3 for data [h,
        // a, b], positions 0, 1 and 2 show a, b and h.
        return position == getItemCount() - 1 ? mDatas.get(0) : mDatas.get(position + 1);
    }

    @Override
    public void onBindViewHolder(PViewHolder holder, int position) {
        ColumnItem data = getData(position);
        // The log id is set on each bind, so a reused holder carries the current one.
        holder.setLogId(logId);
        // The last-position flag selects the tile layout in render.
        holder.render(data, position == getItemCount() - 1);
    }

    public static class PViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public final ImageView vImg;
        public final TextView vName;
        public final TextView vPrice;
        public final View vGoForMore;
        private ColumnItem data;
        private boolean isLast;
        private String logId;

        public PViewHolder(View itemView) {
            super(itemView);
            vImg = (ImageView) itemView.findViewById(R.id.img);
            vName = (TextView) itemView.findViewById(R.id.name);
            vPrice = (TextView) itemView.findViewById(R.id.price);
            vGoForMore = itemView.findViewById(R.id.go_for_more);
            ViewUtil.setClicks(this, itemView);
        }

        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public void render(ColumnItem data, boolean isLast) {
            this.data = data;
            this.isLast = isLast;
            if (!isLast) {
                ImageLoader.loadImage(data.getImgurl(), vImg);
                vName.setText(data.getName());
                vPrice.setText(Misc.scale(data.getPrice(), 2));
                // Visibility is set in both branches because holders are reused between normal
                // rows and the last row.
                ViewUtil.setVisibility(View.VISIBLE, vImg, vName, vPrice);
                ViewUtil.setVisibility(View.GONE, vGoForMore);
            } else {
                // Name and price are not rebound here; they are hidden instead.
                ImageLoader.loadImage(data.getImgurl(), vImg);
                ViewUtil.setVisibility(View.INVISIBLE, vImg, vName, vPrice);
                ViewUtil.setVisibility(View.VISIBLE, vGoForMore);
            }
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            // Only taps on the whole row, with data bound and an Activity context, navigate.
            if (v != itemView || data == null || !(context instanceof Activity)) return;
            ColumnRender.navigateTo(context, data, logId);
        }

    }
}
