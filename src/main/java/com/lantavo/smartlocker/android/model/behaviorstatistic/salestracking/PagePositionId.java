/*
 * Page position ids used to tag footprints. Fixed pages are plain string constants, and the value
 * is what gets recorded, not the field name. Pages that carry a dynamic part are built by static
 * helpers as a fixed prefix, an underscore and the given id. getIdFromOrderPaymentPageId reverses
 * that format for order payment ids.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking;

import android.text.TextUtils;

/** 用户页面的编码. */
public final class PagePositionId
{
    /** 接口原型: 任务中心->{任务类型 未开始状态下, 首先展示的是任务类型的列表}. */
    public static final String newTaskPage = "newTaskPage";

    /** 接口原型: 任务中心->[是否登陆]->是->{任务类型 登陆状态下, 首先展示的才是任务类型的列表}. */
    public static final String remindTaskPage = "remindTaskPage";

    /** 接口原型: 任务中心->[是否登陆]->否->{登陆提醒页}. */
    public static final String remindLoginPage = "remindLoginPage";

    public static final String makeOrderFreightFreePage = "makeOrderFreightFreePage";

    /** 接口原型: 领钱->首页. */
    public static final String makeMoney = "makeMoney";

    /** 接口原型: 领钱->我的推广->首页. */
    public static final String youZhuan = "friendHomePage";

    /** 接口原型: 领钱->我的推广->推广返利->首页. */
    public static final String rebatePage = "rebatePage";

    /** 接口原型: 领钱->我的推广->推广返利->推广返利规则->首页. */
    public static final String rebateRule = "rebateRule";

    /**
     * SourceId compares a zone's page id with this same string literal to choose the fast-share
     * list type.
     */
    public static final String fastShareList = "fastShareList";

    public static final String prizeBet = "prizeBet";

    public static final String prizeBetRecord = "prizeBetRecord";

    public static final String prizeBetPayment = "prizeBetPayment";

    public static final String userInfoPage = "userInfoPage";

    public static final String myPage = "myPage";

    public static final String myLevelPage = "myLevelPage";

    public static final String myFootprintPage = "myFootprintPage";

    public static final String incomeChartsPage = "incomeChartsPage";

    public static final String myOrderList = "myOrderList";

    /**
     * SalesTracking uses this same literal as the page id of the node it appends to the cart
     * settlement chain.
     */
    public static final String shoppingCart = "shoppingCart";

    public static final String deliveryAddress = "deliveryAddress";

    public static final String logisticsPage = "logisticsPage";

    public static final String rechargePage = "rechargePage";

    public static final String paymentSuccessPage = "paymentSuccessPage";

    /** 接口原型: 幸运转盘->首页. */
    public static final String luckyTurntable = "luckyTurntable";

    /** 接口原型: 幸运转盘->规则页->首页. */
    public static final String luckyTurntableRule = "luckyTurntableRule";

    public static final String getIntegralPage = "getIntegralPage";

    public static final String integralPage = "integralPage";

    public static final String couponCenter = "couponCenter";

    public static final String addDeliveryAddress = "addDeliveryAddress";

    public static final String modifyDeliveryAddress = "modifyDeliveryAddress";

    public static final String setUpPage = "setUpPage";

    public static final String modifyPhoneNum = "modifyPhoneNum";

    public static final String registerPage = "registerPage";

    /** 接口原型: 全场满减页面->首页. */
    public static final String OrderFullCutPage = "OrderFullCutPage";

    /** 接口原型: 密码找回页->密码找回. */
    public static final String passwordRetrieval = "passwordRetrieval";

    public static final String signIn = "signIn";

    public static final String appDownload = "appDownload";

    public static final String watchAds = "watchAds";

    public static final String articleTransmit = "articleTransmit";

    /** 接口原型: 消息推送. */
    public static final String messagePush = "messagePush";

    /** 接口原型: 邀请. */
    public static final String invitation = "invitation";

    public static final String redPacketPage = "redPacketPage";

    public static final String signRecordPage = "signRecordPage";

    public static final String tutorialsPage = "tutorialsPage";

    /** 接口原型: 签到->签到日历页->首页. */
    public static final String signCalendarPage = "signCalendarPage";

    public static final String billPage = "billPage";

    public static final String newBillPage = "newBillPage";

    public static final String friendBillPage = "friendBillPage";

    public static final String QAPage = "QAPage";

    public static final String searchPage = "searchPage";

    public static final String searchResultPage = "searchResultPage";

    public static final String messagePage = "messagePage";

    /**
     * ORDER_PAYMENT_PAGE_ID_PREFIX is this value followed by an underscore.
     */
    public static final String orderPaymentPage = "orderPaymentPage";

    /** 启动页. */
    public static String getStartPageId(String positionId)
    {
        // Plain concatenation, so "a1" gives "startPage_a1" and a null argument gives
        // "startPage_null"; the same holds for every builder below.
        return "startPage_" + positionId;
    }

    /** 单元覆盖的 id. */
    public static String getUnitCoverId(String coverId)
    {
        return "unitCover_" + coverId;
    }

    /** 接口原型: APP下载详情. */
    public static String getAppDownloadDetailId(String positionId)
    {
        return "appDownloadDetail_" + positionId;
    }

    /** 接口原型: 文章转发 id. */
    public static String getArticleTransmitDetailId(String id)
    {
        return "articleTransmitDetail_" + id;
    }

    public static String getZcgMallId(String positionId)
    {
        return "zcgMall_" + positionId;
    }

    /** 接口原型: 分类页. */
    public static String getClassificationPageId(String positionId)
    {
        return "classificationPage_" + positionId;
    }

    /** 接口原型: 快速入口. */
    public static String getFastEntrancePageId(String positionId)
    {
        return "fastEntrancePage_" + positionId;
    }

    /** 接口原型: 商城首页->Banner. */
    public static String getBannerId(String id) { return "banner_" + id; }

    /** 接口原型: 商城首页->单元. */
    public static String getUnitId(String id) { return "unit_" + id; }

    /** 接口原型: 商品详情页. (商品id, 由具体的页面组装上id) */
    public static String getProductDetailPageId(String productId)
    {
        // For example, productId "p9" gives "productDetailPage_p9".
        return "productDetailPage_" + productId;
    }

    /** 接口原型: 订单详情页. (由具体的页面组装上id) */
    public static String getOrderDetailId(String productId)
    {
        // Despite the parameter name, the result uses the "orderDetail_" prefix, e.g. "42" gives
        // "orderDetail_42".
        return "orderDetail_" + productId;
    }

    private static final String ORDER_PAYMENT_PAGE_ID_PREFIX = "orderPaymentPage_";

    /** 从订单支付页的 id 中取出前缀之后的 id, 不符合格式时返回空串. */
    public static String getIdFromOrderPaymentPageId(String orderDetailId)
    {
        // Returned unchanged for null, empty or foreign-format input.
        String id = "";

        // The length must be strictly longer than the prefix, so the bare prefix with nothing
        // after it also yields "". An "orderDetail_42" input fails the prefix test and yields ""
        // as well.
        if (!TextUtils.isEmpty(orderDetailId) && orderDetailId.length() > ORDER_PAYMENT_PAGE_ID_PREFIX.length()
                && orderDetailId.startsWith(ORDER_PAYMENT_PAGE_ID_PREFIX))
        {
            // "orderPaymentPage_123" becomes "123".
            id = orderDetailId.substring(ORDER_PAYMENT_PAGE_ID_PREFIX.length());
        }

        return id;
    }
}
