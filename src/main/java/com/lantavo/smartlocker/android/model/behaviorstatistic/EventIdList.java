/*
 * Event ids for user actions and screens: launch ads, login and registration, home and mall
 * navigation, commodity, brand and group shares, per-platform share clicks and their success
 * events, third-party ad placements, and task, invite and rank module clicks. Each value is the
 * literal event name, so changing a value changes the string every caller passes. Interface fields
 * are implicitly public static final, so the repeated modifiers and the mixed "public final
 * static" order change nothing.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic;

public interface EventIdList {

    /**
     * ***********************  运营日志 *********************
     */
    public static final String LAUNCHER_AD_SHOW = "LauncherAdShow"; // 开屏广告展示
    public static final String LAUNCHER_AD_LOAD_FAILED = "LauncherAdLoadFailed"; // 开屏广告加载失败

    /**
     * Login and registration ids; all six share their constant names and values with UmengEventId,
     * so both lists name these events with one string.
     */
    public static final String SEND_LOGIN_SMS_CODE = "SendLoginSMSCode"; // 发送登录短信验证码事件
    public static final String SEND_COMMON_SMS_CODE = "SendCOMMONSMSCode"; // 发送COMMON短信验证码事件
    public static final String REGISTER_SUCCESS = "RegisterSuccess"; // 注册成功事件
    public static final String REGISTER_FAILED = "RegisterFailed"; // 注册失败事件
    public static final String LOGIN_SUCCESS = "LoginSuccess"; // 登陆成功事件
    public static final String LOGIN_FAILED = "LoginFailed"; // 登陆失败事件

    /**
     * Banner ids come as a pair, one for the banner and one with Carousel appended; the mall and
     * app store banners follow the same pairing.
     */
    public static final String HOME_BANNER = "HomeBanner";
    public static final String HOME_BANNER_CAROUSEL = "HomeBannerCarousel";
    public static final String COUPON_CENTER_ENTRY_CLICKED = "CouponCenterEntryClicked";
    public static final String GO_TO_FREE_POSTAGE_PAGE_CLICKED = "GoToFreePostagePageClicked";
    public static final String GO_TO_DISCOUNT_PAGE_CLICKED = "GoToDiscountPageClicked";
    public static final String HOME_NAV = "HomeNav";
    /**
     * Top-level and second-level category clicks are separate ids, so each level is logged under
     * its own name.
     */
    public static final String MALL_TOP_CATAGORY_CLICKED = "MallTopCatagoryClicked";
    public static final String MALL_SECOND_CATAGORY_CLICKED = "MallSecondCatagoryClicked";
    public static final String MALL_BANNER_CLICKED = "MallBannerClicked";
    public static final String MAll_BANNER_CAROUSEL = "MallBannerCarousel";
    public static final String MALL_COMMODITY_CLICKED = "MallCommodityClicked";
    public static final String ADD_TO_SHOPPING_CART_CLICKED = "AddToShoppingCartClicked";
    public static final String BUY_RIGHT_NOW = "BuyRightNowClicked";
    public static final String SPOKESMAN_COMMODITY_SHARE_CLICKED = "SpokesmanCommodityShareClicked";
    public static final String SPOKESMAN_COMMODITY_SHARE_SUCCESS = "SpokesmanCommodityShareSuccess";
    public static final String SHOPPING_CART_COMMODITY_CLICKED = "SoppingCartCommodityClicked";
    public static final String BRAND_LIST_CLICKED = "BrandListClicked";
    public static final String BRAND_SHARE_CLICKED = "BrandShareClicked";
    public static final String BRAND_SHARE_SUCCESS = "BrandShareSuccess";
    /**
     * Clicked and Shown are separate ids, so a list being displayed and a tap on it are two
     * distinct events.
     */
    public static final String COMMODITY_LIST_CLICKED = "CommodityListClicked";
    public static final String COMMODITY_LIST_SHOWN = "CommodityListShown";
    /**
     * Group and single-commodity shares each pair a ShareClicked id with a ShareSuccess id, the
     * same click and success pairing used for the brand and spokesman shares above.
     */
    public static final String COMMODITY_GROUP_SHARE_CLICKED = "CommodityGroupShareClicked";
    public static final String COMMODITY_GROUP_SHARE_SUCCESS = "CommodityGroupShareSuccess";
    public static final String COMMODITY_SHARE_CLICKED = "CommodityShareClicked";
    public static final String COMMODITY_SHARE_SUCCESS = "CommodityShareSuccess";
    public final static String ACTIVITY_LIST = "ActivityList";
    public final static String ACTIVITY = "Activity";
    public static final String COMMODITY_DETAIL = "CommodityDetail";
    /**
     * The constant is named LAUNCHER_PAGE but the id it carries is "PageCreated".
     */
    public static final String LAUNCHER_PAGE = "PageCreated";
    public static final String SHOPPING_CART = "ShoppingCart";
    public static final String ORDER_LIST = "OrderList";
    public static final String SHOPPING_CART_SETTLEMENT = "ShoppingCartSettlement";
    public static final String PAGE_BACK_CLICKED = "PageBackClicked";
    public static final String COMMODITY_GROUP_DETAIL = "CommodityGroupDetail";
    public static final String SEARCH_REDUCE = "SearchReduce";
    /**
     * The value is "Search_result", with an underscore, so it is not the SearchResult prefix the
     * next id starts with.
     */
    public final static String SEARCH_RESULT = "Search_result";
    public static final String SEARCH_RESULT_COMMODITY_CLICKED = "SearchResultCommodityClicked";
    /**
     * Share-click ids, one per platform and content kind; the System-prefixed WeChat ids are
     * different strings from the plain Weixin ones, and every Image variant is its own id. All ten
     * values without the System prefix equal the same-named constants in UmengEventId.
     */
    public static final String QQ_SHARE = "QQShare";
    public static final String QQ_IMAGE_SHARE = "QQImageShare";
    public static final String QQ_ZONE_SHARE = "QQZoneShare";
    public static final String WEIBO_SHARE = "WeiboShare";
    public static final String WEIBO_IMAGE_SHARE = "WeiboImageShare";
    public static final String SYSTEM_WX_FRIEND_SHARE = "SystemWeixinFriendShare";
    public static final String SYSTEM_WX_FRIEND_IMAGE_SHARE = "SystemWeixinFriendImageShare";
    public static final String SYSTEM_WX_QUAN_SHARE = "SystemWeixinQuanShare";
    public static final String SYSTEM_WX_QUAN_IMAGE_SHARE = "SystemWeixinQuanImageShare";
    public static final String ERWEIMA_SHARE = "ErWeiMaShare";
    public static final String WX_FRIEND_SHARE = "WeixinFriendShare";
    public static final String WX_FRIEND_IMAGE_SHARE = "WeixinFriendImageShare";
    public static final String WX_QUAN_SHARE = "WeixinQuanShare";
    public static final String WX_QUAN_IMAGE_SHARE = "WeixinQuanImageShare";
    public static final String HOME_MALL_NAV_CLICKED = "HomeMallNavClicked";
    public static final String MALL_RECOMMENDATION_COMMODITY_CLICKED
            = "MallRecommendationCommodityClicked";
    public static final String Mall_CATAGORY_ENTRY_CLICKED = "MallCatagoryEntryClicked";
    public static final String SHOW_KIVEND_QRCODE = "ShowKivendQRCode";
    public static final String APP_STORE_BANNER = "AppStoreBanner";
    public static final String APP_STORE_BANNER_CAROUSEL = "AppStoreBannerCarousel";
    public static final String APP_STORE_LIST = "AppStoreList";
    public static final String COPY_LINK_TEXT = "CopyLinkText";
    /**
     * A single id for third-party ad clicks; the ThIRD_AD ids further down each name one source
     * and placement instead.
     */
    public final static String THIRD_AD_CLICKED = "ThirdAdClicked";
    public final static String SELECTION_SHOWN = "SelectionShown";
    public final static String SELECTION_CLICKED = "SelectionClicked";
    public final static String SPECTACULAR_PAGE = "SpectacularPage";
    public final static String SPECTACULAR_ARTICLE = "SpectacularArticle";
    public final static String SPECTACULAR_ACCOUNTS = "SpectacularAccounts";
    public final static String SPECTACULAR_FRIEND_CIRCLRE = "SpectacularFriendCircle";

    /**
     * The SMS share has both a click id and a success id here, and neither appears in
     * UmengEventId.
     */
    public final static String SMS_SHARE = "SMSShare";
    public final static String SMS_SHARE_SUCCESS = "SMSShareSuccess";
    /**
     * These eight success ids have the same values as UmengEventId's success ids; note that the
     * WeChat image success value is "WeixinImageShareSuccess", with no Friend in it.
     */
    public final static String QQ_SUCCESS_SHARE = "QQShareSuccess";
    public final static String QQ_ZONE_SUCCESS_SHARE = "QQZoneShareSuccess";
    public final static String WEIBO_SUCCESS_SHARE = "WeiboShareSuccess";
    public final static String WEIBO_IMAGE_SUCCESS_SHARE = "WeiboImageShareSuccess";
    public final static String WX_SUCCESS_SHARE = "WeixinFriendShareSuccess";
    public final static String WX_IMAGE_SUCCESS_SHARE = "WeixinImageShareSuccess";
    public final static String WX_QUAN_SUCCESS_SHARE = "WeixinQuanShareSuccess";
    public final static String WX_QUAN_IMAGE_SUCCESS_SHARE = "WeixinQuanImageShareSuccess";
    public final static String FREE_POSTAGE = "FreePostage";
    public final static String GROUP_BUYING = "GroupBuying";
    public final static String HOME_SHARE_FRAGMENT_SHOWN = "HomeShareFragmentShown";
    public final static String HOME_TAB_CLICKED = "HomeTabClicked";
    public final static String HOME_MARKET_TAB_CLICKED = "HomeMarketTabClicked";
    /**
     * These two hold the short codes "1" and "2" rather than event names; they have to stay
     * different from each other.
     */
    public final static String ACTIVITY_LIST_REQUEST_SOURCE_TYPE = "1";
    public final static String HOME_BANNER_REQUEST_SOURCE_TYPE = "2";
    public final static String MALL_LOADING_PAGE_NUMBER = "MallLoadingPageNumber";
    public final static String MESSAGE_PAGE = "MessagePage";
    public final static String WEBVIEW_LOG_ID = "WebViewLogId";
    public final static String TRACKING_ORDER = "trackingOrder";
    public final static String TRACKING_SHOPPINGCART = "trackingShoppingCart";

    /**
     * Each value encodes both source and placement, e.g. "GdtLauncherSplashAd" and
     * "WebViewGdtSplashAd" share the Gdt part but differ in where the ad is shown.
     */
    public static final String ThIRD_AD_GDT_LAUNCHER_SPLASH_AD = "GdtLauncherSplashAd"; // 启动全屏广告
    public static final String ThIRD_AD_BAIDU_LAUNCHER_SPLASH_AD = "BaiduLauncherSplashAd"; // 启动全屏广告
    public static final String ThIRD_AD_BAIDU_WEB_VIEW_SPLASH_AD = "WebViewBaiduSplashAd"; // webView内置百度广告
    public static final String ThIRD_AD_GDT_WEBVIEW_SPLASH_AD = "WebViewGdtSplashAd"; // webView内置广点通广告
    public static final String ThIRD_AD_GDT_APP_WALL_AD = "GdtAppWallAd"; // 优惠墙广点通广告
    public static final String ThIRD_AD_BAIDU_APP_WALL_AD = "BaiduAppWallAd"; // 优惠墙百度广告
    public static final String ThIRD_AD_GDT_ACTIVITY_AD = "GdtActivityAd"; // 活动墙广点通广告

    /**
     * Constant names here mix THIRD_ and ThIRD_, so each must be referenced with its exact casing.
     */
    public static final String THIRD_AD_GDT_SIGN_Interstitial_AD = "GdtSignInterstitialAd"; // 签到广点通插屏广告
    public static final String ThIRD_AD_BAIDU_SIGN_Interstitial_AD = "BaiduSignInterstitialAd"; // 签到百度插屏广告

    /**
     * From here on the ids use lower camel case and each value equals its constant name, e.g.
     * telButtonClick is "telButtonClick".
     */
    public static final String watchAdsButtonClick = "watchAdsButtonClick";
    public static final String taskModule = "taskModule";
    public static final String telButtonClick = "telButtonClick";
    public static final String weiboButtonClick = "weiboButtonClick";
    public static final String qqButtonClick = "qqButtonClick";
    public static final String weChatButtonClick = "weChatButtonClick";
    public static final String qrcodeButtonClick = "qrcodeButtonClick";
    public static final String loginModule = "loginModule";
    public static final String inviteFriendModule = "inviteFriendModule";
    public static final String inviteButtonClick = "inviteButtonClick";
    public static final String remindButtonClick = "remindButtonClick";
    public static final String inviteFriendShotcutModule = "inviteFriendShotcutModule";
    /**
     * The rank ids differ only by digits and suffix: rank21ButtonClick, rank21ButtonClickFromHome
     * and rank21ButtonClickFromLevel are three separate events.
     */
    public static final String rank11ButtonClick = "rank11ButtonClick";
    public static final String signCalendarPanel = "signCalendarPanel";
    public static final String rank21ButtonClick = "rank21ButtonClick";
    public static final String rank12ButtonClick = "rank12ButtonClick";
    public static final String rankRewardPanerl = "rankRewardPanerl";
    public static final String rank21ButtonClickFromHome = "rank21ButtonClickFromHome";
    public static final String rechargeButtonClick = "rechargeButtonClick";
    public static final String rank21ButtonClickFromLevel = "rank21ButtonClickFromLevel";
}
