/*
 * Binds marketplace commodity items into RecyclerView rows and keeps countdown views ticking for
 * on-sale items. Binding sets the image, name, prices, currency icon and group-buying tags, and
 * for ON_SALE_COMMODITY_TYPE records the item and its holder in mCountDownMap. A Timer started in
 * the constructor fires every 100 ms on its own thread and posts work to the handler, which
 * decrements each registered item's left time, redraws its countdown and drops entries whose row
 * now shows another item. Each row's tag holds its bound item so that check can be made, and
 * onDestroy stops the timer.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.utils.BitmapUtil;
import com.lantavo.smartlocker.android.utils.ImageLoader;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.timeview.TimeView2;
import com.lantavo.util.info.android.DateUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class MarketCommodityListAdapter2 extends BaseRecyclerViewAdapter2<NewMarketCommodityListInfo.CommodityItem> {
    private Bitmap coinBitmap;
    private Bitmap rmbBitmap;
    private Bitmap defaultCommodityBitmap;
    /**
     * A concurrent map because the timer thread checks it for emptiness while entries are added
     * during binding and removed on the handler's thread; keys rely on CommodityItem's equals and
     * hashCode.
     */
    private Map<NewMarketCommodityListInfo.CommodityItem,ViewHolder> mCountDownMap = new ConcurrentHashMap<>();
    private Timer timer = new Timer();
    /**
     * Milliseconds, used both as the first delay and as the interval between ticks.
     */
    private long period = 100;
    private TimerTask timerTask;
    private Handler handler;

    public MarketCommodityListAdapter2(RecyclerView recyclerView, Context context, List<NewMarketCommodityListInfo.CommodityItem> list) {
        super(recyclerView, context, list);
        coinBitmap = BitmapUtil.decodeResources(R.drawable.commodity_price_coin_icon);
        rmbBitmap = BitmapUtil.decodeResources(R.drawable.commodity_price_rmb_icon);
        defaultCommodityBitmap = BitmapUtil.decodeResources(R.drawable.commodity_default);
        // A no-argument Handler binds to the looper of the constructing thread, so the adapter
        // must be built on a looper thread, normally the UI thread, where the posted ticks then
        // run.
        handler = new Handler();
        startTimer();
    }

    private void startTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Skips posting a runnable when no countdown is registered.
                if (mCountDownMap == null || mCountDownMap.isEmpty())
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Set<NewMarketCommodityListInfo.CommodityItem> keys = mCountDownMap.keySet();
                        Iterator<NewMarketCommodityListInfo.CommodityItem> iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            NewMarketCommodityListInfo.CommodityItem commodityArrayBean = iterator.next();
                            ViewHolder viewHolder = mCountDownMap.get(commodityArrayBean);
                            // One is subtracted on each 100 ms tick, so a left time of 50 reaches
                            // 0 after 50 ticks, about five seconds.
                            long needTimes = commodityArrayBean.getOnSateLeftTime() - 1;
                            commodityArrayBean.setOnSateLeftTime(needTimes);

                            // The row's tag is the item it was last bound to; a different tag
                            // means the holder has been rebound, so the entry is dropped instead
                            // of drawing over another item.
                            if (viewHolder.itemView.getTag().equals(commodityArrayBean)) {
                                calculateLeftTime(commodityArrayBean, viewHolder);
                            } else {  //holder 已经被回收
                                iterator.remove();
                                mCountDownMap.remove(commodityArrayBean);
                            }
                        }
                    }
                });
            }
        };
        // Repeats with fixed delay until onDestroy cancels the timer.
        timer.schedule(timerTask, period, period);
    }

    @Override
    public RecyclerView.ViewHolder newOnCreateViewHolder(int viewType) {
        View view = View.inflate(context, R.layout.market_commodity_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void newOnBindViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        ViewHolder viewHolder = (ViewHolder) holder;
        NewMarketCommodityListInfo.CommodityItem commodityArrayBean = list.get(realPosition);
        holder.itemView.setTag(commodityArrayBean);
        // Reset to the default bitmap before ImageLoader is asked for the thumbnail, so a reused
        // holder does not start from the previous item's picture.
        viewHolder.commodityImg.setImageBitmap(defaultCommodityBitmap);
        ImageLoader.loadImage(commodityArrayBean.getThumbnail(), viewHolder.commodityImg);
        viewHolder.commodityName.setText(commodityArrayBean.getCommodityName());
        // The price is held in millionths: 12500000 becomes 12.5 and is passed to Misc.scale with
        // 2.
        viewHolder.discountPrice.setText(Misc.scale((commodityArrayBean.getPrice() / 1000000d), 2));
        viewHolder.price.setText(commodityArrayBean.getOriginalPrice());
        int coinType = commodityArrayBean.getCostType();
        // Cost types 0 and 2 show the coin icon; every other value shows the RMB icon.
        if (coinType == 2 || coinType == 0)
            viewHolder.coinType.setImageBitmap(coinBitmap);
        else
            viewHolder.coinType.setImageBitmap(rmbBitmap);
        int commodityType = commodityArrayBean.getCommodityType();
        // Only the lottery and group-buying types change the tag image; for other types that view
        // is hidden below anyway.
        if(commodityType == NewMarketCommodityListInfo.GROUPON_LOTTERY)
        {
            viewHolder.tagGroupBuying.setImageResource(R.drawable.ic_groupon_lottery);
        } else if (commodityType == NewMarketCommodityListInfo.GROUP_BUYING_COMMODITY_TYPE) {
            viewHolder.tagGroupBuying.setImageResource(R.drawable.ic_tag_group_buying);
        }
        // Each branch sets the visibility of all four tag views, so a reused holder never keeps
        // tags from an earlier item.
        if (commodityType == NewMarketCommodityListInfo.GROUP_BUYING_COMMODITY_TYPE ||
                commodityType == NewMarketCommodityListInfo.GROUPON_LOTTERY) {
            viewHolder.groupBuyingCount.setText(commodityArrayBean.getGroupNeedPeople() + "人团");
            viewHolder.tagGroupBuying.setVisibility(View.VISIBLE);
            viewHolder.groupBuyingCount.setVisibility(View.VISIBLE);
            viewHolder.tagMultiGroupon.setVisibility(View.GONE);
            viewHolder.discountJoinPeople.setVisibility(View.GONE);
        }else if(commodityType == NewMarketCommodityListInfo.MULTI_GROUPON){
            viewHolder.tagMultiGroupon.setText(commodityArrayBean.getMaxRebateRate());
            viewHolder.discountJoinPeople.setText(commodityArrayBean.getGroupNeedPeople() + "人已成团");
            viewHolder.tagMultiGroupon.setVisibility(View.VISIBLE);
            viewHolder.groupBuyingCount.setVisibility(View.GONE);
            viewHolder.tagGroupBuying.setVisibility(View.GONE);
            viewHolder.discountJoinPeople.setVisibility(View.VISIBLE);
        }else{
            viewHolder.groupBuyingCount.setVisibility(View.GONE);
            viewHolder.tagGroupBuying.setVisibility(View.GONE);
            viewHolder.tagMultiGroupon.setVisibility(View.GONE);
            viewHolder.discountJoinPeople.setVisibility(View.GONE);
        }
        // On-sale items draw their countdown at once and register for ticks; other items hide the
        // countdown and its over tag.
        if (commodityType == NewMarketCommodityListInfo.ON_SALE_COMMODITY_TYPE) {
            calculateLeftTime(commodityArrayBean, viewHolder);
            mCountDownMap.put(commodityArrayBean, viewHolder);
        } else {
            ((ViewHolder) holder).tagOver.setVisibility(View.GONE);
            ((ViewHolder) holder).countDownTimer.setVisibility(View.GONE);
        }
    }

    /**
     * The view is given the item's start and end times, not the decremented left time.
     */
    private void calculateLeftTime(NewMarketCommodityListInfo.CommodityItem commodityArrayBean, ViewHolder viewHolder) {
        viewHolder.countDownTimer.show(commodityArrayBean.getStartTime(), commodityArrayBean.getEndTime(), true);
    }

    /**
     * Cancels pending ticks; timer is set to null afterwards, so call this once, when the adapter
     * is no longer used.
     */
    public void onDestroy() {
        timer.cancel();
        timer = null;
        timerTask = null;
    }

    /**
     * Zero or negative time gives the ended text; otherwise DateUtil formats the remaining time
     * after the remaining prefix.
     */
    public String getCountDownTime(long needTimes) {
        if (needTimes <= 0)
            return "抢购结束";
        return "剩余" + DateUtil.getCountDownTime(needTimes);

    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.commodity_img)
        ImageView commodityImg;
        @Bind(R.id.commodity_name)
        TextView commodityName;
        @Bind(R.id.discount_price)
        TextView discountPrice;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.coin_type)
        ImageView coinType;
        @Bind(R.id.count_down_timer)
        TimeView2 countDownTimer;
        @Bind(R.id.tag_over)
        View tagOver;
        @Bind(R.id.tag_group_buying)
        ImageView tagGroupBuying;
        @Bind(R.id.group_buying_count)
        TextView groupBuyingCount;
        @Bind(R.id.tag_multi_groupon)
        TextView tagMultiGroupon;
        @Bind(R.id.groupon_customer_join_count)
        TextView discountJoinPeople;

        public ViewHolder(View convertView) {
            super(convertView);
            // The annotated fields are filled here, so they can be used only after this call.
            ButterKnife.bind(this, itemView);
            // setFlags replaces the paint's flags with strike-through alone, drawing the original
            // price crossed out.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Hands the over tag view to the countdown view.
            countDownTimer.setTagOver(tagOver);
        }
    }
}
