/*
 * Builds share data for a commodity page. The result holds a share link carrying the current user
 * id and a freshly generated transaction id. It also holds per-platform titles, descriptions and
 * thumbnails, copied from the item's ShareMessage into three maps.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import android.text.TextUtils;

import com.lantavo.smartlocker.android.utils.TransactionIdGenerator;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.internet.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class description: 商品项详情中商品分享对象
 */
public class CommodityShareInfo {
    /**
     * 商品链接加分享信息
     */
    public String shareCommodityUrl;
    /**
     * 交易ID
     */
    public String transactionId;
    /**
     * 各平台分享标题
     */
    public Map<String, String> shareTitle = new HashMap<>();
    /**
     * 各平台分享描述
     */
    public Map<String, String> shareDescription = new HashMap<>();
    /**
     * 各平台分享缩略图
     */
    public Map<String, String> shareCommodityThumbnail = new HashMap<>();

    /**
     * Same as passing a null shareUrl, so the link is built from the commodity's own url.
     */
    public static CommodityShareInfo commodityShareInfoSet(CommodityDetailItem item) {
        return commodityShareInfoSet(item, null);
    }

    public static CommodityShareInfo commodityShareInfoSet(CommodityDetailItem item, String shareUrl) {
        Map<String, Object> userId = new HashMap<>();
        userId.put("fromUserId", UserSecretInfoUtil.getUserIdForWebView());
        CommodityShareInfo shareInfo = new CommodityShareInfo();
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to
        // item.commodity.getUrl(), which then requires item.commodity to be non-null.
        if (TextUtils.isEmpty(shareUrl)) {
            shareInfo.shareCommodityUrl = UrlUtils.joint2(item.commodity.getUrl(), userId);
        } else {
            shareInfo.shareCommodityUrl = UrlUtils.joint2(shareUrl, userId);
        }
        // A new generator runs on every call, so each call produces its own transaction id rather
        // than reusing one.
        shareInfo.transactionId = new TransactionIdGenerator().generateId();
        // item.shareMessage must be non-null, since each of its fields is read below.
        ShareMessage message = item.shareMessage;
        // Map keys use their own spelling, such as qZoneTitle and weChatTitle, not the
        // ShareMessage field names; readers must use these exact keys.
        shareInfo.shareTitle.put("qqTitle", message.qqTitle);
        shareInfo.shareTitle.put("qZoneTitle", message.qzoneTitle);
        shareInfo.shareTitle.put("weChatTitle", message.wechatTitle);
        shareInfo.shareTitle.put("circleTitle", message.circleTitle);
        shareInfo.shareTitle.put("weiBoTitle", message.weiboTitle);
        shareInfo.shareDescription.put("qqDescription", message.qqDescription);
        shareInfo.shareDescription.put("qZoneDescription", message.qzoneDescription);
        shareInfo.shareDescription.put("weChatDescription", message.wechatDescription);
        shareInfo.shareDescription.put("circleDescription", message.circleDescription);
        shareInfo.shareDescription.put("weiBoDescription", message.weiboDescription);
        shareInfo.shareCommodityThumbnail.put("qqThumbnail", message.qqImgUrl);
        shareInfo.shareCommodityThumbnail.put("qZoneThumbnail", message.qzoneImgUrl);
        shareInfo.shareCommodityThumbnail.put("weChatThumbnail", message.wechatImgUrl);
        shareInfo.shareCommodityThumbnail.put("circleThumbnail", message.circleImgUrl);
        shareInfo.shareCommodityThumbnail.put("weiBoThumbnail", message.weiboImgUrl);
        return shareInfo;
    }
}
