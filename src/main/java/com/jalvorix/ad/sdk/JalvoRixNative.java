/*
 * Wraps one feed AdItem together with the app id and code id of the request that fetched it.
 * onShown and onClick each log their event with a POST to the ad log URL, built from those ids.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.dravemex.sdk.Configuration;
import com.dravemex.sdk.WiNaActivity;
import com.dravemex.sdk.api.API;
import com.dravemex.sdk.api.Param;
import com.dravemex.sdk.api.ParamBuilder;
import com.dravemex.sdk.bean.AdItem;

/**
 * One ad of a feed. The host shows its image, then tells it when it was shown and clicked: a
 * show is told to the ad's notice URL and logged once, a click opens the ad's page and is logged.
 */
public class JalvoRixNative {

    private final Context context;
    private final String appId;
    private final String codeId;
    private final AdItem item;
    /**
     * Guards onShown so the notice request and the show log run only on the first call, however
     * often the list redraws the ad.
     */
    private boolean shown;

    JalvoRixNative(Context context, String appId, String codeId, AdItem item) {
        this.context = context;
        this.appId = appId;
        this.codeId = codeId;
        this.item = item;
    }

    public String getImageUrl() {
        return item.getImgSrc();
    }

    public void onShown() {
        if (shown) {
            return;
        }
        shown = true;
        if (!TextUtils.isEmpty(item.getNoticeUrl())) {
            // The notice request has no callback; only API's own debug log records its result.
            new API("GET", item.getNoticeUrl()).execute();
        }
        log(Param.EventType.SHOW);
    }

    public void onClick() {
        // Without a click URL nothing opens and no click is logged.
        if (TextUtils.isEmpty(item.getClcUrl())) {
            return;
        }
        context.startActivity(WiNaActivity.newIntent(context, item.getClcUrl(), ""));
        log(Param.EventType.CLICK);
    }

    private void log(int eventType) {
        new API("POST", Configuration.URL.getAdsLogUrl(),
                new ParamBuilder(context).setAppId(appId).build(codeId, eventType)).execute();
    }
}
