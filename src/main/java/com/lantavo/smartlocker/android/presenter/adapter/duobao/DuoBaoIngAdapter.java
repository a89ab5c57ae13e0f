/*
 * Lists 夺宝 rounds still open for purchase. Each row adds a progress bar and share counts to the
 * base fields, plus a 马上参与 button that opens the order page instead of the detail page. The total
 * share count is the item's price cast to int, and the remaining count comes from allowbuycount,
 * so sold shares are their difference.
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
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ViewUtil;

/**
 * 夺宝进行中
 */
public class DuoBaoIngAdapter extends DuoBaoAdapter<DuoBaoGoods, DuoBaoIngAdapter.ViewHolder> {
    public DuoBaoIngAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_duobao_ing, null));
    }

    static class ViewHolder extends DuoBaoViewHolder {
        TextView vProgressTxt;  // 进度文字
        ProgressBar vProgressBar;  // 进度条
        TextView vSliceTotal;   // 总份数
        TextView vSliceLeft;    // 剩余份数
        View vGoToPlay;         // 马上参与

        public ViewHolder(View convertView) {
            super(convertView);
            vProgressTxt = (TextView) rootView.findViewById(R.id.progress_txt);
            vProgressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            vSliceTotal = (TextView) rootView.findViewById(R.id.slice_total);
            vSliceLeft = (TextView) rootView.findViewById(R.id.slice_left);
            vGoToPlay = rootView.findViewById(R.id.go_to_play);
            // Only the join button is registered here; the row itself is already registered by the
            // base constructor, so onClick receives both.
            ViewUtil.setClicks(this, vGoToPlay);
        }

        @Override
        public void render(DuoBaoGoods data) {
            super.render(data);
            // Worked example: price 200 and allowbuycount 50 give total 200 and 150 passed, text
            // 15000 / 200 = "75%", and a bar at 150 of 200. The percentage uses integer division,
            // so 1 of 3 shows 33%.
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
        }

        @Override
        public void onClick(View v) {
            // A tap on the join button opens the order URL with the same generateParams query as
            // the detail page, again only after the login check. Any other view, that is the row,
            // falls through to the base handler.
            if (v == vGoToPlay) {
                BaseActivity activity = (BaseActivity) rootView.getContext();
                if (LoginManager.isLoginWithLoginAction(activity)) {
                    String targetUrl = UrlUtils.joint2(data.getOrderUrl(), generateParams(data), false);
                    activity.startActivity(RefreshWebViewActivity.newIntent(activity, targetUrl, ""));
                }
            } else {
                super.onClick(v);
            }
        }
    }
}
