/*
 * Renders a commodity detail list made of property blocks, buy-count rows and recommendation
 * cards, choosing a holder type from the class of each list item. Recommendation cards whose
 * holder reports refreshable are registered in mCountDownMap when bound. While started, a Timer
 * ticks every 100 ms; when cards are registered, each tick posts a pass to the handler. That pass
 * refreshes each card still showing its registered item and drops entries whose holder now shows
 * another one. startTimer and finish bracket this ticking.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailCount;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailPropertyList;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityGroupDetailActivity;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerHolder;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerViewAdapter2;
import com.lantavo.smartlocker.android.presenter.adapter.mall.holder.CommodityDetailBuyCountHolder;
import com.lantavo.smartlocker.android.presenter.adapter.mall.holder.CommodityPropertyHolder;
import com.lantavo.smartlocker.android.presenter.adapter.mall.holder.RecommendRecyclerViewHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class CommodityDetailAdapter extends BaseRecyclerViewAdapter2<Object> {
    private int PROPERTY_TYPE = 11;
    private int BUY_TYPE = 12;
    private int RECOMMEND_TYPE = 14;
    /**
     * Maps each bound refreshable Recommendation to the holder it was bound to; it is a
     * ConcurrentHashMap because the timer thread checks it while the handler's thread changes it.
     */
    private Map<Recommendation,RecommendRecyclerViewHolder> mCountDownMap = new ConcurrentHashMap<>();
    private Timer timer;
    /**
     * Delay before the first tick and interval between ticks, in milliseconds.
     */
    private long period = 100;
    private TimerTask timerTask;

    public CommodityDetailAdapter(RecyclerView recyclerView, Context context, List list) {
        super(recyclerView, context, list);
    }

    public void startTimer() {
        // Calling again while a timer exists does nothing, so at most one timer runs; after finish
        // the field is null and a new timer can be started.
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, so it only checks for work and hands the
                    // view updates to the handler.
                    if (mCountDownMap != null && !mCountDownMap.isEmpty()) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                final Set<Recommendation> set = mCountDownMap.keySet();
                                for (Iterator<Recommendation> iterator = set.iterator(); iterator.hasNext(); ) {
                                    Recommendation commodityBean = iterator.next();
                                    RecommendRecyclerViewHolder recommendRecyclerViewHolder = mCountDownMap.get(commodityBean);
                                    // Holders are recycled: the item view's tag holds the item
                                    // last bound, so a mismatch means this entry is stale and is
                                    // removed rather than refreshed.
                                    if (recommendRecyclerViewHolder.itemView.getTag().equals(commodityBean)) {
                                        recommendRecyclerViewHolder.refresh();
                                    } else {
                                        iterator.remove();
                                        mCountDownMap.remove(commodityBean);
                                    }
                                }
                            }
                        });

                    }
                }
            };
            timer.schedule(timerTask, period, period);
        }
    }

    /**
     * Created when the adapter is constructed, so posted refresh passes run on the looper of the
     * thread that built the adapter.
     */
    private Handler handler = new Handler();

    @Override
    public int getCustomItemViewType(int reaPosition) {
        Object object = list.get(reaPosition);
        if (object instanceof CommodityDetailPropertyList) {
            return PROPERTY_TYPE;
        } else if (object instanceof Recommendation) {
            return RECOMMEND_TYPE;
        }else if (object instanceof CommodityDetailCount) {
        return BUY_TYPE;
        }
        return super.getCustomItemViewType(reaPosition);
    }

    @Override
    public RecyclerView.ViewHolder newOnCreateViewHolder(int viewType) {
        BaseRecyclerHolder holder;
        // Any view type other than the property and recommend types gets the buy-count holder,
        // including a type returned by the base adapter.
        if (viewType == PROPERTY_TYPE) {
            View view = View.inflate(context, R.layout.commodity_detail_property, null);
            holder = new CommodityPropertyHolder(context, view);
        } else if (viewType == RECOMMEND_TYPE) {
            View view = View.inflate(context, R.layout.home_cotent_recommendation, null);
            // The eventId passed to recommendation cards depends on the hosting activity and stays
            // empty for any other context.
            String eventId = "";
            if(context instanceof CommodityDetailActivity){
                eventId = "CommodityDetail";
            }else if(context instanceof CommodityGroupDetailActivity){
                eventId = "CommodityGroupDetail";
            }
            holder = new RecommendRecyclerViewHolder(context, view,eventId);
        } else {
            View view = View.inflate(context, R.layout.commmodity_detail_buy, null);
            holder = new CommodityDetailBuyCountHolder(context, view);
        }
        return holder;
    }

    @Override
    public void newOnBindViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        if (holder instanceof CommodityPropertyHolder) {
            CommodityPropertyHolder commodityPropertyHolder = (CommodityPropertyHolder) holder;
            commodityPropertyHolder.setData(list.get(realPosition));
        } else if (holder instanceof RecommendRecyclerViewHolder) {
            RecommendRecyclerViewHolder recommendRecyclerViewHolder = (RecommendRecyclerViewHolder) holder;
            Recommendation recommendCommodityItem = (Recommendation) list.get(realPosition);
            recommendRecyclerViewHolder.setData(recommendCommodityItem);
            // The tag is set on every bind, since the timer pass compares it with the map key to
            // detect recycled holders.
            recommendRecyclerViewHolder.itemView.setTag(recommendCommodityItem);
            if (recommendRecyclerViewHolder.refreshable()) {
                mCountDownMap.put(recommendCommodityItem, recommendRecyclerViewHolder);
            }
        } else {
            CommodityDetailBuyCountHolder commodityDetailBuyCountHolder = (CommodityDetailBuyCountHolder) holder;
            commodityDetailBuyCountHolder.setData(list.get(realPosition));
        }
    }

    /**
     * Cancelling stops further ticks, and clearing both fields lets a later startTimer create a
     * fresh Timer.
     */
    public void finish() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
    }

}
