/*
 * Fetches display info for one TV ad space, uses it to turn the TV red dot in RedDotModel2's
 * shared cache on or off, and reports ad shows back to the server. getAdShowInfo sends a GET with
 * version and token headers. Its success wrapper updates and saves the red dot before passing the
 * result on to the caller through InternetListenerAdapter. uploadAdShowInfo posts the request as
 * JSON with the device number filled in. On success it calls getAdShowInfo again, so each upload
 * also refreshes the red dot.
 */
package com.lantavo.smartlocker.android.model.advertisement;

import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.entity.ad.newad.GetAdShowInfo;
import com.lantavo.smartlocker.android.entity.ad.newad.UploadAdShowInfo;
import com.lantavo.smartlocker.android.entity.ad.newad.UploadAdShowInfoRequest;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.json.JsonUtils;

import java.util.Date;

public class DogTvModel {

    private static final String TAG = "DogTvModel";

    /**
     * 获取Tv广告的信息
     * @param context
     * @param spaceId
     * @param listener
     */
    public static void getAdShowInfo(final Context context, final String spaceId, final GetAdShowInfoListener listener) {
        // Only onSuccess is overridden here; every other callback goes through
        // InternetListenerAdapter with the caller's listener.
        InternetListener<GetAdShowInfo> internetListener = new InternetListenerAdapter<GetAdShowInfo>(listener) {

            @Override
            public void onSuccess(GetAdShowInfo T) {
                // Runs before super.onSuccess, so the cache is already saved when the caller's
                // listener is notified. A null result is handled inside refreshTVRedDotStatus.
                refreshTVRedDotStatus(T);
                super.onSuccess(T);
            }
        };

        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getADSHOW_VERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.getTokenStr());
        inputBean.putQueryParam("spaceId", spaceId);
        InternetClient.get(
                ServiceUrlConstants.URL.getAdShowInfoUrl(),
                inputBean, GetAdShowInfo.class, internetListener);
    }

    /**
     * 根据请求到的信息对狗狗TV的红点状态进行显示
     * @param tv
     */
    private static void refreshTVRedDotStatus(GetAdShowInfo tv){

        // If any link in the chain is missing, the method returns without touching the red dot or
        // saving the cache.
        if (tv == null || tv.getAdShowInfo() == null || RedDotModel2.redDotCache == null
                || RedDotModel2.redDotCache.getMap() == null) {
            return;
        }

        // Only the entry stored under MIDDLE_NAV_TV_TYPE is updated; if that entry is absent,
        // nothing changes and nothing is saved.
        RedDotEntity redDotTV = RedDotModel2.redDotCache.getMap().get(RedDotModel2.MIDDLE_NAV_TV_TYPE);

        if(redDotTV != null) {
            Logger.d(TAG, "更新 狗狗TV 的红点状态");
            Date currentTime = DateUtil.nowDate(BaseApplication.getContext());
            Date lastShowDate = DateUtil.tFormat8(tv.getAdShowInfo().getLastShowTime());

            // If either date is null, the dot keeps its current state and the cache is not saved.
            if(currentTime == null || lastShowDate == null){
                return;
            }

            //今天显示的次数没有超过最大显示次数
            boolean flag1 = tv.getAdShowInfo().getTodayShowCount()<32;
            //距上次显示已达到30分钟
            boolean flag2 = (((currentTime.getTime() - lastShowDate.getTime()) >= 30*60*1000)? true: false);

            // The dot is turned on, with its number reset to 0, only when both checks pass. For
            // example, with a last show at 10:00 and the time now 10:29, the gap is 1,740,000 ms,
            // which is under 1,800,000, so the dot is hidden; at 10:30 it is shown if the count is
            // also below the limit. Either way the cache is saved below.
            if(flag1&&flag2){
                redDotTV.setNumber(0);
                redDotTV.setShow(true);
            }else{
                redDotTV.setShow(false);
            }
            // 保存并通知
            RedDotModel2.saveCache();
        }
    }

    /**
     * 上报TV广告的显示次数和时间
     * @param context
     * @param request
     * @param listener 预留的回调监听器
     */
    public static void uploadAdShowInfo(final Context context, final UploadAdShowInfoRequest request, UploadAdShowInfoListener listener) {
        // On success, the follow-up fetch for the same spaceId is started before the caller's
        // listener is told.
        InternetListener<UploadAdShowInfo> internetListener = new InternetListenerAdapter<UploadAdShowInfo>(listener){

            @Override
            public void onSuccess(UploadAdShowInfo T) {
                // 上传TV广告结束后,拉取一次TV广告的信息,以便刷新TV的红点信息
                getAdShowInfo(context, request.getSpaceId(), null);
                super.onSuccess(T);
            }
        };

        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getADSHOW_VERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.getTokenStr());
        inputBean.setContentType("application/json;charset=UTF-8");
        // The device number is written into the caller's request object before it is serialised.
        // If serialising throws, the exception is only printed and the POST below is still sent,
        // with no body content set.
        try {
            request.setDeviceNo(DeviceInfo.getDeviceId(context));
            String body = JsonUtils.generate(request);
            Logger.i(TAG, body);
            inputBean.setBodyContent(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        InternetClient.post(ServiceUrlConstants.URL.getUploadAdShowInfoUrl(), inputBean, UploadAdShowInfo.class, internetListener);
    }


    /**
     * Callback type for getAdShowInfo; it only fixes the generic type to GetAdShowInfo.
     */
    public interface GetAdShowInfoListener extends BaseCallBackListener<GetAdShowInfo> {

    }

    /**
     * Callback type for uploadAdShowInfo; it only fixes the generic type to UploadAdShowInfo.
     */
    public interface UploadAdShowInfoListener extends BaseCallBackListener<UploadAdShowInfo> {

    }

}
