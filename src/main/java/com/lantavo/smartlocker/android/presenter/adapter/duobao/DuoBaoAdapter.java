/*
 * Provides the shared base for the 夺宝 goods lists. It pairs an abstract adapter, which stamps two
 * page URLs onto each item as it is bound, with a row holder that fills in picture, price, name
 * and issue number. Callers set the URLs with setUrl before binding. onBindViewHolder copies them
 * into the item and hands it to the holder's render, which subclasses extend with their own
 * fields. A tap on the row, once LoginManager reports a login, opens RefreshWebViewActivity on the
 * product detail URL, with the item's fields added as query parameters by generateParams.
 */
package com.lantavo.smartlocker.android.presenter.adapter.duobao;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.duobao.DuoBaoGoods;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.utils.NumberFormat;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.HashMap;

/**
 * 夺宝列表adapter
 *
 * @param <T> 数据
 * @param <K> ViewHolder
 */
public abstract class DuoBaoAdapter<T extends DuoBaoGoods, K extends DuoBaoAdapter.DuoBaoViewHolder> extends MBaseAdapter<T, K> {
    /**
     * Copied into each bound item by onBindViewHolder. Both stay null until setUrl is called, and
     * a later setUrl affects only rows bound after it.
     */
    private String mOrderUrl;
    private String mProDetailUrl;

    public DuoBaoAdapter(Context context) {
        super(context);
    }

    public void setUrl(String orderUrl, String proDetailUrl) {
        mOrderUrl = orderUrl;
        mProDetailUrl = proDetailUrl;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        DuoBaoGoods data = getData(position);
        // The URLs are written into the item itself so the holder's click handlers can read them
        // from data without a reference back to the adapter.
        data.setOrderUrl(mOrderUrl);
        data.setProductDetailUrl(mProDetailUrl);
        holder.render(data);
    }

    static class DuoBaoViewHolder extends BaseViewHolder implements View.OnClickListener {
        ImageView vProPic;
        TextView vProPrice;
        TextView vProName;
        TextView vProDescription;
        TextView vNum;

        DuoBaoGoods data;

        public DuoBaoViewHolder(View convertView) {
            super(convertView);
            vProPic = (ImageView) rootView.findViewById(R.id.pro_pic);
            vProPrice = (TextView) rootView.findViewById(R.id.pro_price);
            vProName = (TextView) rootView.findViewById(R.id.pro_name);
            vProDescription = (TextView) rootView.findViewById(R.id.pro_description);
            vNum = (TextView) rootView.findViewById(R.id.num);
            // Registers this holder as the click listener for the whole row; onClick tells the row
            // apart from other views by comparing against rootView.
            ViewUtil.setClicks(this, rootView);
        }

        public void render(DuoBaoGoods data) {
            // Kept so onClick and the subclass helpers act on the item last rendered into this
            // recycled holder.
            this.data = data;
            // 商品图片
            vProPic.setImageBitmap(null);
            // The setImageBitmap(null) just before this clears the picture, so a recycled row does
            // not keep showing the previous item's image while this one loads.
            ImageLoader.loadImage(data.getTitleimage(), vProPic);
            // 价格（单位元）
            vProPrice.setText(unitPriceToChinese(data.getUnitprice()) + "\n" + "元");
            // 商品名称
            vProName.setText(data.getGoodsname());
            // 商品描述
            ViewUtil.setVisibility(View.GONE, vProDescription);
            // 期号
            vNum.setText("期号：" + data.getSerialno());
        }

        /**
         * Returns 零 for any value below 1e-10, negatives included. A whole number goes through
         * NumberFormat.toHanStr, and a value with a fractional part is shown in plain decimal
         * form: 2.5 gives "2.5", while 3.0 gives toHanStr(3).
         */
        private String unitPriceToChinese(double unitPrice) {
            String txt;
            if (unitPrice < 0.0000000001) {
                txt = "零";
            } else {
                int value = (int) unitPrice;
                txt = ((unitPrice - value) > 0.0000000001) ? (unitPrice + "") : NumberFormat.toHanStr(value);
            }
            return txt;
        }

        @Override
        public void onClick(View v) {
            BaseActivity activity = (BaseActivity) rootView.getContext();
            // Subclasses handle their own buttons and pass every other click here, so only a tap
            // on rootView opens the detail page, and only when the login check returns true.
            if (v == rootView && LoginManager.isLoginWithLoginAction(activity)) {
                // The detail URL is the one setUrl supplied, copied into the item at bind time,
                // with the entries from generateParams appended by UrlUtils.joint2.
                String targetUrl = UrlUtils.joint2(data.getProductDetailUrl(), generateParams(data), false);
                activity.startActivity(RefreshWebViewActivity.newIntent(activity, targetUrl, ""));
            }
        }

        /**
         * Builds the query map shared by the detail and order pages. It holds a constant c of 1;
         * the item's size limits, name, description, image, serial number, buy counts, prices and
         * sold count; and the current user id from UserSecretInfoUtil. The raw HashMap holds
         * values of mixed types.
         */
        public HashMap generateParams(DuoBaoGoods data) {
            HashMap params = new HashMap();
            params.put("c", 1);
            params.put("max", data.getMaxsize());
            params.put("min", data.getMinsize());
            params.put("n", data.getGoodsname());
            params.put("t", data.getDesc());
            params.put("i", data.getTitleimage());
            params.put("u", UserSecretInfoUtil.getUserId());
            // 商品信息
            params.put("sn", data.getSerialno());
            params.put("abc", data.getAllowbuycount());
            params.put("pr", data.getPrice());
            params.put("up", data.getUnitprice());
            params.put("sc", data.getSoldcount());
            return params;
        }
    }
}
