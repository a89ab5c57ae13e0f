/*
 * Builds endpoint addresses by joining a host, chosen at call time, to a fixed relative path. A
 * static TESTING_ENV flag picks, inside every host getter, between a testing host and a production
 * host. init loads that flag from shared preferences and hands it to setEnv, which also copies it
 * into ServiceUrl so that class follows the same choice. The nested URL class holds the public
 * getters: each joins one host getter to one path constant, or returns a version string or a fixed
 * absolute address unchanged. Nothing is cached, so strings obtained before a flag change keep the
 * old host.
 */
package com.lantavo.network.constance;

import android.content.Context;

import com.lantavo.util.info.android.Logger;
import com.lantavo.util.save.android.SharedPreferencesUtil;
import com.jalvorix.thirdlibrary.internet.ServiceUrl;

/**
 * 接口常量地址
 */
public class ServiceUrlConstants {
  /**
   * Production hosts, each written with scheme and optional port and no trailing slash. The
   * relative path constants further down all begin with a slash, so host plus path joins with
   * exactly one separator between them.
   */
  private static final String API_HOST = "https://api.example:50183";
  /**
   * Used for the chat getters in production. In testing they move to ZCHAT_API_HOST_TESTING
   * instead.
   */
  private static final String ZCHAT_API_HOST = "https://api.example:50193";
  /**
   * Production host behind getMarketWebViewApiHost. It serves the market web pages, the spokesman
   * pages and the diamond package page.
   */
  private static final String MARKET_WEB_VIEW_API_HOST = "https://shop.example:50619";
  /**
   * Production host behind getApiHost5. The upgrade, TV app info and service notice getters
   * resolve through it.
   */
  private static final String API_HOST_5 = "https://api.example:50194";
  private static final String API_HOST_4 = "http://bidder.example";

  /**
   * Testing hosts, chosen when TESTING_ENV is true. API_HOST_TESTING, ZCHAT_API_HOST_TESTING and
   * DEFAULT_API_HOST_TESTING hold the same string. In testing the main, chat and default getters
   * therefore resolve to one server, whereas in production each has its own host.
   */
  private static final String API_HOST_TESTING = "http://staging-a.example:8080";
  private static final String MARKET_WEB_VIEW_API_HOST_DEBUG = "http://staging-c.example:11002";
  private static final String ZCHAT_API_HOST_TESTING = "http://staging-a.example:8080";
  /**
   * Production host for the duobao pages and both prepay getters. It has no path segment, unlike
   * its testing counterpart below.
   */
  private static final String DUO_BAO_API_HOST = "https://lottery.example";
  /**
   * Production host for the help, agreement and strategy pages reached through getDefaultApiHost.
   */
  private static final String DEFAULT_API_HOST = "http://home.example";
  private static final String API_HOST_4_DEBUG = "http://bidder.example";
  private static final String API_HOST_5_DEBUG = "http://staging-a.example:3010";
  private static final String DEFAULT_API_HOST_TESTING = "http://staging-a.example:8080";
  /**
   * Unlike the other hosts, this one carries a path segment after the port. In testing, every path
   * joined to the duobao host lands beneath that segment rather than at the server root. That
   * includes the two prepay paths.
   */
  private static final String DUO_BAO_API_HOST_DEBUG = "http://staging-a.example:8070/ZCG_1Contention";
  private static final String WEB_VIEW_API_HOST_DEBUG = "http://staging-b.example:8023";
  /**
   * Production host behind getWebViewApiHost. The pages built on zcdogactive paths, such as
   * sign-in, ranking and withdrawal, resolve through it.
   */
  private static final String WEB_VIEW_API_HOST = "http://pages.example";
  /**
   * Version identifiers returned verbatim by the version getters in URL. No host is joined to
   * them, and TESTING_ENV never changes them.
   */
  private static final String VERSION = "com.lantavo.customer+json;1.0";
  private static final String FIND_APP = "com.lantavo.appstore+json;1.0";
  private static final String BILL_VERSION = "com.lantavo.billing+json;1.0";
  private static final String SCORE_VERSION = "com.lantavo.score+json;1.0";
  private static final String MARKET_VERSION = "com.lantavo.market+json;1.0";
  /**
   * Public, unlike the private version strings around it, so other classes can read these four
   * directly. NEWMARKET_VERSION and DUOBAO_VERSION have no getter in URL, so a direct field read
   * is the only way to reach them.
   */
  public static final String NEWMARKET_VERSION = "com.lantavo.mall+json;1.0";
  public static final String ZCHAT_VERSION = "com.lantavo.zchat+json;1.0";
  /**
   * Holds the same string as ZCHAT_VERSION, so getTV_VERSION and getZCHAT_VERSION return equal
   * values. Changing one does not change the other.
   */
  private static final String TV_VERSION = "com.lantavo.zchat+json;1.0";
  private static final String VIDEO_LIVE_VERSION = "com.lantavo.live+json;1.0";
  private static final String ADSHOW_VERSION = "com.lantavo.adshow+json;1.0";
  public static final String GAME_VERSION = "com.lantavo.gemacenter+json;1.0";
  public static final String DUOBAO_VERSION = "com.lantavo.duobao+json;1.0";
  private static final String SHARE_ARTICLE_VERSION = "com.lantavo.sharesns+json;1.0";
  private static final String YOUZHUAN_VERSION = "com.lantavo.uearn+json;1.0";
  /**
   * Absolute address that getLogoUrl returns unchanged in both environments.
   */
  private static final String LOGO_URL = "http://cdn.example/active/20151229_share_logo.jpg";

  /**
   * The single switch read by every private host getter on each call; false, the initial value,
   * selects production hosts. Change it through setEnv: that keeps ServiceUrl.TESTING_ENV equal,
   * while a direct assignment here leaves ServiceUrl's copy unchanged.
   */
  public static boolean TESTING_ENV = false;

  /**
   * Stores the flag first and then mirrors it into ServiceUrl, so URLs built here and by
   * ServiceUrl switch together. URLs that callers have already built are not rebuilt. Calling it
   * again with the same value only rewrites that value and logs it again.
   */
  public static void setEnv(boolean env) {
    TESTING_ENV = env;
    // Copies the field rather than the parameter. The two are equal here because the assignment on
    // the line above has already run.
    ServiceUrl.TESTING_ENV = TESTING_ENV;
    // Logs the value actually applied, which helps confirm which environment a session is using.
    Logger.d("ServiceUrlConstants", "TESTING_ENV==" + TESTING_ENV);
  }



  /**
   * Main host, behind the account, billing, score, mall, store and many other getters. Example:
   * with TESTING_ENV false, getSCORE returns API_HOST followed by SCORE. After setEnv(true), the
   * same call returns API_HOST_TESTING followed by SCORE.
   */
  public static String getApiHost() {
    // Evaluated on every call with no caching, so the answer follows the most recent setEnv or
    // direct assignment.
    return TESTING_ENV ? API_HOST_TESTING : API_HOST;
  }

  /**
   * Host for the help pages: getHowGetScoreUrl, getFeedbackUrl, getMakeMoneyUrl,
   * getUserAgreementUrl and getDogTvUrl. In testing it yields the same string as getApiHost.
   */
  public static String getDefaultApiHost() {
    return TESTING_ENV ? DEFAULT_API_HOST_TESTING : DEFAULT_API_HOST;
  }

  /**
   * Host for the chat getters in URL and for getLOGINDATA. In testing its result equals
   * getApiHost's, because both testing constants hold one string. In production it returns
   * ZCHAT_API_HOST, a different server.
   */
  public static String getZchatApiHost() {
    return TESTING_ENV ? ZCHAT_API_HOST_TESTING : ZCHAT_API_HOST;
  }


  /**
   * Host for getUpgradeVersion, getTvAppInfoUrl and getServiceHandNoticeUrl. It is the same choice
   * as the public getters, written as default then override. Being private, it is reachable from
   * outside only through those URL getters.
   */
  private static final String getApiHost5() {
    String str = API_HOST_5;
    // The default-then-override pattern recurs in each private host getter below. Each reads
    // TESTING_ENV once per call, so the result can differ between two calls if the flag changes in
    // between.
    if (TESTING_ENV)
      str = API_HOST_5_DEBUG;
    return str;
  }

  // 测试环境与正式环境地址相同
  private static final String getApiHost4() {
    String str = API_HOST_4;
    if (TESTING_ENV)
      str = API_HOST_4_DEBUG;
    return str;
  }

  /**
   * Call before the first URL is built, with any Context that can reach shared preferences. It
   * reads the boolean under key "debug" in the "znetwork" preferences, with false as the supplied
   * default, and passes it to setEnv. Until this runs, TESTING_ENV keeps its initial false and
   * every host getter returns its production host.
   */
  public static void init(Context context) {
    boolean testingEnv = SharedPreferencesUtil.getSharedPreferences(context,
        "znetwork", "debug", false);
    // Routing through setEnv rather than assigning TESTING_ENV keeps ServiceUrl and this class on
    // the same environment and produces the log line.
    setEnv(testingEnv);
  }

  /**
   * Host for the duobao pages and for getWeixinPayUrl and getWeixinOrderUrl. Example: with
   * TESTING_ENV true, getDuobaoUrl returns DUO_BAO_API_HOST_DEBUG, including its path segment,
   * followed by DUOBAO_URL.
   */
  private static final String getDuoBaoApiHost() {
    String str = DUO_BAO_API_HOST;
    if (TESTING_ENV)
      str = DUO_BAO_API_HOST_DEBUG;
    return str;
  }

  /**
   * Host for the getters built on zcdogactive paths, from getLuckyWheelRulesUrl through
   * getZChatExchangeToBankUrl. Other zcdogactive-free web pages use getMarketWebViewApiHost
   * instead.
   */
  private static final String getWebViewApiHost() {
    String str = WEB_VIEW_API_HOST;
    if (TESTING_ENV)
      str = WEB_VIEW_API_HOST_DEBUG;
    return str;
  }

  /**
   * Host for the market web pages: settlement, payment, shipping and delivery address, group and
   * purchase rules, the spokesman and play-guide pages, and getDiamondPackageUrl.
   */
  private static final String getMarketWebViewApiHost() {
    String str = MARKET_WEB_VIEW_API_HOST;
    if (TESTING_ENV)
      str = MARKET_WEB_VIEW_API_HOST_DEBUG;
    return str;
  }

  /**
   * Relative paths start here. None of them carries a host. Which host a path lands on is decided
   * solely by the URL getter that uses it, not by the path's prefix, so moving a path to another
   * server means changing its getter.
   */
  private static final String GET_HAS_OBTAIN_DATA = "/api/mall/getCashBackSettledDetails";

  private static final String SPOKESMAN_INFO = "/api/mall/getCashBackReport";

  private static final String SPOKESMAN_INVITED = "/api/mall/getCashBackRankInfo";

  private static final String SPOKESMAN_EXCEPTED_RETURN = "/api/mall/getCashBackUnsettledDetails";

  private static final String SPOKESMAN_COMMODITY = "/api/mall/getCommodityListInSpokesmanRewardPage";

  private static final String SPOKESMAN_COMMODITY_EARNMONEYPAGE = "/api/mall/getCommodityListInEarnMoneyPage";

  private static final String SPOKESMAN_RIGHT = "/api/user/userMgr/user/checkSpokesman";

  /**
   * These .html pages are joined to the market web host by the spokesman getters, not to the main
   * API host used by the spokesman data paths above.
   */
  private static final String SPOKESMAN_SETTLEMENT_RULES = "/page/app/pages/spokesman/settlementRules.html";

  private static final String SPOKESMAN_REWARD_RULES = "/page/app/pages/spokesman/rewardRules.html";

  private static final String SPOKESMAN_REWARD = "/page/app/pages/spokesman/reward.html";

  /**
   * App store data paths. Their getters all use getApiHost.
   */
  private static final String GET_SOME_ONE_DETAIL = "/api/appstore/appinfo";

  private static final String GET_RELAY_ARTICLE_LIST_URL = "/api/sharesns/articleManage/list";

  private static final String GET_RELAY_ARTICLE_SHARE_CHANNEL = "/api/sharesns/articleManage/rules";

  private static final String POST_SHARE_ARTICLE_LOG = "/api/sharesns/articleManage/uploadSharedRecord";

  private static final String GET_ONE_PAGER_APP_LIST = "/api/appstore/applistbycategory";

  private static final String GET_CATEGORY_LIST = "/api/appstore/appcategorylist";

  private static final String POST_DOWNLOAD_STATE = "/api/appstore/appdownloadrecord";

  private static final String GET_APP_COUNT = "/api/appstore/appcount";

  /**
   * Score paths. getSCORE, getSCOREPRIVILEGE, getINVITAION, getDEPOSIT, getScoreBalanceUrl and
   * getIntegralUrl join them to the main host.
   */
  private static final String SCORE = "/api/score/scoreMgr/score/getScore";

  private static final String GET_MONTH_INTEGRAL_SCORE = "/api/score/scoreMgr/score/getMonthlyScore";

  private static final String SCORE_PRIVILEGE = "/api/score/scoreMgr/score/getScorePrivilege";

  private static final String INVITATION = "/api/score/scoreMgr/score/getInvitation";

  private static final String DEPOSIT = "/api/score/scoreMgr/score/deposit";

  private static final String SCORE_BALANCE = "/api/score/scoreMgr/score/getBalance";

  /**
   * Chat paths. Their getters join them to getZchatApiHost, so in production they target
   * ZCHAT_API_HOST.
   */
  private static final String FOLLOW_OPERATIONS_URL = "/api/zchat/followOperations";
  private static final String ZCHAT_EXCHANGE_BALANCE_URL = "/api/zchat/getBalance";

  /**
   * Carries a market-style path, yet getExchangeRecordUrl joins it to the chat host. In production
   * it therefore resolves against ZCHAT_API_HOST.
   */
  private static final String ZCHAT_EXCHANGE_RECORD_URL = "/api/market/marketMgr/market/getuserordersInZchat";

  private static final String ZCHAT_FRIEND_CIRCLE_INFO_URL = "/api/zchat/getFriendCircle";

  private static final String COMMODITY_ORDER_LIST_URL = "/api/mall/getorderwithpayinfo";

  /**
   * Billing paths. Their getters all use the main host, so in testing they share API_HOST_TESTING
   * with the score and mall paths.
   */
  private static final String INVITATION_AWARD_AMOUNT = "/api/billing/billMgr/amount/getInvitationAwardAmount";

  private static final String BALANCE_WITH_DAYS = "/api/billing/billMgr/amount/getBalanceChangeLog";

  private static final String INCOME_HISTORY = "/api/billing/billMgr/bills/getIncomeHistory";

  private static final String INCOME_HISTORY_BY_CATEGORY = "/api/billing/billMgr/bills/getIncomeHistoryByCategory";

  private static final String TOTAL_INCOME_BY_CATEGORY = "/api/billing/billMgr/amount/getTotalIncomeByCategory";

  private static final String TRANSFER_OUT_HISTORY = "/api/billing/billMgr/bills/getTransferOutHistory";

  private static final String TRANSFER_OUT = "/api/billing/billMgr/bills/transferOut";

  private static final String TOTAL_TRANSFEROUT = "/api/market/marketMgr/market/getTotalCashOut";

  private static final String YESTERDAY_TRANSFER_OUT_URL = "/api/market/marketMgr/market/getYesterdayExpense";

  private static final String BILL_STATUS_CHANGE = "/api/billing/billMgr/bills/getBillStatusChangeList";

  /**
   * Joined to the default host by getFeedbackUrl. MAKE_MONEY_URL below ends in a slash, so
   * getMakeMoneyUrl returns an address that itself ends in a slash.
   */
  private static final String BUG_RESPONSE_URL = "/getmoneystrategy/bugResponse.html";

  private static final String MAKE_MONEY_URL = "/getmoneystrategy/";

  /**
   * Upload path for a head icon on the main host. The chat head icon upload uses
   * ZCHAT_UPLOAD_HEADER_ICON_URL on the chat host instead.
   */
  private static final String GET_UPLOAD = "/api/user/userMgr/user/uploadHeadIcon";

  private static final String INCOME_BALANCE_BUCKET = "/api/billing/billMgr/amount/getIncomeBalanceBucket";

  /**
   * Served as a page from the market web host through getYouzhuanPlayingWayUrl.
   */
  private static final String YOUZHUAN_PLAYING_WAY = "/page/app/pages/static/playCheats.html";

  private static final String BILLING_AMOUNT_YESTERDAY_INCOME = "/api/billing/billMgr/amount/getYesterdayIncome";

  private static final String BILLING_AMOUNT_TOTAL_INCOME = "/api/billing/billMgr/amount/getTotalIncome";

  private static final String BILLING_AMOUNT_BALANCE = "/api/billing/billMgr/amount/getBalance";

  private static final String BILLS_INFO_IN_30_DAYS_URL = "/api/billing/billMgr/amount/getMonthlyBalance";

  private static final String APP_STORE_REWARD_DESC_URL = "/api/appstore/rules";

  /**
   * Market paths for commodity lists and orders, each joined to the main host.
   */
  private static final String MARKET_COMMODITYLIST_WITHOUTBANK = "/api/market/marketMgr/market/getcommoditylistwithoutbank";

  private static final String MARKET_COMMODITYLIST = "/api/market/marketMgr/market/getcommoditylistV2";

  private static final String MARKET_GETUSERORDER = "/api/market/marketMgr/market/getuserorder";

  /**
   * Paths containing "/2/" are read by separate getters from their older counterparts. For
   * example, getRefactorAlertOrderUrl uses the "/2/" variant, while getAlertOrderUrl uses
   * ALERT_ORDER_URL.
   */
  private static final String NEW_MARKET_BANNER_LIST_URL = "/api/mall/2/getBannerArray";

  private static final String BRAND_IMAGE_URL = "/api/mall/getTagByTagId";

  private static final String BRAND_LIST_URL = "/api/mall/getTagByParentTagId";

  private static final String COMMODITY_LIST_COUNT_URL = "/api/mall/2/getCommodityCount";

  private static final String TOP_COMMODITIES_URL = "/api/mall/getTopCommodityArray";

  private static final String COMMODITY_GROUP_LIST_URL = "/api/mall/getgrouporders";

  private static final String NEWER_MARKET_COMMODITY_LIST_URL = "/api/mall/2/getCommodityArray";

  private static final String MARKET_ADDORDER = "/api/market/marketMgr/market/addorder";

  private static final String FIRST_PLACE_ORDER_STATUS_URL = "/api/mall/firstOrder";

  private static final String SHOW_CONFIG_URL = "/api/user/userMgr/user/getAndroidShowConfig";

  /**
   * Joined to the market web host by getSettlementPageUrl, not to the main host.
   */
  private static final String ORDER_MESSAGE_URL = "/v1/webview/orderMessage";

  private static final String ALERT_ORDER_URL = "/api/mall/hasOrders";

  private static final String LANTAVO_HOW_GET_SCORE_URL = "/getscore";

  private static final String LANTAVO_DOG_TV_HELP_URL = "/help/adRule.html";

  private static final String USER_AGREEMENT_URL = "/user_agreement.html";

  private static final String COMMODITY_DETAIL_URL = "/api/mall/getCommodityDetail";

  private static final String NEW_MARKET_ORDER_LIST = "/api/mall/2/getorder";

  private static final String NEW_MARKET_REFACTOR_ALERT_ORDER_URL = "/api/mall/2/hasOrders";

  /**
   * Both prepay paths are served from the duobao host. In testing they inherit the extra path
   * segment of DUO_BAO_API_HOST_DEBUG.
   */
  private static final String PREPAY_NO_FOR_ORDER_URL = "/weixin/getPrepayNoForOrder";

  private static final String PREPAY_NO_URL = "/weixin/getPrepayNo";

  /**
   * The zcdogactive paths here are joined to the web view host, not the main API host.
   */
  private static final String WITHDRAW_ITEM_DETAILS = "/zcdogactive/withdrawItemDetailsV2";

  private static final String SIGN_URL = "/zcdogactive/SignInfoPrePage";

  private static final String RankingListUrl = "/zcdogactive/rankinglist";

  private static final String WITHDRAW_TO_CREDIT_CARD = "/zcdogactive/cashCardWithdrawV3";

  private static final String ZCHAT_EXCHANGE_TO_BANK_URL = "/zcdogactive/cashCardWithdrawV3ForBalanceDue";

  private static final String VIP_INTRODUCTION_URL = "/zcdogactive/VIPInfoPage";

  private static final String RONGYU_TOKEN_URL = "/api/user/userMgr/user/getRongyunToken";

  /**
   * The zcguearn paths are joined to the main host by the Youzhuan and home getters. This differs
   * from the zcdogactive paths, which use the web view host.
   */
  private static final String YOUZHUAN_HOME = "/zcguearn/getyesterdayinfo";

  private static final String YOUZHUAN_SUBORDINATES = "/zcguearn/getallwakeuplist";

  private static final String YOUZHUAN_TOP = "/zcguearn/gettoplist";

  private static final String YOUZHUAN_PK = "/zcguearn/getpkinfo";

  private static final String YOUZHUAN_BILL = "/api/diamond/diamondMgr/pay/v2/getUEarnBills";

  private static final String HOME_GAINS_DETAIL = "/zcguearn/getallincomeinfo";

  private static final String HOME_FLOAT_INFO = "/zcguearn/getallsignininfo";

  private static final String USER_TOTAL_GIFTS_URL = "/api/zchat/getusergiftsSummary";

  private static final String USER_RECEIVED_GIFT_NOTES_URL = "/api/zchat/getusergiftsDetails";

  private static final String USER_GIVE_GIFT_NOTES_URL = "/api/zchat/getusergiftsgivinglist";

  /**
   * Diamond bill path joined to the main host by getTotalBill, as is YOUZHUAN_BILL above.
   */
  private static final String TOTAL_BILL = "/api/diamond/diamondMgr/pay/v2/getBills";

  private static final String ZCHAT_CHAT_SALARY_URL = "/api/zchat/chatSalary";

  private static final String ZCHAT_COMMON_BALANCE_URL = "/api/zchat/commonBalance";

  private static final String ZCHAT_SEARCH_FRIENDS = "/api/zchat/searchFriends";

  private static final String HOT_SEARCH_URL = "/api/mall/hotWordsV3";

  private static final String ZCHAT_FILTER_MSG_FRIENDS = "/api/zchat/filterMsgFriends";

  private static final String ZCHAT_USER_IS_FOLLOWED = "/api/zchat/isFollowed";

  private static final String MALL_CATAGORY_URL = "/api/mall/getCategory";

  private static final String FRIEND_RANKING_LIST_URL = "/api/zchat/getFriendRankingList";

  private static final String GIFT_PRODUCTS_URL = "/api/zchat/gifts";

  private static final String ZCHAT_PAY_CHANNELS_URL = "/api/diamond/diamondMgr/pay/getPayChannels";

  private static final String USER_GIFT_EXCHANGE_MSG_URL = "/api/zchat/giftsExchangeInstruction";

  /**
   * getDiamondBillUrl joins this to getApiHost, whereas the neighbouring diamond payment paths go
   * through getZchatApiHost.
   */
  private static final String ZCHAT_DIAMOND_BILL = "/api/diamond/diamondMgr/pay/getBilling";

  private static final String ZCHAT_RECHARGE_RECORD = "/api/diamond/diamondMgr/pay/getDiamondPayOrders";

  private static final String ZCHAT_DELETE_ALBUM_URL = "/api/zchat/delPhoto";

  private static final String ZCHAT_ALBUM_URL = "/api/zchat/getAlbum";

  private static final String ZCHAT_UPLOAD_PHOTO_URL = "/api/zchat/uploadToAlbum";

  private static final String ZCHAT_FRIEND_CIRCLE_SEND_COMMEND_URL = "/api/zchat/submitComment";

  private static final String ZCHAT_DIAMOND_PRODUCT_LIST_URL = "/api/diamond/diamondMgr/pay/getCoinCommodityList";

  private static final String ZCHAT_LIAN_LIAN_PAY_URL = "/api/diamond/diamondMgr/pay/lianlianAddOrder";

  private static final String ZCHAT_MSG_PAYMENT_URL = "/api/zchat/messagePayment";

  private static final String ZCHAT_WX_PREPAY_URL = "/api/diamond/diamondMgr/pay/getPrepayNo";

  private static final String ZCHAT_POST_REPLY = "/api/zchat/getSpecificPhoto";

  private static final String COMMODITY_NOTICE_RULES_URL = "/page/app/pages/static/purchaseRules.html";

  private static final String GROUP_RULES_URL = "/page/app/pages/static/groupStrategy.html";

  private static final String GROUP_DETAIL_URL = "/api/mall/getGroupDetail";

  private static final String ZCHAT_LASTEST_VISIT = "/api/zchat/getLatestVisitedTime";

  private static final String ZCHAT_UPDATE_INFO = "/api/zchat/updateInfo";

  /**
   * Duobao data paths are joined to the main host. Only the duobao page paths and the prepay paths
   * use getDuoBaoApiHost.
   */
  private static final String DUOBAO_NUM_URL = "/api/duobao/fetchContentionNo";

  private static final String DIAMOND_BALANCE_URL = "/api/zchat/getDiamondBalance";

  private static final String DIAMOND_PACKAGE_URL = "/v1/webview/diamondPackage";

  /**
   * Game center paths, each joined to the main host by the game getters.
   */
  private static final String GAME_CAROUSEL_URL = "/api/gamecenter/gamecarousel";

  private static final String GAME_LIST_URL = "/api/gamecenter/games";

  private static final String GAME_DETAIL_URL = "/api/gamecenter/gameinfo";

  private static final String FRIEND_HALL_LIST_URL = "/api/zchat/recommendedFriends";

  /**
   * Lucky wheel data paths use the main host. Its rules page, LUCKY_WHEEL_RULES_URL, uses the web
   * view host.
   */
  private static final String LUCKY_WHEEL_ADD_LUCKY_WHEEL_ORDER = "/api/user/userMgr/user/addluckywheelorder";

  private static final String LUCKY_WHEEL_LUCKY_LIST = "/api/user/userMgr/user/getluckylist";

  private static final String LUCKY_WHEEL_STOP_POSITION = "/api/user/userMgr/user/stopluckywheel";

  private static final String LUCKY_WHEEL_GET_LUCKY_WHEEL_CONFIG = "/api/user/userMgr/user/getluckywheelconfig";

  private static final String SPECTACULAR_ACCOUNT_LIST = "/api/user/userMgr/user/officalAccountsList";

  private static final String SPECTACULAR_ARTICLE_LIST = "/api/user/userMgr/user/officalAccountDetails";

  private static final String SPECTACULAR_RED_DOT_URL = "/api/user/userMgr/user/officalAccountsArticleNums";

  private static final String DUOBAO_GOODS_INFO_URL = "/api/duobao/fetchGoodsList";

  private static final String DUOBAO_RED_DOT_CONFIG = "/api/user/userMgr/user/1contentionNotification";

  private static final String USER_DUOBAO_RECORDS_INFO_URL = "/api/duobao/fetchUserContentionLog";

  private static final String ADD_GIFIT_ORDER_URL = "/api/zchat/buyGift";

  private static final String ZChat_FETCH_NEW_MESSAGE_URL = "/api/zchat/fetchNewMsg";

  private static final String ZChat_FRIEND_CIRCLE_MOVEMENT_URL = "/api/zchat/checkFriendCircle";

  private static final String ZCHAT_FRIEND_CIRCLE_SEND_FLOWER_URL = "/api/zchat/sendFlower";

  private static final String ZCHAT_FRIEND_CIRCLE_ZAN_URL = "/api/zchat/likeOper";

  private static final String ZCHAT_UPLOAD_HEADER_ICON_URL = "/api/zchat/changeHeadIcon";

  private static final String ZCHAT_ALI_PAY_URL = "/api/diamond/diamondMgr/pay/alipayAddWapOrder";

  /**
   * Joined to the host from getApiHost5, so the upgrade check switches between API_HOST_5 and
   * API_HOST_5_DEBUG.
   */
  private static final String UPGRADE_VERSION = "/upgrade/lantavo";

  private static final String TV_APP_INFO_URL = "/appinfo/tv";

  private static final String PUSH_MESSAGE_URL = "/zcgmessage/getMessage";

  /**
   * Not final, so an assignment anywhere in this class changes what getDuobaoUrl returns from then
   * on. The two paths after it already carry a query string, so further parameters must be added
   * with & rather than ?.
   */
  private static String DUOBAO_URL = "/pages/home.html";

  private static String DUOBAO_ACCOUNT_ADDRESS_URL = "/pages/adminAddress.html?cw=1";

  private static String DUOBAO_ACCOUNT_NOTES_URL = "/pages/treasureRecord.html?cw=1";

  /**
   * Also carries a query string. Callers appending to getDuobaoRuleUrl's result must continue with
   * &.
   */
  private static final String DUOBAO_RULE_URL = "/pages/calcDescription.html?showHeader=false";

  /**
   * Home page paths, each joined to the main host.
   */
  private static final String HOME_NAV_URL = "/api/homepage/homepageMgr/homeswitcher/getHomePageNavigatorV3";

  private static final String HOME_NAV_CONTENT_URL = "/api/homepage/homepageMgr/homeswitcher/getHomePageNavigatorContentV3";

  private static final String LAUNCHER_IMAGE_URL = "/api/user/userMgr/user/getStartImg";

  private static final String GET_START_IMG_URL = "/api/user/userMgr/user/getStartImgV2";

  private static final String HOME_PAGE_CONFIG_URL = "/api/homepage/homepageMgr/homeswitcher/getHomePageConfig";

  /**
   * User account paths, joined to the main host by the matching URL getters.
   */
  private static final String USER_ID = "/api/user/userMgr/user/getUserId";

  private static final String USER = "/api/user/userMgr/user/getUser";

  private static final String LOGOUT = "/api/user/userMgr/user/logout";

  private static final String LOGIN = "/api/user/userMgr/user/loginByMobileNoV20171107";

  /**
   * Not final, like the duobao page paths. getLOGINDATA joins it to the chat host, whereas the
   * other login paths use the main host.
   */
  private static String LOGIN_DATA = "/api/zchat/loginFriend";

  private static final String FAST_LOGIN_MALL_URL = "/api/user/userMgr/user/quickLoginBySmscodeV20171107";

  private static final String FAST_LOGIN_VERIFY_CODE_URL = "/api/user/userMgr/user/quickLoginSendSms";

  private static final String LOGIN_SMS_CODE = "/api/user/userMgr/user/loginSmsCode";

  private static final String GET_LOGIN_SMS_CODE = "/api/user/userMgr/user/getLoginSmsCode";

  private static final String REGISTER = "/api/user/userMgr/user/registerByMobileV20171107";

  private static final String SEND_CODE = "/api/user/userMgr/user/sendSmsCode2";

  private static final String REST_PWD = "/api/user/userMgr/user/resetPassword";

  /**
   * Shopping cart paths for fetching, adding and deleting, each on the main host.
   */
  private static final String REQUEST_SERVICE_SHAOPPING_CART_DATA_LIST_URL = "/api/mall/getShoppingCart";

  private static final String ADD_SERVICE_SHOPPING_CART_DATA_URL = "/api/mall/addShoppingCart";

  private static final String DELETE_SERVOICE_SHOPPING_CART_DATA_RL = "/api/mall/delShoppingCart";

  private static final String ACTIVITIES = "/api/user/userMgr/user/activities";

  private static final String GET_SHARE_TEXT = "/api/user/userMgr/user/sharingtextrandom";

  private static final String USER_ACTIVITIESV2 = "/api/user/userMgr/user/getUserActivitiesV3";

  private static final String USER_LASTEST_ACTIVITY_ID = "/api/user/userMgr/user/getLatestActivityV2";

  private static final String UPDATE_USER = "/api/user/userMgr/user/updateUser";

  private static final String UPDATE_RED_DOT = "/api/user/userMgr/user/updateUserRedDot";

  private static final String CHANGE_PWD = "/api/user/userMgr/user/changePassword";

  private static final String CHECK_PASSWORD = "/api/user/userMgr/user/checkPassword";

  private static final String BIND_MOBILE_NO = "/api/user/userMgr/user/bindMobileNo3";

  private static final String EXIST = "/api/user/userMgr/user/existByMobileNo";

  private static final String REFRESH_TOKEN = "/api/user/userMgr/user/refreshToken";

  private static final String CHANGE_PASSWORD_SMS_CODE = "/api/user/userMgr/user/changePasswordSmsCode";

  private static final String THIRD_AD_CONFIG_URL = "/api/user/userMgr/user/innerAdDisplay";

  private static final String USER_LABEL_URL = "/api/user/userMgr/user/userGrade";

  private static final String ADDRESS = "/api/log/logMgr/logFile/uploadPhoneBook";

  /**
   * Holds the same path as UPLOAD_AD_SHOW_INFO_URL. AD_SHOW_INFOV2 likewise holds the same path as
   * GET_AD_SHOW_INFO_URL.
   */
  private static final String UPLOAD_ADSHOW_INFO2 = "/api/adshow/adshowMgr/adshow/uploadAdShowInfoV2";

  private static final String AD_SHOW_INFOV2 = "/api/adshow/adshowMgr/adshow/getAdShowInfoV2";

  /**
   * Bidder path, joined to no host getter within this class.
   */
  private static final String AD_LIST_WITH_POLICIES = "/bidder/ZdmBidder";

  /**
   * Joined to the host from getApiHost5 by getServiceHandNoticeUrl.
   */
  private static final String SERVICE_NOTICE_URL = "/announcement";

  private static final String GOODS_CATALOG_URL = "/api/user/userMgr/user/getAppTab";

  private static final String HOME_PAGE_CONTENT_URL = "/api/user/userMgr/user/getHomePageContentV2";

  private static final String HOME_PAGE_HELP_CONTENT_URL = "/api/homepage/homepageMgr/homeswitcher/getHomePageHelpContent";

  private static final String INCOME_EVENT_LIST_URL = "/api/broadcast/getBroadcast";

  private static final String LANTAVO_RANDOM_NOT_GAME_APP_URL = "/api/appstore/nonGameApp";

  /**
   * Absolute address rather than a path. getCommonQuestionUrl returns it as is, so it is the same
   * in testing and production.
   */
  private static final String COMMON_QUESTION_URL = "http://home.example/help/help.html";

  private static final String USER_LEVEL_INFO = "/api/user/userMgr/user/getUserRank";

  private static final String GET_AD_SHOW_INFO_URL = "/api/adshow/adshowMgr/adshow/getAdShowInfoV2";

  private static final String RECOMMEND_COMMODITIES_URL = "/api/mall/recommendGoodsV2";

  private static final String FRIEND_SHAKE_URL = "/api/zchat/shakeshake";

  private static final String SHARE_CONFIG_URL = "/api/user/userMgr/user/sharingChannelSwitcher";

  private static final String BILL_DETAIL_URL = "/zcdogactive/myOrderInfo";

  private static final String UPLOAD_AD_SHOW_INFO_URL = "/api/adshow/adshowMgr/adshow/uploadAdShowInfoV2";

  private static final String RED_DOT_LIST = "/api/user/userMgr/user/getUserNonRedDotList";

  /**
   * Live room paths, joined to the main host.
   */
  private static final String VIDEO_LIVE_ROOM_LIST_URL = "/api/liveroom/getRoomList";

  private static final String PAY_WAY_URL = "/v1/webview/payWay";

  /**
   * Already contains a query string. Further parameters on getShippingAddressUrl's result need &.
   */
  private static final String SHIPPING_ADDRESS_URL = "/v1/webview/makeAddress?s=1";

  private static final String PAY_PAGER_URL = "/page/app/pages/order/placeOrder.html";

  /**
   * Same rule: the address from getDeliveryAddress already has a query string.
   */
  private static final String DELIVERY_ADDRESS_URL = "/page/app/pages/address/makeAddress.html?s=1";

  private static final String VIDEO_LIVE_SPECIFIC_ROOM_URL = "/api/liveroom/getSpecificRoom";

  /**
   * Joined to the web view host by getLuckyWheelRulesUrl.
   */
  private static final String LUCKY_WHEEL_RULES_URL = "/zcdogactive/luckWheelRuleInfo";

  private static final String ZCHAT_VISIT_FRIEND = "/api/zchat/visitPrint";

  private static final String ZCHAT_VISITORS = "/api/zchat/getVisitorsHistory";

  private static final String ZCHAT_USER_INFO_URL = "/api/zchat/friendInfo";

  private static final String SHARE_SUCCESS_UPDATE_ORDER_ID_STATUS_URL = "/api/market/marketMgr/market/withdrawSharingNotify";

  private static final String SHOPPING_CART_COMMODITY_LIST_URL = "/api/mall/commodityInfoList";

  private static final String SEND_SMS_NOTICE = "/api/user/userMgr/user/sendSmsNotice";

  private static final String CONTACTS_REGISTER = "/api/user/userMgr/user/queryMobileContactsRegisterInfo";

  private static final String FIND_APP_INFO_URL = "/zcdogactive/downloadInfoPage";

  private static final String GET_TOPIC_URL = "/api/mall/getTopic";

  /**
   * Search and coupon paths from here to the end are all joined to the main host.
   */
  private static final String SEARCH_DATA_URL = "/api/mall/v2/searchCommodity";

  private static final String FULL_CUT_URL = "/api/mall/v2/searchCommodityForFullCut";

  private static final String FREE_POSTAGE_PRICE_RANGE = "/api/mall/getPriceRangeForBill";

  private static final String SEARCH_COMMODITY_BY_PRICE_RANGE_TAG = "/api/mall/v2/searchCommodityByTag";

  private static final String GET_GUIDING_LIST = "/api/user/userMgr/user/getUserActivitiesGuidingPageList";

  private static final String GET_USER_COUPONS = "/api/user/userMgr/user/getusergifts";

  private static final String GET_COUPONLIST_BY_TYPE = "/api/mall/v2/getCouponListByType";

  private static final String GET_COUPONLIST_BY_SKU = "/api/mall/v2/getCouponListBySku";

  private static final String FETCH_COUPON = "/api/mall/v2/fetchCoupon";

  private static final String GET_COUPONS_TOPICS = "/api/mall/v2/getCouponsTopics";

  private static final String GET_COUPON_RULES = "/api/mall/v2/getCouponRules";

  private static final String GET_SHOPPING_CART_COUPONS = "/api/mall/v2/getShoppingCartCoupons";

  /**
   * Public entry points. Each getter reads the current TESTING_ENV through a host getter and
   * concatenates a new String, so callers see the switched host as soon as setEnv has run. Strings
   * kept from earlier calls are not updated. Apart from the version getters and a few fixed
   * literals, each result is host plus path.
   */
  public static class URL {

    /**
     * With TESTING_ENV false this returns API_HOST immediately followed by GET_ONE_PAGER_APP_LIST.
     * With true, it returns API_HOST_TESTING followed by the same path.
     */
    public static String getOnePagerAppListUrl() {
      return getApiHost() + GET_ONE_PAGER_APP_LIST;
    }

    public static String getCategoryListUrl() {
      return getApiHost() + GET_CATEGORY_LIST;
    }

    public static String getSomeOneDetailUrl() {
      return getApiHost() + GET_SOME_ONE_DETAIL;
    }

    public static String postDownloadState() {
      return getApiHost() + POST_DOWNLOAD_STATE;
    }

    public static String getLantavoRandomNotGameAppUrl() {
      return getApiHost() + LANTAVO_RANDOM_NOT_GAME_APP_URL;
    }

    public static String getAppCount() {
      return getApiHost() + GET_APP_COUNT;
    }

    public static String getAppStoreRewardDescUrl() {
      return getApiHost() + APP_STORE_REWARD_DESC_URL;
    }

    /**
     * Fixed literal, unaffected by TESTING_ENV and not built from any host getter.
     */
    public static String getLantavoBBSUrl() {
      return "http://forum.example/";
    }

    public static String getGuidingList() {
      return getApiHost() + GET_GUIDING_LIST;
    }

    /**
     * The version getters return constants untouched. No host is involved, and the testing flag
     * has no influence on their results.
     */
    public static String getVERSION() {
      return VERSION;
    }

    public static String getAPP_STORE_VERSION() {
      return FIND_APP;
    }

    public static String getBILL_VERSION() {
      return BILL_VERSION;
    }

    public static String getSCORE_VERSION() {
      return SCORE_VERSION;
    }

    public static String getMARKET_VERSION() {
      return MARKET_VERSION;
    }

    public static String getZCHAT_VERSION() {
      return ZCHAT_VERSION;
    }

    /**
     * Returns a value equal to getZCHAT_VERSION's, since both constants hold the same string.
     */
    public static String getTV_VERSION() {
      return TV_VERSION;
    }

    public static String getVIDEO_LIVE_VERSION() {
      return VIDEO_LIVE_VERSION;
    }

    public static String getADSHOW_VERSION() {
      return ADSHOW_VERSION;
    }

    public static String getGAME_VERSION() {
      return GAME_VERSION;
    }

    public static String getREGISTER() {
      return getApiHost() + REGISTER;
    }

    public static String getSHARE_VERSION() {
      return SHARE_ARTICLE_VERSION;
    }

    public static String getYOUZHUAN_VERSION() {
      return YOUZHUAN_VERSION;
    }

    /**
     * Home navigation and launch image addresses, all on the main host.
     */
    public static String getHomeNavUrl() {
      return getApiHost() + HOME_NAV_URL;
    }

    public static String getHomeNavContentUrl() {
      return getApiHost() + HOME_NAV_CONTENT_URL;
    }

    public static String getLauncherImageUrl() {
      return getApiHost() + LAUNCHER_IMAGE_URL;
    }

    public static String getLaunchImgUrlV2() {
      return getApiHost() + GET_START_IMG_URL;
    }

    public static String getHomePageConfigUrl() {
      return getApiHost() + HOME_PAGE_CONFIG_URL;
    }

    public static String getUSER_ID() {
      return getApiHost() + USER_ID;
    }

    public static String getUSER() {
      return getApiHost() + USER;
    }

    public static String getLOGOUT() {
      return getApiHost() + LOGOUT;
    }

    public static String getLOGIN() {
      return getApiHost() + LOGIN;
    }

    /**
     * Unlike getLOGIN, built on the chat host. In production the two therefore point at different
     * servers, while in testing they share one.
     */
    public static String getLOGINDATA() {
      return getZchatApiHost() + LOGIN_DATA;
    }

    public static String getSEND_CODE() {
      return getApiHost() + SEND_CODE;
    }

    public static String getREST_PWD() {
      return getApiHost() + REST_PWD;
    }

    public static String getEXIST() {
      return getApiHost() + EXIST;
    }

    /**
     * The token refresh address follows TESTING_ENV like the others, so building it before init
     * runs would point at production.
     */
    public static String getREFRESH_TOKEN() {
      return getApiHost() + REFRESH_TOKEN;
    }

    public static String getCHANGE_PWD() {
      return getApiHost() + CHANGE_PWD;
    }

    public static String getCHECK_PASSWORD() {
      return getApiHost() + CHECK_PASSWORD;
    }

    public static String getTRANSFER_OUT() {
      return getApiHost() + TRANSFER_OUT;
    }

    public static String getBIND_MOBILE_NO() {
      return getApiHost() + BIND_MOBILE_NO;
    }

    public static String getGET_LOGIN_SMS_CODE() {
      return getApiHost() + GET_LOGIN_SMS_CODE;
    }

    public static String getLOGIN_SMS_CODE() {
      return getApiHost() + LOGIN_SMS_CODE;
    }

    public static String getCHANGE_PASSWORD_SMS_CODE() {
      return getApiHost() + CHANGE_PASSWORD_SMS_CODE;
    }

    public static String getUSERACTIVITIES() {
      return getApiHost() + USER_ACTIVITIESV2;
    }

    public static String getUserLastestActivityId() {
      return getApiHost() + USER_LASTEST_ACTIVITY_ID;
    }

    public static String getUpdateUserUrl() {
      return getApiHost() + UPDATE_USER;
    }

    /**
     * Red dot and config addresses on the main host. getDuobaoRedDotConfigUrl also stays on the
     * main host despite its duobao name.
     */
    public static String getUpdateRedDotUrl() {
      return getApiHost() + UPDATE_RED_DOT;
    }

    public static String getDuobaoRedDotConfigUrl() {
      return getApiHost() + DUOBAO_RED_DOT_CONFIG;
    }

    public static String getShowConfigUrl() {
      return getApiHost() + SHOW_CONFIG_URL;
    }

    public static String getRedDotListUrl() {
      return getApiHost() + RED_DOT_LIST;
    }

    public static String getUserCoupons() {
      return getApiHost() + GET_USER_COUPONS;
    }

    public static String getThirdAdConfigUrl() {
      return getApiHost() + THIRD_AD_CONFIG_URL;
    }

    public static String getUserLabelUrl() {
      return getApiHost() + USER_LABEL_URL;
    }

    public static String getShareConfigUrl() {
      return getApiHost() + SHARE_CONFIG_URL;
    }

    public static String getRongyunTokenUrl() {
      return getApiHost() + RONGYU_TOKEN_URL;
    }

    public static String getHomePageHelpContentUrl() {
      return getApiHost() + HOME_PAGE_HELP_CONTENT_URL;
    }

    public static String getIncomeEventListUrl() {
      return getApiHost() + INCOME_EVENT_LIST_URL;
    }

    public static String getFastLoginVerifyCode() {
      return getApiHost() + FAST_LOGIN_VERIFY_CODE_URL;
    }

    public static String getFastLoginMall() {
      return getApiHost() + FAST_LOGIN_MALL_URL;
    }

    public static String getActivities() {
      return getApiHost() + ACTIVITIES;
    }

    public static String getShareText() {
      return getApiHost() + GET_SHARE_TEXT;
    }

    /**
     * Billing history getters. Each joins the main host to one billing path.
     */
    public static String getINCOME_HISTORY() {
      return getApiHost() + INCOME_HISTORY;
    }

    public static String getINCOME_HISTORY_BY_CATEGORY() {
      return getApiHost() + INCOME_HISTORY_BY_CATEGORY;
    }

    public static String getTOTAL_INCOME_BY_CATEGORY() {
      return getApiHost() + TOTAL_INCOME_BY_CATEGORY;
    }

    public static String getTRANSFER_OUT_HISTORY() {
      return getApiHost() + TRANSFER_OUT_HISTORY;
    }

    public static String getBALANCE_WITH_DAYS() {
      return getApiHost() + BALANCE_WITH_DAYS;
    }

    public static String getBILL_STATUS_CHANGE() {
      return getApiHost() + BILL_STATUS_CHANGE;
    }

    public static String getTOTAL_TRANSFEROUT() {
      return getApiHost() + TOTAL_TRANSFEROUT;
    }

    public static String getINCOME_BALANCE_BUCKET() {
      return getApiHost() + INCOME_BALANCE_BUCKET;
    }

    /**
     * Yesterday, total and balance amounts come from three separate paths on the same host.
     */
    public static String getBillingAmountYesterdayIncomeUrl() {
      return getApiHost() + BILLING_AMOUNT_YESTERDAY_INCOME;
    }

    public static String getBillingAmountTotalIncomeUrl() {
      return getApiHost() + BILLING_AMOUNT_TOTAL_INCOME;
    }

    public static String getBillingAmountBalanceUrl() {
      return getApiHost() + BILLING_AMOUNT_BALANCE;
    }

    public static String getInvitationAwardAmount() {
      return getApiHost() + INVITATION_AWARD_AMOUNT;
    }

    public static String getYesterdayTransferOutUrl() {
      return getApiHost() + YESTERDAY_TRANSFER_OUT_URL;
    }

    public static String getBillsInfoIn30DaysUrl() {
      return getApiHost() + BILLS_INFO_IN_30_DAYS_URL;
    }

    public static String getShareSuccessUpdateOrderIdStatusUrl() {
      return getApiHost() + SHARE_SUCCESS_UPDATE_ORDER_ID_STATUS_URL;
    }

    /**
     * Score getters on the main host.
     */
    public static String getSCORE() {
      return getApiHost() + SCORE;
    }

    public static String getSCOREPRIVILEGE() {
      return getApiHost() + SCORE_PRIVILEGE;
    }

    public static String getINVITAION() {
      return getApiHost() + INVITATION;
    }

    public static String getDEPOSIT() {
      return getApiHost() + DEPOSIT;
    }

    public static String getScoreBalanceUrl() {
      return getApiHost() + SCORE_BALANCE;
    }

    /**
     * Market and mall commodity getters. All are joined to getApiHost.
     */
    public static String getMARKET_COMMODITYLIST_WITHOUT_BANK() {
      return getApiHost() + MARKET_COMMODITYLIST_WITHOUTBANK;
    }

    public static String getMarketCommodityList() {
      return getApiHost() + MARKET_COMMODITYLIST;
    }

    public static String getNewMarketBannerListUrl() {
      return getApiHost() + NEW_MARKET_BANNER_LIST_URL;
    }

    public static String getBrandImageUrl() {
      return getApiHost() + BRAND_IMAGE_URL;
    }

    public static String getBrandListUrl() {
      return getApiHost() + BRAND_LIST_URL;
    }

    public static String getMARKET_GETUSERORDER() {
      return getApiHost() + MARKET_GETUSERORDER;
    }

    public static String getMARKET_ADDORDER() {
      return getApiHost() + MARKET_ADDORDER;
    }

    public static String getCommodityOrderListUrl() {
      return getApiHost() + COMMODITY_ORDER_LIST_URL;
    }

    public static String getCommodityCountUrl() {
      return getApiHost() + COMMODITY_LIST_COUNT_URL;
    }

    public static String getTopCommoditiesUrl() {
      return getApiHost() + TOP_COMMODITIES_URL;
    }

    public static String getNewMarketCommodityListUrl() {
      return getApiHost() + NEWER_MARKET_COMMODITY_LIST_URL;
    }

    public static String getHomePageContentUrl() {
      return getApiHost() + HOME_PAGE_CONTENT_URL;
    }

    public static String getGoodsCatalogUrl() {
      return getApiHost() + GOODS_CATALOG_URL;
    }

    public static String getAlertOrderUrl() {
      return getApiHost() + ALERT_ORDER_URL;
    }

    /**
     * Uses the "/2/" path NEW_MARKET_REFACTOR_ALERT_ORDER_URL, while getAlertOrderUrl above uses
     * ALERT_ORDER_URL.
     */
    public static String getRefactorAlertOrderUrl() {
      return getApiHost() + NEW_MARKET_REFACTOR_ALERT_ORDER_URL;
    }

    public static String getOrderListUrl() {
      return getApiHost() + NEW_MARKET_ORDER_LIST;
    }

    public static String getCommodityDetailUrl() {
      return getApiHost() + COMMODITY_DETAIL_URL;
    }

    public static String getCommodityGroupDetailUrl() {
      return getApiHost() + GROUP_DETAIL_URL;
    }

    public static String getRecommendCommodities() {
      return getApiHost() + RECOMMEND_COMMODITIES_URL;
    }

    public static String getHotSearchListUrl() {
      return getApiHost() + HOT_SEARCH_URL;
    }

    public static String getShoppingCartCommodityList() {
      return getApiHost() + SHOPPING_CART_COMMODITY_LIST_URL;
    }

    /**
     * Cart data getters: fetch, add and delete share the main host and differ only in path.
     */
    public static String getServiceShoppingCartData() {
      return getApiHost() + REQUEST_SERVICE_SHAOPPING_CART_DATA_LIST_URL;
    }

    public static String addServiceShoppingCartData() {
      return getApiHost() + ADD_SERVICE_SHOPPING_CART_DATA_URL;
    }

    public static String deleteServiceShoppingCartData() {
      return getApiHost() + DELETE_SERVOICE_SHOPPING_CART_DATA_RL;
    }

    public static String getTopic() {
      return getApiHost() + GET_TOPIC_URL;
    }

    public static String getSearchDataUrl() {
      return getApiHost() + SEARCH_DATA_URL;
    }

    public static String getFullCutUrl() {
      return getApiHost() + FULL_CUT_URL;
    }

    public static String getFirstPlaceOrderUrl() {
      return getApiHost() + FIRST_PLACE_ORDER_STATUS_URL;
    }

    public static String getMallCatagoryUrl() {
      return getApiHost() + MALL_CATAGORY_URL;
    }

    public static String getFreePostagePriceRange() {
      return getApiHost() + FREE_POSTAGE_PRICE_RANGE;
    }

    public static String getCommodityByPriceRangeTag() {
      return getApiHost() + SEARCH_COMMODITY_BY_PRICE_RANGE_TAG;
    }

    /**
     * Duobao data getters use the main host. The duobao page getters further down use
     * getDuoBaoApiHost and so get its testing path segment.
     */
    public static String getDuoBaoInfoListUrl() {
      return getApiHost() + DUOBAO_GOODS_INFO_URL;
    }

    public static String getUserDuoBaoRecordsInfoListUrl() {
      return getApiHost() + USER_DUOBAO_RECORDS_INFO_URL;
    }

    public static String getDuoBaoNumUrl() {
      return getApiHost() + DUOBAO_NUM_URL;
    }

    public static String getUploadAdShowInfoUrl() {
      return getApiHost() + UPLOAD_ADSHOW_INFO2;
    }

    /**
     * Returns the same string as getAdShowInfo further down, since both read AD_SHOW_INFOV2.
     */
    public static String getAdShowInfoUrl() {
      return getApiHost() + AD_SHOW_INFOV2;
    }

    public static String getVidwoLiveRoomListUrl() {
      return getApiHost() + VIDEO_LIVE_ROOM_LIST_URL;
    }

    public static String getViewoLiveSpecificRoomUrl() {
      return getApiHost() + VIDEO_LIVE_SPECIFIC_ROOM_URL;
    }

    /**
     * Game center getters on the main host.
     */
    public static String getGamesUrl() {
      return getApiHost() + GAME_LIST_URL;
    }

    public static String getGameInfoUrl() {
      return getApiHost() + GAME_DETAIL_URL;
    }

    public static String getGameCarouselUrl() {
      return getApiHost() + GAME_CAROUSEL_URL;
    }

    /**
     * From here the chat getters use getZchatApiHost. In production that is a different server
     * from getApiHost; in testing it is the same one.
     */
    public static String getFriendHallListUrl() {
      return getZchatApiHost() + FRIEND_HALL_LIST_URL;
    }

    public static String getFriendRankingListUrl() {
      return getZchatApiHost() + FRIEND_RANKING_LIST_URL;
    }

    public static String getGiftProductsUrl() {
      return getZchatApiHost() + GIFT_PRODUCTS_URL;
    }

    public static String getAddGiftOrderUrl() {
      return getZchatApiHost() + ADD_GIFIT_ORDER_URL;
    }

    public static String getZChatAlbumUrl() {
      return getZchatApiHost() + ZCHAT_ALBUM_URL;
    }

    public static String getZChatDeleteAlbumUrl() {
      return getZchatApiHost() + ZCHAT_DELETE_ALBUM_URL;
    }

    public static String getZChatUploadPhotoUrl() {
      return getZchatApiHost() + ZCHAT_UPLOAD_PHOTO_URL;
    }

    public static String getZChatUploadHeaderIconUrl() {
      return getZchatApiHost() + ZCHAT_UPLOAD_HEADER_ICON_URL;
    }

    public static String getDiamondProductListUrl() {
      return getZchatApiHost() + ZCHAT_DIAMOND_PRODUCT_LIST_URL;
    }

    public static String getUserTotalGiftsUrl() {
      return getZchatApiHost() + USER_TOTAL_GIFTS_URL;
    }

    public static String getUserReceivedGiftNotesUrl() {
      return getZchatApiHost() + USER_RECEIVED_GIFT_NOTES_URL;
    }

    public static String getUserGiveGiftNotesUrl() {
      return getZchatApiHost() + USER_GIVE_GIFT_NOTES_URL;
    }

    public static String getFollowOperationsUrl() {
      return getZchatApiHost() + FOLLOW_OPERATIONS_URL;
    }

    public static String getZChatUserInfoUrl() {
      return getZchatApiHost() + ZCHAT_USER_INFO_URL;
    }

    public static String getUserExchangeGiftsMsgUrl() {
      return getZchatApiHost() + USER_GIFT_EXCHANGE_MSG_URL;
    }

    public static String getDiamondBalanceUrl() {
      return getZchatApiHost() + DIAMOND_BALANCE_URL;
    }

    public static String getUpdateInfoUrl() {
      return getZchatApiHost() + ZCHAT_UPDATE_INFO;
    }

    public static String getSearchFriendsUrl() {
      return getZchatApiHost() + ZCHAT_SEARCH_FRIENDS;
    }

    public static String getFilterMsgFriendsUrl() {
      return getZchatApiHost() + ZCHAT_FILTER_MSG_FRIENDS;
    }

    public static String getZChatUserIsFollowed() {
      return getZchatApiHost() + ZCHAT_USER_IS_FOLLOWED;
    }

    public static String getRechargeRecordUrl() {
      return getZchatApiHost() + ZCHAT_RECHARGE_RECORD;
    }

    /**
     * Uses getApiHost, so in production this diamond bill path resolves against API_HOST, whereas
     * its neighbours resolve against ZCHAT_API_HOST.
     */
    public static String getDiamondBillUrl() {
      return getApiHost() + ZCHAT_DIAMOND_BILL;
    }

    public static String getZChatWXPrepayUrl() {
      return getZchatApiHost() + ZCHAT_WX_PREPAY_URL;
    }

    /**
     * Payment order addresses for the chat side. Each is joined to the chat host, including the
     * diamond payment paths.
     */
    public static String getZChatLianlianPayUrl() {
      return getZchatApiHost() + ZCHAT_LIAN_LIAN_PAY_URL;
    }

    public static String getZChatAliPayUrl() {
      return getZchatApiHost() + ZCHAT_ALI_PAY_URL;
    }

    public static String getZChatPayChannelsUrl() {
      return getZchatApiHost() + ZCHAT_PAY_CHANNELS_URL;
    }

    public static String getFriendShakeUrl() {
      return getZchatApiHost() + FRIEND_SHAKE_URL;
    }

    public static String getExchangeBalanceUrl() {
      return getZchatApiHost() + ZCHAT_EXCHANGE_BALANCE_URL;
    }

    public static String getMsgPaymentUrl() {
      return getZchatApiHost() + ZCHAT_MSG_PAYMENT_URL;
    }

    public static String getZChatSalaryUrl() {
      return getZchatApiHost() + ZCHAT_CHAT_SALARY_URL;
    }

    public static String getZChatCommonBalanceUrl() {
      return getZchatApiHost() + ZCHAT_COMMON_BALANCE_URL;
    }

    /**
     * Chat host plus a market path, so in production it targets ZCHAT_API_HOST.
     */
    public static String getExchangeRecordUrl() {
      return getZchatApiHost() + ZCHAT_EXCHANGE_RECORD_URL;
    }

    public static String getFriendCircleInfoUrl() {
      return getZchatApiHost() + ZCHAT_FRIEND_CIRCLE_INFO_URL;
    }

    public static String getFriendCircleSendFlowerUrl() {
      return getZchatApiHost() + ZCHAT_FRIEND_CIRCLE_SEND_FLOWER_URL;
    }

    public static String getFriendCircleSendCommendUrl() {
      return getZchatApiHost() + ZCHAT_FRIEND_CIRCLE_SEND_COMMEND_URL;
    }

    public static String getFriendCircleZanUrl() {
      return getZchatApiHost() + ZCHAT_FRIEND_CIRCLE_ZAN_URL;
    }

    public static String getFetchNewMessageUrl() {
      return getZchatApiHost() + ZChat_FETCH_NEW_MESSAGE_URL;
    }

    public static String getFirendCircleMovementUrl() {
      return getZchatApiHost() + ZChat_FRIEND_CIRCLE_MOVEMENT_URL;
    }

    public static String getPostReplyUrl() {
      return getZchatApiHost() + ZCHAT_POST_REPLY;
    }

    public static String getVisitFriendUrl() {
      return getZchatApiHost() + ZCHAT_VISIT_FRIEND;
    }

    public static String getVisitorsUrl() {
      return getZchatApiHost() + ZCHAT_VISITORS;
    }

    public static String getLastestVisitUrl() {
      return getZchatApiHost() + ZCHAT_LASTEST_VISIT;
    }

    /**
     * Upgrade check address. With TESTING_ENV true it is API_HOST_5_DEBUG followed by
     * UPGRADE_VERSION.
     */
    public static String getUpgradeVersion() {
      return getApiHost5() + UPGRADE_VERSION;
    }

    public static String getTvAppInfoUrl() {
      return getApiHost5() + TV_APP_INFO_URL;
    }

    /**
     * Head icon upload on the main host. getZChatUploadHeaderIconUrl above is the chat-host
     * variant.
     */
    public static String getUploadUrl() {
      return getApiHost() + GET_UPLOAD;
    }

    public static String getPushMessageUrl() {
      return getApiHost() + PUSH_MESSAGE_URL;
    }

    /**
     * In testing the result is DUO_BAO_API_HOST_DEBUG, which already ends in a path segment,
     * followed by DUOBAO_URL, so the page sits one level below the server root. In production it
     * sits at the root of DUO_BAO_API_HOST.
     */
    public static String getDuobaoUrl() {
      return getDuoBaoApiHost() + DUOBAO_URL;
    }

    /**
     * The returned string already has a query parameter from its path.
     */
    public static String getDuobaoAccountAddressUrl() {
      return getDuoBaoApiHost() + DUOBAO_ACCOUNT_ADDRESS_URL;
    }

    public static String getDuobaoAccountNotesUrl() {
      return getDuoBaoApiHost() + DUOBAO_ACCOUNT_NOTES_URL;
    }

    public static String getDuobaoRuleUrl() {
      return getDuoBaoApiHost() + DUOBAO_RULE_URL;
    }

    /**
     * Lucky wheel data getters on the main host. The rules page below uses the web view host.
     */
    public static String getLuckyWheelStopPositionUrl() {
      return getApiHost() + LUCKY_WHEEL_STOP_POSITION;
    }

    public static String getLuckyWheelConfigUrl() {
      return getApiHost() + LUCKY_WHEEL_GET_LUCKY_WHEEL_CONFIG;
    }

    public static String getLuckyWheelAddOrderUrl() {
      return getApiHost() + LUCKY_WHEEL_ADD_LUCKY_WHEEL_ORDER;
    }

    public static String getLuckyWheelLuckyListUrl() {
      return getApiHost() + LUCKY_WHEEL_LUCKY_LIST;
    }

    /**
     * Article list and account list getters read different paths: this one reads
     * SPECTACULAR_ARTICLE_LIST.
     */
    public static String getSpectacularListUrl() {
      return getApiHost() + SPECTACULAR_ARTICLE_LIST;
    }

    public static String getSpectacularAccountListUrl() {
      return getApiHost() + SPECTACULAR_ACCOUNT_LIST;
    }

    public static String getSpectacularRedDotUrl() {
      return getApiHost() + SPECTACULAR_RED_DOT_URL;
    }

    /**
     * Web view pages from here to getZChatExchangeToBankUrl share getWebViewApiHost and switch
     * between WEB_VIEW_API_HOST and WEB_VIEW_API_HOST_DEBUG.
     */
    public static String getLuckyWheelRulesUrl() {
      return getWebViewApiHost() + LUCKY_WHEEL_RULES_URL;
    }

    public static String getBillDetailUrl() {
      return getWebViewApiHost() + BILL_DETAIL_URL;
    }

    public static String getFindAppWebViewUrl() {
      return getWebViewApiHost() + FIND_APP_INFO_URL;
    }

    public static String getRankingListUrl() {
      return getWebViewApiHost() + RankingListUrl;
    }

    public static String getSignUrl() {
      return getWebViewApiHost() + SIGN_URL;
    }

    public static String getBankWithdrawUrl() {
      return getWebViewApiHost() + WITHDRAW_TO_CREDIT_CARD;
    }

    public static String getWithdrawItemDetails() {
      return getWebViewApiHost() + WITHDRAW_ITEM_DETAILS;
    }

    public static String getVipIntroductionUrl() {
      return getWebViewApiHost() + VIP_INTRODUCTION_URL;
    }

    public static String getZChatExchangeToBankUrl() {
      return getWebViewApiHost() + ZCHAT_EXCHANGE_TO_BANK_URL;
    }

    /**
     * Uses the market web host, not the general web view host used just above.
     */
    public static String getDiamondPackageUrl() {
      return getMarketWebViewApiHost() + DIAMOND_PACKAGE_URL;
    }

    /**
     * Fixed address, identical in both environments.
     */
    public static String getCommonQuestionUrl() {
      return COMMON_QUESTION_URL;
    }

    /**
     * Prepay addresses resolve on the duobao host. In testing they inherit the path segment of
     * DUO_BAO_API_HOST_DEBUG.
     */
    public static String getWeixinPayUrl() {
      return getDuoBaoApiHost() + PREPAY_NO_URL;
    }

    public static String getWeixinOrderUrl() {
      return getDuoBaoApiHost() + PREPAY_NO_FOR_ORDER_URL;
    }

    public static String getLogoUrl() {
      return LOGO_URL;
    }

    /**
     * Default host group: these help pages switch between DEFAULT_API_HOST and
     * DEFAULT_API_HOST_TESTING.
     */
    public static String getHowGetScoreUrl() {
      return getDefaultApiHost() + LANTAVO_HOW_GET_SCORE_URL;
    }

    public static String getFeedbackUrl() {
      return getDefaultApiHost() + BUG_RESPONSE_URL;
    }

    /**
     * The result ends in a slash because MAKE_MONEY_URL does.
     */
    public static String getMakeMoneyUrl() {
      return getDefaultApiHost() + MAKE_MONEY_URL;
    }

    /**
     * Literal with a trailing slash, not switched by TESTING_ENV.
     */
    public static String getZCPayUrl() {
      return "http://pay-internal.example:8080/";
    }

    public static String getUserAgreementUrl() {
      return getDefaultApiHost() + USER_AGREEMENT_URL;
    }

    public static String getDogTvUrl() {
      return getDefaultApiHost() + LANTAVO_DOG_TV_HELP_URL;
    }

    /**
     * Uses the same host getter as getUpgradeVersion and getTvAppInfoUrl.
     */
    public static String getServiceHandNoticeUrl() {
      return getApiHost5() + SERVICE_NOTICE_URL;
    }

    /**
     * Market web pages from here to getYouzhuanPlayingWayUrl all switch between
     * MARKET_WEB_VIEW_API_HOST and MARKET_WEB_VIEW_API_HOST_DEBUG.
     */
    public static String getSettlementPageUrl() {
      return getMarketWebViewApiHost() + ORDER_MESSAGE_URL;
    }

    public static String getWebCommodityPayPageUrl() {
      return getMarketWebViewApiHost() + PAY_WAY_URL;
    }

    /**
     * The result contains a query string, so append more parameters with &.
     */
    public static String getShippingAddressUrl() {
      return getMarketWebViewApiHost() + SHIPPING_ADDRESS_URL;
    }

    public static String getGroupRulesUrl() {
      return getMarketWebViewApiHost() + GROUP_RULES_URL;
    }

    public static String getCommodityNoticeRulesUrl() {
      return getMarketWebViewApiHost() + COMMODITY_NOTICE_RULES_URL;
    }

    public static String getPayPagerUrl() {
      return getMarketWebViewApiHost() + PAY_PAGER_URL;
    }

    /**
     * The result already contains a query string from DELIVERY_ADDRESS_URL.
     */
    public static String getDeliveryAddress() {
      return getMarketWebViewApiHost() + DELIVERY_ADDRESS_URL;
    }

    public static String getSpokesmanRewardRules() {
      return getMarketWebViewApiHost() + SPOKESMAN_REWARD_RULES;
    }

    public static String getSpokesmanReward() {
      return getMarketWebViewApiHost() + SPOKESMAN_REWARD;
    }

    public static String getSpokesmanSettlementRules() {
      return getMarketWebViewApiHost() + SPOKESMAN_SETTLEMENT_RULES;
    }

    public static String getYouzhuanPlayingWayUrl() {
      return getMarketWebViewApiHost() + YOUZHUAN_PLAYING_WAY;
    }

    /**
     * Back on the main host: article sharing, monthly score and spokesman data endpoints.
     */
    public static String getRelayArticleList() {
      return getApiHost() + GET_RELAY_ARTICLE_LIST_URL;
    }

    public static String getRelayArticleChannels() {
      return getApiHost() + GET_RELAY_ARTICLE_SHARE_CHANNEL;
    }

    public static String postShareLog() {
      return getApiHost() + POST_SHARE_ARTICLE_LOG;
    }

    /**
     * Reads GET_MONTH_INTEGRAL_SCORE, the monthly score path, on the main host.
     */
    public static String getIntegralUrl() {
      return getApiHost() + GET_MONTH_INTEGRAL_SCORE;
    }

    public static String getSpokesmanRight() {
      return getApiHost() + SPOKESMAN_RIGHT;
    }

    public static String getSpokesmanInfo() {
      return getApiHost() + SPOKESMAN_INFO;
    }

    public static String getHasObtainData() {
      return getApiHost() + GET_HAS_OBTAIN_DATA;
    }

    public static String getSpokesmanCommodity() {
      return getApiHost() + SPOKESMAN_COMMODITY;
    }

    public static String getSpokesmanCommodityListInEarnmoneyPage() {
      return getApiHost() + SPOKESMAN_COMMODITY_EARNMONEYPAGE;
    }

    public static String getSpokesmanExceptedReturn() {
      return getApiHost() + SPOKESMAN_EXCEPTED_RETURN;
    }

    public static String getSpokesmanInvited() {
      return getApiHost() + SPOKESMAN_INVITED;
    }

    public static String getCouponListByType() {
      return getApiHost() + GET_COUPONLIST_BY_TYPE;
    }

    /**
     * Built from GET_COUPONLIST_BY_SKU. getShoppingCartCoupons below uses a different path,
     * GET_SHOPPING_CART_COUPONS, so the two are not interchangeable.
     */
    public static String getShoppingCartCouponList() {
      return getApiHost() + GET_COUPONLIST_BY_SKU;
    }

    public static String fetchCoupon() {
      return getApiHost() + FETCH_COUPON;
    }

    public static String getCouponsTopics() {
      return getApiHost() + GET_COUPONS_TOPICS;
    }

    public static String getCouponRules() {
      return getApiHost() + GET_COUPON_RULES;
    }

    public static String getShoppingCartCoupons() {
      return getApiHost() + GET_SHOPPING_CART_COUPONS;
    }

    /**
     * The zcguearn home paths still use the main host, unlike the zcdogactive pages, which use the
     * web view host.
     */
    public static String getHomeGainsDetail() {
      return getApiHost() + HOME_GAINS_DETAIL;
    }

    public static String getHomeFloatInfo() {
      return getApiHost() + HOME_FLOAT_INFO;
    }

    /**
     * Equal to getAdShowInfoUrl's result, since both read AD_SHOW_INFOV2.
     */
    public static String getAdShowInfo() {
      return getApiHost() + AD_SHOW_INFOV2;
    }

    public static String getUserLevelInfo() {
      return getApiHost() + USER_LEVEL_INFO;
    }

    /**
     * Equal to getUploadAdShowInfoUrl's result, since UPLOAD_AD_SHOW_INFO_URL and
     * UPLOAD_ADSHOW_INFO2 hold the same path.
     */
    public static String uploadAdShowInfo() {
      return getApiHost() + UPLOAD_AD_SHOW_INFO_URL;
    }

    public static String getYouzhuanHome() {
      return getApiHost() + YOUZHUAN_HOME;
    }

    public static String getYouzhuanSubordinates() {
      return getApiHost() + YOUZHUAN_SUBORDINATES;
    }

    public static String getYouzhuanTop() {
      return getApiHost() + YOUZHUAN_TOP;
    }

    public static String getYouzhuanPK() {
      return getApiHost() + YOUZHUAN_PK;
    }

    /**
     * The diamond bill paths behind this getter and getTotalBill are joined to the main host.
     */
    public static String getYouzhuanBill() {
      return getApiHost() + YOUZHUAN_BILL;
    }

    public static String getTotalBill() {
      return getApiHost() + TOTAL_BILL;
    }

    public static String getSendSmsNotice() {
      return getApiHost() + SEND_SMS_NOTICE;
    }

    /**
     * Main host plus CONTACTS_REGISTER. Like every host-based getter, it reflects TESTING_ENV at
     * the moment of the call.
     */
    public static String getContactsRegister() {
      return getApiHost() + CONTACTS_REGISTER;
    }
  }
}
