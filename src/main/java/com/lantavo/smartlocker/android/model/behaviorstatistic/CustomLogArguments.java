/*
 * Key names for the argument maps attached to log events, plus a few fixed values such as the four
 * exception kinds and the two back-button positions. The logging models in this package write some
 * of these keys: PageViewModel puts USER_ID, CHANNEL_ID and the show-time keys;
 * InfoCollectionModel puts USER_ID; ExceptionModel and UmengEventModel put CHANNEL_ID. Each value
 * is the literal key, so changing a value renames that key in every map that uses the constant.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic;

public interface CustomLogArguments {
    public static final String GROUP_ID = "groupId";//分组id，搜索结果页面、活动列表页面在传到下个页面时，先前页面的groupId作为前缀用下划线拼接 如：searchGroupId_activityGroupId
    public static final String REFERER = "referer";//推荐人id
    public static final String POSITION = "position";//位置
    public static final String ID = "id";//各接口对应的id
    public static final String NAME = "name";//各活动对应的名称
    public static final String END_SHOW_DATE_TIME = "endShowDateTime";
    public static final String BEGIN_SHOW_DATE_TIME = "beginShowDateTime";
    public static final String DURATION = "duration";
    public static final String USER_ID = "userId";
    public static final String AD_NAME = "AdName";

    public static final String SPECTACULAR_ACCOUNT_ID = "SpectacularAccountId";
    public static final String SPECTACULAR_ARTICLE_ID = "SpectacularArticleId";

    /**
     * Unlike the other keys, this is typed Object and filled from adIdName(), so it is not a
     * compile-time constant: the value "AdId" is fetched when the interface is initialized rather
     * than inlined into callers.
     */
    public static final Object AD_ID = adIdName();//相同类型广告的ID统一为相同，不论所在何处
    public static final String SCREEN_AD_TYPE = "ScreenAdType";//锁屏广告类型
    public static final String HOME_AD_TYPE = "HomeBannerAdType";
    public static final String HOME_NAV_ITEM_ID = "itemId";//首页导航item id
    public static final String CHANNEL_ID = "ChannelId";
    public static final String COMMODITY_ID = "commodityId";//商品表中的id
    public static final String ACTIVITY_ID = "ActivityId";
    public static final String CF = "cf";
    public static final String SHOPPING_CART_COMMODITY_CLICKED = "ShoppingCartCommodityClicked";
    public static final String SHARE_ID = "shareId";
    public static final String SHARE_GROUP_ID = "shareGroupId";
    public static final String SHARE_CHANNEL = "shareChannel";
    public static final String SHARE_ENTRY = "shareEntry";
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_INFO = "errorInfo";
    public static final String RESPONSE_BODY = "responseBody";
    public static final String ERROR_TAG = "errorTag";
    public static final String ConnectionException = "ConnectionException";//网络连接异常
    public static final String ClientException = "ClientException";//客户端自定义异常
    public static final String ServerException = "ServerException";//服务器异常
    public static final String OtherException = "OtherException";//其它异常
    public static final String SOURCE_FROM = "from";//催财撸卡来源
    public static final String PAGE_NAME = "PageName";
    public static final String PHONE_NUMBER = "PhoneNumber";
    /**
     * Map keys are case-sensitive, so "Position" here and "position" from POSITION are two
     * separate entries in one map.
     */
    public static final String ACTIVITY_POSITION = "Position";
    public static final String ACTIVITY_NAME = "ActivityName";
    /**
     * The key written is "isNormal", not a name derived from the constant.
     */
    public static final String LOGIN_TYPE = "isNormal";//登录方式
    public static final String APP_ID = "appId";//APP id

    // 返回按钮点击的位置
    public static final String BACK_POSITION_NAVIGATION = "navigation"; // 底部导航
    public static final String BACK_POSITION_TOP_HEADER = "header"; // 头部

    /**
     * Interface static methods are implicitly public; this one returns the key stored in AD_ID.
     */
    static Object adIdName() {
        return "AdId";
    }
}
