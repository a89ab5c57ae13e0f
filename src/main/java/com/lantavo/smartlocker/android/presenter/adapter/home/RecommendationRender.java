/*
 * Binds a Recommendation holding up to two beans into two RecommendationItem views in the render's
 * root view, and passes the source string to each item. Refresh checks and refresh calls go to
 * both items, so the row counts as refreshable when either item does.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;

public class RecommendationRender extends BaseRender {
    private String source;
    /**
     * Both are looked up once in the constructor; findViewById gives null for an absent id, which
     * the refresh helpers allow for.
     */
    public final RecommendationItem item1, item2;

    public RecommendationRender(View convertView, String source) {
        super(convertView);
        this.source = source;
        item1 = (RecommendationItem) rootView.findViewById(R.id.item1);
        item2 = (RecommendationItem) rootView.findViewById(R.id.item2);
    }

    @Override
    public void render(Object data) {
        super.render(data);
        Recommendation obj = (Recommendation) data;
        if (obj.getBean1() != null) {
            item1.set(obj.getBean1(), source);
            show(item1, View.VISIBLE);
        } else {
            show(item1, View.INVISIBLE);
        }
        if (obj.getBean2() != null) {
            item2.set(obj.getBean2(), source);
            show(item2, View.VISIBLE);
        } else {
            show(item2, View.INVISIBLE);
        }
    }

    @Override
    public boolean refreshable() {
        return isItemRefreshable(item1) || isItemRefreshable(item2);
    }

    private boolean isItemRefreshable(RecommendationItem item) {
        return item != null && item.refreshable();
    }

    @Override
    public void refresh() {
        itemRefresh(item1);
        itemRefresh(item2);
    }

    private void itemRefresh(RecommendationItem item) {
        if (item != null) item.refresh();
    }
}
