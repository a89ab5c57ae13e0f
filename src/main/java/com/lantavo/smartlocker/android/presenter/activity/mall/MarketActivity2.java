/*
 * Shows a mall screen: a two-column grid of commodities under a swipeable banner header, with
 * pull-to-refresh, paging when scrolled to the bottom, and an optional native ad footer. initView
 * binds views, builds the adapter over mCommodityArrayBeenList, requests banners and posts a
 * refresh. onRefresh and onLoadMore both go through getCommmodityList, which tracks currentPage
 * and changes the shared list the adapter reads. The banner header is created only after banner
 * data arrives, so mVHeaderBanner may stay null and the lifecycle methods check it. Refresh
 * results are reordered so items past their end time sit last, while load-more pages are appended
 * as returned.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.MarketBannerArrayInfo;
import com.lantavo.smartlocker.android.entity.market.MarketBannerItem;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.model.advertisement.AdShowConfigModel;
import com.lantavo.smartlocker.android.model.market.MarketModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerViewAdapter2;
import com.lantavo.smartlocker.android.presenter.adapter.MarketCommodityListAdapter2;
import com.lantavo.smartlocker.android.utils.ImageLoader;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.MallHeader;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.internet.UrlUtils;
import com.jalvorix.thirdadcontroller.bean.ZBaiduNativeResponse;
import com.jalvorix.thirdadcontroller.controller.BaiduAdController;
import com.jalvorix.thirdadcontroller.controller.ZBaiduRequestParameters;
import com.jalvorix.thirdadcontroller.interfaces.ZBaiduNativeNetworkListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh and load-more listener for mVSwipeToLoadLayout.
 */
public class MarketActivity2 extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "MarketActivity2Tag";
    @Bind(R.id.swipe_to_load_layout) SwipeToLoadLayout mVSwipeToLoadLayout;
    @Bind(R.id.swipe_target)        RecyclerView        swipeTarget;
    private MallHeader mVHeaderBanner;
    /**
     * True only between the posted refresh in initView and the first onRefresh, so just the first
     * commodity request can ask for cached data.
     */
    private boolean needLoadCacheData;

    private int currentPage = 0;   //当前页面, 从0是为了传入时加一, 让此数字与服务端所理解的页码保持一致
    /**
     * Upper bound on banner page-selection log events per header listener; selections past this
     * count are not logged.
     */
    private int maxBannerPageSelectedLogCount = 30;


    /**
     * Replaced by each banner response; the header's click and page listeners index into it by
     * realPosition.
     */
    private List<MarketBannerItem> mBannerArrayBeenList;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter reading the old one.
     */
    private List<NewMarketCommodityListInfo.CommodityItem> mCommodityArrayBeenList = new ArrayList<>();
    private MarketCommodityListAdapter2 mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.mall_activity2;
    }

    @Override protected void initView() {
        // Binding must happen first, since every following line uses the bound swipe layout and
        // RecyclerView.
        ButterKnife.bind(this);
        isShowBack(true);
        setCenterText(R.string.home_nav_member_benefits);
        swipeTarget.addItemDecoration(new MyDecoration());

        /**
         * 这个就是监听RecyclerView是否是滚动到最底部
         */
        swipeTarget.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically with direction 1 checks for content below; when scrolling
                // stops with nothing left below, load-more is started through the swipe layout.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    mVSwipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        //初始化SwipeToLoadLayout
        mVSwipeToLoadLayout.setLoadMoreEnabled(true);
        mVSwipeToLoadLayout.setLoadMoreLables("商品加载中...", "商品加载中...", "商品加载中...");
        mVSwipeToLoadLayout.setOnRefreshListener(this);
        mVSwipeToLoadLayout.setOnLoadMoreListener(this);

        // Posted so it runs after initView returns; the flag is set right before starting the
        // refresh so that onRefresh reads true.
        mVSwipeToLoadLayout.post(new Runnable() {
            @Override public void run() {
                needLoadCacheData = true;
                mVSwipeToLoadLayout.setRefreshing(true);  //刷新
            }
        });

        // The adapter must exist before the banner callback runs, because initMVHeaderBanner
        // attaches the header to mAdapter.
        initMAdapter();
        // This runs before the posted Runnable, so needLoadCacheData still holds its default false
        // here and the banner callback receives false for it.
        getBannerList(needLoadCacheData);
    }

    @Override
    public void onLoadMore() {
        // Load-more never asks for cached data and requests the page after currentPage.
        getCommmodityList(false, true);
    }

    @Override
    public void onRefresh() {
        // The flag is cleared as soon as the request is issued, so every later pull-to-refresh
        // passes false.
        getCommmodityList(needLoadCacheData, false);
        needLoadCacheData = false;
    }

    /**
     * The parameter shadows the field of the same name; only the parameter value reaches the
     * callback.
     */
    public void getBannerList(boolean needLoadCacheData) {
        MarketModel.getBannerArray(this, new ZSimpleInternetCallback<MarketBannerArrayInfo>(getApplicationContext(), MarketBannerArrayInfo.class, false, needLoadCacheData) {
            @Override
            public void onSuccess(boolean isCacheData, MarketBannerArrayInfo bean) {
                super.onSuccess(isCacheData, bean);
                mBannerArrayBeenList = bean.bannerArray;
                // The header is built once: later banner responses replace mBannerArrayBeenList
                // but do not rebuild the header or call setData again, and a null bannerArray
                // leaves the header absent.
                if (mBannerArrayBeenList != null && mVHeaderBanner == null) {
                    initMVHeaderBanner();
                }
            }
        });
    }

    /**
     * A refresh requests page 1 and resets the page to 0 once it succeeds. Load-more requests currentPage + 1. For
     * example, after pages 1 and 2 load, currentPage is 2 and the next request asks for 3.
     */
    protected void getCommmodityList(boolean needCache, final boolean loadMore) {
        MarketModel.getCommmodityList(loadMore ? currentPage + 1 : 1, needCache, new BaseWithCacheCallBackListener<NewMarketCommodityListInfo>() {
            @Override
            public void onSuccess(NewMarketCommodityListInfo bean, boolean isCashData) {
                if (!loadMore) {
                    currentPage = 0;  //刷新时，页码将为0
                }
                ++currentPage; //每成功返回页码++
                // The indicator stopped matches the request kind, before the list is touched.
                finisRefreshingOrLoading(loadMore);

                if (loadMore) {
                    List<NewMarketCommodityListInfo.CommodityItem> arrayBeanList = bean.getCommodityArray();
                    // A page shorter than pageSize marks the end: with pageSize 20 and 12 items
                    // returned, setMore(false) turns further load-more off; a null or empty page
                    // counts as the end too.
                    if (arrayBeanList == null || arrayBeanList.isEmpty() || arrayBeanList.size() < bean.getPageSize()) {
                        mVSwipeToLoadLayout.setMore(false);
                    }
                    if (arrayBeanList != null) {
                        mCommodityArrayBeenList.addAll(arrayBeanList);
                    }
                    // Appended items do not pass through calculateCommodityListIsOnSale, so
                    // expired items on later pages stay where they arrive.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A refresh turns paging back on after an earlier short page may have switched
                    // it off.
                    mVSwipeToLoadLayout.setMore(true);
                    mCommodityArrayBeenList.clear();
                    if (bean.getCommodityArray() != null) {
                        mCommodityArrayBeenList.addAll(bean.getCommodityArray());
                    }
                    //将已停售商品放到列表最后
                    calculateCommodityListIsOnSale();
                    // mAdapter is set in initView, so this normally notifies the existing adapter;
                    // building a new one would also request the ad footer again.
                    if (mAdapter == null) {
                        initMAdapter();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(ResponseException e) {
                // Failures leave currentPage and the list unchanged, so the next load-more asks
                // for the same page again; only the indicator is stopped.
                Misc.alert("网络不给力，请重试");
                finisRefreshingOrLoading(loadMore);
            }

            @Override
            public void tokenError() {
                // Token errors are handled here exactly like other failures: same alert, same
                // indicator stop, no page change.
                Misc.alert("网络不给力，请重试");
                finisRefreshingOrLoading(loadMore);
            }
        });
    }

    /**
     * Stable partition of the list: items whose end time has been reached move to the end, and
     * both groups keep their relative order, so [A expired, B, C expired, D] becomes [B, D, A, C].
     * A null or empty list returns at once.
     */
    private void calculateCommodityListIsOnSale() {
        if (mCommodityArrayBeenList == null || mCommodityArrayBeenList.isEmpty()) {
            return;
        }
        List<NewMarketCommodityListInfo.CommodityItem> outOfSaleList = new ArrayList<>();
        // Removing through the iterator avoids ConcurrentModificationException while the list is
        // being walked.
        Iterator<NewMarketCommodityListInfo.CommodityItem> iterator = mCommodityArrayBeenList.iterator();
        while (iterator.hasNext()) {
            NewMarketCommodityListInfo.CommodityItem commodityArrayBean = iterator.next();
            // The current time is read again for each item rather than once per pass.
            Date nowDate = DateUtil.nowDate(BaseApplication.getContext());
            Date endDate = DateUtil.tFormat8(commodityArrayBean.getEndTime());
            long div = endDate.getTime() - nowDate.getTime();// 时间差返回毫秒
            if (div <= 0) {  //如果间距为0，则意味着商品已停止发售,则放入outOfSaleList集合中
                iterator.remove();
                outOfSaleList.add(commodityArrayBean);
            }
        }
        // Expired items are appended only after the loop ends, when the list is no longer being
        // iterated.
        mCommodityArrayBeenList.addAll(outOfSaleList);
    }

    private void initMVHeaderBanner() {
        // Inflated without a parent and given RecyclerView layout params because the adapter hosts
        // it as a header row; its height comes from the commodity_on_header_height dimension.
        mVHeaderBanner = (MallHeader) View.inflate(this, R.layout.commodity_header, null);
        mVHeaderBanner.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.commodity_on_header_height)));
        mAdapter.setHeaderView(mVHeaderBanner);
        mVHeaderBanner.setOnItemClickListener(new MallHeader.OnItemClickListener() {
            @Override
            public void onItemClick(int realPosition, View view) {
                // realPosition is used directly as an index into mBannerArrayBeenList, so it must
                // line up with the list passed to setData.
                MarketBannerItem bannerArrayBean = mBannerArrayBeenList.get(realPosition);
                String url = bannerArrayBean.getBannerUrl();
                // An empty map is passed to UrlUtils.joint, so no extra query pairs are supplied
                // for banner links.
                Map<String, String> urlMap = new LinkedHashMap<>();
                url = UrlUtils.joint(url, urlMap);
                MarketWebViewActivity.startWebViewActivityInsertOtherBasicInfo(MarketActivity2.this, url, bannerArrayBean.getBannerName(), bannerArrayBean.getBannerImg());
            }
        });
        mVHeaderBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Counts selections for this listener instance; only the first
            // maxBannerPageSelectedLogCount (30) produce a log event, so the 31st selection is
            // skipped.
            int count;

            @Override
            public void onPageSelected(int realPosition) {
                super.onPageSelected(realPosition);
                //统计横幅滚动曝光率
                ++count;
                if (count <= maxBannerPageSelectedLogCount) {
                    MarketBannerItem bannerArrayBean = mBannerArrayBeenList.get(realPosition);
                    LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("commodityId", bannerArrayBean.getCommodityId());
                    Misc.basicLogInfo("MallBannerCarousel", map);
                }
            }
        });
        mVHeaderBanner.setData(mBannerArrayBeenList);
    }

    private void initMAdapter() {
        // The adapter keeps mCommodityArrayBeenList, which later refreshes and pages fill in
        // place.
        mAdapter = new MarketCommodityListAdapter2(swipeTarget, this, mCommodityArrayBeenList);
        // Two-column grid; MyDecoration's even and odd index handling follows this span count.
        swipeTarget.setLayoutManager(new GridLayoutManager(this, 2));
        swipeTarget.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewGroup viewParent, int position) {
                // position is used directly as an index into mCommodityArrayBeenList.
                NewMarketCommodityListInfo.CommodityItem commodityArrayBean = mCommodityArrayBeenList.get(position);
                String url = commodityArrayBean.getUrl();
                Map<String, String> urlMap = new LinkedHashMap<>();
                url = UrlUtils.joint(url, urlMap);
                boolean isForbidShare = false;
                if(commodityArrayBean.getCommodityType() == NewMarketCommodityListInfo.GROUP_BUYING_COMMODITY_TYPE){   //社交団购商品不可以被转发
                    isForbidShare = true;
                }
                // The last argument allows sharing unless the item is a group-buying commodity.
                MarketWebViewActivity.startWebViewActivityInsertOtherBasicInfo(MarketActivity2.this, url, commodityArrayBean.getCommodityName(),
                        commodityArrayBean.getThumbnail(), !isForbidShare);
                // After the page is opened, a click event carrying the commodity id is logged.
                LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
                map.put(NewMarketCommodityListInfo.COMMODITY_ID, commodityArrayBean.getCommodityId());
                Misc.basicLogInfo("MallCommodityClicked", map);
            }
        });
        // Every call to initMAdapter also requests the ad footer.
        getBaiduNativeAd();
    }

    /**
     * loadMore true ends the load-more indicator, false ends the refresh indicator; the other one
     * is left as it is.
     */
    public void finisRefreshingOrLoading(boolean loadMore) {
        if (loadMore) {
            mVSwipeToLoadLayout.setLoadingMore(false);
        } else {
            mVSwipeToLoadLayout.setRefreshing(false);
        }
    }


    @Override protected void onPause() {
        super.onPause();
        // The header exists only after banner data arrives, so it may still be null here.
        if (mVHeaderBanner != null) {
            //自动轮播轮播停止
            mVHeaderBanner.autoSlideStop();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Same null check as onPause, since the header may not have been built yet.
        if (mVHeaderBanner != null) {
            mVHeaderBanner.autoSlideStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is built in initView, so this guard only matters if the activity is
        // destroyed before that.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
    }

    /**
     * 获取百度广告并设置FooterView
     */
    public void getBaiduNativeAd() {
        // Returns at once when the ad configuration disables this placement, so no ad request is
        // made.
        if (!AdShowConfigModel.isShowNewMarketBaiduNativeAd()) {
            return;
        }

        BaiduAdController nativeBaiduAdController = new BaiduAdController(this, "YOUR_BAIDU_AD_PLACE_ID", new ZBaiduNativeNetworkListener() {
            @Override
            public void onNativeLoad(List<ZBaiduNativeResponse> list) {
                // The response may arrive after the activity has stopped running; it is ignored
                // then, as is a null or empty list.
                if (!isActivityRunning() || list == null || list.isEmpty()) {
                    return;
                }

                Logger.d(TAG, "onNativeLoad==.size==" + list.size());

                for (final ZBaiduNativeResponse nativeResponse : list) {
                    Logger.d(TAG, "onNativeLoad——isDownloadApp=" + nativeResponse.isDownloadApp());
                    // Only responses that are not app downloads are shown; the loop breaks after
                    // the first such one, so at most one footer is set per response list.
                    if (!nativeResponse.isDownloadApp()) {
                        final ImageView imageView = new ImageView(MarketActivity2.this);
                        imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                        ImageLoader.loadImage(MarketActivity2.this, nativeResponse.getImageUrl(), imageView);
                        // The impression is recorded when the adapter reports the footer as shown,
                        // not when the image loads.
                        mAdapter.setFooterView(imageView);
                        mAdapter.setOnFooterShowListener(new BaseRecyclerViewAdapter2.OnFooterShowListener() {
                            @Override
                            public void show() {
                                nativeResponse.recordImpression(imageView);
                                Logger.d(TAG, "onFooterShow");
                            }
                        });
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicks are forwarded to the ad response together with the footer
                                // view.
                                nativeResponse.handleClick(imageView);
                            }
                        });

                        break;
                    }
                }
            }

            @Override
            public void onNativeFail(Object o) {
                Logger.d(TAG, "onNativeFail===" + o.toString());
            }
        });
        ZBaiduRequestParameters zBaiduRequestParameters = new ZBaiduRequestParameters();
        zBaiduRequestParameters.setConfirmDownloading(true);
        zBaiduRequestParameters.setAdsType(1);
        nativeBaiduAdController.nativeAdMakeRequest(zBaiduRequestParameters);
    }

    /**
     * Spacing for the grid: the header gets only a bottom gap, the ad footer gets none, and each
     * commodity cell gets horizontal padding on both sides plus the bottom gap.
     */
    class MyDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            boolean hasHeader = false;
            boolean hasFooter = false;

            // The casts expect the RecyclerView's adapter to be a BaseRecyclerViewAdapter2, which
            // initMAdapter sets.
            if (((BaseRecyclerViewAdapter2) parent.getAdapter()).getHeaderView() != null) {
                hasHeader = true;
            }
            if (((BaseRecyclerViewAdapter2) parent.getAdapter()).getFooterView() != null) {
                hasFooter = true;
            }

            int bottom = getResources().getDimensionPixelOffset(R.dimen.item_bottom_space);
            int itempadding = getResources().getDimensionPixelOffset(R.dimen.item_horizontal_space);

            if (itemPosition == 0 && hasHeader) {//HeaderView的位置为0
                outRect.set(0, 0, 0, bottom);
            } else if (itemPosition == parent.getAdapter().getItemCount() - 1 && hasFooter) {//FooterView的位置为最后一个
                outRect.set(0, 0, 0, 0);
            } else {
                if (hasHeader) {//有HeaderView，需要将所有位置-1
                    itemPosition--;
                }
                int top = 0;
                int left = 0;
                int right = 0;
                if (itemPosition % 2 == 0) {//余数为0,为第一个item
                    left = itempadding;
                    right = itempadding;
                } else {//余数为1,为第二个item
                    left = itempadding;
                    right = itempadding;
                }

                // Example: with a header, adapter position 3 becomes index 2 (even) and gets
                // itempadding on the left and right, top 0 and bottom item_bottom_space; odd
                // indices get exactly the same values.
                outRect.set(left, top, right, bottom);
            }

        }

    }
}
