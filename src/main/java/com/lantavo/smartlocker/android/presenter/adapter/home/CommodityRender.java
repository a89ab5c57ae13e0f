/*
 * Renders a home-feed row that holds up to two recommended commodities, each shown in a
 * RecommendationItem found under the row's root view. The header shows only when the row starts a
 * new kind of entry. The see-more text container is hidden unless the caller asks for it. Refresh
 * checks and refresh calls are passed on to the two items.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;

public class CommodityRender extends BaseRender {

    /**
     * Field initializers run after super(rootView) returns, so rootView is already set when these
     * lookups run.
     */
    public final View title = rootView.findViewById(R.id.title);
    //标题容器
    public final View txtContainer = rootView.findViewById(R.id.txt_container);
    public final TextView main_title = (TextView) rootView.findViewById(R.id.main_title);
    //标题
    public final TextView sub_title = (TextView) rootView.findViewById(R.id.sub_title);
    public final RecommendationItem item1 = (RecommendationItem) rootView.findViewById(R.id.item1);
    public final RecommendationItem item2 = (RecommendationItem) rootView.findViewById(R.id.item2);

    public CommodityRender(View rootview) {
        this(rootview, false);
    }

    /**
     * @param rootView
     * @param seeMoreJumpable 默认false
     */
    public CommodityRender(View rootView, boolean seeMoreJumpable) {
        super(rootView);
        // This runs after the field initializers, so txtContainer is already resolved when it is
        // hidden.
        if (!seeMoreJumpable) {
            show(txtContainer, View.GONE);
        }
    }

    @Override
    public void relation(boolean isFirstOne, boolean isSameKindToPre) {
        // A row that follows one of the same kind hides its header, so only the first row of a run
        // shows it.
        show(title, isSameKindToPre ? View.GONE : View.VISIBLE);
    }

    @Override
    public void render(Object comsumble) {
        super.render(comsumble);
        item1.setConfiguration(mConfiguration);
        item2.setConfiguration(mConfiguration);
        final Recommendation recommendation = (Recommendation) comsumble;
        if (recommendation.getBean1() != null) {
            item1.set(recommendation.getBean1(), getLogId());
            show(item1, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the missing item's space, so the other item keeps
            // its place in the row.
            show(item1, View.INVISIBLE);
        }
        if (recommendation.getBean2() != null) {
            item2.set(recommendation.getBean2(), getLogId());
            show(item2, View.VISIBLE);
        } else {
            show(item2, View.INVISIBLE);
        }
    }


    @Override
    public boolean refreshable() {
        // True when either item reports it can refresh; a null item counts as not refreshable.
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
        if(item != null) {item.refresh();}
    }
}
