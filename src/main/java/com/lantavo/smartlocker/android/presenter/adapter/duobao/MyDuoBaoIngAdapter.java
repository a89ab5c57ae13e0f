/*
 * Lists the user's purchases in rounds that are still open. Rows add the same progress bar and
 * share counts as the public ongoing list, plus a payment status line whose text and colour come
 * from the MyDuoBaoViewHolder helpers.
 */
package com.lantavo.smartlocker.android.presenter.adapter.duobao;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoGoods;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoUser;

/**
 * 我的夺宝进行中
 */
public class MyDuoBaoIngAdapter extends MyDuoBaoAdapter<DuoBaoUser, MyDuoBaoIngAdapter.ViewHolder> {
    public MyDuoBaoIngAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_my_duobao_ing, null));
    }

    static class ViewHolder extends MyDuoBaoViewHolder {
        TextView vProgressTxt;  // 进度文字
        ProgressBar vProgressBar;  // 进度条
        TextView vSliceTotal;   // 总份数
        TextView vSliceLeft;    // 剩余份数
        TextView vPayStatus;    // 支付状态

        public ViewHolder(View convertView) {
            super(convertView);
            vProgressTxt = (TextView) rootView.findViewById(R.id.progress_txt);
            vProgressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            vSliceTotal = (TextView) rootView.findViewById(R.id.slice_total);
            vSliceLeft = (TextView) rootView.findViewById(R.id.slice_left);
            vPayStatus = (TextView) rootView.findViewById(R.id.pay_status);
        }

        @Override
        public void render(DuoBaoGoods data) {
            super.render(data);
            // Example: price 50 and allowbuycount 20 give 30 sold, "60%" and a bar at 30 of 50.
            // These counts are the round's totals, while the base render shows this user's own
            // count.
            int sliceTotal = (int) data.getPrice();
            int sliceLeft = data.getAllowbuycount();
            int slicePass = sliceTotal - sliceLeft;
            // 进度文字
            vProgressTxt.setText((int) (slicePass * 100 / sliceTotal) + "%");
            // 进度条
            vProgressBar.setMax(sliceTotal);
            vProgressBar.setProgress(slicePass);
            // 总份数
            vSliceTotal.setText("共" + sliceTotal + "份");
            // 剩余份数
            vSliceLeft.setText(Html.fromHtml(String.format("剩余<font color=\"#ff5a19\">%s</font>份", sliceLeft)));
            // 状态
            vPayStatus.setTextColor(getPayStatusColor());
            // Both status helpers read the data field that super.render set at the top, so they
            // must stay after that call.
            vPayStatus.setText(getPayStatusTxt());
        }
    }
}
