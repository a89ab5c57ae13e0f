/*
 * Shows one recommended commodity as a clickable card and records how long it is shown and when it
 * is clicked. set binds the item's image, name, prices, currency icon, type tag, group-buying
 * labels and sale countdown. It then hands the item to a LogHelper, which logs the item bound
 * before it once that item has stayed long enough; detaching from the window flushes the last item
 * the same way. refresh re-runs only the countdown, and refreshable reports when that matters. A
 * click goes through the static navigateTo, which opens a native detail screen or a web page and
 * logs the click, while commodityShareInfoSet builds share data on its own.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.Configurable;
import com.lantavo.smartlocker.android.entity.HomePageConfig;
import com.lantavo.smartlocker.android.entity.RenderConfig;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.entity.newmall.CommodityShareInfo;
import com.lantavo.smartlocker.android.manager.ConfigurationManager;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.FootprintsTracking;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.SourceId;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.utils.BitmapUtil;
import com.lantavo.smartlocker.android.utils.DensityUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.TransactionIdGenerator;
import com.lantavo.smartlocker.android.view.timeview.TimeView4;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RecommendationItem extends LinearLayout implements View.OnClickListener {
    protected static final String TAG = "RecommendationItem";

    /**
     * Optional render options set through setConfiguration; only a RenderConfig has an effect,
     * through isShowBmp.
     */
    protected Configurable mConfiguration;

    public RecommendationItem(Context context) {
        super(context);
        init();
    }

    public RecommendationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecommendationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected ViewGroup commodityImgContainer;
    protected ImageView commodityImg;
    protected TextView commodityName;
    protected TextView discountPrice;
    protected TextView price;
    protected ImageView coinType;
    protected TimeView4 countDownTimer;
    /**
     * 拼团数量view
     */
    protected TextView groupBuyingCount;
    /**
     * 二级拼团打标
     */
    protected TextView multiGroupon;
    protected TextView grouponCustomerJoinCount;
    protected View tagOver;
    /**
     * 商品类型
     * 拼团、拼团抽奖、首单优惠
     */
    protected ImageView tagCommodiyType;
    /**
     * Both currency icons are decoded once for each card instance, and set swaps them in according
     * to the cost type.
     */
    protected Bitmap coinBitmap = BitmapUtil.decodeResources(R.drawable.commodity_price_coin_icon);
    protected Bitmap rmbBitmap = BitmapUtil.decodeResources(R.drawable.commodity_price_rmb_icon);

    /**
     * Each card has its own LogHelper, so an item's shown time runs from its binding to the next
     * binding or detach of this same card.
     */
    protected LogHelper logHelper = new LogHelper();

    /**
     * Called by every constructor. The layout is inflated with attachToRoot true, so this
     * LinearLayout becomes the parent of the inflated views and the findViewById calls below
     * search its children.
     */
    protected void init() {
        setOrientation(LinearLayout.VERTICAL);

        Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.recommendation_item, this, true);
        commodityImgContainer = (ViewGroup) findViewById(R.id.commodity_img_container);
        commodityImg = (ImageView) findViewById(R.id.commodity_img);
        commodityName = (TextView) findViewById(R.id.commodity_name);
        discountPrice = (TextView) findViewById(R.id.discount_price);
        price = (TextView) findViewById(R.id.price);
        coinType = (ImageView) findViewById(R.id.coin_type);
        countDownTimer = (TimeView4) findViewById(R.id.count_down_timer);
        tagOver = findViewById(R.id.tag_over);
        tagCommodiyType = (ImageView) findViewById(R.id.tag_commodity_type);
        groupBuyingCount = (TextView) findViewById(R.id.group_buying_count);
        multiGroupon = (TextView) findViewById(R.id.tag_multi_groupon);
        grouponCustomerJoinCount = (TextView) findViewById(R.id.groupon_customer_join_count);

        // Hands the "over" tag to the timer; set and refresh hide both together when no countdown
        // applies.
        countDownTimer.setTagOver(tagOver);
        // Replaces the paint flags with strike-through, so the original price is drawn crossed out
        // next to the discounted one.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Registers the card as its own click listener; onClick reacts only when the clicked view
        // is the card itself.
        ViewUtil.setClicks(this, this);

        // 25dp is converted to pixels once here and later used as the padding on all four sides
        // for items of supplier 1.
        mImgContainerPaddingJD = DensityUtil.dip2px(context, 25.0F);
    }

    protected int mImgContainerPaddingJD;
    /**
     * Item and log id from the last set call; onClick and refresh read them, and both stay null
     * until set has run.
     */
    protected NewMarketCommodityListInfo.CommodityItem data;
    protected String logId;

    /**
     * Rebinds the card to an item. Every view gets a definite state on each call, so a recycled
     * card keeps nothing from its previous item.
     */
    public void set(NewMarketCommodityListInfo.CommodityItem commodityArrayBean, String logId) {
        data = commodityArrayBean;
        this.logId = logId;

        //京东
        if (commodityArrayBean.getSupplierId() == 1) {
            // Supplier 1 gets the padding; any other supplier resets it to 0 so a recycled card
            // loses it.
            commodityImgContainer.setPadding(mImgContainerPaddingJD, mImgContainerPaddingJD, mImgContainerPaddingJD, mImgContainerPaddingJD);
        } else {
            commodityImgContainer.setPadding(0, 0, 0, 0);
        }

        // Cleared first so the previous picture never shows while the new one loads, and the image
        // stays empty when isShowBmp is false.
        commodityImg.setImageBitmap(null);
        if (isShowBmp()) {
            ImageLoader.loadImage(getContext(), commodityArrayBean.getThumbnail(), R.drawable.commodity_default, R.drawable.commodity_default, commodityImg);
        }

        commodityName.setText(commodityArrayBean.getCommodityName());
        // The price arrives multiplied by 1,000,000: 12990000 divides to 12.99 before Misc.scale
        // is asked for two decimals. The original price is shown as received.
        discountPrice.setText(Misc.scale(commodityArrayBean.getPrice() / 1000000.0, 2));
        price.setText(commodityArrayBean.getOriginalPrice());

        int type = commodityArrayBean.getCostType();
        // Cost types 2 and 0 use the coin icon; every other value, unknown ones included, gets the
        // money icon.
        if (type == 2 || type == 0) {
            coinType.setImageBitmap(coinBitmap);
        } else {
            coinType.setImageBitmap(rmbBitmap);
        }
        // 商品类型
        int commodityType = commodityArrayBean.getCommodityType();
        // Only these three commodity types get a tag image; every other type hides it.
        if (commodityType == NewMarketCommodityListInfo.GROUPON_LOTTERY) {
            tagCommodiyType.setImageResource(R.drawable.ic_groupon_lottery);
            tagCommodiyType.setVisibility(VISIBLE);
        } else if (commodityType == NewMarketCommodityListInfo.GROUP_BUYING_COMMODITY_TYPE) {
            tagCommodiyType.setImageResource(R.drawable.ic_tag_group_buying);
            tagCommodiyType.setVisibility(VISIBLE);
        } else if (commodityType == NewMarketCommodityListInfo.FIRST_ORDER_DISCOUNT) {
            tagCommodiyType.setImageResource(R.drawable.ic_tag_first_order_discount);
            tagCommodiyType.setVisibility(VISIBLE);
        } else {
            tagCommodiyType.setVisibility(GONE);
        }

        // Group-buying and lottery items show the needed people count; multi-level groupons show
        // the max rebate rate and the joined count; all other types hide all three labels.
        if (commodityType == NewMarketCommodityListInfo.GROUP_BUYING_COMMODITY_TYPE
                || commodityType == NewMarketCommodityListInfo.GROUPON_LOTTERY) {//拼团
            groupBuyingCount.setText(commodityArrayBean.getGroupNeedPeople() + "人团");
            groupBuyingCount.setVisibility(VISIBLE);
            multiGroupon.setVisibility(GONE);
            grouponCustomerJoinCount.setVisibility(GONE);
        } else if (commodityType == NewMarketCommodityListInfo.MULTI_GROUPON) {// 多级拼团
            multiGroupon.setText(commodityArrayBean.getMaxRebateRate());
            grouponCustomerJoinCount.setText(commodityArrayBean.getGroupNeedPeople() + "人已成团");
            multiGroupon.setVisibility(VISIBLE);
            groupBuyingCount.setVisibility(GONE);
            grouponCustomerJoinCount.setVisibility(VISIBLE);
        } else {
            multiGroupon.setVisibility(GONE);
            groupBuyingCount.setVisibility(GONE);
            grouponCustomerJoinCount.setVisibility(GONE);
        }
        // Only on-sale items run the countdown; otherwise the timer and its tag are hidden, since
        // the card may have shown an on-sale item before.
        if (commodityType == NewMarketCommodityListInfo.ON_SALE_COMMODITY_TYPE) {
            countDownTimer.show(commodityArrayBean.getStartTime(), commodityArrayBean.getEndTime());
        } else {
            tagOver.setVisibility(GONE);
            countDownTimer.setVisibility(GONE);
        }

        // Logs the previously bound item if it was shown long enough, then starts timing this one.
        logHelper.logPreAndSaveCur(data, logId);
    }

    /**
     * True only for a bound on-sale item, the one case in which refresh changes the timer.
     */
    public boolean refreshable() {
        return data != null && data.getCommodityType() == NewMarketCommodityListInfo.ON_SALE_COMMODITY_TYPE;
    }

    /**
     * Redraws the countdown from the stored start and end times; does nothing before the first
     * set.
     */
    public void refresh() {
        if (data != null) {
            if (data.getCommodityType() == NewMarketCommodityListInfo.ON_SALE_COMMODITY_TYPE) {
                countDownTimer.show(data.getStartTime(), data.getEndTime());
            } else {
                tagOver.setVisibility(GONE);
                countDownTimer.setVisibility(GONE);
            }
        }
    }

    public void setConfiguration(Configurable cfg) {
        mConfiguration = cfg;
    }

    /**
     * Thumbnails are on by default; only a RenderConfig can turn them off.
     */
    protected boolean isShowBmp() {
        if (mConfiguration != null && mConfiguration instanceof RenderConfig) {
            return ((RenderConfig) mConfiguration).isShowBmp();
        }
        return true;
    }

    /**
     * 计算抢购剩余时间 以及显示 开始抢购日期
     */
    protected void calculateLeftTime(NewMarketCommodityListInfo.CommodityItem ambi, TextView countView) {
        // Before the start time the item is marked not on sale and the view shows the start date.
        // From the start on it is marked on sale and shows the time left. If endTime is empty, the
        // left time already stored on the item is used. An end 90 s after now gives offsetSeconds
        // 90.
        String endTime = ambi.getEndTime();
        String startTime = ambi.getStartTime();
        Date nowDate = DateUtil.nowDate(BaseApplication.getContext());
        Date startDate = DateUtil.tFormat8(startTime);
        if (nowDate.getTime() < startDate.getTime()) {//未开始
            ambi.setOnSale(false);// 开始 结束 (未开始 抢购中)
            countView.setText(DateUtil.formatDateWithFormart(startDate, DateUtil.getS2ASimpleFormatEEhhmm()));
        } else { // 抢购中
            ambi.setOnSale(true);
            long offsetSeconds;
            if (endTime != null && !endTime.isEmpty()) {
                Date endDate = DateUtil.tFormat8(ambi.getEndTime());
                offsetSeconds = (endDate.getTime() - nowDate.getTime()) / 1000;
                ambi.setOnSateLeftTime(offsetSeconds);
            }
            countView.setText(getCountDownTime(ambi.getOnSateLeftTime()));
        }
    }

    /////////////////////////////////////////////////
    // 格式化剩余时间
    /////////////////////////////////////////////////

    public String getCountDownTime(long countDownTime) {
        // Zero or negative seconds mean the sale is over and yield the ended text instead of a
        // duration.
        if (countDownTime <= 0) {
            return "抢购结束";
        }
        return "剩余" + DateUtil.getCountDownTime(countDownTime);
    }// getCountDownTime

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Flushes the last bound item through the shown-time check and clears it, so an item shown
        // until the card leaves the window is still counted.
        logHelper.logPreAndSaveCur(null, "");
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            // Uses the item and log id from the last set call.
            navigateTo(getContext(), data, logId);
        }
    }

    public static void navigateTo(Context context, NewMarketCommodityListInfo.CommodityItem data, String logId) {
        // With a null item or a context that is not an Activity, nothing happens, logging
        // included. The referer is logId plus "(CommodityList)", so "abc" becomes
        // "abc(CommodityList)".
        if (data != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            int commodityType=data.getCommodityType();
            String referer = logId + "(CommodityList)";
            FootprintsTracking.footPrint(activity, SourceId.getSourceForCommodityList(context));
            // nativeSupported decides from supplier and type whether a native detail screen is
            // used; otherwise the item's URL, with the referer appended, opens in a web view.
            if (NewMarketCommodityListInfo.nativeSupported(data.getSupplierId(), commodityType)) {
                activity.startActivity(CommodityDetailActivity.getIntent(activity, data.getCommodityId(), data.getCommodityType(), referer));
            } else {//H5 跳转
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("referer", referer);
                String urlFormat = UrlUtils.joint(data.getUrl(), params);
                // The last argument to the web view is false only for group-buying items.
                boolean bgBuy = data.getCommodityType() == NewMarketCommodityListInfo.GROUP_BUYING_COMMODITY_TYPE;
                MarketWebViewActivity.startWebViewActivityInsertOtherBasicInfo(activity, urlFormat, data.getCommodityName(), data.getThumbnail(), !bgBuy);
            }
            // Click statistic: the commodity id is always included, and "from" only when logId is
            // non-empty.
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put(NewMarketCommodityListInfo.COMMODITY_ID, data.getCommodityId());
            if (!TextUtils.isEmpty(logId)) {
                params.put("from", logId);
            }
            Misc.basicLogInfo("CommodityListClicked", params);
            Logger.d(TAG, "referer=" + referer + ", logId=" + logId);
        }
    }

    /**
     * An empty shareURL falls back to the item's own share URL, and either way the current user id
     * is appended as fromUserId. Every channel gets the same name, description and thumbnail under
     * its own key, and each call generates a new transaction id.
     */
    public static CommodityShareInfo commodityShareInfoSet(NewMarketCommodityListInfo.CommodityItem data, String shareURL) {
        Map<String, Object> params = new HashMap<>();
        params.put("fromUserId", UserSecretInfoUtil.getUserIdForWebView());
        CommodityShareInfo commodityShareInfo = new CommodityShareInfo();

        if (TextUtils.isEmpty(shareURL)) {
            commodityShareInfo.shareCommodityUrl = UrlUtils.joint2(data.getShareUrl(), params);
        } else {
            commodityShareInfo.shareCommodityUrl = UrlUtils.joint2(shareURL, params);
        }

        commodityShareInfo.transactionId = new TransactionIdGenerator().generateId();
        commodityShareInfo.shareTitle.put("qqTitle", data.getCommodityName());
        commodityShareInfo.shareTitle.put("qZoneTitle", data.getCommodityName());
        commodityShareInfo.shareTitle.put("weChatTitle", data.getCommodityName());
        commodityShareInfo.shareTitle.put("circleTitle", data.getCommodityName());
        commodityShareInfo.shareTitle.put("weiBoTitle", data.getCommodityName());

        commodityShareInfo.shareDescription.put("qqDescription", data.getCommodityDescription());
        commodityShareInfo.shareDescription.put("qZoneDescription", data.getCommodityDescription());
        commodityShareInfo.shareDescription.put("weChatDescription", data.getCommodityDescription());
        commodityShareInfo.shareDescription.put("circleDescription", data.getCommodityDescription());
        commodityShareInfo.shareDescription.put("weiBoDescription", data.getCommodityDescription());

        commodityShareInfo.shareCommodityThumbnail.put("qqThumbnail", data.getThumbnail());
        commodityShareInfo.shareCommodityThumbnail.put("qZoneThumbnail", data.getThumbnail());
        commodityShareInfo.shareCommodityThumbnail.put("weChatThumbnail", data.getThumbnail());
        commodityShareInfo.shareCommodityThumbnail.put("circleThumbnail", data.getThumbnail());
        commodityShareInfo.shareCommodityThumbnail.put("weiBoThumbnail", data.getThumbnail());
        return commodityShareInfo;
    }

    /**
     * 首页商品推荐，统计用
     */
    static class LogHelper {
        /**
         * The item bound before the current call, with its log id and the time it was bound.
         */
        private String logId;
        private long time;
        private NewMarketCommodityListInfo.CommodityItem data;

        /**
         * Order matters: the stored item is logged before it is replaced. Passing null, as
         * onDetachedFromWindow does, flushes without starting a new timing.
         */
        public void logPreAndSaveCur(NewMarketCommodityListInfo.CommodityItem data2LogPre, String logId2LogPre) {
            log();
            data = data2LogPre;
            logId = logId2LogPre;
            time = System.currentTimeMillis();
        }

        private void log() {
            HomePageConfig cfg = ConfigurationManager.getHomePageConfig();
            // A missing config, or a threshold of 0 or less, turns shown logging off.
            long shownTimeInMills = cfg == null ? 0 : cfg.getCommodityListShownTimeInMilliSecondsForLog();
            if (data != null && shownTimeInMills > 0) {
                // With a 1000 ms threshold, an item bound at t=0 and replaced at t=1500 is logged;
                // replaced at t=800 it is not.
                if (System.currentTimeMillis() - time >= shownTimeInMills) {//超过 shownTimeInMills
                    Logger.d("展示", data.getCommodityName());
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put(NewMarketCommodityListInfo.COMMODITY_ID, data.getCommodityId());
                    if (!TextUtils.isEmpty(logId)) {
                        params.put("from", logId);
                    }
                    //统计商品展示次数
                    Misc.basicLogInfo("CommodityListShown", params);
                }
            }
        }
    }
}
