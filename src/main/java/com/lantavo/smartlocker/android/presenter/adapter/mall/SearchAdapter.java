/*
 * Feeds the search result list, which mixes three kinds of rows: getItemViewType maps a Commodity
 * to 0, a CommodityRecommendTitleItem to 1 and anything else to 2, onCreateViewHolder builds the
 * matching holder from that type, and onBindViewHolder passes the row's object to the holder's
 * render.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.newmall.Commodity;
import com.lantavo.smartlocker.android.entity.newmall.shopping.CommodityRecommendTitleItem;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;

public class SearchAdapter extends MBaseAdapter<Object, SimpleBaseViewHolder>{
    private String logId;

    public SearchAdapter(Context context, String logId) {
        super(context);
        this.logId = logId;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 2;
        Object commodityItem = getData(position);
        if(commodityItem instanceof Commodity) {
            type = 0;
        } else if(commodityItem instanceof CommodityRecommendTitleItem) {
            type = 1;
        } else if(commodityItem instanceof Recommendation) {
            type = 2;
        }
        return type;
    }

    /**
     * Must stay 3 to cover the types 0 to 2 returned above; adding a row kind means changing both
     * methods together.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public SimpleBaseViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        SimpleBaseViewHolder holder = null;
        switch (getItemViewType(position)) {
            case 0:
                holder = new SearchItemViewHolder(View.inflate(mContext, R.layout.search_commodity_item, null), logId);
                break;
            case 1:
                holder = new RecommendTitleViewHolder(View.inflate(mContext, R.layout.shopping_recommend_title, null));
                break;
            // Type 2 rows, the Recommendation pairs, get the same logId as the search items,
            // passed on as each recommendation cell's event id.
            default:
                holder = new RecommendCommodityViewHolder(View.inflate(mContext, R.layout.home_cotent_recommendation, null), logId);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleBaseViewHolder holder, int position) {
        holder.render(getData(position));
    }
}
