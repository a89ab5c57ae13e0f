/*
 * Talks to the share service for article relaying. It fetches the article list and the
 * share-channel settings, caches those settings in shared preferences, and posts a log record when
 * an article is shared. The cache is written only by a successful channel fetch and is read back
 * by getShareEnable and getShareChannels. Until a fetch that carries a channel list has succeeded,
 * those getters return their defaults. The share-log post passes no listener, so nothing here
 * learns its outcome.
 */
package com.lantavo.smartlocker.android.model.cointask;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.cointask.RelayChannelBean;
import com.lantavo.smartlocker.android.entity.cointask.RelayData;
import com.lantavo.smartlocker.android.entity.cointask.RelayPostShareLogRequest;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Token;
import com.lantavo.util.json.JsonUtils;
import com.lantavo.util.save.android.SharedPreferencesUtil;

public class RelayModel {
    /**
     * Preferences file name and the two keys stored under it. saveShareChannel and the two getters
     * must use the same names, or the reads miss the stored values.
     */
    private static String SHARE_ARTICLE_CONFIG_NAME = "ShareArticleConfigName";
    private static String VALID_SHARE_CHANNEL = "ValidShareChannel";
    private static String SHARE_ARTICLE_ENABLE = "ShareArticleEnable";

    public static void getRelayArticleListData(BaseCallBackListener<RelayData> baseCallBackListener){
        InternetListenerAdapter<RelayData> infoInternetListenerAdapter = new InternetListenerAdapter<RelayData>(baseCallBackListener) {
            @Override
            public void onSuccess(RelayData data) {
                super.onSuccess(data);
            }
        };
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getSHARE_VERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.getTokenStr());
        InternetClient.get(ServiceUrlConstants.URL.getRelayArticleList(), inputBean, RelayData.class,infoInternetListenerAdapter);
    }

    public static void getRelayArticleChannels(BaseCallBackListener<RelayChannelBean> baseCallBackListener){
        InternetListenerAdapter<RelayChannelBean> infoInternetListenerAdapter = new InternetListenerAdapter<RelayChannelBean>(baseCallBackListener) {
            @Override
            public void onSuccess(RelayChannelBean data) {
                // Super runs first, so the caller gets the data before the cache is written. The
                // save is skipped when the response has no channel list, which leaves any earlier
                // cached values in place.
                super.onSuccess(data);
                if(data != null && data.result.validShareChannels != null){
                    saveShareChannel(data);
                }
            }
        };
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getSHARE_VERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.getTokenStr());
        InternetClient.get(ServiceUrlConstants.URL.getRelayArticleChannels(), inputBean,RelayChannelBean.class,infoInternetListenerAdapter);
    }
    private static void saveShareChannel(RelayChannelBean relayChannelBean){
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(),SHARE_ARTICLE_CONFIG_NAME
                ,SHARE_ARTICLE_ENABLE,relayChannelBean.result.enable);
        SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_ARTICLE_CONFIG_NAME, VALID_SHARE_CHANNEL, relayChannelBean.result.validShareChannels);
    }
    /**
     * Returns 1 when nothing has been saved yet.
     */
    public static int getShareEnable(){
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(),SHARE_ARTICLE_CONFIG_NAME,SHARE_ARTICLE_ENABLE,1);
    }
    public static String getShareChannels(){
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_ARTICLE_CONFIG_NAME, VALID_SHARE_CHANNEL, "");
    }
    /**
     * Reads the token through readAccessToken and builds the body as JSON from a
     * RelayPostShareLogRequest holding the article id, the action type and the channel.
     */
    public static void postShareLog(String articleId,int actionType,String sharedChannel){
        Token token = UserSecretInfoUtil.readAccessToken();
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getSHARE_VERSION());
        inputBean.addHeader("Token", token.getToken());
        inputBean.setContentType("application/json;charset=UTF-8");

        RelayPostShareLogRequest request = new RelayPostShareLogRequest(articleId,actionType,sharedChannel);
        // If JSON generation throws, the stack trace is printed and the post is still sent without
        // a body.
        String requestBody = null;
        try {
            requestBody = JsonUtils.generate(request);
            inputBean.setBodyContent(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No listener is passed, so nothing here reacts to the StatusInfo response or to a
        // failure.
        InternetClient.post(ServiceUrlConstants.URL.postShareLog(), inputBean, StatusInfo.class, null);
    }
}
