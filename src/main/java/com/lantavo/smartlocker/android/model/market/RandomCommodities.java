/*
 * Loads commodities page by page, starting at the first-page index returned with the page count
 * and wrapping from the last page back to page 1, until every page has been requested once. A
 * refresh sends two requests at once, one for top commodities and one for the first page with the
 * page count, and a FirstPageCooperator waits until neither status is still LOADING before
 * emitting the combined first batch. loadMore then requests one following page at a time. The
 * isLoading flag drops any refresh or loadMore call while a request is in flight. When there are
 * more than two pages, each emitted batch with an odd item count is padded by repeating its first
 * item.
 */
package com.lantavo.smartlocker.android.model.market;

import android.content.Context;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.entity.market.CommodityListCountInfo;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.util.info.android.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 从随机起始页开始循环分页加载商品
 */
public class RandomCommodities extends CommoditiesObtain {
    /**
     * Total page count from the count response. Zero means no first page has been loaded yet,
     * which turns loadMore into a refresh.
     */
    private int pageNum;
    /**
     * The page most recently requested. nextPage() steps forward from this value.
     */
    private int indexPage;
    /**
     * Number of pages delivered since the last refresh. Paging stops once this reaches pageNum.
     */
    private int pageAsked;
    /**
     * Volatile because request callbacks clear this flag, and the flag gates every new request.
     */
    private volatile boolean isLoading;
    private static final String TAG = "RandomCommodities";

    public RandomCommodities(Context ctx,String commodityType, String tagId, String tabId) {
        super(ctx,commodityType,tagId,tabId);
        cleanPageInfo();
        isLoading = false;
    }

    private void cleanPageInfo() {
        pageNum = 0;
        pageAsked = 0;
        indexPage = 0;
    }

    /**
     * For example, with pageNum 4 and pageAsked 4 this returns false. It also returns false while
     * pageNum is still 0.
     */
    private boolean hasMore() {
        return pageNum > 0 && pageAsked < pageNum;
    }


    @Override
    public void refresh() {
        getCommodities(true);
    }

    @Override
    public void loadMore() {
        getCommodities(false);
    }

    private void getCommodities(boolean isRefresh) {
        if (isLoading)
            return;
        // A loadMore before any successful refresh (pageNum 0) is upgraded to a refresh, which
        // also resets the page counters.
        if (isRefresh || pageNum <= 0) {
            isRefresh = true;
            cleanPageInfo();
        }
        if(isRefresh){
            getCommodityListCount();
        }else {
            getCommmodityList();
        }

    }


    private void getCommodityListCount() {
        isLoading = true;
        FirstPageCooperator cooperator = new FirstPageCooperator(){
            protected void notice(){
                super.notice();
                // Returns until both requests have finished, so the first batch is built only
                // once, after the later reply.
                if(statusTopCommodites == LOADING||statusFirstPage == LOADING )
                    return;
                isLoading = false;
                // Only a first-page failure is reported. If just the top-commodities request
                // failed, the first page is emitted without top items.
                if(statusFirstPage == FAIL){
                    RandomCommodities.this.onPageFailure(firstPageException);
                }else {
                    List<NewMarketCommodityListInfo.CommodityItem> datas = new ArrayList<>();
                    if(topCommoditiesInfo != null && !ArrayUtil.isNullOrEmpty(topCommoditiesInfo.getCommodityArray())){
                        datas.addAll(topCommoditiesInfo.getCommodityArray());
                    }

                    setPageInfo(firstPageInfo.getPageNumber(), firstPageInfo.getFirstIndex());
                    List<NewMarketCommodityListInfo.CommodityItem> firstPage = firstPageInfo.getCommodityArray();
                    // Example: 3 top items plus 5 first-page items make 8, which is even, so
                    // nothing is added. 3 plus 4 make 7, so firstPage[0] is appended, giving 8.
                    // This padding applies only when pageNum > 2, and never to an empty first
                    // page.
                    if (isNeedEven()
                            && (ArrayUtil.getCount(datas)+ArrayUtil.getCount(firstPage))%2!=0
                            && ArrayUtil.getCount(firstPage)!=0){
                        firstPage.add(firstPage.get(0));
                    }
                    if(!ArrayUtil.isNullOrEmpty(firstPage)) {
                        datas.addAll(firstPage);
                    }
                    onPage(datas, true, hasMore());
                }

            }
        };

        //商品数据（置顶商品）
        ZSimpleInternetCallback<NewMarketCommodityListInfo> topCommodities = new ZSimpleInternetCallback<NewMarketCommodityListInfo>(getContext(),NewMarketCommodityListInfo.class, true,true) {
            @Override
            public void onSuccess(boolean cache, NewMarketCommodityListInfo info) {
                super.onSuccess(cache, info);
                // Cached top commodities are ignored. Only a network reply moves the cooperator
                // out of LOADING.
                if(!cache) {
                    cooperator.topCommodites(info);
                }
            }

            @Override
            public void onFailure(ResponseException exception) {
                super.onFailure(exception);
                cooperator.topCommditesFail(exception);
            }
        };
        MarketModel.getTopCommodityArray(getCommodityType(), getTagId(), getTabId(), topCommodities);
        ZSimpleInternetCallback<CommodityListCountInfo> commodityCallback = new ZSimpleInternetCallback<CommodityListCountInfo>(getContext(),CommodityListCountInfo.class, true, true) {
            @Override
            public void onSuccess(boolean cache, CommodityListCountInfo info) {
                super.onSuccess(cache, info);
                if (cache) {
                    // The cached first page is shown at once but leaves the page counters and the
                    // cooperator unchanged. They wait for the network reply.
                    onFirstPageFromCache(info.getCommodityArray());
                } else {
                    cooperator.firstPage(info);
                }
            }

            @Override
            public void onFailure(ResponseException e) {
                super.onFailure(e);
                cooperator.firstPageFail(e);
            }

        };

        MarketModel.getCommodityListCount(getCommodityType(), getTagId(), getTabId(), commodityCallback);
    }

    /**
     * pageAsked starts at 1 because the first page has just been delivered. randomFirstPage
     * becomes indexPage, and loadMore continues from there.
     */
    private void setPageInfo(int pageNum, int randomFirstPage) {
        this.pageNum = pageNum;
        indexPage = randomFirstPage;
        pageAsked = 1;
        Logger.d(TAG,"pageNum="+pageNum+",randomFirstPage="+randomFirstPage);
    }

    private void getCommmodityList() {
        // When nothing is left, an empty (null) page is emitted with hasMore false, and no request
        // is made.
        if (!hasMore()) {
            onPage(null, false, hasMore());
            return;
        }

        isLoading = true;
        BaseWithCacheCallBackListener<NewMarketCommodityListInfo> requestListener = new BaseWithCacheCallBackListener<NewMarketCommodityListInfo>() {
            @Override
            public void onSuccess(NewMarketCommodityListInfo info, boolean isCacheData) {

                isLoading = false;
                // The page counters advance before onPage, so the hasMore passed to onPage
                // reflects this page. A failure leaves them unchanged, so a retry asks for the
                // same page again.
                increaseIndex();
                onPage(isNeedEven()?ensureEvenNumberedData(info.getCommodityArray()):info.getCommodityArray(), false, hasMore());
            }

            @Override
            public void onFailure(ResponseException exception) {
                isLoading = false;
                onPageFailure(exception);
            }

            @Override
            public void tokenError() {
                isLoading = false;
                onPageTokenError();
            }
        };

        MarketModel.getCommmodityList(nextPage(), false, getCommodityType(), getTagId(), getTabId(), requestListener);
    }

    /**
     * Wraps around after the last page. Example: pageNum 4 with a first index of 3 requests pages
     * 4, 1 and 2 in turn, while pageAsked goes from 1 to 4, at which point hasMore is false.
     */
    private int nextPage(){
        int nextPage = indexPage + 1;
        if (nextPage > pageNum)
            nextPage = 1;
        return nextPage;
    }

    private void increaseIndex() {
        pageAsked++;
        indexPage = nextPage();
        Logger.d(TAG,"当前请求页码-"+ indexPage);
    }

    /**
     * Even padding applies only when there are more than two pages.
     */
    private boolean isNeedEven(){
        return pageNum > 2;
    }

    //保证接口返回的数据是偶数个
    private static List<NewMarketCommodityListInfo.CommodityItem> ensureEvenNumberedData(List<NewMarketCommodityListInfo.CommodityItem> data){
        // The list is modified in place. A null or empty list is returned unchanged.
        if(data == null || data.isEmpty())
            return data;
        int count = data.size();
        // Example: 7 items get a copy of the first item appended, giving 8.
        if(count%2!=0){
            data.add(data.get(0));
        }
        return data;
    }

    //将置顶商品和首页商品接口的返回结果进行拼装
    private static class FirstPageCooperator{
        /**
         * Status values for each of the two requests. Both start as LOADING.
         */
        final int LOADING  = 0;
        final int SUCCESS = 1;
        final int FAIL = 2;
        int statusTopCommodites = LOADING;
        int statusFirstPage = LOADING;
        ResponseException firstPageException;
        NewMarketCommodityListInfo topCommoditiesInfo;
        CommodityListCountInfo firstPageInfo;

        public void topCommodites(NewMarketCommodityListInfo topCommoditiesInfo) {
            statusTopCommodites = SUCCESS;
            this.topCommoditiesInfo = topCommoditiesInfo;
            notice();
        }

        /**
         * The exception is not stored, because a top-commodities failure is never reported to the
         * caller.
         */
        private void topCommditesFail(ResponseException e){
            statusTopCommodites = FAIL;
            notice();
        }

        public void firstPage(CommodityListCountInfo firstPageInfo ){
            statusFirstPage = SUCCESS;
            this.firstPageInfo = firstPageInfo;
            notice();
        }

        private void firstPageFail(ResponseException e ){
            statusFirstPage = FAIL;
            firstPageException = e;
            notice();
        }

        /**
         * Called after every status change. The subclass in getCommodityListCount overrides it to
         * check whether both requests have finished.
         */
        protected void notice(){

        }
    }
}
