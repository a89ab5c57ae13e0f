/*
 * Lists the user's 夺宝 records whose round has been drawn. Beyond the shared fields and bought
 * count, each row shows the winning number, the winner, the winner's share count and the draw
 * time. It also shows an icon that marks whether this order is the winning one.
 */
package com.lantavo.smartlocker.android.presenter.adapter.duobao;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoGoods;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoUser;

/**
 * 我的夺宝 - 已揭晓
 */
public class MyDuoBaoAnnouncedAdapter extends MyDuoBaoAdapter<DuoBaoUser, MyDuoBaoAnnouncedAdapter.ViewHolder> {

    public MyDuoBaoAnnouncedAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_my_duobao_announced, null));
    }

    static class ViewHolder extends MyDuoBaoViewHolder {
        TextView vLuckyNum;     // 幸运号码
        TextView vLuckyDog;     // 幸运狗
        TextView vLuckySlice;   // 幸运份数
        TextView vTimeAnnounced;// 揭晓时间
        ImageView vHomerStatus; // 中奖状态

        public ViewHolder(View convertView) {
            super(convertView);
            vLuckyNum = (TextView) rootView.findViewById(R.id.lucky_num);
            vLuckyDog = (TextView) rootView.findViewById(R.id.lucky_dog);
            vLuckySlice = (TextView) rootView.findViewById(R.id.lucky_slice);
            vTimeAnnounced = (TextView) rootView.findViewById(R.id.time_announced);
            vHomerStatus = (ImageView) rootView.findViewById(R.id.homer_status);
        }

        @Override
        public void render(DuoBaoGoods data) {
            super.render(data);
            // The winner fields are read from the goods side of the item, while the order
            // comparison below needs the DuoBaoUser view of it.
            DuoBaoUser mData = (DuoBaoUser) data;
            // 幸运号码
            vLuckyNum.setText(Html.fromHtml(String.format("幸运号码：<font color=\"#ff9d04\">%s</font>", data.getWinno())));
            // 获奖者（幸运狗）
            vLuckyDog.setText("获奖者：" + data.getWinuserinfo());
            // 幸运份数
            vLuckySlice.setText(Html.fromHtml(String.format("购买份数：<font color=\"#ff9d04\">%s</font>", data.getWinuserbuycount() + "份")));
            // 揭晓时间
            vTimeAnnounced.setText("揭晓时间：" + data.getWintime());
            // 状态
            int containerRes = R.drawable.ic_duobao_undrawn;
            // The drawn icon is chosen only when this record's order id equals the winning order
            // id. Every other record, including one whose winning order id is null, keeps the
            // undrawn icon.
            if (mData.getOrderid().equals(mData.getWinorderid())) {
                containerRes = R.drawable.ic_duobao_drawn;
            }
            vHomerStatus.setImageResource(containerRes);
        }
    }
}
