/*
 * Shows one row of up to two recommended commodities side by side: the constructor finds the two
 * RecommendationItem cells and keeps the event id, and render fills each cell from the matching
 * bean of a Recommendation and hides any cell whose bean is null.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.presenter.adapter.home.RecommendationItem;

/**
 * <p><b>商城推荐商品 item</b></p>
 * <br>
 *
 */
public class RecommendCommodityViewHolder extends SimpleBaseViewHolder {
    private String eventId;

    public RecommendationItem item1;
    public RecommendationItem item2;

    public RecommendCommodityViewHolder(View convertView, String eventId) {
        super(convertView);
        item1 = (RecommendationItem) convertView.findViewById(R.id.item1);
        item2 = (RecommendationItem) convertView.findViewById(R.id.item2);

        this.eventId = eventId;
    }

    @Override
    public void render(Object data) {
        super.render(data);
        Recommendation obj = (Recommendation) data;
        // A missing bean leaves its cell INVISIBLE rather than GONE, so the empty slot still takes
        // up its space in the row.
        if(obj.getBean1() != null) {
            item1.set(obj.getBean1(), eventId);
            show(item1, View.VISIBLE);
        } else {
            show(item1, View.INVISIBLE);
        }
        if(obj.getBean2() != null) {
            item2.set(obj.getBean2(), eventId);
            show(item2, View.VISIBLE);
        } else {
            show(item2, View.INVISIBLE);
        }
    }
}
