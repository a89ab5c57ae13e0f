/*
 * Event name strings for screen and call states, the ad carousel, ad display and clicks, login and
 * registration results, the help and ranking pages, the lock-screen guide, and sharing. Of the 42
 * values, 27 also appear in EventIdList, so both lists can name those events with the same string.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic;

public interface UmengEventId {

    /**
     * Fields declared with no modifiers are still public, static and final, as in any interface.
     */
    String IN_CALL = "InCall";//来电
    String SCREEN_ON = "ScreenOn";//解锁屏幕
    String SCREEN_OFF = "ScreenOff";//锁屏
    String LOCKED = "Locked";//未锁屏
    String UNLOCKED = "Unlocked";//没有手机解锁
    String AD_CAROUSEL = "AdCarousel";//广告轮播
    String AD_CLICK = "AdClick";//广告点击
    String HOME_BANNER = "HomeBanner";//首页广告点击率（点击率>=AD_CLICK）
    String AD_DISPLAY = "AdDisplay";//广告展示
    String THIRD_AD_DISPLAY = "ThirdScreenAdDisplay";//锁屏第三方广告展示
    String BITMAP_IS_NULL = "BitmapIsNull";//download方法返回图片值为空
    String LOGIN_SUCCESS = "LoginSuccess";//登陆成功事件
    String LOGIN_FAILED = "LoginFailed";//登陆失败事件
    String REGISTER_SUCCESS = "RegisterSuccess";//注册成功事件
    String REGISTER_FAILED = "RegisterFailed";//注册失败事件
    String SEND_LOGIN_SMS_CODE = "SendLoginSMSCode";//发送登录短信验证码事件
    String SEND_COMMON_SMS_CODE = "SendCOMMONSMSCode";//发送COMMON短信验证码事件
    String RANKING_LIST = "RankingList";//积分排行榜
    String MAKE_MONEY_STRATEGY = "MakeMoneyStrategy";//赚钱攻略
    String HELP = "Help";//帮助
    String ACTIVITY_GUIDANCE_PAGE_SHOW = "ActivityGuidancePageShow";//锁屏新手引导页展示
    String ACTIVITY_GUIDANCE_PAGE_CLICK = "ActivityGuidancePageClick";//锁屏新手引导页点击

    String COPY_LINK_TEXT = "CopyLinkText";
    String ACTIVITY_LIST = "ActivityList";

    /**
     * Share-click ids; each value equals the same-named constant in EventIdList.
     */
    String QQ_SHARE = "QQShare";
    String QQ_IMAGE_SHARE = "QQImageShare";
    String QQ_ZONE_SHARE = "QQZoneShare";
    String WEIBO_SHARE = "WeiboShare";
    String WEIBO_IMAGE_SHARE = "WeiboImageShare";
    String WX_FRIEND_SHARE = "WeixinFriendShare";
    String WX_FRIEND_IMAGE_SHARE = "WeixinFriendImageShare";
    String WX_QUAN_SHARE = "WeixinQuanShare";
    String WX_QUAN_IMAGE_SHARE = "WeixinQuanImageShare";
    String ERWEIMA_SHARE = "ErWeiMaShare";


    /**
     * Success ids; none of them contains QQImage or ErWeiMa, and all eight values equal
     * EventIdList's success ids.
     */
    String QQ_SUCCESS_SHARE = "QQShareSuccess";
    String QQ_ZONE_SUCCESS_SHARE = "QQZoneShareSuccess";
    String WEIBO_SUCCESS_SHARE = "WeiboShareSuccess";
    String WEIBO_IMAGE_SUCCESS_SHARE = "WeiboImageShareSuccess";
    String WX_SUCCESS_SHARE = "WeixinFriendShareSuccess";
    String WX_IMAGE_SUACCESS_SHARE = "WeixinImageShareSuccess";
    String WX_QUAN_SUCCESS_SHARE = "WeixinQuanShareSuccess";
    String WX_QUAN_IMAGE_SUCCESS_SHARE = "WeixinQuanImageShareSuccess";

}
