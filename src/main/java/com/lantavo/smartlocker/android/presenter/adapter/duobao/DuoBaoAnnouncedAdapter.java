/*
 * Lists finished 夺宝 rounds: each row shows the base goods fields plus the winning number, the
 * winner and how many shares the winner bought, with values coloured through inline HTML font
 * tags.
 */
package com.lantavo.smartlocker.android.presenter.adapter.duobao;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoGoods;

/**
 * 已揭晓的夺宝
 */
public class DuoBaoAnnouncedAdapter extends DuoBaoAdapter<DuoBaoGoods, DuoBaoAnnouncedAdapter.ViewHolder> {

    public DuoBaoAnnouncedAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        // Inflated with a null parent, so the row's root layout params from the XML are not
        // applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_list_duobao_announced, null));
    }

    static class ViewHolder extends DuoBaoViewHolder {
        TextView vLuckyNum;     // 幸运号码
        TextView vLuckyDog;     // 幸运狗
        TextView vSliceBrought; // 购买份数
        public ViewHolder(View convertView) {
            super(convertView);
            vLuckyNum = (TextView) rootView.findViewById(R.id.lucky_num);
            vLuckyDog = (TextView) rootView.findViewById(R.id.lucky_dog);
            vSliceBrought = (TextView) rootView.findViewById(R.id.slice_brought);
        }

        @Override
        public void render(DuoBaoGoods data) {
            // super.render fills the shared fields and stores data before the winner lines are
            // added.
            super.render(data);
            // 幸运号码
            vLuckyNum.setText(Html.fromHtml(String.format("幸运号码：<font color=\"#ff9d04\">%s</font>", data.getWinno())));
            // 获奖者（幸运狗）
            vLuckyDog.setText(Html.fromHtml(String.format("获奖者：<font color=\"#333333\">%s</font>", data.getWinuserinfo())));
            // 购买份数
            vSliceBrought.setText(Html.fromHtml(String.format("购买份数：<font color=\"#ff9d04\">%s份</font>", data.getWinuserbuycount())));
        }
    }
}
