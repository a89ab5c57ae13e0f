/*
 * Binds one row of up to two recommendations to the item1 and item2 views, passing each one the
 * click log id given at construction. refreshable and refresh fan out to both items and skip any
 * null view, so a caller can check the whole row and then refresh its items.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall.holder;

import android.content.Context;
import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerHolder;
import com.lantavo.smartlocker.android.presenter.adapter.home.RecommendationItem;

public class RecommendRecyclerViewHolder extends BaseRecyclerHolder<Recommendation> {

    private String clickLogId;

    public RecommendationItem item1, item2;

    public RecommendRecyclerViewHolder(Context context, View itemView, String clickLogId) {
        super(context, itemView);
        this.clickLogId = clickLogId;

        item1 = (RecommendationItem) itemView.findViewById(R.id.item1);
        item2 = (RecommendationItem) itemView.findViewById(R.id.item2);
    }

    @Override
    protected void render() {

        final Recommendation obj = mData;

        if (obj.getBean1() != null) {
            item1.set(obj.getBean1(), clickLogId);
            show(item1, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's layout space.
            show(item1, View.INVISIBLE);
        }

        if (obj.getBean2() != null) {
            item2.set(obj.getBean2(), clickLogId);
            show(item2, View.VISIBLE);
        } else {
            show(item2, View.INVISIBLE);
        }


    }

    public boolean refreshable() {
        // True if at least one item reports refreshable; a missing view counts as not refreshable.
        return isItemRefreshable(item1) || isItemRefreshable(item2);
    }

    private boolean isItemRefreshable(RecommendationItem item) {
        return item != null && item.refreshable();
    }

    public void refresh() {
        itemRefresh(item1);
        itemRefresh(item2);
    }

    private void itemRefresh(RecommendationItem item) {
        if (item != null) {
            item.refresh();
        }
    }

    /**
     * Calls setVisibility only when the value differs, so re-rendering an unchanged row sets
     * nothing.
     */
    public void show(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

}
