/*
 * Shows commodities whose price falls in one of three server-supplied price bands, so a buyer can
 * top up an order, with the band that holds the passed-in shortfall price picked first. initView
 * reads the price and tag conditions from the intent and requests the band bounds. When the bounds
 * arrive, dealPriceRange labels the three tabs and dealTabAndTextColor picks one through
 * setActiveLayout, which highlights it and calls refresh. refresh restarts paging at page 1, and
 * getCommodityBetweenPrices builds the search parameters, renders the results and sets the footer
 * state. mCurrentPage and priceRange are shared by the tab, load-more and failure paths.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.SearchFilter;
import com.lantavo.smartlocker.android.entity.newmall.Commodity;
import com.lantavo.smartlocker.android.entity.newmall.SearchInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.FreePostSearchParam;
import com.lantavo.smartlocker.android.entity.newmall.shopping.FreePostagePriceRangeBean;
import com.lantavo.smartlocker.android.entity.newmall.shopping.FreePostagePriceRangeInfo;
import com.lantavo.smartlocker.android.model.mall.FreePostageModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SearchAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SearchItemViewHolder;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.refresh.LoadMoreListView;
import com.lantavo.zchat.utils.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreePostageActivity extends BaseActivity {

    /**
     * Extra keys written by newIntent and read back in initView.
     */
    private static final String PRICE = "PRICE";
    private static final String TAG_CONDITIONS = "TAG_CONDITIONS";

    /**
     * Static, so every instance of this activity shares the shortfall price last read from an
     * intent in initView.
     */
    private static double mDeltaPrice;

    private View firstArea, secondArea, thirdArea;
    private TextView goToMarketToFinishOrder;
    private TextView startPrice, midPrice, endPrice, startTab, midTab, endTab;
    private LoadMoreListView mVResultListView;
    private View hasNoSuitableCommodityVG;
    private int mCurrentPage;
    private View mVLoading;
    /**
     * Lower and upper bounds of the band last chosen through setActiveLayout; onLoadMore reads
     * them to request further pages, and -1 stands as the upper bound of the open-ended top band.
     */
    private int[] priceRange = new int[] {-1,-1};

    private SearchAdapter resultAdapter;
    private FreePostagePriceRangeInfo mFreePostagePriceRangeInfo = new FreePostagePriceRangeInfo();

    private List<SearchFilter.TagCondition> mTagConditionList = new ArrayList<SearchFilter.TagCondition>();

    /**
     * The list is cast to Serializable to pass as an extra, so at run time it must be a
     * serializable list such as ArrayList, or the cast throws ClassCastException.
     */
    public static Intent newIntent(Context cxt, double price, List<SearchFilter.TagCondition> tagConditionList) {
        Intent intent = new Intent(cxt, FreePostageActivity.class);
        intent.putExtra(PRICE, price);
        intent.putExtra(TAG_CONDITIONS, (Serializable) tagConditionList);
        return intent;
    }

    @Override
    protected void initView() {
        setCenterText("凑单免运费");
        isShowBack(true);

        firstArea = findViewById(R.id.price_start);
        startPrice = (TextView) firstArea.findViewById(R.id.price);
        startTab = (TextView) firstArea.findViewById(R.id.tab_line);

        secondArea = findViewById(R.id.price_middle);
        midPrice = (TextView) secondArea.findViewById(R.id.price);
        midTab = (TextView) secondArea.findViewById(R.id.tab_line);

        thirdArea = findViewById(R.id.price_end);
        endPrice = (TextView) thirdArea.findViewById(R.id.price);
        endTab = (TextView) thirdArea.findViewById(R.id.tab_line);

        firstArea.setOnClickListener(this);
        secondArea.setOnClickListener(this);
        thirdArea.setOnClickListener(this);

        mVResultListView = (LoadMoreListView) findViewById(R.id.space_commodity_list);
        hasNoSuitableCommodityVG = this.findViewById(R.id.has_no_suitable_commodity);
        mVLoading = this.findViewById(R.id.loading);

        goToMarketToFinishOrder = (TextView) findViewById(R.id.go_to_market_to_finish_order);
        goToMarketToFinishOrder.setOnClickListener(this);

        resultAdapter = new SearchAdapter(this, "FreePostage");
        mVResultListView.setAdapter(resultAdapter);
        Intent intent = getIntent();
        // Falls back to 0 when the intent carries no price; getSerializableExtra below returns
        // null when the tag extra is absent, and that null is then passed on as the tag condition.
        mDeltaPrice = intent.getDoubleExtra(PRICE,0);
        mTagConditionList = (List<SearchFilter.TagCondition>) intent.getSerializableExtra(TAG_CONDITIONS);
        // Starts the band request; the band check below reads whatever range info is held at this
        // moment, and when it fails no search is started here, leaving the search to the path
        // started by the band callback.
        getPriceRange();
        int number = judgeDeltaPriceRange();
        if(judgePriceRangeIsExist()) {
            int[] pricesRange = mFreePostagePriceRangeInfo.result.priceRange;
            // Index 2 is the top band, searched with -1 as upper bound; otherwise the band runs
            // from bound number to bound number + 1, e.g. number 1 with bounds {0, 20, 50}
            // searches 20 to 50.
            if(number == 2) {
                refresh(pricesRange[2],-1);
            }else {
                refresh(pricesRange[number],pricesRange[number + 1]);
            }
        }
        mVResultListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the adapter count are ignored, so rows outside the
                // adapter's data open nothing.
                if (position < resultAdapter.getCount()) {
                    Commodity commodity = (Commodity) resultAdapter.getData(position);
                    SearchItemViewHolder.toCommodityDetailPage(FreePostageActivity.this, commodity,"FreePostage");
                }
            }
        });

        mVResultListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; if that request fails,
                // getCommodityBetweenPrices moves mCurrentPage back so the next load-more retries
                // the same page.
                mCurrentPage ++;
                getCommodityBetweenPrices(priceRange[0], priceRange[1],mCurrentPage);
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_free_postage;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three band tabs select a band and start a fresh search; the market button opens
        // MainActivity with the argument 2.
        switch (v.getId()) {
            case R.id.price_start:
                setActiveLayout(true,false,false);
                break;
            case R.id.price_middle:
                setActiveLayout(false, true, false);
                break;
            case R.id.price_end:
                setActiveLayout(false, false, true);
                break;
            case R.id.go_to_market_to_finish_order:
                startActivity(MainActivity.newIntent(this, 2));
                break;
            default:
                break;
        }
    }

    /**
     * Starts a new search from page 1: shows the loading view and re-enables load-more on the
     * list, and because page 1 makes the success handler replace the adapter data, rows from
     * another band are dropped.
     */
    private void refresh(int min, int max) {
        mVLoading.setVisibility(View.VISIBLE);
        mCurrentPage = 1;
        mVResultListView.finishLoadingWithMore();
        getCommodityBetweenPrices(min, max, mCurrentPage);
    }

    /**
     * Returns the index i of the band (pricesRange[i], pricesRange[i + 1]] that holds mDeltaPrice,
     * 2 when no band holds it, and 0 when no bounds are held. With bounds {0, 20, 50}, a price of
     * 30 gives 1 and 60 gives 2, and 0 also gives 2 because each lower bound is exclusive.
     */
    private int judgeDeltaPriceRange() {
        if(judgePriceRangeIsExist()) {
            int[] pricesRange = mFreePostagePriceRangeInfo.result.priceRange;
            int len = pricesRange.length;
            for (int i = 0; i < len - 1;i++) {
                if(mDeltaPrice > pricesRange[i] && mDeltaPrice <= pricesRange[i + 1]) {
                    return i;
                }
            }
            return 2;
        }else {
            return 0;
        }

    }

    /**
     * True only when the response, its result and its bound array are all non-null; the array may
     * still be empty.
     */
    private boolean judgePriceRangeIsExist() {
        return mFreePostagePriceRangeInfo != null && mFreePostagePriceRangeInfo.result != null && mFreePostagePriceRangeInfo.result.priceRange != null;
    }

    /**
     * Picks the tab for the shortfall price: a price above the last bound selects the top band,
     * one at or below the second bound the first band, and anything else the middle band. With
     * bounds {0, 20, 50}, 10 selects the first, 30 the middle and 60 the top. It reads index 1, so
     * it expects at least two bounds.
     */
    private void dealTabAndTextColor(double mDeltaPrice) {
        if(judgePriceRangeIsExist()) {
            int[] pricesRange = mFreePostagePriceRangeInfo.result.priceRange;
            int len = pricesRange.length;
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    if(mDeltaPrice > pricesRange[len - 1]) {
                        setActiveLayout(false, false, true);
                    }else if(mDeltaPrice <= pricesRange[1]) {
                        setActiveLayout(true, false, false);
                    }else {
                        setActiveLayout(false, true, false);
                    }
                }
            }
        }
    }

    /**
     * Highlights the chosen tab and clears the others through setActivated, then for the chosen
     * one restarts the search on its band and records the bounds in priceRange for load-more.
     * Exactly one flag is true at every call in this class, and reading indexes 0 to 2 needs at
     * least three bounds.
     */
    private void setActiveLayout(boolean oneActive, boolean twoActive, boolean threeActive) {
                // Null when no bounds are held; each use below is guarded by the same check.
                int[] pricesRange = judgePriceRangeIsExist() ? mFreePostagePriceRangeInfo.result.priceRange : null;
                if(oneActive) {
                    startPrice.setActivated(true);
                    startTab.setActivated(true);
                    if(judgePriceRangeIsExist()) {
                        refresh(pricesRange[0], pricesRange[1]);
                        priceRange[0] = pricesRange[0];
                        priceRange[1] = pricesRange[1];
                    }
                }else {
                    startPrice.setActivated(false);
                    startTab.setActivated(false);
                }
                if(twoActive) {
                    midPrice.setActivated(true);
                    midTab.setActivated(true);
                    if(judgePriceRangeIsExist()) {
                        refresh(pricesRange[1], pricesRange[2]);
                        priceRange[0] = pricesRange[1];
                        priceRange[1] = pricesRange[2];
                    }
                }else {
                    midPrice.setActivated(false);
                    midTab.setActivated(false);
                }
                if(threeActive) {
                    endPrice.setActivated(true);
                    endTab.setActivated(true);
                    if(judgePriceRangeIsExist()) {
                        // The top band has no upper bound here, so -1 is sent as the maximum.
                        refresh(pricesRange[2], -1);
                        priceRange[0] = pricesRange[2];
                        priceRange[1] = -1;
                    }
                }else {
                    endPrice.setActivated(false);
                    endTab.setActivated(false);
                }
        }

    private void getPriceRange() {
        FreePostageModel.getPriceRangeData(new ZSimpleInternetCallback<FreePostagePriceRangeInfo>(this, FreePostagePriceRangeInfo.class) {
            @Override
            public void onSuccess(boolean cache, FreePostagePriceRangeInfo freePostagePriceRangeInfo) {
                super.onSuccess(cache, freePostagePriceRangeInfo);
                // Only a non-null response with a non-null result replaces the held range info;
                // otherwise the tabs keep their layout text and no band is chosen.
                if (freePostagePriceRangeInfo != null && freePostagePriceRangeInfo.result != null) {
                    mFreePostagePriceRangeInfo = freePostagePriceRangeInfo;
                    dealPriceRange(mFreePostagePriceRangeInfo);
                }
            }
        });
    }

    /**
     * Labels the tabs from the bounds: the last bound goes to the top tab as an open range, bounds
     * 0 and 1 go to the first tab, and every other pair goes to the middle tab, so with {0, 20,
     * 50} the tabs read 0 - 20, 20 - 50 and > 50. With more than three bounds, the middle tab
     * keeps only the last pair written.
     */
    private void dealPriceRange(FreePostagePriceRangeInfo freePostagePriceRangeInfo) {
        FreePostagePriceRangeBean freePostagePriceRangeBean = freePostagePriceRangeInfo.result;
        int[] prices = freePostagePriceRangeBean.priceRange;
        for (int i = 0; i < prices.length; i++) {
               if(i == prices.length - 1) {
                endPrice.setText(" > " + prices[i] + " 元");
            }else if(i == 0) {
                startPrice.setText(prices[i] + " - " +  prices[i+1] + " 元");
            }else {
                midPrice.setText(prices[i] + " - " +  prices[i+1] + " 元");
            }
        }
        // Choosing a tab here is what starts the band search once bounds arrive.
        dealTabAndTextColor(mDeltaPrice);
    }

    /**
     * 渲染搜索结果列表
     *
     * @param commodities
     * @param needClearCache
     */
    private void renderSearchList(List<Commodity> commodities, boolean needClearCache) {
        // An empty or null list is handed to the adapter as null rather than as an empty list;
        // otherwise the commodities are copied into a List<Object> for setDatas.
        List<Object> list = null;
        if (!ArrayUtil.isNullOrEmpty(commodities)) {
            list = new ArrayList<Object>();
            list.addAll(commodities);
        }
        resultAdapter.setDatas(list, needClearCache);
    }

    /**
     * 获取定价范围的商品列表
     * @param lowerPrice
     * @param flapPrice
     */
    private void getCommodityBetweenPrices(int lowerPrice,int flapPrice,final int indexPage) {
        // Requests one page of commodities for a band; indexPage is final so the callback can tell
        // a first page, which replaces the list, from a later one, and knows which page to roll
        // back on failure.
        FreePostageModel.getCommodityByPriceTag(getSearchParam(indexPage, lowerPrice, flapPrice, mTagConditionList),
                new ZSimpleInternetCallback<SearchInfo>(this, SearchInfo.class) {
            @Override
            public void onSuccess(boolean cache, SearchInfo searchInfo) {
                super.onSuccess(cache, searchInfo);
                onFinish();
                // A null result is replaced by an empty Result so the page-size and list reads
                // below still run, giving an empty page.
                SearchInfo.Result result = searchInfo.getResult();
                if (result == null) {
                    result = new SearchInfo.Result();
                }
                boolean refresh = (indexPage == 1);
                List<Commodity> commodityList = result.getCommodityArray();
                renderSearchList(commodityList, refresh);

                // The list and the empty-state view are shown in turn, based on the total rows in
                // the adapter rather than on this page alone.
                boolean hasCommodity = (resultAdapter.getCount() > 0);
                // More pages are offered only when this page came back full: with a page size of
                // 20, 20 items keep load-more on, while 7 or 0 items mark the end.
                boolean pullUp = ArrayUtil.getCount(commodityList) > 0 && ArrayUtil.getCount(commodityList) >= result.getPageSize();
                ViewUtil.setVisibility(hasCommodity ? View.VISIBLE : View.GONE, mVResultListView);
                ViewUtil.setVisibility(!hasCommodity ? View.VISIBLE : View.GONE, hasNoSuitableCommodityVG);
                if (pullUp) {
                    mVResultListView.showFooter(true);
                    mVResultListView.finishLoadingWithMore();
                } else {
                    mVResultListView.finishLoadingWithNomore();
                }
            }

            @Override
            public void onFailure(ResponseException e) {
                super.onFailure(e);

                Misc.alert("获取区间商品失败");

                // A failed later page is rolled back so the same page can be requested again.
                if (indexPage > 1) {
                    // Only a failure for the page mCurrentPage still points at moves it back, so a
                    // late failure for an older page leaves the counter alone.
                    if (indexPage == mCurrentPage) {
                        mCurrentPage = indexPage - 1;
                    }
                    mVResultListView.finishLoadingWithMore();
                }

                onFinish();
            }

            private void onFinish() {
                mVLoading.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Builds the search request from four parts: price order, commodity types 0 and 1, the given
     * band, and the tag conditions from the intent.
     */
    private FreePostSearchParam getSearchParam(int indexPage, int minPrice, int maxPrice,List<SearchFilter.TagCondition> tagConditionList) {
        FreePostSearchParam freePostSearchParam = new FreePostSearchParam(indexPage);

        freePostSearchParam.setOrderCondition(getOrderCondition())
                .setTypeCondition(getTypeCondition())
                .setPriceCondition(getPriceCondition(minPrice,maxPrice))
                .setTagCondition(getTagCondition(tagConditionList));
        return freePostSearchParam;
    }


    private SearchFilter.OrderCondition getOrderCondition() {
        String mSelectPriceOrder = "price";
        SearchFilter.OrderCondition orderCondition = new SearchFilter.OrderCondition(mSelectPriceOrder,0);
        return orderCondition;
    }
    private SearchFilter.PriceCondition getPriceCondition(int minPrice, int maxPrice) {
        SearchFilter.PriceCondition priceCondition = new SearchFilter.PriceCondition();
        priceCondition.setMinPrice(minPrice);
        priceCondition.setMaxPrice(maxPrice);
        return priceCondition;
    }

    private List<SearchFilter.TagCondition> getTagCondition(List<SearchFilter.TagCondition> tagConditionList) {
        return tagConditionList;
    }

    private List<SearchFilter.CommodityTypeCondition> getTypeCondition(){
        List<SearchFilter.CommodityTypeCondition> typeConditions = new ArrayList<SearchFilter.CommodityTypeCondition>();
        for (int index = 0; index < 2; index ++) {
            SearchFilter.CommodityTypeCondition commodityTypeCondition = new SearchFilter.CommodityTypeCondition();
            commodityTypeCondition.setCommodityType(index);
        typeConditions.add(commodityTypeCondition);
        }
        return typeConditions;
    }

    @Override
    public String getPagePositionId() {
        return "makeOrderFreightFreePage";
    }
}
