/*
 * Shows a plain list of 夺宝 number strings, one TextView per row, with no click handling.
 */
package com.lantavo.smartlocker.android.presenter.adapter.duobao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;

/**
 * 夺宝号码列表
 */
public class DuoBaoNumAdapter extends MBaseAdapter<String, DuoBaoNumAdapter.ViewHolder> {

    public DuoBaoNumAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_duobao_num, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each item is already display text, so it is set as it is, with no formatting.
        holder.vNum.setText(getData(position));
    }

    static class ViewHolder extends BaseViewHolder {
        TextView vNum; // 号码

        public ViewHolder(View convertView) {
            super(convertView);
            vNum = (TextView) rootView.findViewById(R.id.num);
        }
    }
}
