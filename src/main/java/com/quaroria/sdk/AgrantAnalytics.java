/*
 * A process-wide singleton. init stores the config, while setEventParams and bindActivity add
 * optional context. getRequest and postRequest each build one parameter map per event and hand it
 * to NetClient, with a callback that only logs the outcome. The config is required. The other two
 * are read fresh at each send, so later changes apply to later events.
 */
package com.quaroria.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quaroria.sdk.bean.RetInfo;
import com.quaroria.sdk.net.APICallback;
import com.quaroria.sdk.net.NetClient;
import com.quaroria.sdk.net.Request;
import com.quaroria.sdk.net.SimpleCallbackAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The analytics SDK: once init has run, each event goes to the analytics server with the app id,
 * the event id, the channel, the user id from the EventParams, the page of the last bound
 * activity, the caller's params and its values joined by commas. Until then events are dropped.
 * Requests must be started on the main thread.
 */
public class AgrantAnalytics {
    private static final String TAG = "AgrantAnalytics";
    private static final String EVENT_URL = "http://analytics.example/api/analytics/event";
    public static final String KEY_APP_ID = "atscu";
    public static final String KEY_EVENT_ID = "atsev";
    public static final String KEY_CHANNEL = "atsch";
    public static final String KEY_USER_ID = "atsuid";
    public static final String KEY_PAGE = "atspg";
    public static final String KEY_VALUES = "atsval";

    /**
     * Created eagerly when the class loads. The private constructor keeps it the only instance.
     */
    private static final AgrantAnalytics instance = new AgrantAnalytics();
    private AnalyticsConfig config;
    private EventParams eventParams;
    private WeakReference<Activity> boundActivity;

    private AgrantAnalytics() {
    }

    public static AgrantAnalytics getInstance() {
        return instance;
    }

    public void init(AnalyticsConfig config) {
        this.config = config;
    }

    public void setEventParams(EventParams eventParams) {
        this.eventParams = eventParams;
    }

    /**
     * The activity now shown; held weakly, so a finished one can go.
     */
    public void bindActivity(Activity activity) {
        boundActivity = new WeakReference<>(activity);
    }

    public void getRequest(int eventId, Map<String, Object> map, ArrayList<String> list) {
        send(Request.METHOD_GET, eventId, map, list);
    }

    public void postRequest(int eventId, Map<String, Object> map, ArrayList<String> list) {
        send(Request.METHOD_POST, eventId, map, list);
    }

    private void send(String method, final int eventId, Map<String, Object> map, ArrayList<String> list) {
        if (config == null) {
            Log.w(TAG, "event " + eventId + " dropped: init has not run");
            return;
        }
        // The caller's map is copied first, so the SDK keys put after it win. A caller entry under
        // "atscu" or "atsev" is overwritten, and the caller's own map is not changed.
        Map<String, Object> params = new LinkedHashMap<>();
        if (map != null) {
            params.putAll(map);
        }
        params.put(KEY_APP_ID, config.getAppId());
        params.put(KEY_EVENT_ID, eventId);
        params.put(KEY_CHANNEL, config.getChannel());
        // Without EventParams, the user-id key is left out altogether.
        if (eventParams != null) {
            params.put(KEY_USER_ID, eventParams.getUserId());
        }
        // The page is the activity's simple class name, such as "MainActivity". With no bound
        // activity, or one already collected, the key is omitted.
        Activity activity = boundActivity == null ? null : boundActivity.get();
        if (activity != null) {
            params.put(KEY_PAGE, activity.getClass().getSimpleName());
        }
        // Example: ["a", "b"] gives atsval=a,b. A null or empty list adds no key.
        if (list != null && !list.isEmpty()) {
            params.put(KEY_VALUES, TextUtils.join(",", list));
        }
        // Both outcomes are only logged here. eventId is final so that the anonymous callback can
        // capture it.
        NetClient.buildRequest(EVENT_URL, method, params, new SimpleCallbackAdapter(new APICallback<RetInfo>() {
            @Override
            public void onSuccess(RetInfo responseDTO) {
                Log.d(TAG, "event " + eventId + " sent");
            }

            @Override
            public void onFail(String code, String msg) {
                Log.w(TAG, "event " + eventId + " not sent: " + code + " " + msg);
            }
        }));
    }
}
