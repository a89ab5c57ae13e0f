/*
 * Sends share content to WeChat, Sina Weibo, QQ, QQ Zone, the system chooser, the clipboard and
 * QR-code dialogs, filling missing titles, texts and links from stored share-text entities. The
 * constructor turns one transaction id into a tag for each channel; the send methods attach these
 * tags to SDK requests, and most methods log an analytics event after the attempt. A static map of
 * weakly held listeners, filled by addOnShareListener or setOnShareListener, lets
 * notifyOnShareSuccess turn a returned tag back into its bare id and a channel label. Weibo link
 * shares authorize first when no token is stored, then wait for both the image and the web card
 * before sending.
 */
package com.lantavo.smartlocker.android.presenter.pager;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.constant.SharedConstants;
import com.lantavo.smartlocker.android.entity.ShareTextEntity;
import com.lantavo.smartlocker.android.manager.ScoreManager;
import com.lantavo.smartlocker.android.manager.WeiboShareManager;
import com.lantavo.smartlocker.android.model.ShareModel;
import com.lantavo.smartlocker.android.model.activity.ActivityModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.UmengEventModel;
import com.lantavo.smartlocker.android.model.weibo.StatusesAPI;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.utils.ActivityUtil;
import com.lantavo.smartlocker.android.utils.BitmapUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.NetUtil;
import com.lantavo.smartlocker.android.utils.TransactionIdGenerator;
import com.lantavo.smartlocker.android.utils.WeiboAccessTokenKeeper;
import com.lantavo.smartlocker.android.view.dialog.CommonAlertDialog;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 社会化分享
 */
public class SnsShare {
    public static final String DEFAULT_SHARE_CONTENT_NOT_DEPOSIT_TRANSACTION_ID = "ShareContent";
    public static final String WEBVIEW_TRANSACTION_ID = "WEBVIEW_TRANSACTION_ID";//webview上分享积分统计的事物ID
    public static final String TRANSFER_OUT_PAGE_TRANSACTION_ID = "TRANSFER_OUT_PAGE_TRANSACTION_ID";//转账转出页分享积分统计的事物ID
    public static final String SIGN_RECEIVE_LUCKY_MONEY_TRANSACTION_ID = "SIGN_RECEIVE_LUCKY_MONEY_TRANSACTION_ID";//签到领取红包页分享积分统计的事物ID
    public static final String COMMON_COMMIDITY_TRANSACTION_ID = "COMMON_COMMIDITY_TRANSACTION_ID";//商品页面分享ID
    public static final String ARTICLE_SHARE_TRANSACTION_ID = "ARTICLE_SHARE_TRANSACTION_ID";//分享文章样式的分享ID
    public static final String DEFAULT_TRANSACTION_ID = "DEFAULT_TRANSACTION_ID";//默认的分享
    public static final String TRANSACTION_ID_SHARE_BRAND = "share_brand";
    public static final String TAG = "SnsShare";
    /**
     * Public mutable static: qqShare, qqShareImage and qqZoneShare copy the current instance's QQ
     * tag here before calling the SDK, so each QQ share overwrites the tag left by the previous
     * one, from any instance.
     */
    public static String QQ_TRANSACTION = "";
    /**
     * Written only by qqZoneShare; it receives an empty string unless that instance was built
     * through the constructor's default branch.
     */
    public static String QQ_ZONE_TRANSACTION = "";
    /**
     * Maps a bare transaction id to a weakly held listener, so registering does not by itself keep
     * a listener alive. No code here removes entries, so a key can remain with a cleared
     * reference, and get then returns null for it. Keys must not be prefixes of one another; see
     * getTransactionId.
     */
    private static final Map<String, WeakReference<OnShareResponseListener>> TRAN_ID_TO_SHARE_LISTENERS = new HashMap<>();
    private static final int WX_BITMAP_SIZE_WIDTH = 720;
    /**
     * Target width for every thumbnail scaled in this class, including the Weibo web card; the
     * height is derived from the source aspect ratio.
     */
    private static final int WX_THUMB_SIZE_WIDTH = 250;
    /**
     * Package name given to Misc.checkAPP before each Weibo path and before the install checks in
     * the Weibo SDK.
     */
    public String weiboPackageName = "com.sina.weibo";
    /**
     * Built on the first erweimaShare call and reused afterwards, so its QR code and invitation
     * text keep the values from that first call.
     */
    private CommonAlertDialog commonAlertDialog;
    /**
     * Created lazily by getIwxapi; wxShareWithBitmap sends through BaseApplication.iwxapi instead
     * of this instance.
     */
    private IWXAPI iwxapi;
    /**
     * Strong reference set by setOnShareListener, which keeps the listener reachable while this
     * object is, because the static map holds it only weakly.
     */
    private OnShareResponseListener mOnShareListener;
    /**
     * QQ tag chosen by the constructor for this instance; copied into the static QQ_TRANSACTION
     * when a QQ share starts.
     */
    private String QQ_TRANSACTION_INSIDE_TAG = "";
    /**
     * Set only in the constructor's default branch; stays empty for the fixed page ids.
     */
    private String QQZoneTranaction = "";
    // 事务 ID
    private String transactionId;
    // 额外的分享结果回调标识
    private String mExtraId;
    /**
     * Per-channel tags set once by the constructor and placed on outgoing requests and log events;
     * in the default branch each begins with transactionId plus an underscore, so
     * notifyOnShareSuccess can find the registered id by prefix.
     */
    private String WXFriendShareTransaction;
    private String WXCircleShareTransaction;
    private String WeiboShareTransaction;
    private String WXFriendShareImageTransaction;
    private String WXCircleShareImageTransaction;
    private String WeiboShareImageTransaction;
    /**
     * Main-looper handler used to send WeChat requests from image-loader callbacks on the main
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 带有事务 ID 的构造方法，事务 ID 可由 TransactionIdGenerator 生成
     * 分享结果回调 {@link #addOnShareListener(String, OnShareResponseListener)}
     */
    public SnsShare(String transactionId, Map<String, Object> params) {
        this.transactionId = transactionId;
        // Must be computed before the switch, because the default branch appends it to every tag;
        // null or empty params give an empty string.
        mExtraId = setExtraString(params);
        // A switch on a String calls hashCode, so a null transactionId throws NullPointerException
        // here; the no-argument constructor passes DEFAULT_TRANSACTION_ID instead.
        switch (transactionId) {
            case SnsShare.WEBVIEW_TRANSACTION_ID:// webview上分享积分统计的事物ID

                // The fixed page ids get constant tags that contain neither transactionId plus
                // underscore nor mExtraId, so getChannelName returns an empty label for them, and
                // QQZoneTranaction stays empty.
                WXFriendShareTransaction = "WxFriendShareOnWebView";
                WXCircleShareTransaction = "WxQuanShareOnWebView";
                WeiboShareTransaction = "WeiboShareOnWebView";
                WXFriendShareImageTransaction = "WxFriendImageShareOnWebView";
                WXCircleShareImageTransaction = "WxQuanImageShareOnWebView";
                WeiboShareImageTransaction = "WeiboImageShareOnWebView";
                QQ_TRANSACTION_INSIDE_TAG = "QQShareOnWebView";
                break;
            case SnsShare.TRANSFER_OUT_PAGE_TRANSACTION_ID:// 转账转出页分享积分统计的事物ID

                WXFriendShareTransaction = "WxFriendShareOnTransferOutPage";
                WXCircleShareTransaction = "WxQuanShareOnTransferOutPage";
                WeiboShareTransaction = "WeiboShareOnTransferOutPage";
                WXFriendShareImageTransaction = "WxFriendImageShareOnTransferOutPage";
                WXCircleShareImageTransaction = "WxQuanImageShareOnTransferOutPage";
                WeiboShareImageTransaction = "WeiboImageShareOnTransferOutPage";
                QQ_TRANSACTION_INSIDE_TAG = "QQShareOnTransferOutPage";
                break;
            case SnsShare.SIGN_RECEIVE_LUCKY_MONEY_TRANSACTION_ID:// 签到领取红包页分享积分统计的事物ID

                WXFriendShareTransaction = "WxFriendShareOnReceiveLuckyMoneyPage";
                WXCircleShareTransaction = "WxQuanShareOnReceiveLuckyMoneyPage";
                WeiboShareTransaction = "WeiboShareOnReceiveLuckyMoneyPage";
                WXFriendShareImageTransaction = "WxFriendImageShareOnReceiveLuckyMoneyPage";
                WXCircleShareImageTransaction = "WxQuanImageShareOnReceiveLuckyMoneyPage";
                WeiboShareImageTransaction = "WeiboImageShareOnReceiveLuckyMoneyPage";
                QQ_TRANSACTION_INSIDE_TAG = "QQShareOnReceiveLuckyMoneyPage";
                break;
            case SnsShare.DEFAULT_TRANSACTION_ID: // 默认的分享
                // The default id uses the plain tags and, like the other fixed ids, leaves
                // QQZoneTranaction empty.
                WXFriendShareTransaction = "WxFriendShare";
                WXCircleShareTransaction = "WxQuanShare";
                WeiboShareTransaction = "WeiboShare";
                WXFriendShareImageTransaction = "WxFriendImageShare";
                WXCircleShareImageTransaction = "WxQuanImageShare";
                WeiboShareImageTransaction = "WeiboImageShare";

                Logger.d(TAG, "false::");
                QQ_TRANSACTION_INSIDE_TAG = "QQShare";
                break;
            default:
                // Example: transactionId "T" with params holding k=v gives mExtraId "_{"k":"v"}"
                // and the tag "T_WxFriendShare_{"k":"v"}"; a listener registered under "T" then
                // matches this tag by prefix.
                WXFriendShareTransaction = transactionId + "_WxFriendShare" + mExtraId;
                WXCircleShareTransaction = transactionId + "_WxQuanShare" + mExtraId;
                WeiboShareTransaction = transactionId + "_WeiboShare" + mExtraId;
                WXFriendShareImageTransaction = transactionId + "_WxFriendImageShare" + mExtraId;
                WXCircleShareImageTransaction = transactionId + "_WxQuanImageShare" + mExtraId;
                WeiboShareImageTransaction = transactionId + "_WeiboImageShare" + mExtraId;
                QQ_TRANSACTION_INSIDE_TAG = transactionId + "_QQShare" + mExtraId;
                QQZoneTranaction = transactionId + "_QQZoneShare" + mExtraId;
                break;
        }
    }

    /**
     * @see #SnsShare(String, Map)
     */
    public SnsShare() {
        // Delegates with DEFAULT_TRANSACTION_ID, so the constant tags are used, and
        // setOnShareListener throws unless TransactionIdGenerator.isProduct accepts that id.
        this(DEFAULT_TRANSACTION_ID);
    }

    /**
     * @param transactionId 需要有TransactionIdGenerator来生成
     */
    public SnsShare(String transactionId) {
        // Passes null params, so mExtraId is empty and default-branch tags end right after the
        // channel name.
        this(transactionId, null);
    }

    /**
     * Checks prefixes in a fixed order, and the channel parts differ before either one ends, so no
     * channel's prefix matches another's. Example: for ("T", "T_QQZoneShare") the "T_QQShare" test
     * fails at Z versus S, and the QQ Zone label is returned. Image and link variants of the same
     * app give the same label; null, empty or unknown input gives "".
     */
    private static String getChannelName(String transactionId, String transactionIdWithChannelSuffix) {
        String channelName;
        if (TextUtils.isEmpty(transactionIdWithChannelSuffix)) {
            channelName = "";
        } else if (transactionIdWithChannelSuffix.startsWith(transactionId + "_WxFriendShare")) {
            channelName = "微信好友";
        } else if (transactionIdWithChannelSuffix.startsWith(transactionId + "_WxQuanShare")) {
            channelName = "微信朋友圈";
        } else if (transactionIdWithChannelSuffix.startsWith(transactionId + "_WeiboShare")) {
            channelName = "新浪微博";
        } else if (transactionIdWithChannelSuffix.startsWith(transactionId + "_WxFriendImageShare")) {
            channelName = "微信好友";
        } else if (transactionIdWithChannelSuffix.startsWith(transactionId + "_WxQuanImageShare")) {
            channelName = "微信朋友圈";
        } else if (transactionIdWithChannelSuffix.startsWith(transactionId + "_WeiboImageShare")) {
            channelName = "新浪微博";
        } else if (transactionIdWithChannelSuffix.startsWith(transactionId + "_QQShare")) {
            channelName = "QQ好友";
        } else if (transactionIdWithChannelSuffix.startsWith(transactionId + "_QQZoneShare")) {
            channelName = "QQ空间";
        } else {
            channelName = "";
        }
        return channelName;
    }

    private IWXAPI getIwxapi() {
        // Creates and registers the WeChat API once per instance from the application context,
        // with the same app id for createWXAPI and registerApp; later calls reuse it.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(BaseApplication.getContext(), "YOUR_WX_APP_ID", false);
            iwxapi.registerApp("YOUR_WX_APP_ID");
        }
        return iwxapi;
    }

    /**
     * 获取用户邀请码，因为登陆后才能获取到，所以这里提供获取方法
     *
     * @return 用户邀请码
     */
    public String getInvitationCode() {
        return UserSecretInfoUtil.getInvitationCode();
    }

    private Hashtable<Integer, ShareTextEntity> shareTextEntityListKV;

    public Hashtable<Integer, ShareTextEntity> getShareTextEntityListKV() {
        // Loads the share-text table from ActivityModel on first use; later calls return the
        // cached table without reading ActivityModel again.
        if (shareTextEntityListKV == null) {
            shareTextEntityListKV = ActivityModel.getSpShareTextEntityInfo();
        }
        return shareTextEntityListKV;
    }

    //复制邀请码
    public void copyInvitation(Activity context) {
        // Copies the invitation code as plain text from the application-context clipboard and
        // shows a confirmation through Misc.alert; no analytics event is logged here.
        ClipboardManager clip = (ClipboardManager)
                BaseApplication.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
        clip.setText(getInvitationCode());
        Misc.alert(R.string.copy_invitation_success);
    }

    //复制链接
    public void copyUrl(String url) {

        // Reads the table directly from ActivityModel, not through the cached
        // getShareTextEntityListKV, and falls back to a default entity when there is no COPY_URL
        // entry.
        ShareTextEntity shareTextEntity = ActivityModel.getSpShareTextEntityInfo().get(SharedConstants.SHARE_TYPE_COPY_URL);
        if (shareTextEntity == null)
            shareTextEntity = ActivityModel.getDefaultShareTextEntity(SharedConstants.SHARE_TYPE_COPY_URL);

        // With no URL given, the entity text followed directly by the share link is copied; a URL
        // that is supplied is copied alone.
        if (url == null || url.isEmpty()) {
            url = shareTextEntity.getText() + getShareUrl(shareTextEntity);
        }

        String text = url;
        int sdk = Build.VERSION.SDK_INT;
        // API levels above 11 use android.content.ClipboardManager; older ones use the
        // android.text version, and both come from the same service name.
        if (sdk > 11) {
            ClipboardManager clip = (ClipboardManager) BaseApplication.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE); //富文本
            clip.setText(text);
        } else {
            android.text.ClipboardManager clip = (android.text.ClipboardManager) BaseApplication.getContext().
                    getSystemService(Context.CLIPBOARD_SERVICE); //文本
            clip.setText(text);
        }
        Misc.alert(R.string.copy_url_success);
        logShareInfo("CopyLinkText", "CopyLinkText");
    }

    //分享到微信:wxShareFlag 一个是好友，一个是朋友圈
    public void wechatShare(final int wxShareFlag, String url, String title, String descirption, String thumbUrl, final Bitmap shareBitmap) {
        Integer shareType;
        // The flag selects both the share-text entry and the tag: WXSceneSession means a friend
        // chat, and any other value is treated as Moments.
        if (wxShareFlag == SendMessageToWX.Req.WXSceneSession) {
            shareType = SharedConstants.SHARE_TYPE_WX_FRIEND;
        } else {
            shareType = SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE;
        }


        String WXShareTransction;
        if (wxShareFlag == SendMessageToWX.Req.WXSceneSession) {
            WXShareTransction = WXFriendShareTransaction;
        } else {
            WXShareTransction = WXCircleShareTransaction;
        }
        ShareTextEntity shareTextEntity = getShareTextEntityListKV().get(shareType);
        if (shareTextEntity == null)
            shareTextEntity = ActivityModel.getDefaultShareTextEntity(shareType);

        if (url == null || url.isEmpty()) {
            // A missing link is built from the chosen entity, so it carries that entity's type, id
            // and group id.
            url = getShareUrl(shareTextEntity);
        }
        // A missing title becomes the fixed app name string for friend chats and the entity text
        // for Moments; a missing description always becomes the entity text.
        if (title == null || title.isEmpty()) {
            if (wxShareFlag == SendMessageToWX.Req.WXSceneSession) {
                title = "招财狗";
            } else {
                title = shareTextEntity.getText();
            }
        }
        if (descirption == null || descirption.isEmpty()) {
            descirption = shareTextEntity.getText();
        }
        // Sends only when the network check passes and WeChat is installed and supports the API;
        // the helper shows an alert when WeChat is missing, and the event at the end is logged
        // either way.
        if (NetUtil.getNetWorkStatus1(BaseApplication.getContext(), false) && isWXAppInstalledAndSupported(BaseApplication.getContext(), getIwxapi())) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            // 设置内容描述、标题、缩略图
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = descirption;
            Bitmap thumb = shareBitmap;
            // With no bitmap but a thumbnail URL, sending moves into the loader callback and the
            // method returns early, so the log call at the end does not run on this path.
            if (shareBitmap == null && thumbUrl != null && !thumbUrl.isEmpty()) {
                final String transaction = WXShareTransction;
                ImageLoader.loadImage(BaseApplication.getContext(), thumbUrl, new ImageLoader.OnLoadedListener() {
                    @Override
                    public void onLoad(Object model, Bitmap loadedImage) {
                        // Keeps the aspect ratio at width 250: for a 600x400 image, (double) 400 /
                        // 600 * 250 = 166.67, which becomes h = 166. Integer division would give 0
                        // here, so the double cast matters.
                        int h = (int) ((double) loadedImage.getHeight() / loadedImage.getWidth() * WX_THUMB_SIZE_WIDTH);
                        Bitmap sendBitmap = Bitmap.createScaledBitmap(loadedImage, WX_THUMB_SIZE_WIDTH, h, true);
                        msg.thumbData = BitmapUtil.bmpToByteArray(sendBitmap, 30720L);
                        send();
                    }

                    @Override
                    public void onFail() {
                        // When loading fails, the bundled share_thumb drawable is used, so the
                        // message still goes out with a thumbnail.
                        Bitmap bm = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(),
                                R.drawable.share_thumb, BitmapUtil.getOptions());
                        msg.setThumbImage(bm);
                        send();
                    }

                    // Posts to the main-looper handler so sendReq runs on the main thread whatever
                    // thread the loader calls back on; req and finalReq are the same object.
                    private void send() {
                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                        final SendMessageToWX.Req finalReq = req;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                finalReq.message = msg;
                                finalReq.scene = wxShareFlag;
                                finalReq.transaction = transaction;
                                getIwxapi().sendReq(finalReq);
                            }
                        });
                    }
                });
                return;
            }
            // A bitmap from the caller is scaled the same way as a loaded one; with neither bitmap
            // nor URL, the bundled share_thumb is set through setThumbImage.
            if (thumb != null) {
                int h = (int) ((double) thumb.getHeight() / thumb.getWidth() * WX_THUMB_SIZE_WIDTH);
                msg.thumbData = BitmapUtil.bmpToByteArray(
                        Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE_WIDTH, h, true), 30720L);
            } else {
                thumb = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(),
                        R.drawable.share_thumb, BitmapUtil.getOptions());
                msg.setThumbImage(thumb);
            }

            // Synchronous path: the request carries the friend or Moments tag chosen above.
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.scene = wxShareFlag;
            req.transaction = WXShareTransction;
            getIwxapi().sendReq(req);
        }
        logShareInfo(WXShareTransction, WXShareTransction);
    }

    /**
     * 分享到微博，没有有效授权时先进行授权
     */
    public void weiboShare(final Activity activity, final String url, final String title, final String description, final String thumbUrl, final Bitmap shareBitmap) {
        // A null or empty stored token means no authorization yet: after the install and API
        // checks, WeiboShareManager.startWork runs and the share is sent only from its onSuccess
        // callback. With a token, the share is sent at once.
        Oauth2AccessToken mAccessToken = WeiboAccessTokenKeeper.readAccessToken(BaseApplication.getContext());
        if (mAccessToken.getToken() == null || mAccessToken.getToken().isEmpty()) {
            // Misc.checkAPP runs first; the SDK's installed and API-support checks follow, each
            // with its own alert and early return.
            if (Misc.checkAPP(weiboPackageName)) {
                if (!BaseApplication.getWeiboShareApi().isWeiboAppInstalled()) {
                    Misc.alert(R.string.weibo_not_installed_error);
                    return;
                }
                if (!BaseApplication.getWeiboShareApi().isWeiboAppSupportAPI()) {
                    Misc.alert(R.string.weibo_invalidate_version);
                    return;
                }
                WeiboShareManager.startWork(activity, new WeiboShareManager.WeiboAutuSuccessListener() {
                    @Override
                    public void onSuccess() {
                        directSendWeiboMessage(activity, url, title, description, thumbUrl, shareBitmap);
                    }
                });
            } else {
                Misc.alert(R.string.weibo_not_installed_error);
            }
        } else {
            directSendWeiboMessage(activity, url, title, description, thumbUrl, shareBitmap);
        }
    }

    //微信分享图片
    public void wxShareWithBitmap(int wxShareFlag, Bitmap loadedImage, String title) {
        // A null image does nothing at all, not even logging.
        if (loadedImage != null) {
            String transaction;
            if (wxShareFlag == SendMessageToWX.Req.WXSceneSession)
                transaction = WXFriendShareImageTransaction;
            else
                transaction = WXCircleShareImageTransaction;
            if (NetUtil.getNetWorkStatus1(BaseApplication.getContext(), false) && isWXAppInstalledAndSupported(BaseApplication.getContext(), getIwxapi())) {
                // The full bitmap goes into WXImageObject; only the thumbnail is scaled to width
                // 250, here without filtering, unlike the link share.
                WXImageObject imgObj = new WXImageObject(loadedImage);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.title = title;
                int h = (int) ((double) loadedImage.getHeight() / loadedImage.getWidth() * WX_THUMB_SIZE_WIDTH);
                Bitmap sendBitmap = Bitmap.createScaledBitmap(loadedImage, WX_THUMB_SIZE_WIDTH, h, false);
                msg.thumbData = BitmapUtil.bmpToByteArray(sendBitmap, 32768L);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.scene = wxShareFlag;
                req.transaction = transaction;
                // Sends through the application-wide BaseApplication.iwxapi, while the install
                // check above used this instance's getIwxapi; the boolean result is only logged.
                boolean b = BaseApplication.iwxapi.sendReq(req);
                Logger.d(TAG, "b==" + b);
            }
            // Logged even when the network or install check stopped the send.
            logShareInfo(transaction, transaction);
        }
    }

    //微博图文分享
    public void weiboShareWithBitmap(final Activity activity, final Bitmap loadedImage, final String title) {
        // Same authorization flow as weiboShare, but only for a non-null image; a null image
        // returns without an alert.
        if (loadedImage != null) {


            Oauth2AccessToken mAccessToken = WeiboAccessTokenKeeper.readAccessToken(BaseApplication.getContext());
            if (mAccessToken.getToken() == null || mAccessToken.getToken().isEmpty()) {
                if (Misc.checkAPP(weiboPackageName)) {
                    if (!BaseApplication.getWeiboShareApi().isWeiboAppInstalled()) {
                        Misc.alert(R.string.weibo_not_installed_error);
                        return;
                    }
                    if (!BaseApplication.getWeiboShareApi().isWeiboAppSupportAPI()) {
                        Misc.alert(R.string.weibo_invalidate_version);
                        return;
                    }
                    WeiboShareManager.startWork(activity, new WeiboShareManager.WeiboAutuSuccessListener() {
                        @Override
                        public void onSuccess() {
                            directSendWeiboBitmap(activity, loadedImage, title);
                        }
                    });
                } else {
                    Misc.alert(R.string.weibo_not_installed_error);
                }
            } else {
                directSendWeiboBitmap(activity, loadedImage, title);
            }

        }
    }

    /**
     * 分享到QQ
     *
     * @param baseActivity
     * @param url
     * @param title
     * @param description
     * @param thumbUrl
     */
    public void qqShare(Activity baseActivity, String title, String description, String url, String thumbUrl) {

        // Publishes this instance's tag in the static field before the SDK call, replacing the tag
        // of any earlier QQ share.
        QQ_TRANSACTION = QQ_TRANSACTION_INSIDE_TAG;
        ShareTextEntity shareTextEntity = getShareTextEntityListKV().get(SharedConstants.SHARE_TYPE_QQ);
        if (shareTextEntity == null) {
            shareTextEntity = ActivityModel.getDefaultShareTextEntity(SharedConstants.SHARE_TYPE_QQ);
        }

        // Each empty argument gets a default: the fixed app name as title, a link from the QQ
        // entity, the entity text, and the server logo URL from ServiceUrlConstants.
        String t = (title == null || title.isEmpty()) ? "招财狗" : title;
        String u = (url == null || url.isEmpty()) ? getShareUrl(shareTextEntity) : url;
        String d = (description == null || description.isEmpty()) ? shareTextEntity.getText() : description;
        String imageUrl = (thumbUrl == null || thumbUrl.isEmpty()) ? ServiceUrlConstants.URL.getLogoUrl() : thumbUrl;

        final Bundle params = new Bundle();
        // Bundle keys and numeric values go straight to Tencent.shareToQQ; results are delivered
        // to BaseActivity.getBaseUiListener().
        params.putInt("req_type", 1);
        params.putString("title", t);
        params.putString("summary", d);
        params.putString("targetUrl", u);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", "招财狗");
        params.putInt("cflag", 2);
        // A new Tencent instance is created on each call from the application context; the
        // activity is used only to launch the share.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getContext());
        mTencent.shareToQQ(baseActivity, params, BaseActivity.getBaseUiListener());

        // Logs the fixed QQShare event rather than this instance's QQ tag.
        logShareInfo("QQShare", "QQShare");
    }

    /**
     * qq分享图片
     *
     * @param baseActivity
     * @param title
     * @param localSharePicPath
     */
    public void qqShareImage(Activity baseActivity, String title, String localSharePicPath) {

        QQ_TRANSACTION = QQ_TRANSACTION_INSIDE_TAG;

        final Bundle params = new Bundle();
        // With a null or empty path, imageLocalUrl is left out and the request is still sent.
        if (localSharePicPath != null && !localSharePicPath.isEmpty()) {
            params.putString("imageLocalUrl", localSharePicPath);
        }
        params.putString("appName", "招财狗");
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getContext());
        mTencent.shareToQQ(baseActivity, params, BaseActivity.getBaseUiListener());

        logShareInfo("QQImageShare", "QQImageShare");
    }

    /**
     * qq空间分享图片
     *
     * @param baseActivity
     * @param title
     * @param localSharePicPath
     */
    public void qqZoneShareImage(BaseActivity baseActivity, String title, String localSharePicPath) {


    }

    /**
     * QQ空间分享
     *
     * @param baseActivity
     * @param title
     * @param description
     * @param webUrl
     * @param imageUrlList
     */
    public void qqZoneShare(Activity baseActivity, String title, String description, String webUrl, ArrayList<String> imageUrlList) {

        QQ_TRANSACTION = QQ_TRANSACTION_INSIDE_TAG;
        // Sets both static tags; QQZoneTranaction is empty unless the constructor's default branch
        // ran.
        QQ_ZONE_TRANSACTION = QQZoneTranaction;
        ShareTextEntity shareTextEntity = getShareTextEntityListKV().get(SharedConstants.SHARE_TYPE_QQ_ZONE);
        if (shareTextEntity == null) {
            shareTextEntity = ActivityModel.getDefaultShareTextEntity(SharedConstants.SHARE_TYPE_QQ_ZONE);
        }

        String t = (title == null || title.isEmpty()) ? "招财狗" : title;
        String u = (webUrl == null || webUrl.isEmpty()) ? getShareUrl(shareTextEntity) : webUrl;
        String d = (description == null || description.isEmpty()) ? shareTextEntity.getText() : description;
        String imageUrl;
        // QQ Zone takes a list of image URLs; a null or empty list is replaced by a new
        // one-element list holding the logo URL, so in that case the caller's list is not changed.
        // A non-empty list is passed unchanged.
        if (imageUrlList == null || imageUrlList.isEmpty()) {
            imageUrlList = new ArrayList<String>();
            imageUrl = ServiceUrlConstants.URL.getLogoUrl();
            imageUrlList.add(imageUrl);
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", t);
        params.putString("summary", d);
        params.putString("targetUrl", u);
        params.putStringArrayList("imageUrl", imageUrlList);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getContext());
        mTencent.shareToQzone(baseActivity, params, BaseActivity.getBaseUiListener());
        logShareInfo("QQZoneShare", "QQZoneShare");
    }


    /**
     * 短信分享内容：分享文案加短分享链接
     */
    public static String getSmsShareContent() {
        ShareTextEntity shareTextEntity;
        // Static, so no instance is needed; it always reads the table from ActivityModel and falls
        // back to the default SMS entity.
        Hashtable<Integer, ShareTextEntity> items = ActivityModel.getSpShareTextEntityInfo();
        String url = "", shareContent = "";
        shareTextEntity = items.get(SharedConstants.SHARE_TYPE_SMS);

        if (shareTextEntity == null)
            shareTextEntity = ActivityModel.getDefaultShareTextEntity(SharedConstants.SHARE_TYPE_SMS);

        //获取短信 分享 说明
        if (url == null || url.isEmpty()) {
            // Both locals start empty, so the short link and the entity text are always used; the
            // result is the text followed directly by the link, with no separator.
            url = getShortShareUrl(shareTextEntity);
        }
        if (shareContent == null || shareContent.isEmpty()) {
            shareContent = shareTextEntity.getText();
        }
        return shareContent + url;
    }

    /**
     * 提示登陆短信内容，没有配置文案时使用默认短信内容
     */
    public static String getSmsShareContentForRemindLogin() {
        // Returns the REMIND_LOGIN text alone, with no link; a missing entry or empty text falls
        // back to getSmsShareContent, which does include the link.
        ShareTextEntity shareTextEntity = null;
        Hashtable<Integer, ShareTextEntity> items = ActivityModel.getSpShareTextEntityInfo();
        shareTextEntity = items.get(SharedConstants.SHARE_TYPE_REMIND_LOGIN);
        // 如果为非空则作为shareContent解析url。否则获取默认获取短信内容
        return (shareTextEntity != null && !TextUtils.isEmpty(shareTextEntity.getText())) ? shareTextEntity.getText() : getSmsShareContent();
    }

    /**
     * 提示任务短信内容
     */
    public static String getSmsShareContentForRemindTask() {
        ShareTextEntity shareTextEntity;
        // Same rule as the login reminder, keyed by REMIND_TASK.
        Hashtable<Integer, ShareTextEntity> items = ActivityModel.getSpShareTextEntityInfo();
        shareTextEntity = items.get(SharedConstants.SHARE_TYPE_REMIND_TASK);
        // 如果为非空则作为shareContent解析url。否则获取默认获取短信内容

        return (shareTextEntity != null && !TextUtils.isEmpty(shareTextEntity.getText())) ? shareTextEntity.getText() : getSmsShareContent();
    }

    private boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        boolean sIsWXAppInstalledAndSupported;

        // Shows the wx_not_installed alert whenever the check fails, so callers do not need to
        // alert again.
        sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        if (!sIsWXAppInstalledAndSupported) {
            Misc.alert(R.string.wx_not_installed);
        }
        return sIsWXAppInstalledAndSupported;
    }

    //判断是否安装了微信
    public boolean isWXAppInstalledAndSupportedWithoutAlert() {
        // The same check without the alert; calling it creates the WeChat API on first use.
        boolean sIsWXAppInstalledAndSupported = getIwxapi().isWXAppInstalled() && getIwxapi().isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    //判断是否安装了微博
    public boolean isWeiboInstalledAndSupportedWithoutAlert() {
        // True only if the package check and both Weibo SDK checks pass; evaluation stops at the
        // first failure.
        boolean sIsWeiboInstalledAndSupported = Misc.checkAPP(weiboPackageName) && BaseApplication.getWeiboShareApi().isWeiboAppInstalled() && BaseApplication.getWeiboShareApi().isWeiboAppSupportAPI();
        return sIsWeiboInstalledAndSupported;
    }

    /**
     * 弹出二维码对话框，并且生成带邀请码的分享链接二维码
     */
    public void erweimaShare(Activity activity) {

        // The dialog is built once, and a later call only shows it again. kivendQrCode builds its
        // own dialog each time.
        if (commonAlertDialog == null) {
            View view = View.inflate(activity, R.layout.dialog_tdcode, null);
            ShareTextEntity copyUrlEntity = ActivityModel.getSpShareTextEntityInfo().get(SharedConstants.SHARE_TYPE_COPY_URL);
            if (copyUrlEntity == null)
                copyUrlEntity = ActivityModel.getDefaultShareTextEntity(SharedConstants.SHARE_TYPE_COPY_URL);
            // The COPY_URL link is encoded into a 300x300 QR bitmap; the caption is the
            // share_invitationCode string formatted with the invitation code.
            String url = getShareUrl(copyUrlEntity);
            Bitmap bitmap = BitmapUtil.createQRCodeBitmap(url, 300, 300);
            ImageView img_tdcode = (ImageView) view.findViewById(R.id.share_tdcode_img);
            img_tdcode.setImageBitmap(bitmap);
            commonAlertDialog = new CommonAlertDialog(activity, view);
            TextView text = (TextView) view.findViewById(R.id.share_tdcodeText);
            String str = BaseApplication.getContext().getResources().getString(R.string.share_invitationCode);
            str = String.format(str, getInvitationCode());
            text.setText(str);
            commonAlertDialog.setCanceledOnTouchOutside(true);
        }
        // Shown on every call, and the event is logged each time, including when the cached dialog
        // is reused.
        commonAlertDialog.show();

        logShareInfo("ErWeiMaShare", "ErWeiMaShare");
    }

    //领券二维码
    public void kivendQrCode(Activity activity, String qrCode) {
        // The QR side comes from the erweima_icon_height dimension in pixels and is used for both
        // width and height; the caption is fixed and the dialog is not kept. It logs the same
        // ErWeiMaShare event as erweimaShare, so analytics cannot tell the two apart.
        View view = View.inflate(activity, R.layout.dialog_tdcode, null);
        Bitmap bitmap = BitmapUtil.createQRCodeBitmap(qrCode, activity.getResources().getDimensionPixelOffset(R.dimen.erweima_icon_height),
                activity.getResources().getDimensionPixelOffset(R.dimen.erweima_icon_height));
        ImageView img_tdcode = (ImageView) view.findViewById(R.id.share_tdcode_img);
        img_tdcode.setImageBitmap(bitmap);
        CommonAlertDialog qrCodeDialog = new CommonAlertDialog(activity, view);
        TextView text = (TextView) view.findViewById(R.id.share_tdcodeText);
        text.setText("领券二维码");
        qrCodeDialog.setCanceledOnTouchOutside(true);

        qrCodeDialog.show();
        logShareInfo("ErWeiMaShare", "ErWeiMaShare");
    }

    /**
     * 系统分享文字
     */
    public void systemShareText(Activity activity, String title, String shareContent) {
        // An empty title or content falls back to a fixed subject string and to
        // getSmsShareContent.
        title = title == null || title.isEmpty() ? "分享" : title;
        shareContent = shareContent == null || shareContent.isEmpty() ? getSmsShareContent() : shareContent;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        intent.setType("text/plain");    //纯文本
        // NEW_TASK is added to the inner intent, which the chooser wraps; no analytics event is
        // logged on this path.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    //分享图片
    public void systemShareImage(Activity activity, Uri uri, String title, String shareContent) {
        title = title == null || title.isEmpty() ? "分享" : title;
        shareContent = shareContent == null || shareContent.isEmpty() ? getSmsShareContent() : shareContent;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 分享到微信朋友圈
     *
     * @param activity
     * @param shareBitmap 先插入系统图库，再以其 uri 分享
     */
    public void systemShareToFriendsLine(Activity activity, final Bitmap shareBitmap) {
        // Inserts the bitmap into the MediaStore gallery so WeChat receives a content URI; if the
        // insert fails the URI is null and nothing is shared.
        Uri uri = getImageContentUri(BaseApplication.getContext(), shareBitmap);
        Logger.e("systemShareToFriendsLine", "" + uri);
        if (uri != null)
            systemShareToFriendsLine(activity, uri);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param activity
     * @param uri
     */
    public void systemShareToFriendsLine(Activity activity, Parcelable uri) {
        // Opens WeChat's timeline share activity by explicit component name, only after the
        // install and API check, which shows an alert on failure; the event is logged only when
        // the intent is started.
        if (isWXAppInstalledAndSupported(activity, getIwxapi())) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(intent);

            logShareInfo("SystemWeixinQuanImageShare", "SystemWeixinQuanImageShare");
        }
    }

    /**
     * 分享到微信好友页面
     * @param activity
     * @param uri
     */
    public void systemtShareToFriend(Activity activity, Uri uri) {

        // Targets WeChat's image share activity directly, without the install check used by the
        // timeline overload.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(intent);

        logShareInfo("SystemWeixinFriendImageShare", "SystemWeixinFriendImageShare");
    }

    //分享到微信朋友圈
    public void systemShareToFriendsLineWithText(Activity activity, String shareContent, String thumbUrl, Bitmap thumbBitmap) {
        if (shareContent == null || shareContent.isEmpty()) {
            //获取朋友圈 分享 说明
            ShareTextEntity shareTextEntity = getShareTextEntityListKV().get(SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE);
            if (shareTextEntity == null)
                shareTextEntity = ActivityModel.getDefaultShareTextEntity(SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE);
            shareContent = shareTextEntity.getText() + getShareUrl(shareTextEntity);
        }
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "招财狗");
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        activity.startActivity(intent);

        logShareInfo("SystemWeixinQuanShare", "SystemWeixinQuanShare");
    }

    /**
     * 分享文字到微信好友页面
     * @param activity 分享的Activity
     * @param shareContent  分享的文字内容
     */
    public void systemtShareToFriendWithText(Activity activity, String shareContent) {
        // Empty content becomes the friend entity text plus link, sent as text/plain to the same
        // image share activity used for pictures.
        if (shareContent == null || shareContent.isEmpty()) {
            //获取好友 分享 说明
            ShareTextEntity shareTextEntity = getShareTextEntityListKV().get(SharedConstants.SHARE_TYPE_WX_FRIEND);
            if (shareTextEntity == null)
                shareTextEntity = ActivityModel.getDefaultShareTextEntity(SharedConstants.SHARE_TYPE_WX_FRIEND);
            shareContent = shareTextEntity.getText() + getShareUrl(shareTextEntity);
        }

        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "招财狗");
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        activity.startActivity(intent);

        logShareInfo("SystemWeixinFriendShare", "SystemWeixinFriendShare");
    }

    //获取二维码分享地址
    public String getQRCodeShareUrl() {
        // Builds the QR target from a fixed host with invitationcode and type parameters, not from
        // ActivityModel.getShareUrl as getShareUrl does.
        String url = "http://share.example//?invitationcode=" + getInvitationCode() + "&type=" + SharedConstants.SHARE_TYPE_QRCODE_URL;
        return url;
    }

    /**
     * 分享网页到微博
     *
     * @param activity
     * @param url
     * @param title
     * @param description
     * @param thumbUrl
     */
    public void directSendWeiboMessage(Activity activity, String url, String title, String description, String thumbUrl, Bitmap shareBitmap) {
        // Defaults: a link from the WEIBO entity, the entity text as description and the fixed app
        // name as title; sendMultiMessage uses the description as the post text.
        ShareTextEntity shareType = getShareTextEntityListKV().get(SharedConstants.SHARE_TYPE_WEIBO);
        if (shareType == null) {
            shareType = ActivityModel.getDefaultShareTextEntity(SharedConstants.SHARE_TYPE_WEIBO);
        }
        if (url == null || url.isEmpty()) {
            url = getShareUrl(shareType);
        }
        if (description == null || description.isEmpty()) {
            description = shareType.getText();
        }
        if (title == null || title.isEmpty()) {
            title = "招财狗";
        }

        try {
            // An early return after a failed install or version check skips the log at the end; a
            // failed network check skips only the send and still logs.
            if (Misc.checkAPP(weiboPackageName)) {
                if (!BaseApplication.getWeiboShareApi().isWeiboAppInstalled()) {
                    Misc.alert(R.string.weibo_not_installed_error);
                    return;
                }
                if (!BaseApplication.getWeiboShareApi().isWeiboAppSupportAPI()) { //微博不是当前版本号不支持
                    Misc.alert(R.string.weibo_invalidate_version);
                    return;
                }
                // When online, sends text, image and web card together, which makes
                // sendMultiMessage wait for both image steps.
                if (NetUtil.getNetWorkStatus1(BaseApplication.getContext(), false) && BaseApplication.getWeiboShareApi() != null) {
                    //直接调用新浪微博分享
                    sendMultiMessage(activity, true, true, true, url, title, description, thumbUrl, shareBitmap);
                }
            } else {
                Misc.alert(R.string.weibo_not_installed_error);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Misc.alert(R.string.weibo_environment_error);
        }

        logShareInfo(WeiboShareTransaction, WeiboShareTransaction);
    }

    // 分享图片
    public void directSendWeiboBitmap(Activity activity, Bitmap loadedImage, final String title) {
        try {
            if (Misc.checkAPP(weiboPackageName)) {
                if (!BaseApplication.getWeiboShareApi().isWeiboAppInstalled()) {
                    Misc.alert(R.string.weibo_not_installed_error);
                    return;
                }
                if (!BaseApplication.getWeiboShareApi().isWeiboAppSupportAPI()) { //微博不是当前版本号不支持
                    Misc.alert(R.string.weibo_invalidate_version);
                    return;
                }
                if (NetUtil.getNetWorkStatus1(BaseApplication.getContext(), false) && BaseApplication.getWeiboShareApi() != null) {
                    // 1. 初始化微博的分享消息
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                    //配置文本
                    TextObject textObject = getTextObj(title);
                    // The title becomes the post text; this path adds no web card.
                    weiboMessage.textObject = textObject;

                    //配置图片
                    ImageObject imageObject = new ImageObject();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Compresses to JPEG at quality 70 in memory and sends the raw bytes as the
                    // image.
                    loadedImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[] byteArray = baos.toByteArray();
                    imageObject.imageData = byteArray;
                    weiboMessage.imageObject=imageObject;
                    // 2. 初始化从第三方到微博的消息请求
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // 用transaction唯一标识一个请求
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    // Replaces the timestamp set just above, so the request Weibo receives carries
                    // the image tag.
                    request.transaction = WeiboShareImageTransaction;
                    // 3. 发送请求消息到微博，唤起微博分享界面
                    checkWeiboRegister();
                    // checkWeiboRegister runs before every send, and registration is retried until
                    // it has succeeded once; the send result is only logged.
                    boolean B=BaseApplication.getWeiboShareApi().sendRequest(activity, request);
                    Logger.d(TAG,"B==="+B);
                }
            } else {
                Misc.alert(R.string.weibo_not_installed_error);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Misc.alert(R.string.weibo_environment_error);
        }

        logShareInfo(WeiboShareImageTransaction, WeiboShareImageTransaction);
    }

    /**
     * 组装文字、图片和网页卡片，图片与卡片都准备好后发送到微博
     */
    private void sendMultiMessage(final Activity activity, boolean hasText, boolean hasImage, boolean hasWebpage,
                                  String url, String title, String description, String thumbUrl, Bitmap shareBitmap) {
        // 创建微博分享消息对象
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // Text comes from the description; each flag puts in either a new SDK object or null, and
        // each helper skips a null part.
        if (hasText) {
            weiboMessage.textObject = getTextObj(description);
        }
        if (hasImage) {
            weiboMessage.imageObject = new ImageObject();
        } else {
            weiboMessage.imageObject = null;
        }
        if (hasWebpage) {
            weiboMessage.mediaObject = new WebpageObject();
        } else {
            weiboMessage.mediaObject = null;
        }

        // Waits for two notices, one from getImageObj and one from getWebpageObj. Each helper
        // calls notice exactly once, either at once for a null part or after its image loads or
        // fails, so onFinish runs once both parts are ready.
        AsyncHelper asyncHelper = new AsyncHelper(2) {
            @Override
            protected void onFinish() {
                // Sending is skipped if the activity is finishing or destroyed by then, since
                // image loading can take longer than the activity lives.
                if (!ActivityUtil.assertFinishingOrDestoryed(activity)) {
                    // 初始化从第三方到微博的消息请求
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // 用transaction唯一标识一个请求
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    // The request leaves with WeiboShareTransaction, which replaces the timestamp
                    // set just above.
                    request.transaction = WeiboShareTransaction;

                    // 3. 发送请求消息到微博，唤起微博分享界面
                    checkWeiboRegister();
                    BaseApplication.getWeiboShareApi().sendRequest(activity, request);
                }
            }
        };

        //配置图片
        getImageObj(thumbUrl, shareBitmap, weiboMessage.imageObject, asyncHelper);

        //配置卡片信息
        getWebpageObj(url, title, description, thumbUrl, shareBitmap, (WebpageObject) weiboMessage.mediaObject, asyncHelper);
    }

    private TextObject getTextObj(String description) {
        TextObject textObject = new TextObject();
        textObject.text = description;
        return textObject;
    }

    /**
     * Every path calls asyncHelper.notice exactly once. A bitmap from the caller is used directly;
     * with no bitmap and an empty URL, onLoad gets null and the bundled weibo_share drawable is
     * used; otherwise the URL is loaded, and a failure also falls back to that drawable.
     */
    private void getImageObj(String thumbUrl, Bitmap shareBitmap, final ImageObject imageObject, final AsyncHelper asyncHelper) {
        if (imageObject == null) {
            asyncHelper.notice();
        } else {
            ImageLoader.OnLoadedListener listener = new ImageLoader.OnLoadedListener() {
                @Override
                public void onLoad(Object model, Bitmap loadedImage) {
                    onFinish(loadedImage);
                }

                @Override
                public void onFail() {
                    onFinish(null);
                }

                void onFinish(Bitmap bmp) {
                    Bitmap bitmap = (bmp != null) ? bmp : BitmapFactory.decodeResource(BaseApplication.getContext().
                            getResources(), R.drawable.weibo_share, BitmapUtil.getOptions());
                    imageObject.setImageObject(bitmap);
                    asyncHelper.notice();
                }
            };
            if (shareBitmap == null && !TextUtils.isEmpty(thumbUrl)) {
                ImageLoader.loadImage(BaseApplication.getContext(), thumbUrl, listener);
            } else {
                listener.onLoad(null, shareBitmap);
            }
        }
    }

    /**
     * Fills the card's text fields before any image work, with a new GUID as identify and the
     * title also used as default text; the thumbnail follows the same bitmap, URL, then fallback
     * order as getImageObj, but with the shareicon drawable.
     */
    private void getWebpageObj(String url, String title, String description, String thumbUrl, Bitmap shareBitmap, final WebpageObject mediaObject, final AsyncHelper asyncHelper) {
        if (mediaObject == null) {
            asyncHelper.notice();
        } else {
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = title;
            mediaObject.description = description;
            mediaObject.actionUrl = url;
            mediaObject.defaultText = title;
            ImageLoader.OnLoadedListener listener = new ImageLoader.OnLoadedListener() {

                @Override
                public void onLoad(Object model, Bitmap loadedImage) {
                    onFinish(loadedImage);
                }

                @Override
                public void onFail() {
                    onFinish(null);
                }

                void onFinish(Bitmap thumb) {
                    if (thumb != null) {
                        // Scaled to width 250 with the aspect ratio kept and passed to
                        // bmpToByteArray with 30720, exactly as for the WeChat link thumbnail.
                        int h = (int) ((double) thumb.getHeight() / thumb.getWidth() * WX_THUMB_SIZE_WIDTH);
                        Bitmap bitmap = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE_WIDTH, h, true);
                        mediaObject.thumbData = BitmapUtil.bmpToByteArray(bitmap, 30720L);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getContext().
                                getResources(), R.drawable.shareicon, BitmapUtil.getOptions());
                        mediaObject.setThumbImage(bitmap);
                    }
                    asyncHelper.notice();
                }
            };
            if (shareBitmap == null && !TextUtils.isEmpty(thumbUrl)) {
                ImageLoader.loadImage(BaseApplication.getContext(), thumbUrl, listener);
            } else {
                listener.onLoad(null, shareBitmap);
            }
        }
    }

    /**
     * 将邀请码追加url中
     *
     * @return
     */
    public static String getShareUrl(ShareTextEntity shareTextEntity) {
        // LinkedHashMap keeps the parameter order invitationcode, type, shareId, shareGroupId,
        // fromUserId; numbers become text by string concatenation, and UrlUtils.joint appends them
        // to the base URL from ActivityModel.
        Map<String, String> sets = new LinkedHashMap<String, String>();
        sets.put("invitationcode", UserSecretInfoUtil.getInvitationCode());
        sets.put("type", shareTextEntity.getType() + "");
        sets.put("shareId", shareTextEntity.getId() + "");
        sets.put("shareGroupId", shareTextEntity.getGroupId() + "");
        sets.put("fromUserId", UserSecretInfoUtil.getUserIdForWebView());
        return UrlUtils.joint(ActivityModel.getShareUrl(), sets);
    }

    /**
     * 将邀请码追加url中
     *
     * @return
     */
    public static String getShortShareUrl(ShareTextEntity shareTextEntity) {
        // Short form for SMS: only invitationcode and shareId, on the same base URL.
        Map<String, String> sets = new LinkedHashMap<String, String>();
        sets.put("invitationcode", UserSecretInfoUtil.getInvitationCode());
        sets.put("shareId", shareTextEntity.getId() + "");
        return UrlUtils.joint(ActivityModel.getShareUrl(), sets);
    }



    private void senWeiboShareInfoWithSsoHandler(final Activity activity) {
        Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.drawable.weibo_share, BitmapUtil.getOptions());
        final StatusesAPI statusesAPI = new StatusesAPI(BaseApplication.getContext(), "YOUR_WEIBO_APP_KEY", WeiboAccessTokenKeeper.readAccessToken(BaseApplication.getContext()));
        final RequestListener requestListener = new RequestListener() {
            @Override
            public void onComplete(String s) {
                Misc.alert(R.string.weibosdk_demo_toast_share_success);
                ScoreManager.deposit(SharedConstants.SHARE_TYPE_WEIBO, "微博分享成功");
                Hashtable<Integer, ShareTextEntity> shareTextEntityListKV = ActivityModel.getSpShareTextEntityInfo();
                LinkedHashMap<String, Object> args = new LinkedHashMap<String, Object>();
                args.put("userId", UserSecretInfoUtil.getUserId());
                args.put("shareId", shareTextEntityListKV.get(SharedConstants.SHARE_TYPE_WEIBO).getId());
                args.put("shareGroupId", shareTextEntityListKV.get(SharedConstants.SHARE_TYPE_WEIBO).getGroupId());
                InfoCollectionModel.log("", "WeiboShareSuccess", args);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userId", UserSecretInfoUtil.getUserId());
                map.put("shareId", shareTextEntityListKV.get(SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE).getId() + "");
                map.put("shareGroupId", shareTextEntityListKV.get(SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE).getGroupId() + "");

                UmengEventModel.onEvent("WeiboShareSuccess", map);
            }

            @Override
            public void onWeiboException(WeiboException e) {

                String error = e.getMessage();
                try {
                    error = new JSONObject(error).getString("error_code");
                    //如果access token错误，则重新授权后再上传
                    if ("21315".equals(error) || "21317".equals(error) || "21316".equals(error) || "21314".equals(error) || "21327".equals(error)) {
                        WeiboShareManager.startWork(activity, new WeiboShareManager.WeiboAutuSuccessListener() {
                            @Override
                            public void onSuccess() {
                                try {
                                    statusesAPI.upload(getShareTextEntityListKV().get(SharedConstants.SHARE_TYPE_WEIBO).getText() + getShareUrl(getShareTextEntityListKV().get(SharedConstants.SHARE_TYPE_WEIBO)), bitmap, "0.0", "0.0", null);
                                } catch (Exception e1) {
                                }
                            }
                        });
                    }
                } catch (Exception ej) {
                    ej.printStackTrace();
                }
            }
        };
        statusesAPI.upload(getShareTextEntityListKV().get(SharedConstants.SHARE_TYPE_WEIBO).getText() + getShareUrl(getShareTextEntityListKV().get(SharedConstants.SHARE_TYPE_WEIBO)), bitmap, "", "", requestListener);
    }

    public void logShareInfo(String lantavoEventId, String umengEventId) {
        // Sends the same userId payload to two sinks: InfoCollectionModel under the first id, with
        // an empty first argument, and Umeng under the second; most callers pass the same id
        // twice.
        LinkedHashMap<String, Object> args2 = new LinkedHashMap<String, Object>();

        args2.put("userId", UserSecretInfoUtil.getUserId());
        InfoCollectionModel.log("", lantavoEventId, args2);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", UserSecretInfoUtil.getUserId());
        UmengEventModel.onEvent(umengEventId, map);
    }


    public void checkWeiboRegister() {
        // The flag is a BaseApplication static shared by all instances and becomes true only when
        // registerApp returns true, so a failed registration is tried again on the next send.
        if (!BaseApplication.weiboRegister) {
            //防止重复注册
            BaseApplication.weiboRegister = BaseApplication.getWeiboShareApi().registerApp();
        }
    }

    /**
     * 定制微信朋友圈底图的图片分享
     *
     * @param activity
     */
    public void customWXCircleShareImage(final Activity activity) {
        // ShareModel supplies a Moments background image URL; the QR code for getQRCodeShareUrl is
        // drawn onto it and shared through the gallery-insert overload. A failed load does
        // nothing, with no alert or fallback; an empty URL uses the bundled wx_share_image
        // drawable.
        String url = ShareModel.getShareUrl("" + SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE);
        if (url != null && !url.isEmpty()) {
            ImageLoader.loadImage(BaseApplication.getContext(), url,
                    new ImageLoader.OnLoadedListener() {
                        @Override
                        public void onLoad(Object model, Bitmap loadedImage) {
                            Bitmap shareBitmap = BitmapUtil.compositeShareBitmap(BaseApplication.getContext(), loadedImage, getQRCodeShareUrl());
                            systemShareToFriendsLine(activity, shareBitmap);
                        }

                        @Override
                        public void onFail() {
                        }
                    });
        } else {
            Bitmap loadedImage = BitmapFactory.decodeResource(
                    BaseApplication.getContext().getResources(),
                    R.drawable.wx_share_image, BitmapUtil.getOptions());
            Bitmap shareBitmap = BitmapUtil.compositeShareBitmap(BaseApplication.getContext(), loadedImage, getQRCodeShareUrl());
            systemShareToFriendsLine(activity, shareBitmap);
        }
    }

    public static Uri getImageContentUri(Context context, Bitmap shareBitmap) {
        Uri uri = null;
        try {
            // Inserts the bitmap with the current time as both title and description and parses
            // the returned string; any exception, including one raised when parsing a null result,
            // is printed and null is returned.
            uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), shareBitmap, "" + System.currentTimeMillis(),
                    "" + System.currentTimeMillis()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uri;
    }

    /**
     * Writes the bitmap twice: to a file named by the timestamp in the permanent cache directory,
     * and as JPEG at quality 100 into a new MediaStore row whose URI is returned. Each step
     * catches its own exception, so a failed insert leaves the URI null, the stream step then
     * fails inside its own try, and null is returned.
     */
    public static Uri getImageContentUri2(Context context, Bitmap shareBitmap) {
        // 保存图片文件
        String mImageFileName = "" + System.currentTimeMillis();
        File imageFile = new File(FilesUtil.getForeverCacheFileDir(BaseApplication.getContext()), mImageFileName);
        try {
            BitmapUtil.saveBitmap(imageFile, shareBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 生成图片file,并返回uri
        Uri imageFileUrl = null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, "" + System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "" + System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");

        try {
            imageFileUrl = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            OutputStream outStream = context.getContentResolver().openOutputStream(imageFileUrl);
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return imageFileUrl;
    }

    /**
     * 把额外参数转成 JSON，作为事务 ID 的后缀
     *
     * @param map
     */
    private String setExtraString(Map<String, Object> map) {
        // A non-empty map becomes an underscore plus its JSON text; for example, id=7 gives
        // "_{"id":7}". Null or empty gives "", so the default-branch tags end at the channel name.
        String appandAndInfo = "";
        if (map != null && !map.isEmpty()) {
            JSONObject object = new JSONObject(map);

            appandAndInfo = "_" + object;
        }


        return appandAndInfo;
    }

    /**
     * 分享结果回调监听
     */
    public interface OnShareResponseListener {
        /**
         * 分享结果回调
         *
         * @param channelName 分享渠道
         */
        boolean onSuccess(String channelName);
    }

    /**
     * 分享回调监听，更丰富的回调接口，提供分享开始和分享结果
     */
    public interface OnShareListener extends OnShareResponseListener {
        /**
         * 通知开始分享
         *
         * @param channelName 分享渠道
         */
        boolean onStart(String channelName);
    }

    /**
     * 对 {@link OnShareListener} 空实现的简单封装，方便扩展 {@link OnShareResponseListener}
     *
     * @see OnShareResponseListener
     */
    public static class SimpleOnShareListener implements OnShareListener {
        @Override
        public boolean onStart(String channelName) {
            return false;
        }

        @Override
        public boolean onSuccess(String channelName) {
            return false;
        }
    }

    private static class AsyncHelper {
        /**
         * A non-blocking countdown: each notice decrements the counter, and onFinish runs on the
         * call that brings it to zero or below, so with 2 the second notice runs it. More notices
         * than the count would run onFinish again, and AtomicInteger keeps the count exact when
         * notices come from different threads.
         */
        private final AtomicInteger count;

        public AsyncHelper(int count) {
            this.count = new AtomicInteger(count);
        }

        public void notice() {
            if (count.addAndGet(-1) <= 0) {
                onFinish();
            }
        }

        protected void onFinish() {
        }
    }

    /**
     * 添加分享回调监听
     *
     * @param transactionId    分享事件对应的事务 ID
     * @param onShareListener  分享结果回调监听器
     */
    public static void addOnShareListener(String transactionId,
                                          OnShareResponseListener onShareListener) {
        // Ignores empty ids and null listeners; registering again under the same id replaces the
        // earlier listener.
        if (!TextUtils.isEmpty(transactionId) && onShareListener != null) {
            TRAN_ID_TO_SHARE_LISTENERS.put(transactionId, new WeakReference<>(onShareListener));
        }
    }

    /**
     * 通知分享渠道成功回调，调用该方法前，必须由 {@link #addOnShareListener(String, OnShareResponseListener)}
     * 添加分享监听，否则不会回调
     *
     * @param transactionIdWithChannelSuffix 有渠道信息后缀的事务 ID
     */
    public static void notifyOnShareSuccess(String transactionIdWithChannelSuffix) {
        // Finds the registered id that prefixes the tag, then passes that channel's label to its
        // listener and ignores the boolean it returns. With no match, or a listener already
        // collected, nothing happens.
        Logger.d(TAG, "#notifyOnShareSuccess=" + transactionIdWithChannelSuffix);
        if (transactionIdWithChannelSuffix != null) {
            String transactionId = getTransactionId(transactionIdWithChannelSuffix);
            OnShareResponseListener onShareListener = get(transactionId);
            if (onShareListener != null) {
                onShareListener.onSuccess(getChannelName(transactionId, transactionIdWithChannelSuffix));
            }
        }
    }

    /**
     * 根据事务 ID 获取分享监听
     *
     * @param transactionId 事务 ID
     * @return 分享回调监听
     */
    private static OnShareResponseListener get(String transactionId) {
        // Returns null for a null id, an unknown id or a listener that has been garbage-collected.
        OnShareResponseListener onShareListener = null;
        if (transactionId != null) {
            WeakReference<OnShareResponseListener> weakReference = TRAN_ID_TO_SHARE_LISTENERS.get(transactionId);
            onShareListener = weakReference != null ? weakReference.get() : null;
        }
        return onShareListener;
    }

    /**
     * 获取分享 ID，分享监听器添加时必须是不包含渠道信息的事务 ID，事务 ID不能有交集
     *
     * @param transactionIdWithChannelSuffix 包含渠道信息的分享 ID
     * @return 不带渠道信息的事务 ID
     */
    private static String getTransactionId(String transactionIdWithChannelSuffix) {
        // Scans every key and keeps the last one that prefixes the input; HashMap order is
        // unspecified, so ids that prefix one another, such as "T" and "T1", make the result
        // depend on iteration order. Returns null when no key matches.
        String transactionId = null;
        if (transactionIdWithChannelSuffix != null) {
            for (Map.Entry<String, WeakReference<OnShareResponseListener>> entry : TRAN_ID_TO_SHARE_LISTENERS.entrySet()) {
                String key = entry.getKey();
                if (transactionIdWithChannelSuffix.startsWith(key)) {
                    transactionId = key;
                }
            }
        }
        return transactionId;
    }

    public void setOnShareListener(OnShareResponseListener onShareListener) {
        // Only ids accepted by TransactionIdGenerator.isProduct may register here; any other id
        // throws IllegalArgumentException before anything is stored.
        if (!TransactionIdGenerator.isProduct(transactionId)) {
            throw new IllegalArgumentException("调用 #setOnShareListener 方法，事务ID" +
                    " transactionId 必须由 TransactionIdGenerator 生成");
        }
        // Stored in the field as well as in the static map, so the weak reference stays valid
        // while this instance is reachable.
        mOnShareListener = onShareListener;
        addOnShareListener(this.transactionId, mOnShareListener);
    }
}
