/*
 * Specializes ShareCommodityDialog for invitation shares. The constructor passes on the caller's
 * per-channel maps, replacing null maps with empty ones, and each overridden visibility hook reads
 * that channel's switch from ShareModel. The static helpers build those maps from one value, keyed
 * by channel name plus a suffix.
 */
package com.lantavo.smartlocker.android.view.dialog;

import android.graphics.Bitmap;

import com.lantavo.smartlocker.android.model.ShareModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's invitation share panel: the share dialog with the channels the share settings switch
 * on for invitations (rather than for products). Null texts, url and thumbnails fall back to the
 * invitation share texts and link that SnsShare keeps for each channel.
 */
public class ShareDialog extends ShareCommodityDialog {

    public ShareDialog(BaseActivity baseActivity, String transactionId, String url, Map<String, String> title,
                       Map<String, String> description, Map<String, String> thumbUrl, Bitmap thumbBitmap) {
        // The last argument to the parent is always null here, while the thumbnail bitmap is
        // passed through unchanged.
        super(baseActivity, transactionId, url, orEmpty(title), orEmpty(description), orEmpty(thumbUrl), thumbBitmap, null);
    }

    /**
     * Null maps become new empty maps, so the parent always receives a map for title, description
     * and thumbnail.
     */
    private static Map<String, String> orEmpty(Map<String, String> map) {
        return map == null ? new HashMap<String, String>() : map;
    }

    /**
     * The same title for every channel, under the keys the share dialog reads.
     */
    public static Map<String, String> getTitles(String title) {
        return perChannel(title, "Title");
    }

    public static Map<String, String> getDescriptions(String description) {
        return perChannel(description, "Description");
    }

    public static Map<String, String> getThumbnails(String thumbnailUrl) {
        return perChannel(thumbnailUrl, "Thumbnail");
    }

    /**
     * Keys are the channel name plus the suffix. For example, perChannel("Hi", "Title") yields
     * qqTitle, qZoneTitle, weChatTitle, circleTitle and weiBoTitle, all mapped to "Hi". A null
     * value is stored as null under every key.
     */
    private static Map<String, String> perChannel(String value, String suffix) {
        Map<String, String> map = new HashMap<>();
        for (String channel : new String[]{"qq", "qZone", "weChat", "circle", "weiBo"}) {
            map.put(channel + suffix, value);
        }
        return map;
    }

    /**
     * Each hook asks ShareModel when it is called, so visibility reflects the settings current at
     * that moment.
     */
    @Override
    protected boolean isSendSmsShareShow() {
        return ShareModel.isSendSmsShareShow();
    }

    @Override
    protected boolean isWxFrindShareShow() {
        return ShareModel.isWxFrindShareShow();
    }

    @Override
    protected boolean isWxCircleShareShow() {
        return ShareModel.isWxCircleShareShow();
    }

    @Override
    protected boolean isQQShareShow() {
        return ShareModel.isQQShareShow();
    }

    @Override
    protected boolean isQQZoneShareShow() {
        return ShareModel.isQQZoneShareShow();
    }

    @Override
    protected boolean isWeiboShareShow() {
        return ShareModel.isWeiboShareShow();
    }

    @Override
    protected boolean isQRCodeShareShow() {
        return ShareModel.isQRCodeShareShow();
    }

    @Override
    protected boolean isCopyLinkShareShow() {
        return ShareModel.isCopyLinkShareShow();
    }

    @Override
    protected boolean isCopyInvitationCodeShareShow() {
        return ShareModel.isCopyInvitationCodeShareShow();
    }
}
