/*
 * Fetches per-channel share switches from the server and keeps them in the "ShareConfig"
 * preferences file, so the getters below answer from local storage instead of the network.
 * getShareConfig sends the request with version and token headers, and on a usable reply
 * saveShareConfigInfo writes each flag under a fixed key. Each getter reads one key and falls back
 * to its own default until a save has happened, and the defaults differ from key to key. A
 * separate pair of accessors stores an image flag and a URL per channel, under keys built by
 * appending the channel id to a prefix.
 */
package com.lantavo.smartlocker.android.model;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.smartlocker.android.entity.ShareChannelSwitcherInfo;
import com.lantavo.smartlocker.android.entity.ShareChannelsSwitcher;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.save.android.SharedPreferencesUtil;

public class ShareModel {
    /**
     * Keys for the first group of channel switches. The stored key is the string value, not the
     * constant name, so changing a value orphans anything already saved under the old string.
     */
    private static String WX_FIREND_KEY = "WX_FIREND";
    private static String WX_CICLE_KEY = "WX_CICLE_KEY";
    private static String QQ_KEY = "QQ";
    private static final String QQ_ZONE_KEY = "QQ_ZONE";
    private static final String WEIBO_KEY = "WEIBO";
    private static final String QR_CODE_KEY = "QR_CODE";
    private static final String COPY_LINK_KEY = "COPY_LINK";
    private static final String COPY_INVITATION_CODE_KEY = "COPY_INVITATION_CODE";
    private static final String SEND_SMS_KEY = "SEND_SMS_KEY";

    /**
     * Keys for the content group, written from the isContent... flags of ShareChannelsSwitcher.
     */
    private static final String SHARE_CONTENT_WX_FIREND_KEY = "SHARE_CONTENT_WX_FIREND_KEY";
    private static final String SHARE_CONTENT_WX_CICLE_KEY = "SHARE_CONTENT_WX_CICLE_KEY";
    private static final String SHARE_CONTENT_QQ_KEY = "SHARE_CONTENT_QQ_KEY";
    private static final String SHARE_CONTENT_QQ_ZONE_KEY = "SHARE_CONTENT_QQ_ZONE_KEY";
    private static final String SHARE_CONTENT_WEIBO_KEY = "SHARE_CONTENT_WEIBO_KEY";
    private static final String SHARE_CONTENT_ZCHAT = "SHARE_CONTENT_ZCHAT";

    /**
     * Keys for the market group. Saved data lives under the literal values such as
     * "HARE_MARKET_QR_CODE_KEY", so the writer and the market getters line up only because both go
     * through these constants.
     */
    private static final String SHARE_MARKET_QR_CODE_KEY = "HARE_MARKET_QR_CODE_KEY";
    private static final  String SHARE_MARKET_WEIBO_KEY = "HARE_MARKET_WEIBO_KEY";
    private static final  String SHARE_MARKET_QQ_FRIEND_KEY = "HARE_MARKET_QQ_FRIEND_KEY";
    private static final  String SHARE_MARKET_SMS_KEY = "HARE_MARKET_SMS_KEY";
    private static final  String SHARE_MARKET_WX_FRIEND_KEY = "HARE_MARKET_WX_FRIEND_KEY";
    private static final  String SHARE_MARKET_WX_FREIND_CIRCLE_KEY = "HARE_MARKET_WX_FREIND_CIRCLE_KEY";
    private static final  String SHARE_MARKET_QQ_ZONE_KEY = "HARE_MARKET_QQ_ZONE_KEY";
    private static final  String SHARE_MARKET_LINK_KEY = "HARE_MARKET_LINK_KEY";
    private static final  String SHARE_MARKET_INVITATION_CODE_KEY = "HARE_MARKET_INVITATION_CODE_KEY";

    /**
     * Prefixes that are joined with a channel id to give one image flag and one URL key per
     * channel.
     */
    private static final String SHARE_IMAGE = "SHARE_IMAGE";
    private static final String SHAR_URL = "SHAR_URL";

    /**
     * Name of the preferences file used by every read and write in this class.
     */
    private static String SHARE_CONFIG_NAME = "ShareConfig";

    /**
     * Hands the request to InternetClient.get together with a listener and returns nothing. Any
     * stored result comes only through that listener's onSuccess.
     */
    public static void getShareConfig() {
        InternetListener<ShareChannelSwitcherInfo> listener = new InternetListener<ShareChannelSwitcherInfo>() {
            @Override
            public void onSuccess(ShareChannelSwitcherInfo shareChannelsSwitcherInfo) {
                // Both the reply and its switcher object must be non-null. Otherwise nothing is
                // written, and the previously saved flags or the getters' defaults stay in effect.
                if (shareChannelsSwitcherInfo!=null&&shareChannelsSwitcherInfo.getChannelsSwitcher()!=null){
                    saveShareConfigInfo(shareChannelsSwitcherInfo.getChannelsSwitcher());
                }
            }
            // All four failure kinds are ignored. A failed fetch leaves the saved configuration
            // unchanged, and the caller is not told.
            @Override
            public void onOtherException(OtherException otherException) {

            }
            @Override
            public void onConnectionException(ConnectionException connectionException) {

            }
            @Override
            public void onClientException(ClientException clientException) {

            }
            @Override
            public void onServerException(ServerException serverException) {

            }
        };

        // The request carries the API version and the current access token as headers.
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        InternetClient.get(ServiceUrlConstants.URL.getShareConfigUrl(), inputBean, ShareChannelSwitcherInfo.class, listener);
    }

    /**
     * Copies every switch from the server object into the preferences file, one key per flag, and
     * each key is independent of the others. The argument must be non-null because every line
     * dereferences it.
     */
    public static void saveShareConfigInfo(ShareChannelsSwitcher shareChannelsSwitcher) {
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, WX_FIREND_KEY, shareChannelsSwitcher.isWxFriendsChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, WX_CICLE_KEY, shareChannelsSwitcher.isWxFriendsCircleChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, QQ_KEY, shareChannelsSwitcher.isQqFriendsChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, QQ_ZONE_KEY, shareChannelsSwitcher.isQqZoneChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, WEIBO_KEY, shareChannelsSwitcher.isWeiboChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, QR_CODE_KEY, shareChannelsSwitcher.isQrCodeChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, COPY_LINK_KEY, shareChannelsSwitcher.isLinkChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, COPY_INVITATION_CODE_KEY, shareChannelsSwitcher.isInvitationCodeChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SEND_SMS_KEY, shareChannelsSwitcher.isSendSms());

        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_QQ_KEY, shareChannelsSwitcher.isContentQqFriendsChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_WX_CICLE_KEY, shareChannelsSwitcher.isContentWxFriendsCircleChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_WX_FIREND_KEY, shareChannelsSwitcher.isContentWxFriendsChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_QQ_ZONE_KEY, shareChannelsSwitcher.isContentQqZoneChannel());
        // The ZChat content flag is filled from isContentZChatChannel and has no matching key in
        // the other two groups.
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_ZCHAT, shareChannelsSwitcher.isContentZChatChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_WEIBO_KEY, shareChannelsSwitcher.isContentWeiboChannel());

        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_QR_CODE_KEY, shareChannelsSwitcher.isMarketQrCodeChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_WEIBO_KEY, shareChannelsSwitcher.isMarketWeiboChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_QQ_FRIEND_KEY, shareChannelsSwitcher.isMarketQqFriendsChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_SMS_KEY, shareChannelsSwitcher.isMarketSmsChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_WX_FRIEND_KEY, shareChannelsSwitcher.isMarketWxFriendsChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_WX_FREIND_CIRCLE_KEY, shareChannelsSwitcher.isMarketWxFriendsCircleChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_QQ_ZONE_KEY, shareChannelsSwitcher.isMarketQqZoneChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_LINK_KEY, shareChannelsSwitcher.isMarketLinkChannel());
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_INVITATION_CODE_KEY, shareChannelsSwitcher.isMarketInvitationCodeChannel());
    }

    /**
     * Before any save, WX friend, QQ, Weibo, QR code, link, invitation code and SMS in this group
     * default to true, while WX circle and QQ zone default to false.
     */
    public static boolean isWxFrindShareShow() {
       return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, WX_FIREND_KEY, true);
    }

    public static boolean isWxCircleShareShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, WX_CICLE_KEY, false);
    }

    public static boolean isQQShareShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, QQ_KEY, true);
    }

    public static boolean isQQZoneShareShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, QQ_ZONE_KEY, false);
    }

    public static boolean isWeiboShareShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, WEIBO_KEY, true);
    }

    public static boolean isQRCodeShareShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, QR_CODE_KEY, true);
    }

    public static boolean isCopyLinkShareShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, COPY_LINK_KEY, true);

    }

    public static boolean isCopyInvitationCodeShareShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, COPY_INVITATION_CODE_KEY, true);

    }

    public static boolean isSendSmsShareShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SEND_SMS_KEY, true);

    }

    /**
     * The key is the SHARE_IMAGE prefix plus the channel id, so id "3" reads "SHARE_IMAGE3". A
     * channel that was never set reports true. The result and the id are logged.
     */
    public static boolean isShareImage(String shareChannelId){
        String key = SHARE_IMAGE+shareChannelId;
        boolean shareImage =  SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, key, true);
        Logger.d("shareChannelTest","isShareImage==="+shareImage+"::shareChannelId=="+shareChannelId);

        return shareImage;
    }
    /**
     * Writes under the same prefix-plus-id key that isShareImage reads, so both calls must use the
     * identical id string for the flag to round-trip.
     */
    public static void setShareImage(boolean isShareImage, String shareChannelId){
        String key = SHARE_IMAGE+shareChannelId;
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, key, isShareImage);

    }

    /**
     * Reads the key SHAR_URL plus the channel id, for example "SHAR_URL3", and returns an empty
     * string when nothing has been saved for that channel.
     */
    public static String getShareUrl(String shareChannelId){
        String key = SHAR_URL+shareChannelId;
        String shareImage =  SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, key, "");
        Logger.d("shareChannelTest","getshareUrl==="+shareImage+"::shareChannelId=="+shareChannelId);

        return shareImage;
    }
    /**
     * Null or empty URLs are skipped instead of being written, so a URL already stored for that
     * channel survives a call that has none.
     */
    public static void setShareUrl(String url, String shareChannelId){
        if (url==null||url.isEmpty()){
            return;
        }
        String key = SHAR_URL+shareChannelId;
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, key, url);

    }


    /**
     * In the content group, QQ and Weibo default to true. The WX friend, WX circle, QQ zone and
     * ZChat flags default to false until a fetch saves them.
     */
    public static boolean isWxFrindShareContentShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_WX_FIREND_KEY, false);
    }
    public static boolean isWxCircleShareContentShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_WX_CICLE_KEY, false);
    }
    public static boolean isQQShareContentShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_QQ_KEY, true);
    }
    public static boolean isQQZoneShareContentShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_QQ_ZONE_KEY, false);
    }
    public static boolean isWeiboShareContentShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_WEIBO_KEY, true);
    }
    public static boolean isZchatShareContentShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_CONTENT_ZCHAT, false);
    }


    /**
     * Every market-group getter defaults to true when no value has been saved.
     */
    public static boolean isQrCodeShareMarketShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_QR_CODE_KEY, true);
    }
    public static boolean isWeiboShareMarketShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_WEIBO_KEY, true);
    }
    public static boolean isQqFriendsShareMarketShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_QQ_FRIEND_KEY, true);
    }
    public static boolean isSmsShareMarketShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_SMS_KEY, true);
    }
    public static boolean isWxFriendsShareMarketShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_WX_FRIEND_KEY, true);
    }
    public static boolean isWxFriendsCircleShareMarketShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_WX_FREIND_CIRCLE_KEY, true);
    }
    public static boolean isQqZoneShareMarketShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_QQ_ZONE_KEY, true);
    }
    public static boolean isLinkShareMarketShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_LINK_KEY, true);
    }
    public static boolean isInvitationCodeShareMarketShow() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_CONFIG_NAME, SHARE_MARKET_INVITATION_CODE_KEY, true);
    }
}
