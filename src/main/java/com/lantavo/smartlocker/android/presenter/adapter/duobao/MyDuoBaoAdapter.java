/*
 * Base for the current user's 夺宝 records, whose items are DuoBaoUser purchases rather than bare
 * goods. The adapter exposes the last item's order id and serial number as paging cursors for the
 * next page. Its holder adds the bought share count and maps the payment status code to text and
 * colour for subclasses. On a tap of 查看夺宝号码 it fetches the numbers for that order through
 * DuoBaoModel, caches them on the item and shows them in a DuoBaoDialogFragment that the holder
 * creates once and reuses.
 */
package com.lantavo.smartlocker.android.presenter.adapter.duobao;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoGoods;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoNumInfo;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoUser;
import com.lantavo.smartlocker.android.model.duobao.DuoBaoModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.DuoBaoDialogFragment;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

/**
 * 我的夺宝adapter
 *
 * @param <T> 数据
 * @param <K> ViewHolder
 */
public abstract class MyDuoBaoAdapter<T extends DuoBaoUser, K extends DuoBaoAdapter.DuoBaoViewHolder> extends DuoBaoAdapter<T, K> {

    public MyDuoBaoAdapter(Context context) {
        super(context);
    }

    /**
     * 获取下一页数据需要的参数
     */
    public String getLastorderno(boolean isRefresh) {
        // On refresh or with an empty list the cursor is "", so paging starts from the top;
        // otherwise it is the order id of the last loaded row.
        return isRefresh || getCount() == 0 ? "" : getData(getCount() - 1).getOrderid();
    }

    public String getLastserialno(boolean isRefresh) {
        // Same rule as getLastorderno, but it returns the last row's serial number.
        return isRefresh || getCount() == 0 ? "" : getData(getCount() - 1).getSerialno();
    }

    static class MyDuoBaoViewHolder extends DuoBaoViewHolder {
        TextView vSliceBrought; // 购买份数
        View vViewDuoBaoNum;    // 查看夺宝号码

        public MyDuoBaoViewHolder(View convertView) {
            super(convertView);
            vSliceBrought = (TextView) rootView.findViewById(R.id.slice_brought);
            vViewDuoBaoNum = rootView.findViewById(R.id.view_duobao_num);
            // Row taps still reach the base handler through the registration in DuoBaoViewHolder;
            // this line adds the number button.
            ViewUtil.setClicks(this, vViewDuoBaoNum);
        }

        @Override
        public void render(DuoBaoGoods data) {
            super.render(data);
            // The cast holds because the adapter's item type is bounded by DuoBaoUser.
            DuoBaoUser mData = (DuoBaoUser) data;
            // 购买份数
            vSliceBrought.setText("购买份数：" + mData.getCount());
        }

        /**
         * 获取支付状态文字
         */
        public String getPayStatusTxt() {
            DuoBaoUser mData = (DuoBaoUser) data;
            String txt = "";
            // Codes 4, 5 and 7 all read as 支付失败, and a code outside 1 to 8 leaves the text empty.
            // This reads the data field, so render must have run first.
            switch (mData.getStatus()) {
                case 1:   // “未支付”
                    txt = "未支付";
                    break;
                case 2:   // “已支付”
                    txt = "已支付";
                    break;
                case 3:   // “已关闭”
                    txt = "已关闭";
                    break;
                case 4:   // “支付失败”
                case 5:
                case 7:
                    txt = "支付失败";
                    break;
                case 6:   // "支付处理中"
                    txt = "支付处理中";
                    break;
                case 8:   // "已退款"
                    txt = "已退款";
                    break;
            }
            return txt;
        }

        /**
         * 获取支付状态颜色
         */
        public int getPayStatusColor() {
            DuoBaoUser mData = (DuoBaoUser) data;
            String color = "#999999";
            // Orange for unpaid, green for paid and red for the failure codes 4, 5 and 7. Grey
            // #999999 is used for closed, processing, refunded and any unknown code.
            switch (mData.getStatus()) {
                case 1:   // “未支付”
                    color = "#ff9d04";
                    break;
                case 2:   // “已支付”
                    color = "#21bf22";
                    break;
                case 3:   // “已关闭”
                    color = "#999999";
                    break;
                case 4:   // “支付失败”
                case 5:
                case 7:
                    color = "#ff2508";
                    break;
                case 6:   // "支付处理中"
                    color = "#999999";
                    break;
                case 8:   // "已退款"
                    color = "#999999";
                    break;
            }
            return Color.parseColor(color);
        }

        @Override
        public void onClick(View v) {
            // Only the number button is handled here; everything else goes to
            // DuoBaoViewHolder.onClick, which opens the detail page for the row.
            if (v == vViewDuoBaoNum) {
                getAndShowDuoBaoNum();
            } else {
                super.onClick(v);
            }
        }

        /**
         * 获取并显示夺宝号码
         */
        private void getAndShowDuoBaoNum() {
            // Before the first render nothing is bound, and a context that is not a BaseActivity
            // cannot show the progress bar, so in both cases the tap does nothing.
            if (data == null) {
                return;
            }
            Context context = rootView.getContext();
            if (!(context instanceof BaseActivity)) {
                return;
            }
            final DuoBaoUser mData = (DuoBaoUser) data;
            // 是否已经请求过
            if (mData.getDuobaonums() != null) {
                showDuoBaoNum(mData.getDuobaonums());
                return;
            }
            // 请求数据
            final BaseActivity activity = (BaseActivity) context;
            // The progress bar is hidden again on both success and failure.
            activity.showProgressBar(true);
            // mData is captured as final, so the result is stored on the item that was tapped even
            // if this holder is rebound before the response arrives.
            DuoBaoModel.getDuoBaoNum(MyDuoBaoViewHolder.class, mData.getOrderid(), mData.getSerialno(), new ZSimpleInternetCallback<DuoBaoNumInfo>(context, DuoBaoNumInfo.class, false, false) {
                @Override
                public void onSuccess(boolean isCache, DuoBaoNumInfo result) {
                    super.onSuccess(isCache, result);
                    activity.showProgressBar(false);
                    // With a null number list nothing is cached and no dialog appears, so the next
                    // tap sends the request again.
                    if (result.getContentionNoList() != null) {
                        mData.setDuobaonums(result.getContentionNoList());
                        showDuoBaoNum(mData.getDuobaonums());
                    }
                }

                @Override
                public void onFailure(ResponseException e) {
                    super.onFailure(e);
                    activity.showProgressBar(false);
                }
            });
        }

        /**
         * Created on first use and reused for every later show from this holder.
         */
        private DuoBaoDialogFragment dialogFragment;

        /**
         * 显示夺宝号码
         */
        private void showDuoBaoNum(List<String> mDatas) {
            Context context = rootView.getContext();
            FragmentActivity activity = (FragmentActivity) context;
            if (dialogFragment == null) {
                dialogFragment = DuoBaoDialogFragment.getInstance(activity);
            }
            // The number list is handed to show on each call, always under the same tag
            // DuoBao_Num.
            dialogFragment.show(activity.getSupportFragmentManager(), "DuoBao_Num", mDatas);
        }
    }
}
