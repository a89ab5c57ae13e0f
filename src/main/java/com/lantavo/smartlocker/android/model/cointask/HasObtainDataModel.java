/*
 * Gathers the data behind the coin-task screens: a GET for point detail, a POST for obtained data,
 * and a fixed local list of ways to earn points. The network methods are static and hand their
 * results to callback objects that the caller supplies. The list builder is an instance method
 * that uses no network and no shared state.
 */
package com.lantavo.smartlocker.android.model.cointask;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainInfo;
import com.lantavo.smartlocker.android.entity.cointask.ObtainIntegralDetailInfo;
import com.lantavo.smartlocker.android.entity.cointask.ObtainIntegralInfo;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.user.UserSecretInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class HasObtainDataModel {

    public static void getRelayArticleListData(BaseCallBackListener<ObtainIntegralDetailInfo> baseCallBackListener) {
        // The override only calls super, so delivery to the caller's listener is left entirely to
        // the adapter.
        InternetListenerAdapter<ObtainIntegralDetailInfo> infoInternetListenerAdapter = new InternetListenerAdapter<ObtainIntegralDetailInfo>(baseCallBackListener) {
            @Override
            public void onSuccess(ObtainIntegralDetailInfo data) {
                super.onSuccess(data);
            }
        };
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getBILL_VERSION());
        // The token comes from getTokenStr here, while getHasObtainDataInfo reads it through
        // readAccessToken.
        inputBean.addHeader("Token", UserSecretInfoUtil.getTokenStr());
        InternetClient.get(ServiceUrlConstants.URL.getIntegralUrl(), inputBean, ObtainIntegralDetailInfo.class, infoInternetListenerAdapter);
    }

    /**
     * Builds six entries from parallel arrays indexed by position in iconId. The title and content
     * arrays must be at least as long as iconId, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public List<ObtainIntegralInfo> getObtainIntegralDatas(){
        int[] iconId = {R.drawable.share_invitation_icon,R.drawable.first_sina_share_icon,
                R.drawable.shopping_icon,R.drawable.diamond_recharge_icon,
                R.drawable.lower_level_consume_icon,R.drawable.active_daily_icon};
        String[] integralTitles = {"分享并邀请用户注册成功","每日首次分享至新浪微博","在商城购物，每消费 ¥ 1","钻石充值，每消费¥ 1",
                "每个下级用户进行首单消费","每日活跃"
        };
        String[] integralContents = {"获得50积分 每日上限为250积分","获得20积分","获得5积分","获得5积分",
                "获得100积分","获得10积分，PC端同时活跃再获得15积分"};
        String[] shareMethod = {"去邀请","去分享","去购物","去充值"};
        List<ObtainIntegralInfo> obtainIntegralInfoLists = new ArrayList<>();
        for(int i = 0;i < iconId.length;i++){
            ObtainIntegralInfo obtainIntegralInfo = new ObtainIntegralInfo();
            obtainIntegralInfo.drawableId = iconId[i];
            obtainIntegralInfo.integralTitle = integralTitles[i];
            obtainIntegralInfo.integralContent = integralContents[i];
            // Only four share-action labels exist, so the entries at index 4 and 5 (the
            // lower_level_consume and active_daily icons) keep the entity's default shareMethod.
            if(i < shareMethod.length){
                obtainIntegralInfo.shareMethod = shareMethod[i];
            }
            obtainIntegralInfoLists.add(obtainIntegralInfo);
        }
        return obtainIntegralInfoLists;
    }

    public static void getHasObtainDataInfo(ZSimpleInternetCallback<ObtainInfo> callback){
        InputBean inputBean = new InputBean();
        // Unlike the GET above, the version header is a literal mall version, and the request is a
        // JSON POST with no body set. The callback's get() supplies the listener that the client
        // uses.
        inputBean.addHeader("Accept-Version", "com.lantavo.mall+json;1.0");
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        inputBean.addHeader("Content-Type", "application/json;charset=utf-8");
        InternetClient.post(ServiceUrlConstants.URL.getHasObtainData(),inputBean,callback.get());
    }
}
