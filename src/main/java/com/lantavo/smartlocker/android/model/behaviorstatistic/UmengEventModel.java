package com.lantavo.smartlocker.android.model.behaviorstatistic;

import com.umeng.analytics.MobclickAgent;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.utils.Misc;

import java.util.Map;

/**
 * Sends a custom event to Umeng via MobclickAgent after adding Misc.getChannelValue() under
 * ChannelId; arg must be non-null and writable because it is changed in place.
 */
public class UmengEventModel {
    public static void onEvent(String eventId, Map arg) {//上传自定义事件
        arg.put(CustomLogArguments.CHANNEL_ID, Misc.getChannelValue());
        MobclickAgent.onEvent(BaseApplication.getContext(),eventId,arg);
    }
}
