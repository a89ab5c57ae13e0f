/*
 * Builds the mall's requests, passes their answers to the caller, and keeps the record of mall red
 * points. Every request starts from the mall input with the token read at call time, and list
 * requests add commodity type, tag and tab through listInputBean. Only getCommmodityList caches
 * what it receives: each page goes to a file under a key built from the URL and all its
 * parameters, and is replayed on request. The red-point record is read once from a forever cache,
 * held in a static field, and written back only by saveHistoryMarketRedPoint.
 */
package com.lantavo.smartlocker.android.model.market;

import java.io.IOException;
import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.entity.MallCatagoryInfo;
import com.lantavo.smartlocker.android.entity.market.CommodityListCountInfo;
import com.lantavo.smartlocker.android.entity.market.MarketBannerArrayInfo;
import com.lantavo.smartlocker.android.entity.market.MarketRedPoint;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupInfo;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailInfo;
import com.lantavo.smartlocker.android.entity.newmall.FirstPlaceOrderStatusInfo;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.json.JsonUtils;

/**
 * The mall's data: commodity lists by page (of a commodity type, tag and tab), the top commodities
 * and the first page with its page count, banners, categories, a commodity's and a group's detail,
 * and whether the user has ordered before. Also the mall units' red points the user has seen.
 */
public class MarketModel {

    /**
     * The key holds no user id, so all users of one device share the record.
     */
    private static final String MARKET_RED_POINT_KEY = "marketRedPoint";

    /**
     * Loaded lazily by getHistoryMarketRedPoint and guarded by the class lock that both
     * synchronized methods take.
     */
    private static MarketRedPoint marketRedPoint;

    public static void getCommmodityList(int page, boolean needCache,
                                         BaseWithCacheCallBackListener<NewMarketCommodityListInfo> callback) {
        // Passing nulls sends no type, tag or tab. Each null also enters the cache key as the text
        // null.
        getCommmodityList(page, needCache, null, null, null, callback);
    }

    /**
     * One page (from 1) of commodities. With needCache the page as last received is handed over
     * first (fromCache true); each answer of the server is kept for that.
     */
    public static void getCommmodityList(int page, boolean needCache, String commodityType, String tagId, String tabId,
                                         final BaseWithCacheCallBackListener<NewMarketCommodityListInfo> callback) {
        InputBean inputBean = listInputBean(commodityType, tagId, tabId);
        inputBean.putQueryParam("page", page);
        // For example, page 2 with commodityType 3 and nothing else gives the URL followed by
        // _page=2_commodityType=3_tagId=null_tabId=null, so each page and each filter has its own
        // cached copy.
        final String cacheKey = ServiceUrlConstants.URL.getNewMarketCommodityListUrl() + "_page=" + page + "_commodityType="
                + commodityType + "_tagId=" + tagId + "_tabId=" + tabId;
        if (needCache) {
            NewMarketCommodityListInfo cached = null;
            try {
                // The cache is read on the calling thread before the request is sent, so the
                // cached page reaches the callback first, with fromCache true.
                cached = JsonUtils.parse(FilesUtil.getCacheInfo(cacheKey, BaseApplication.getContext()), NewMarketCommodityListInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cached != null) {
                // The cached page does not replace the request; the callback gets a second
                // onSuccess when the server answers.
                callback.onSuccess(cached, true);
            }
        }
        InternetListener<NewMarketCommodityListInfo> listener = new InternetListenerAdapter<NewMarketCommodityListInfo>(callback) {
            @Override
            public void onSuccess(NewMarketCommodityListInfo info) {
                // The caller is told first, then the page is written. A write failure is only
                // printed, and the caller never hears of it.
                super.onSuccess(info);
                try {
                    FilesUtil.setCacheInfo(cacheKey, JsonUtils.generate(info), BaseApplication.getContext());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // Unlike the calls below, this one passes a result class and a listener rather than a
        // ZSimpleInternetCallback.
        InternetClient.get(ServiceUrlConstants.URL.getNewMarketCommodityListUrl(), inputBean, NewMarketCommodityListInfo.class, listener);
    }

    /**
     * The commodities set on top of a list.
     */
    public static void getTopCommodityArray(String commodityType, String tagId, String tabId,
                                            ZSimpleInternetCallback<NewMarketCommodityListInfo> callback) {
        InternetClient.get(ServiceUrlConstants.URL.getTopCommoditiesUrl(), listInputBean(commodityType, tagId, tabId), callback);
    }

    /**
     * The first page of a list, with its page count and the page the server starts from.
     */
    public static void getCommodityListCount(String commodityType, String tagId, String tabId,
                                             ZSimpleInternetCallback<CommodityListCountInfo> callback) {
        InternetClient.get(ServiceUrlConstants.URL.getCommodityCountUrl(), listInputBean(commodityType, tagId, tabId), callback);
    }

    public static void getBannerArray(Object tag, ZSimpleInternetCallback<MarketBannerArrayInfo> callback) {
        InternetClient.get(tag, ServiceUrlConstants.URL.getNewMarketBannerListUrl(), mallInputBean(), callback);
    }

    /**
     * The categories under parentId, or the top ones with the first one's children when null.
     */
    public static void getMallCatagory(String parentId, ZSimpleInternetCallback<MallCatagoryInfo> callback) {
        InputBean inputBean = mallInputBean();
        inputBean.putQueryParam("parentId", parentId);
        InternetClient.get(ServiceUrlConstants.URL.getMallCatagoryUrl(), inputBean, callback);
    }

    public static void getCommodityDetail(Object tag, Context context, String commodityId,
                                          ZSimpleInternetCallback<CommodityDetailInfo> callback) {
        InputBean inputBean = mallInputBean();
        inputBean.putQueryParam("commodityId", commodityId);
        InternetClient.get(tag, ServiceUrlConstants.URL.getCommodityDetailUrl(), inputBean, callback);
    }

    public static void getCommodityGroupDetail(Object tag, Context context, String groupId,
                                               ZSimpleInternetCallback<CommodityDetailGroupInfo> callback) {
        InputBean inputBean = mallInputBean();
        inputBean.putQueryParam("groupId", groupId);
        InternetClient.get(tag, ServiceUrlConstants.URL.getCommodityGroupDetailUrl(), inputBean, callback);
    }

    /**
     * Whether the user has placed an order before (a first order gets its own price).
     */
    public static void getFirstPlaceOrderStatus(Object tag, ZSimpleInternetCallback<FirstPlaceOrderStatusInfo> callback) {
        InternetClient.get(tag, ServiceUrlConstants.URL.getFirstPlaceOrderUrl(), mallInputBean(), callback);
    }

    /**
     * The newest commodity the user has seen behind each mall unit, read once and shared; changes
     * stay in memory until saveHistoryMarketRedPoint.
     */
    public static synchronized MarketRedPoint getHistoryMarketRedPoint() {
        // The check runs under the class lock, so concurrent first calls read the file only once.
        if (marketRedPoint == null) {
            try {
                // A missing or unreadable file is only printed, and the null check below then
                // starts an empty record.
                marketRedPoint = JsonUtils.parse(FilesUtil.getForeverCacheInfo(MARKET_RED_POINT_KEY, BaseApplication.getContext()),
                        MarketRedPoint.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (marketRedPoint == null) {
                marketRedPoint = new MarketRedPoint();
            }
        }
        // Every caller gets the same instance, so a change made by one screen shows on the others
        // at once.
        return marketRedPoint;
    }

    public static synchronized void saveHistoryMarketRedPoint() {
        // Before the first read the field is null and nothing is written, so a save cannot replace
        // the file with an empty record.
        if (marketRedPoint != null) {
            try {
                FilesUtil.setForeverCacheInfo(MARKET_RED_POINT_KEY, JsonUtils.generate(marketRedPoint), BaseApplication.getContext());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static InputBean listInputBean(String commodityType, String tagId, String tabId) {
        InputBean inputBean = mallInputBean();
        // All three filters are put even when null, which matches the key getCommmodityList builds
        // from them.
        inputBean.putQueryParam("commodityType", commodityType);
        inputBean.putQueryParam("tagId", tagId);
        inputBean.putQueryParam("tabId", tabId);
        return inputBean;
    }

    private static InputBean mallInputBean() {
        // A new input is built on each call, so the parameters of one request never appear on
        // another.
        return InputBeanFactory.createNewMarketInputBean(UserSecretInfoUtil.getTokenStr());
    }
}
