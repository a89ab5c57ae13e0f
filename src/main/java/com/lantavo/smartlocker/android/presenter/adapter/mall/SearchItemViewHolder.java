/*
 * Binds one search result Commodity and opens it when tapped. render fills the thumbnail, current
 * price, optional original price, name and sales count; onClick passes the bound object to the
 * static toCommodityDetailPage, which records a footprint, opens either the native detail screen
 * or a web page, and logs the click with the commodity id and, when present, the holder's logId.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.entity.newmall.Commodity;
import com.lantavo.smartlocker.android.entity.salestracking.Source;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.FootprintsTracking;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.SourceId;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.mall.MoneyTextView;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.LinkedHashMap;

/**
 * <p><b>搜索结果商品 </b></p>
 * <br>
 *
 */
public class SearchItemViewHolder extends SimpleBaseViewHolder {
    private static final String TAG = "SearchItemViewHolder";

    private Context context;

    private ImageView mVCommodityImg;            //商品图片
    private TextView mVCommodityName;
    private TextView mVOriginalPrice;
    private MoneyTextView mVCurrentPrice;
    private TextView mVVolume;
    /**
     * Sent as the "from" field of the click log, but only when it is not empty.
     */
    private String logId;

    public SearchItemViewHolder(View convertView, String logId) {
        super(convertView);

        this.context = convertView.getContext();
        this.mVCommodityImg = (ImageView) convertView.findViewById(R.id.commodity_img);
        this.mVCommodityName = (TextView) convertView.findViewById(R.id.commodity_name);
        this.mVOriginalPrice = (TextView) convertView.findViewById(R.id.commodity_original_price);
        this.mVCurrentPrice = (MoneyTextView) convertView.findViewById(R.id.commodity_current_price);
        this.mVVolume = (TextView) convertView.findViewById(R.id.valume);
        this.logId = logId;
    }

    @Override
    public void render(Object data) {
        super.render(data);
        if (data instanceof Commodity) {
            Commodity commodity = (Commodity) data;
            ImageLoader.loadImage(commodity.getThumbnail(), mVCommodityImg);
            // The raw price is divided by 1E6 before display, so a price of 12500000 shows as
            // 12.5.
            mVCurrentPrice.setMoney(commodity.getPrice() / 1E6);
            // A null or empty original price hides the text with GONE so it takes no space in the
            // row.
            if(TextUtils.isEmpty(commodity.getOriginalPrice())) {
                mVOriginalPrice.setVisibility(View.GONE);
            } else {
                mVOriginalPrice.setVisibility(View.VISIBLE);
                mVOriginalPrice.setText(commodity.getOriginalPrice());
            }
            mVCommodityName.setText(commodity.getCommodityName());
            mVVolume.setText("累计销量：" + commodity.getSalesVolume() + "件");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only a Commodity opens a page; any other bound object makes the click a no-op.
        if (data instanceof Commodity) {
            toCommodityDetailPage(v.getContext(), ((Commodity) data), logId);
        }
    }

    /**
     * Can be called from elsewhere with any context; a null commodity does nothing, and a context
     * that is not an Activity fails at the cast below.
     */
    public static void toCommodityDetailPage(Context context, Commodity commodity, String logId) {
        if (commodity != null) {
            Activity activity = (Activity) context;
            int type = commodity.getCommodityType();

            // The footprint is recorded before the screen starts, whichever of the two pages
            // opens.
            Source source = SourceId.getSouceForSearchItem(context);
            FootprintsTracking.footPrint(activity, source);


            // Commodities the native screen supports, judged by supplier id and type, open
            // CommodityDetailActivity with "SearchResult" as the source; all others open a web
            // page.
            if (NewMarketCommodityListInfo.nativeSupported(commodity.getSupplierId(), type)) {
                activity.startActivity(CommodityDetailActivity.getIntent(activity, commodity.getCommodityId(), commodity.getCommodityType(), "SearchResult"));
            } else {
                // A LinkedHashMap keeps query parameters in insertion order; here only
                // referer=SearchResult is appended to the commodity URL.
                LinkedHashMap<String, String> urlPara = new LinkedHashMap<String, String>();
                urlPara.put("referer", "SearchResult");
                String url = UrlUtils.joint(commodity.getUrl(), urlPara);
                // The last web view argument ends up false for group-buying commodities and true
                // for every other type.
                boolean type1 = commodity.getCommodityType() == NewMarketCommodityListInfo.GROUP_BUYING_COMMODITY_TYPE ? true : false;
                Intent intent = MarketWebViewActivity.newIntent(activity, url, commodity.getCommodityName(), commodity.getThumbnail(), type1 ? false : true);
                activity.startActivity(intent);
            }

            // Logged after the new screen is started; "from" is added only when logId is not
            // empty.
            LinkedHashMap<String, Object> maps = new LinkedHashMap();
            maps.put("commodityId", commodity.getCommodityId());
            if (!TextUtils.isEmpty(logId)) {
                maps.put("from", logId);
            }

            Logger.d(TAG, "commodityId==" + commodity.getCommodityId());
            Misc.basicLogInfo("SearchResultCommodityClicked", maps);
        }
    }
}
