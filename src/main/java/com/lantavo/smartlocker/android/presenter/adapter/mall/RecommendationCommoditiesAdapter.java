/*
 * Lists recommended commodities as CommodityRender rows and keeps their count-down rows updating.
 * onBindViewHolder hands each holder the event id and its Recommendation, tells it whether it is
 * the first row and whether it shares the previous row's view type, and remembers holders that
 * report refreshable. refresh, which must run on the UI thread, drops holders that are no longer
 * refreshable and refreshes the rest.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.content.Context;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.home.BaseRender;
import com.lantavo.smartlocker.android.presenter.adapter.home.CommodityRender;
import com.lantavo.zchat.utils.UIThread;

import java.util.HashSet;
import java.util.Set;

/**
 *
 * <p><b>商城推荐商品列表 Adapter</b></p>
 * <br>
 *
 */
public class RecommendationCommoditiesAdapter extends MBaseAdapter<Recommendation, CommodityRender> {
    /**
     * Holders seen as refreshable at bind time; being a set, a recycled holder that is bound again
     * is held only once.
     */
    private Set<BaseRender> mCountDownSet;
    private boolean showTitle;
    private String eventId;

    public RecommendationCommoditiesAdapter(Context context, boolean showTitle, String eventId) {
        super(context);
        mCountDownSet = new HashSet<>();
        this.showTitle = showTitle;
        this.eventId = eventId;
    }

    @Override
    public CommodityRender onCreateViewHolder(int position, ViewGroup parant) {
        return new CommodityRender(mInflater.inflate(R.layout.goods_column_commodity, null), showTitle);
    }

    @Override
    public void onBindViewHolder(CommodityRender holder, int position) {
        holder.setLogId(eventId);
        holder.render(getData(position));
        // Example: row 0 gets relation(true, false); row 3 whose view type equals row 2's gets
        // relation(false, true), and one whose type differs gets relation(false, false).
        if(position == 0) {
            holder.relation(true, false);
        } else {
            int typePre = getItemViewType(position - 1);
            int typeCur = getItemViewType(position);
            holder.relation(false, (typePre != typeCur ? false : true));
        }

        if (holder.refreshable()) {
            mCountDownSet.add(holder);
        }
    }

    public void refresh() {
        if (!UIThread.isUIThread()) {
            throw new UnsupportedOperationException("请在 UI 线程中调用该方法");
        }
        // Stale holders are gathered first and removed after the loop, because removing from the
        // set while iterating it would throw ConcurrentModificationException.
        Set<BaseRender> nouse = new HashSet<>();
        for (BaseRender baseRender : mCountDownSet) {
            if (!baseRender.refreshable()) {
                nouse.add(baseRender);
            }
        }
        mCountDownSet.removeAll(nouse);
        for (BaseRender baseRender : mCountDownSet) {
            baseRender.refresh();
        }
    }
}
