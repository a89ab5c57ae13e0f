/*
 * Pages through one commodity list using MarketModel.getCommmodityList and reports the results to
 * the hooks of CommoditiesObtain. The shared state is page, hasMore and isLoading. isLoading keeps
 * loads from overlapping, while page and hasMore change only on server answers. A cached first
 * page goes to onFirstPageFromCache without ending the load.
 */
package com.lantavo.smartlocker.android.model.market;

import android.content.Context;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;

import java.util.List;

/**
 * Loads a commodity list page after page from the first: refresh asks for page 1 (showing the
 * kept first page before the server answers), loadMore for the next. A page shorter than a full
 * one, or empty, is the last.
 */
public class NormalCommodities extends CommoditiesObtain {

    /**
     * The last page delivered, 0 before the first.
     */
    private int page;
    /**
     * This is false until the first server page arrives. loadMore still works before then because
     * page 0 turns it into a refresh.
     */
    private boolean hasMore;
    /**
     * Drops loads asked for while one runs.
     */
    private volatile boolean isLoading;

    public NormalCommodities(Context context, String commodityType, String tagId, String tabId) {
        super(context, commodityType, tagId, tabId);
    }

    @Override
    public void refresh() {
        getCommodities(true);
    }

    @Override
    public void loadMore() {
        // Before the first page (page 0), this asks for page 1 and shows the cache, just as
        // refresh does.
        getCommodities(page == 0);
    }

    private void getCommodities(final boolean isRefresh) {
        if (isLoading) {
            return;
        }
        // When there are no more pages, the end is reported again at once instead of asking the
        // server.
        if (!isRefresh && !hasMore) {
            onPage(null, false, false);
            return;
        }
        isLoading = true;
        // For example, after page 3 with hasMore, loadMore asks for page 4. A refresh always asks
        // for page 1, and its answer sets page back to 1.
        final int asked = isRefresh ? 1 : page + 1;
        MarketModel.getCommmodityList(asked, isRefresh, getCommodityType(), getTagId(), getTabId(),
                new BaseWithCacheCallBackListener<NewMarketCommodityListInfo>() {
                    @Override
                    public void onSuccess(NewMarketCommodityListInfo info, boolean fromCache) {
                        // isLoading stays true after the cached page because the server's answer
                        // is still to come; page and hasMore also wait for that answer.
                        if (fromCache) {
                            onFirstPageFromCache(info.getCommodityArray());
                            return;
                        }
                        isLoading = false;
                        page = asked;
                        List<NewMarketCommodityListInfo.CommodityItem> commodities = info.getCommodityArray();
                        // For example, with a page size of 20, a page of 20 items means more may
                        // follow, while 13 items or none ends the list.
                        hasMore = commodities != null && !commodities.isEmpty() && commodities.size() >= info.getPageSize();
                        onPage(commodities, isRefresh, hasMore);
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        isLoading = false;
                        onPageFailure(e);
                    }

                    @Override
                    public void tokenError() {
                        // A token error ends the load just as a failure does, so a later refresh
                        // or loadMore can run.
                        isLoading = false;
                        onPageTokenError();
                    }
                });
    }
}
