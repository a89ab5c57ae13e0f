/*
 * Fetches mall search data and keeps a local search history. getHotSearch may answer twice: first
 * from a permanent file cache keyed by the URL and user id, then from the network, whose result
 * overwrites that cache. The two search requests POST a JSON body built from SearchParam through
 * an InternetListenerAdapter wrapping the caller's listener. Search history is read from and
 * written to one fixed cache name as JSON, with no network call.
 */
package com.lantavo.smartlocker.android.model.mall;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.SearchParam;
import com.lantavo.smartlocker.android.entity.newmall.HotSearchInfo;
import com.lantavo.smartlocker.android.entity.newmall.HotWord;
import com.lantavo.smartlocker.android.entity.newmall.SearchHistoryInfo;
import com.lantavo.smartlocker.android.entity.newmall.SearchInfo;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.smartlocker.android.model.bean.CreateNewMarketInputBeanHelper;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FileNameUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.json.JsonUtils;

import java.util.List;

/**
 * 搜索相关的网络请求聚集处.
 */
public class SearchModel {
    private static final String TAG = "SearchModel";

    /**
     * 获取热搜Words
     */
    public static void getHotSearch(BaseCallBackListener<HotSearchInfo> callBackListener) {
        final String url = ServiceUrlConstants.URL.getHotSearchListUrl();
        // The key combines the URL with the user id, so different users keep separate cached hot
        // words.
        final String keyName = FileNameUtil.getFileName(url + UserSecretInfoUtil.getUserId());

        // 从缓存获取
        try {
            String cacheInfoStr = FilesUtil.getForeverCacheInfo(keyName, BaseApplication.getContext());
            HotSearchInfo info = JsonUtils.parse(cacheInfoStr, HotSearchInfo.class);
            // A missing cache or an unparsable one skips this early callback; any exception is
            // printed and ignored. The caller then gets only the network result.
            if (info != null) {
                callBackListener.onSuccess(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CreateNewMarketInputBeanHelper inputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        InternetListenerAdapter<HotSearchInfo> adapter = new InternetListenerAdapter<HotSearchInfo>(callBackListener) {
            @Override
            public void onSuccess(HotSearchInfo hotSearchInfo) {
                // The caller is notified before caching, so a failed cache write never blocks
                // delivery.
                super.onSuccess(hotSearchInfo);

                // 在网络获取到以后, 需要缓存下来,提供给下次使用.
                try {
                    String content = JsonUtils.generate(hotSearchInfo);
                    FilesUtil.setForeverCacheInfo(keyName, content, BaseApplication.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        InputBean inputBean = inputBeanHelper.create();
        // GET 方式
        InternetClient.get(ServiceUrlConstants.URL.getHotSearchListUrl(), inputBean, HotSearchInfo.class, adapter);
    }

    /**
     * 通过关键字搜索商品
     */
    public static void getSearchData(SearchParam param, BaseCallBackListener<SearchInfo> callBackListener) {
        String paramJSON = param.toJSONStr();
        Logger.d(TAG, "getSearchData#paramJSON=" + paramJSON);

        CreateNewMarketInputBeanHelper inputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        // With no overrides, results pass straight through to callBackListener.
        InternetListenerAdapter<SearchInfo> adapter = new InternetListenerAdapter<SearchInfo>(callBackListener);

        InputBean inputBean = inputBeanHelper.create();
        inputBean.setContentType("application/json;charset=utf-8");
        inputBean.setBodyContent(paramJSON);
        InternetClient.post(ServiceUrlConstants.URL.getSearchDataUrl(), inputBean, SearchInfo.class, adapter);

    }

    /**
     * 获取满减优惠专区商品
     */
    public static void getDiscountCommodities(SearchParam param, BaseCallBackListener<SearchInfo> callBackListener) {
        String paramJSON = param.toJSONStr();
        Logger.d(TAG, "getDiscountCommodities#paramJSON=" + paramJSON);

        CreateNewMarketInputBeanHelper inputBeanHelper = new CreateNewMarketInputBeanHelper(BaseApplication.getContext());
        InternetListenerAdapter<SearchInfo> adapter = new InternetListenerAdapter<SearchInfo>(callBackListener);

        InputBean inputBean = inputBeanHelper.create();
        inputBean.setContentType("application/json;charset=utf-8");
        inputBean.setBodyContent(paramJSON);
        // Same request shape as getSearchData, sent to the full-cut URL.
        InternetClient.post(ServiceUrlConstants.URL.getFullCutUrl(), inputBean, SearchInfo.class, adapter);

    }

    /**
     * This pseudo-path is used only as a cache key. Unlike the hot-search key, it does not include
     * the user id.
     */
    private static final String PATH_SEARCH_HISTORY = "local://search_history";

    /**
     * Always reports success synchronously. A missing or unreadable cache yields an empty
     * SearchHistoryInfo rather than an error, and callback must not be null.
     */
    public static void getSearchHistory(BaseCallBackListener<SearchHistoryInfo> callback) {
        SearchHistoryInfo info = null;

        try {
            String fileName = FileNameUtil.getFileName(PATH_SEARCH_HISTORY);
            String cacheInfoStr = FilesUtil.getForeverCacheInfo(fileName, BaseApplication.getContext());
            info = JsonUtils.parse(cacheInfoStr, SearchHistoryInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == info) {
            info = new SearchHistoryInfo();
        }

        callback.onSuccess(info);
    }

    /**
     * Replaces the whole stored history with words instead of merging with earlier entries. A
     * failed write is printed and still reported as success, and a null callback is allowed.
     */
    public static void saveSearchHistory(List<HotWord> words, BaseCallBackListener<SearchHistoryInfo> callback) {
        SearchHistoryInfo info = new SearchHistoryInfo();
        info.setWords(words);

        try {
            String fileName = FileNameUtil.getFileName(PATH_SEARCH_HISTORY);

            FilesUtil.setForeverCacheInfo(fileName, JsonUtils.generate(info),
                BaseApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != callback) {
            callback.onSuccess(info);
        }

    }
}
