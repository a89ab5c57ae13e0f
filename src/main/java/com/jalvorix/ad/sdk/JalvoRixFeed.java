/*
 * Requests feed ads from the ad server and turns the reply into JalvoRixNative objects for the
 * listener. loadAd cancels any request still running, builds the parameters with the placement's
 * count and image size, and sends a GET whose callback parses the reply. Each ad keeps the app id
 * and code id of its request, so its later show and click logs name the same placement.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.dravemex.sdk.Configuration;
import com.dravemex.sdk.api.API;
import com.dravemex.sdk.api.Callback;
import com.dravemex.sdk.api.Param;
import com.dravemex.sdk.api.ParamBuilder;
import com.dravemex.sdk.api.ResultInfo;
import com.dravemex.sdk.bean.AdInfo;
import com.dravemex.sdk.bean.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed ads: up to the configured count of ads, each a JalvoRixNative that the host shows in its
 * own list (FeedAdapter does that).
 */
public class JalvoRixFeed {

    /** Ad type of feed ads, next to Param.AdType's banner, splash and interstitial. */
    private static final int AD_TYPE_FEED = 4;

    private final Context context;
    private final AdConfiguration configuration;
    private JalvoRixFeedListener listener;
    private API api;

    public JalvoRixFeed(Context context, AdConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public void addListener(JalvoRixFeedListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (api != null) {
            // Cancelling stops a slow earlier reply from reaching the listener after a newer load,
            // because a cancelled AsyncTask skips onPostExecute.
            api.cancel(true);
        }
        final String appId = AdConfiguration.hostAppId();
        Param param = new ParamBuilder(context).setAppId(appId).build(AD_TYPE_FEED);
        param.params.put("adcount", configuration.getAdCount());
        param.params.put("imgw", configuration.getImageAcceptedWidth());
        param.params.put("imgh", configuration.getImageAcceptedHeight());
        api = new API("GET", Configuration.URL.getAdsUrl(), param);
        api.setCallback(new Callback() {
            @Override
            public void onResult(ResultInfo result) {
                List<JalvoRixNative> ads = new ArrayList<>();
                if (result != null && result.getCode() == 200) {
                    AdInfo info = AdConfiguration.outsideHelp().parse(result.getMsg(), AdInfo.class);
                    List<AdItem> feed = info == null || info.getAds() == null ? null : info.getAds().getFeed();
                    // At most adCount ads are kept even if the server sends more: with adCount 3
                    // and five feed items, only the first three become ads.
                    for (int i = 0; feed != null && i < feed.size() && i < configuration.getAdCount(); i++) {
                        ads.add(new JalvoRixNative(context, appId, configuration.getCodeId(), feed.get(i)));
                    }
                }
                if (listener == null) {
                    return;
                }
                // An empty list is reported as a failure with the HTTP code. It comes from a code
                // other than 200, a failed parse or a reply with no feed items.
                if (ads.isEmpty()) {
                    listener.onFailed(result == null ? 0 : result.getCode(), "no ad");
                } else {
                    listener.onFeedLoad(ads);
                }
            }
        }).execute();
    }
}
