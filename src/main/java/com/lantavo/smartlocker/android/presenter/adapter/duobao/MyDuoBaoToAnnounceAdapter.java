/*
 * Feeds a list with DuoBaoUser entries and inflates the item_list_my_duobao_to_announce row layout
 * for each holder. The nested holder extends the shared MyDuoBaoViewHolder and adds one pay_status
 * label, whose colour and text come from that base holder's helpers.
 */
package com.lantavo.smartlocker.android.presenter.adapter.duobao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoGoods;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoUser;

public class MyDuoBaoToAnnounceAdapter extends MyDuoBaoAdapter<DuoBaoUser,MyDuoBaoToAnnounceAdapter.ViewHolder>{
    public MyDuoBaoToAnnounceAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_my_duobao_to_announce, null));
    }

    static class ViewHolder extends MyDuoBaoAdapter.MyDuoBaoViewHolder{
        TextView vPayStatus;
        public ViewHolder(View convertView) {
            super(convertView);
            vPayStatus =(TextView) rootView.findViewById(R.id.pay_status);
        }

        @Override
        public void render(DuoBaoGoods data) {
            // The base holder binds its shared views first; only the status label is specific to
            // this row type.
            super.render(data);
            vPayStatus.setTextColor(getPayStatusColor());
            vPayStatus.setText(getPayStatusTxt());
        }
    }
}
