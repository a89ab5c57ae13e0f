/*
 * Fetches home-screen data from the server and keeps local copies through FilesUtil, so screens
 * can show something before the network answers. Several methods first deliver a cached or
 * bundled-asset value and then send a request whose success both updates the cache and calls back
 * again, so callers may see two successes. The navigation list and the navigation content list are
 * cached separately under user-scoped keys and merged by itemId in both directions.
 * getHomeNavContentItems also updates RedDotModel2's shared red-dot map. The remaining methods
 * only build a request and hand a ZSimpleInternetCallback to InternetClient.
 */
package com.lantavo.smartlocker.android.model.home;

import android.content.Context;
import android.text.TextUtils;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.entity.GoodsCatalogInfo;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.entity.home.HomeFloatInfo;
import com.lantavo.smartlocker.android.entity.home.HomeGainsInfo;
import com.lantavo.smartlocker.android.entity.home.HomeHelp;
import com.lantavo.smartlocker.android.entity.home.HomeHelpInfo;
import com.lantavo.smartlocker.android.entity.home.HomeNavInfo;
import com.lantavo.smartlocker.android.entity.home.HomeNavItem;
import com.lantavo.smartlocker.android.entity.home.HomePageContentInfo;
import com.lantavo.smartlocker.android.entity.home.IncomeEventInfo;
import com.lantavo.smartlocker.android.entity.home.UserLevelInfo;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FileNameUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.info.android.MiscUtil;
import com.lantavo.util.info.android.StringUtils;
import com.lantavo.util.json.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class HomeModel {

    /**
     * getHomeNavItems may call onSuccess twice, first with fromCache true and the cached items,
     * then with fromCache false after a network merge; in this class onFailure is called only from
     * getHomeNavItems.
     */
    public interface HomeNavCallBack {
        void onSuccess(boolean fromCache, List<HomeNavItem> list);

        void onFailure();
    }

    /**
     * 获取首页内容信息
     *
     * @param needReadCache
     * @param parentTabId
     * @param callback
     */
    public static void getHomePageContent(boolean needReadCache, String parentTabId, final BaseWithCacheCallBackListener<HomePageContentInfo> callback) {
        // The cache file name comes from the URL plus the tab id, so each tab gets its own cache;
        // for example parentTabId "7" gives the URL plus "_parentTabId=7" before
        // FileNameUtil.getFileName turns it into a file name.
        String fileNameOrigin = ServiceUrlConstants.URL.getHomePageContentUrl();
        if (!TextUtils.isEmpty(parentTabId)) {
            fileNameOrigin += "_parentTabId=" + parentTabId;
        }
        final String fileName = FileNameUtil.getFileName(fileNameOrigin);
        if (needReadCache) {
            try {
                // A cached copy is delivered with the cache flag true before the request is made;
                // if nothing is cached or parsing fails, only the network result reaches the
                // callback.
                HomePageContentInfo info = JsonUtils.parse(FilesUtil.getCacheInfo(fileName, BaseApplication.getContext()), HomePageContentInfo.class);
                if (info != null) {
                    callback.onSuccess(info, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        InternetListener<HomePageContentInfo> internetListener = new InternetListenerAdapter<HomePageContentInfo>(callback) {
            @Override
            public void onSuccess(HomePageContentInfo info) {
                // The callback is notified before the cache write, so a failed write is only
                // logged and does not change what the caller saw.
                super.onSuccess(info);
                try {
                    FilesUtil.setCacheInfo(fileName, JsonUtils.generate(info), BaseApplication.getContext());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };

        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        if (!TextUtils.isEmpty(parentTabId)) {
            inputBean.putQueryParam("parentTabId", parentTabId);
        }
        InternetClient.get(ServiceUrlConstants.URL.getHomePageContentUrl(), inputBean, HomePageContentInfo.class, internetListener);
    }

    /**
     * 获取商品目录信息，全局缓存
     *
     * @param forceRefresh
     * @param callback
     */
    public static void getGoodsCatalog(boolean forceRefresh, final BaseWithCacheCallBackListener<GoodsCatalogInfo> callback) {
        // refresh starts true and is cleared only when a cached catalog parses, so a first run
        // with no cache still delivers the network result.
        boolean refresh = true;
        final String fileName = FileNameUtil.getFileName(ServiceUrlConstants.URL.getGoodsCatalogUrl());
        try {
            // The catalog uses the forever cache store for both the read and the write below,
            // unlike the other methods in this class.
            GoodsCatalogInfo info = JsonUtils.parse(FilesUtil.getForeverCacheInfo(fileName, BaseApplication.getContext()), GoodsCatalogInfo.class);
            if (info != null) {
                callback.onSuccess(info, true);
                refresh = false;//成功读取到缓存，非强制刷新时不再回调
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Worked cases: a cache hit with forceRefresh false gives finalRefresh false, so the
        // caller sees only the cached catalog; a cache hit with forceRefresh true gives two
        // successes, cached then fresh; a cache miss gives one success from the network.
        final boolean finalRefresh = forceRefresh || refresh;
        InternetListener<GoodsCatalogInfo> internetListener = new InternetListenerAdapter<GoodsCatalogInfo>(callback) {
            @Override
            public void onSuccess(GoodsCatalogInfo info) {
                if (finalRefresh) {
                    super.onSuccess(info);
                }
                // The network copy is written whether or not it was delivered, so the next call's
                // cached read sees the latest catalog.
                try {
                    FilesUtil.setForeverCacheInfo(fileName, JsonUtils.generate(info), BaseApplication.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        InternetClient.get(ServiceUrlConstants.URL.getGoodsCatalogUrl(), inputBean, GoodsCatalogInfo.class, internetListener);
    }

    /**
     * 首页菜单栏
     *
     * @param ctx
     * @param homeNavCallBack
     */
    public static void getHomeNavItems(Object tag, final Context ctx, final HomeNavCallBack homeNavCallBack) {
        //读取缓存
        List<HomeNavItem> homeNavItems = getHomeNavInfoFromCache(ctx);
        // getHomeNavInfoFromCache falls back to a bundled asset list, so this first callback
        // normally fires even with no stored cache; it is skipped only when parsing fails or the
        // list is empty.
        if (!MiscUtil.listIsEmpty(homeNavItems)) {
            homeNavCallBack.onSuccess(true, homeNavItems);
        }
        ZSimpleInternetCallback<HomeNavInfo> simplecCallBack = new ZSimpleInternetCallback<HomeNavInfo>(ctx, HomeNavInfo.class) {
            @Override
            public void onSuccess(boolean fromCache, HomeNavInfo data) {
                super.onSuccess(fromCache, data);
                // Results with fromCache true are ignored here, because this method already served
                // its own cached list above.
                if (data != null && !fromCache) {
                    try {
                        if (data.result != null && data.result.navigatorinfo != null) {
                            List<HomeNavItem> homeNavItemList = data.result.navigatorinfo;
                            // Each fresh item's desc and redInfo are overwritten from the cached
                            // content list wherever itemId matches. Items with no match keep the
                            // server's values, and if several content items share an itemId, the
                            // last one wins.
                            List<HomeNavItem> homeNavContentItemList = getHomeNavContentInfoFromCache(ctx);
                            if (!MiscUtil.listIsEmpty(homeNavItemList) && !MiscUtil.listIsEmpty(homeNavContentItemList)) {
                                for (HomeNavItem item : homeNavItemList) {
                                    for (HomeNavItem homeNavContentItem : homeNavContentItemList) {
                                        // A null itemId on a fresh item throws here; the catch
                                        // below then skips both the save and the callback.
                                        if (item.itemId.equals(homeNavContentItem.itemId)) {
                                            item.desc = homeNavContentItem.desc;
                                            item.redInfo = homeNavContentItem.redInfo;
                                        }
                                    }
                                }
                            }
                            // The merged list is saved before delivery, so getHomeNavContentItems
                            // later reads it as its base navigation list.
                            setHomeNavInfoToCache(ctx, homeNavItemList);
                            if (!MiscUtil.listIsEmpty(homeNavItemList)) {
                                homeNavCallBack.onSuccess(fromCache, homeNavItemList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(ResponseException zException) {
                super.onFailure(zException);
                // The cached list may already have been delivered, so callers can receive
                // onSuccess followed by onFailure.
                homeNavCallBack.onFailure();
            }

        };
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(tag, ServiceUrlConstants.URL.getHomeNavUrl(), inputBean, simplecCallBack.<HomeNavInfo>get());
    }

    /**
     * 首页菜单内容日志
     *
     * @param ctx
     * @param homeNavCallBack
     */
    public static void getHomeNavContentItems(Object tag, final Context ctx, final HomeNavCallBack homeNavCallBack) {
        ZSimpleInternetCallback<HomeNavInfo> simplecCallBack = new ZSimpleInternetCallback<HomeNavInfo>(ctx, HomeNavInfo.class) {
            @Override
            public void onSuccess(boolean fromCache, HomeNavInfo data) {
                super.onSuccess(fromCache, data);
                // Only network results are merged; this callback does not override onFailure, so a
                // failed request never reaches homeNavCallBack.
                if (data != null && !fromCache) {
                    try {
                        if (data.result != null && data.result.navigatorinfo != null) {

                            List<HomeNavItem> homeNavContentItemList = data.result.navigatorinfo;
                            List<HomeNavItem> homeNavItemList = getHomeNavInfoFromCache(ctx);
                            // The raw content list is cached first, so getHomeNavItems can still
                            // merge it even if an exception below stops the rest.
                            setHomeNavContentInfoToCache(ctx, homeNavContentItemList);

                            if (!MiscUtil.listIsEmpty(homeNavContentItemList) && !MiscUtil.listIsEmpty(homeNavItemList)) {
                                for (HomeNavItem homeNavContentItem : homeNavContentItemList) {

                                    // 获奖问答和一元购
                                    if (HomeNavItem.oneYuanBuyId.equals(homeNavContentItem.itemId) || HomeNavItem.prizesQuizId.equals(homeNavContentItem.itemId)) {

                                        // Red-dot rule for these two items: the server's redInfo
                                        // count is compared with the count stored for this item
                                        // and user by setPublishInfoByGridId, and nothing stored
                                        // counts as 0. For example, redInfo "5" with a stored "3"
                                        // shows the dot; with a stored "5" it hides it.
                                        String cachePublishInfo = getPublishInfoByGridId(ctx, homeNavContentItem.itemId);
                                        // redInfo must be a decimal long; a null or non-numeric
                                        // value throws, the catch below logs it, and the remaining
                                        // merge, saves and callback are skipped.
                                        long networkNumber = Long.parseLong(homeNavContentItem.redInfo);
                                        if (TextUtils.isEmpty(cachePublishInfo)) {
                                            cachePublishInfo = "0";
                                        }
                                        long cacheNumber = Long.parseLong(cachePublishInfo);

                                        // 获取小红点显隐状态
                                        if (RedDotModel2.redDotCache != null && RedDotModel2.redDotCache.getMap() != null) {
                                            RedDotEntity redDotEntity = (RedDotEntity) RedDotModel2.redDotCache.getMap().get(homeNavContentItem.itemId);
                                            if (redDotEntity == null) {
                                                // A missing entry for this item is created and put
                                                // into the shared map, with type and name both set
                                                // to the itemId.
                                                redDotEntity = new RedDotEntity();
                                                RedDotModel2.redDotCache.getMap().put(homeNavContentItem.itemId, redDotEntity);
                                                redDotEntity.setType(homeNavContentItem.itemId);
                                                redDotEntity.setName(homeNavContentItem.itemId);
                                            }
                                            redDotEntity.setShow(networkNumber > cacheNumber);

                                            // The cache is saved once per matching item, so the
                                            // dot state already set survives even if a later item
                                            // throws.
                                            RedDotModel2.saveCache();
                                        }

                                    }


                                    // 刷新导航功能区描述
                                    for (HomeNavItem homeNavItem : homeNavItemList) {
                                        if (homeNavItem.itemId.equals(homeNavContentItem.itemId)) {
                                            homeNavItem.desc = homeNavContentItem.desc;
                                        }
                                    }
                                }
                                // Both lists are written again after the loop; the navigation list
                                // now carries the updated descriptions.
                                setHomeNavContentInfoToCache(ctx, homeNavContentItemList);
                                setHomeNavInfoToCache(ctx, homeNavItemList);
                            }
                            // The callback fires with the navigation list even when the content
                            // list was empty and no merge ran, as long as the navigation list is
                            // non-empty.
                            if (!MiscUtil.listIsEmpty(homeNavItemList)) {
                                homeNavCallBack.onSuccess(fromCache, homeNavItemList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(tag, ServiceUrlConstants.URL.getHomeNavContentUrl(), inputBean, simplecCallBack.<HomeNavInfo>get());
    }

    /**
     * 根据idKey获取到功能区列表
     *
     * @param ctx
     * @return
     */
    public static List<HomeNavItem> getHomeNavInfoFromCache(Context ctx) {
        try {
            // The key includes the user id, so each account keeps its own navigation layout.
            final String IDKEY = "homeNavInfo" + UserSecretInfoUtil.getUserId();
            String cacheInfo = FilesUtil.getCacheInfo(IDKEY, ctx);
            /**
             * 缓存中未读取到缓存，登录状态显示登录组合，非登录状态显示非登录状态组合
             */
            if (TextUtils.isEmpty(cacheInfo)) {
                // With nothing cached, the bundled default depends on login state: one asset file
                // when the token is available, another otherwise.
                if (UserSecretInfoUtil.tokenIsAvailable()) {
                    cacheInfo = StringUtils.getStringFromIns(ctx.getAssets().open("home_login_nav.json"));
                } else {
                    cacheInfo = StringUtils.getStringFromIns(ctx.getAssets().open("home_logout_nav.json"));
                }
            }
            return JsonUtils.parseArray(cacheInfo, HomeNavItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null on any failure, including a missing asset or unparsable JSON; callers test
        // the result with MiscUtil.listIsEmpty.
        return null;
    }

    public static void setHomeNavInfoToCache(Context ctx, List<HomeNavItem> homeNavItemList) {
        final String IDKEY = "homeNavInfo" + UserSecretInfoUtil.getUserId();
        try {
            // Write errors are only logged, so callers cannot tell whether the list was stored.
            FilesUtil.setCacheInfo(IDKEY, JsonUtils.generate(homeNavItemList), ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<HomeNavItem> getHomeNavContentInfoFromCache(Context ctx) {
        try {
            final String IDKEY = "homeNavContentInfo" + UserSecretInfoUtil.getUserId();
            String cacheInfo = FilesUtil.getCacheInfo(IDKEY, ctx);
            // Unlike the navigation list, there is no bundled fallback, so this returns null until
            // a content response has been stored.
            if (!TextUtils.isEmpty(cacheInfo)) {

                List<HomeNavItem> homeNavItemList = JsonUtils.parseArray(cacheInfo, HomeNavItem.class);
                return homeNavItemList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setHomeNavContentInfoToCache(Context ctx, List<HomeNavItem> homeNavContentItemList) {
        final String IDKEY = "homeNavContentInfo" + UserSecretInfoUtil.getUserId();
        try {
            FilesUtil.setCacheInfo(IDKEY, JsonUtils.generate(homeNavContentItemList), ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getPublishInfoByGridId(Context ctx, String itemId) {
        // The key is the itemId followed directly by the user id; getHomeNavContentItems reads the
        // stored value as a decimal count, with empty meaning 0.
        String IDKEY = itemId + UserSecretInfoUtil.getUserId();
        return FilesUtil.getCacheInfo(IDKEY, ctx);
    }

    public static void setPublishInfoByGridId(Context ctx, String itemId, String publishInfo) {
        String IDKEY = itemId + UserSecretInfoUtil.getUserId();
        // This stores the count that redInfo is compared against: storing the latest redInfo value
        // makes the next content refresh hide that item's dot until the server count rises above
        // it.
        FilesUtil.setCacheInfo(IDKEY, publishInfo, ctx);
    }

    /**
     * 获取帮助列表
     *
     * @param ctx
     */
    public static void getHomeHelpInfo(Object tag, final Context ctx) {
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        ZSimpleInternetCallback<HomeHelpInfo> zSimpleInternetCallback = new ZSimpleInternetCallback<HomeHelpInfo>(ctx, HomeHelpInfo.class) {
            @Override
            public void onSuccess(boolean fromCache, HomeHelpInfo data) {
                super.onSuccess(fromCache, data);
                if (data != null && data.result != null) {
                    // The content string is split on newline characters, so "a\nb" becomes
                    // ["a","b"]. The list is set on the result before the whole result is cached,
                    // and nothing is passed to a caller, so this call only refreshes what
                    // getHomeHelpItemsFromCache reads.
                    String[] contentStrs = data.result.content.split("\\n");
                    if (contentStrs != null && contentStrs.length > 0) {
                        List<String> convertedContent = Arrays.asList(contentStrs);
                        data.result.convertedContent = convertedContent;
                        //转存到缓存
                        setHomeHelpItemsToCache(ctx, data.result);
                    }
                }
            }
        };
        InternetClient.get(tag, ServiceUrlConstants.URL.getHomePageHelpContentUrl(), inputBean, zSimpleInternetCallback.<HomeHelpInfo>get());
    }

    /**
     * 获取问题，答案列表
     *
     * @param ctx
     */
    public static HomeHelp getHomeHelpItemsFromCache(Context ctx) {
        // This key is not user-scoped, unlike the navigation caches; an empty cache falls back to
        // a bundled asset.
        String cacheInfo = FilesUtil.getCacheInfo("homehelpitems", ctx);
        if (TextUtils.isEmpty(cacheInfo)) {
            try {
                InputStream ins = ctx.getAssets().open("homehelpitems.json");
                cacheInfo = StringUtils.getStringFromIns(ins);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Stays null when both sources fail or parsing throws.
        HomeHelp homeHelp = null;
        try {
            homeHelp = JsonUtils.parse(cacheInfo, HomeHelp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeHelp;
    }


    /**
     * 帮助列表存储到缓存中
     *
     * @param ctx
     * @param homehelpitems
     */
    public static void setHomeHelpItemsToCache(Context ctx, HomeHelp homehelpitems) {
        try {
            String result = JsonUtils.generate(homehelpitems);
            FilesUtil.setCacheInfo("homehelpitems", result, ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface IncomeEventCallBack {
        void onSuccess(boolean fromCache, IncomeEventInfo incomeEventInfo);
    }


    /**
     * 获取用户赚钱动作配置信息
     *
     * @param ctx
     */
    public static void getIncomeEventList(boolean readCache, Object tag, final Context ctx, final IncomeEventCallBack callBack) {
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        // readCache is forwarded to the ZSimpleInternetCallback constructor, and the fromCache
        // flag it reports is passed to callBack unchanged.
        ZSimpleInternetCallback<IncomeEventInfo> zSimpleInternetCallback = new ZSimpleInternetCallback<IncomeEventInfo>(ctx, IncomeEventInfo.class, true, readCache) {
            @Override
            public void onSuccess(boolean fromCache, IncomeEventInfo data) {
                super.onSuccess(fromCache, data);
                // Null data is dropped, so callBack never receives null.
                if (data != null) {
                    callBack.onSuccess(fromCache, data);
                }
            }
        };
        InternetClient.get(tag, ServiceUrlConstants.URL.getIncomeEventListUrl(), inputBean, zSimpleInternetCallback.<IncomeEventInfo>get());
    }


    /**
     * 最新赚钱情况
     *
     * @param callback
     */
    public static void homeGains(ZSimpleInternetCallback<HomeGainsInfo> callback) {
        final String url = ServiceUrlConstants.URL.getHomeGainsDetail();

        // These two requests use the Youzhuan-version bean with the token from readAccessToken
        // rather than getTokenStr, and they pass no tag.
        InputBean inputBean = InputBeanFactory.createYouzhuanVersion(UserSecretInfoUtil.readAccessToken().getToken());
        InternetClient.get(url, inputBean, callback.<HomeGainsInfo>get());

    }

    public static void homeFloatInfo(ZSimpleInternetCallback<HomeFloatInfo> callback) {
        final String url = ServiceUrlConstants.URL.getHomeFloatInfo();

        InputBean inputBean = InputBeanFactory.createYouzhuanVersion(UserSecretInfoUtil.readAccessToken().getToken());
        InternetClient.get(url, inputBean, callback.<HomeFloatInfo>get());

    }


    /**
     * A complete JSON response text with message, UserRankInfo (reward list, task list and rank
     * info), status and responseTime fields.
     */
    public static final String USERLEVEL_INFO = "{\n" +
            "  \"message\": \"\",\n" +
            "  \"UserRankInfo\": {\n" +
            "    \"rewardList\": [\n" +
            "      {\n" +
            "        \"rewardDesc\": \"\u5956\u52b13\u94bb\u77f3\",\n" +
            "        \"rewardStatus\": 1,\n" +
            "        \"rewardName\": \"\u5145\u94bb\u77f3\",\n" +
            "        \"rewardImg\": \"https://static.example/app_lev/lv1_1.png\",\n" +
            "        \"rewardOrder\": 30,\n" +
            "        \"rewardContent\": 3,\n" +
            "        \"rewardType\": 2\n" +
            "      }\n" +
            "    ],\n" +
            "    \"taskList\": [\n" +
            "      {\n" +
            "        \"taskOrder\": 0,\n" +
            "        \"taskAchieved\": 0,\n" +
            "        \"taskRequirement\": 2,\n" +
            "        \"taskDesc\": \"\u8fde\u7eed\u7b7e\u5230\",\n" +
            "        \"taskType\": 1,\n" +
            "        \"taskAchieveNeed\": 2,\n" +
            "        \"taskImg\": \"https://static.example/active/20160122_tie.png\",\n" +
            "        \"taskName\": \"sign\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"taskOrder\": 1,\n" +
            "        \"taskAchieved\": 0,\n" +
            "        \"taskRequirement\": 2,\n" +
            "        \"taskDesc\": \"\u4e0b\u8f7d\u8bd5\u7528APP\",\n" +
            "        \"taskType\": 2,\n" +
            "        \"taskAchieveNeed\": 2,\n" +
            "        \"taskImg\": \"https://static.example/active/20160122_tie.png\",\n" +
            "        \"taskName\": \"download\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"taskOrder\": 1,\n" +
            "        \"taskAchieved\": 0,\n" +
            "        \"taskRequirement\": 3,\n" +
            "        \"taskDesc\": \"\u89c2\u770b\u5e7f\u544a\",\n" +
            "        \"taskType\": 3,\n" +
            "        \"taskAchieveNeed\": 3,\n" +
            "        \"taskImg\": \"https://static.example/active/20160122_tie.png\",\n" +
            "        \"taskName\": \"adlook\"\n" +
            "      }\n" +
            "    ],\n" +
            "    \"rankInfo\": {\n" +
            "      \"rank\": 11,\n" +
            "      \"levelUrl\": \"https://static.example/app_lev/lv1_1.png\",\n" +
            "      \"rankName\": \"\u9752\u94dc\u4e00\",\n" +
            "      \"nextRank\": 12,\n" +
            "      \"groupMembersNeeds\": 0,\n" +
            "      \"honorUrl\": \"https://static.example/active/20160122_tie.png\",\n" +
            "      \"nextRankName\": \"\u9752\u94dc\u4e8c\",\n" +
            "      \"groupDiamondNeeds\": 0\n" +
            "    }\n" +
            "  },\n" +
            "  \"status\": {\n" +
            "    \"dateTime\": \"2017-11-01T20:53:48.738+0800\",\n" +
            "    \"code\": 20000\n" +
            "  },\n" +
            "  \"responseTime\": 16.639\n" +
            "}";

    /**
     * 获取用户的等级信息
     */
    public static void getLevelInfo(ZSimpleInternetCallback<UserLevelInfo> callback) {
        final String url = ServiceUrlConstants.URL.getUserLevelInfo();

        // Uses the default bean, but with the token from readAccessToken rather than getTokenStr,
        // and passes no tag.
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.readAccessToken().getToken());
        InternetClient.get(url, inputBean, callback.<UserLevelInfo>get());
    }

}
