/*
 * Shows subordinate entries, each bound as a whole onto a RemindView inside the row layout;
 * MBaseAdapter handles holder creation and asks for binding by position.
 */
package com.lantavo.smartlocker.android.presenter.adapter.youzhuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.youzhuan.Subordinate;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.view.youzhuan.RemindView;

public class SubordinateAdapter extends MBaseAdapter<Subordinate, SubordinateAdapter.ViewHolder> {


    public SubordinateAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ViewHolder(mInflater.inflate(R.layout.item_subordinate, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All per-row display logic lives in RemindView.setData; the adapter only passes the entry
        // at this position.
        holder.vRemindView.setData(this.getData(position));
    }


    public static class ViewHolder extends BaseViewHolder {
        /**
         * Looked up after super(itemView) returns, once the base holder has its view.
         */
        public RemindView vRemindView = (RemindView) findViewById(R.id.remind_view);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
