/*
 * Receives the callbacks that the WeChat and Weibo SDKs deliver after a share or login, and acts
 * on them before closing. onCreate and onNewIntent pass the incoming intent to both SDKs, which
 * call back onResp for WeChat or onResponse for Weibo. A successful response is routed by
 * substrings and exact values of its transaction string, which decide the success alert, the share
 * callback, the score deposit and the analytics events. Both callbacks end in finish(), so the
 * activity lives only long enough to handle one response.
 */
package com.lantavo.smartlocker.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaroria.sdk.AgrantAnalytics;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.constant.SharedConstants;
import com.lantavo.smartlocker.android.entity.ShareTextEntity;
import com.lantavo.smartlocker.android.entity.dogsdk.DogEvent;
import com.lantavo.smartlocker.android.manager.ScoreManager;
import com.lantavo.smartlocker.android.manager.ShareCallbackManager;
import com.lantavo.smartlocker.android.model.activity.ActivityModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.UmengEventModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, IWeiboHandler.Response {

    private IWXAPI iwxapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_entry);

        // 通过WXAPIFactory工厂，获取IWXApi的示例
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Passes the launch intent to the WeChat SDK with this activity as handler, which leads to
        // onReq or onResp.
        iwxapi.handleIntent(getIntent(), this);

        //Weibo called back
        BaseApplication.getWeiboShareApi().handleWeiboResponse(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() consistent with the intent now being
        // handled.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
        //Weibo
        if (BaseApplication.getWeiboShareApi() != null) {
            boolean b = BaseApplication.getWeiboShareApi().handleWeiboResponse(intent, this);
            Logger.d("WeiboTestShare","b=="+b);
        }
    }

    /**
     * 请求回调结果处理
     */
    @Override
    public void onReq(BaseReq req) {
        // Every request type falls to default, so incoming WeChat requests are ignored.
        switch (req.getType()) {
            default:
                return;
        }
    }


    /**
     * 发送到微信请求的响应结果
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK is acted on; cancel or failure codes skip all alerts and logging and go
        // straight to finish().
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The transaction is dereferenced here, so a successful response must carry one.
                if(resp.transaction.equals("OthersLogin")) {//登录授权返回的code
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                    String code = sendAuthResp.code;
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("https://api.weixin.qq.com/sns/oauth2/access_token?");
                    stringBuffer.append("appid=" + "YOUR_WX_APP_ID");
                    stringBuffer.append("&secret=" + "YOUR_WX_APP_SECRET");
                    stringBuffer.append("&code=" + code);
                    stringBuffer.append("&grant_type=authorization_code");
                    // Leaving the switch here means a login response skips every share alert, log
                    // and notification below and only reaches finish().
                    break;
                }

                // Checks run in order: article shares first, then any transaction without
                // "ShareContent", and finally the "ShareContent" ones; in each, friend versus
                // circle is decided by substring.
                if(resp.transaction.contains("ARTICLE_SHARE_TRANSACTION_ID")) {
                    if (resp.transaction.contains("WxFriendImageShare")
                            || resp.transaction.contains("WxFriendShare")) {
                        Misc.alert(R.string.wxFriendShareSuccess);
                        BaseActivity.doShareLog(BaseActivity.getExtraId(resp.transaction, 5), 2, "snsWeixinFriend");
                    } else {
                        Misc.alert(R.string.wxQuanShareSuccess);
                        BaseActivity.doShareLog(BaseActivity.getExtraId(resp.transaction, 5), 2, "snsWeixinCircle");
                    }
                } else if (!resp.transaction.contains("ShareContent")) {
                    Hashtable<Integer, ShareTextEntity> shareTextEntityHashtable = ActivityModel.getSpShareTextEntityInfo();
                    // A transaction without the circle tag is treated as a friend share, so even
                    // one matching none of the exact names below still shows the friend alert,
                    // logs DogEvent.WX_FRIEND and deposits the friend share score.
                    if (!resp.transaction.contains(SharedConstants.WX_SHARE_CALL_BACK_WX_QUAN_TAG)) {
                        // WebView variants pass the stored ShareTextEntity for the share type to
                        // the callback, TransferOutPage variants pass the transaction string
                        // itself, and any other transaction gets no callback.
                        if ("WxFriendShareOnWebView".equals(resp.transaction) || "WxFriendImageShareOnWebView".equals(resp.transaction)) {
                            ShareCallbackManager.shareSuccess(shareTextEntityHashtable.get(SharedConstants.SHARE_TYPE_WX_FRIEND));
                        } else if ("WxFriendImageShareOnTransferOutPage".equals(resp.transaction) || "WxFriendShareOnTransferOutPage".equals(resp.transaction)) {
                            ShareCallbackManager.shareSuccess(resp.transaction);
                        }
                        Misc.alert(R.string.wxFriendShareSuccess);
                        dogEventLog(DogEvent.WX_FRIEND);
                        ScoreManager.deposit(SharedConstants.SHARE_TYPE_WX_FRIEND, getString(R.string.wxFriendShareSuccess));
                    } else {
                        // Same routing as the friend branch, keyed to the circle share type and
                        // DogEvent.WX_CIRCLE.
                        if ("WxQuanShareOnWebView".equals(resp.transaction) || "WxQuanImageShareOnWebView".equals(resp.transaction)) {
                            ShareCallbackManager.shareSuccess(shareTextEntityHashtable.get(SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE));
                        } else  if ("WxQuanImageShareOnTransferOutPage".equals(resp.transaction) || "WxQuanShareOnTransferOutPage".equals(resp.transaction)) {
                            ShareCallbackManager.shareSuccess(resp.transaction);
                        }
                        Misc.alert(R.string.wxQuanShareSuccess);
                        dogEventLog(DogEvent.WX_CIRCLE);
                        ScoreManager.deposit(SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE, getString(R.string.wxQuanShareSuccess));
                    }
                } else {
                    // "ShareContent" transactions get only the alert, with no share callback,
                    // score deposit or dog event.
                    if (resp.transaction.contains("WxFriendImageShare")
                            || resp.transaction.contains("WxFriendShare")) {
                        Misc.alert(R.string.wxFriendShareSuccess);
                    } else {
                        Misc.alert(R.string.wxQuanShareSuccess);
                    }
                }
                // Runs for every successful share branch: a transaction "WxFriendShare" is logged
                // as "WxFriendShareSuccess" to both collectors before listeners are notified.
                logShareMessage(resp.transaction, resp.transaction);
                SnsShare.notifyOnShareSuccess(resp.transaction);
                break;
            default:
                break;
        }

        finish();
    }


    /**
     * 拼接获取微信用户信息的地址
     * @param accessToken
     * @param openId
     */
    public void getWxUserInfo(String accessToken, String openId) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("https://api.weixin.qq.com/sns/userinfo?");
        stringBuffer.append("access_token=" + accessToken);
        stringBuffer.append("&openid=" + openId);
    }


    /**
     * 记录分享log
     *
     * @param eventId
     */
    private void logShareMessage(String eventId, String umengEventId) {

        // The caller passes the same string for both ids, so both collectors receive the same
        // suffixed name.
        eventId = eventId + "Success";
        umengEventId = umengEventId + "Success";
        // Any exception from logging is swallowed, so a failed log never stops the callback from
        // notifying listeners and finishing.
        try {
            LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
            paramMap.put("userId", UserSecretInfoUtil.getUserId());
            InfoCollectionModel.log("", eventId, paramMap);

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("userId", UserSecretInfoUtil.getUserId());
            UmengEventModel.onEvent(umengEventId, hashMap);
        } catch (Exception e) {

        }
    }


    //微博分享
    @Override
    public void onResponse(BaseResponse baseResponse) {
        Logger.d("WeiboTestShare", "baseResponse=="+baseResponse.errMsg + baseResponse.errCode +"::"+baseResponse.transaction+"?::"+baseResponse.toString());
        switch (baseResponse.errCode) {
            // Code 0 is success; the alert shows for every successful Weibo share before routing,
            // and unlike WeChat the dog event is logged for all successes, including article and
            // "ShareContent" ones.
            case 0:
                Misc.alert(R.string.weibosdk_demo_toast_share_success);
                if (baseResponse.transaction.contains("ARTICLE_SHARE_TRANSACTION_ID")) {
                    BaseActivity.doShareLog(BaseActivity.getExtraId(baseResponse.transaction, 5), 2, "snsWeibo");
                } else if (!baseResponse.transaction.contains("ShareContent")) {
                    // Only transactions that are neither article nor "ShareContent" reach the
                    // share callback and the Weibo score deposit; the exact names pick the
                    // callback as in the WeChat path.
                    Hashtable<Integer, ShareTextEntity> shareTextEntityHashtable = ActivityModel.getSpShareTextEntityInfo();
                    if ("WeiboShareOnWebView".equals(baseResponse.transaction) || "WeiboImageShareOnWebView".equals(baseResponse.transaction)) {
                        ShareCallbackManager.shareSuccess(shareTextEntityHashtable.get(SharedConstants.SHARE_TYPE_WEIBO));
                    } else if ("WeiboShareOnTransferOutPage".equals(baseResponse.transaction) || "WeiboImageShareOnTransferOutPage".equals(baseResponse.transaction)) {
                        ShareCallbackManager.shareSuccess(baseResponse.transaction);
                    }
                    ScoreManager.deposit(SharedConstants.SHARE_TYPE_WEIBO, "微博分享成功");
                }
                dogEventLog(DogEvent.WB_SHARE);
                logShareMessage(baseResponse.transaction, baseResponse.transaction);
                SnsShare.notifyOnShareSuccess(baseResponse.transaction);
                break;
            default:
                break;
        }
        // Runs for every error code, so a failed or cancelled Weibo share closes the activity
        // silently.
        finish();
    }

    /**
     * Sends a two-item list, user id then event id, under DogEvent.ShareEvent to AgrantAnalytics.
     */
    private void dogEventLog(String EventId) {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(UserSecretInfoUtil.getUserId());
        arrayList.add(EventId);
        AgrantAnalytics.getInstance().getRequest(DogEvent.ShareEvent, null, arrayList);
    }
}
