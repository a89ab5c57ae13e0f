/*
 * Loads promotions and keeps the share settings. Banner and user-activity requests go to the
 * server through InternetClient and report to the two small listener interfaces. Each
 * user-activity answer is also written to a file cache keyed by the user id, and getUserActivities
 * reads that cache back first when asked. Share texts and the share page live in the ShareText
 * preferences: setSpShareTextEntityInfo writes them, getSpShareTextEntityInfo and getShareUrl read
 * them, and getDefaultShareTextEntity covers a channel that has no text.
 */
package com.lantavo.smartlocker.android.model.activity;

import java.io.IOException;
import android.content.Context;
import android.text.TextUtils;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ActivitiesEntityInfo;
import com.lantavo.smartlocker.android.entity.ShareTextEntity;
import com.lantavo.smartlocker.android.entity.UserActivitiesEntityInfo;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.json.JsonUtils;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.util.Hashtable;
import java.util.List;

/**
 * The promotions (banners and the user's activity list) and the share texts of each channel.
 */
public class ActivityModel {

    /**
     * One preferences file holds both the share-text list, stored as one JSON array, and the share
     * page.
     */
    private static final String SHARE_TEXT_CONFIG = "ShareText";
    private static final String SHARE_TEXT_KEY = "shareTexts";
    private static final String SHARE_URL_KEY = "shareUrl";
    /**
     * The user id is appended to this prefix, so each user on the device has a separate cached
     * list.
     */
    private static final String USER_ACTIVITIES_CACHE = "userActivities";

    /**
     * A banner failure carries no cause; the listener only learns that the request failed.
     */
    public interface ActivitiesModelListener {
        void onSuccess(ActivitiesEntityInfo info);

        void onFailure();
    }

    public interface UserActivitiesModelListener {
        void onSuccess(UserActivitiesEntityInfo info);

        void onFailure(Exception ex);
    }

    public static void getActivities(Object tag, Context context, ActivitiesModelListener listener) {
        getActivities(tag, context, null, listener);
    }

    /**
     * The banners of one place (bannerId, or the home banners when null). A kept answer comes
     * first, then the server's.
     */
    public static void getActivities(Object tag, Context context, String bannerId, final ActivitiesModelListener listener) {
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        inputBean.putQueryParam("bannerId", bannerId);
        InternetClient.get(tag, ServiceUrlConstants.URL.getActivities(), inputBean,
                new ZSimpleInternetCallback<ActivitiesEntityInfo>(context, ActivitiesEntityInfo.class) {
                    @Override
                    public void onSuccess(boolean fromCache, ActivitiesEntityInfo info) {
                        // The base callback runs first, then the listener. fromCache is not
                        // checked, so the listener gets every answer, whether cached or fresh.
                        super.onSuccess(fromCache, info);
                        listener.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        super.onFailure(e);
                        // Only the base callback sees the exception.
                        listener.onFailure();
                    }
                });
    }

    /**
     * The user's activities. With needCache the copy kept by setUserActivitiesCache is handed over
     * first; each answer of the server replaces that copy.
     */
    public static void getUserActivities(boolean needCache, final Context context, String token, String invitationCode,
                                         int platform, final UserActivitiesModelListener listener) {
        // The cache is read on the calling thread, so the cached copy reaches the listener before
        // this method returns and before any server answer.
        if (needCache) {
            UserActivitiesEntityInfo cached = null;
            try {
                // A failure to read or parse the file is only printed; cached stays null, nothing
                // comes from cache, and the request still goes out.
                cached = JsonUtils.parse(FilesUtil.getCacheInfo(userActivitiesKey(), context), UserActivitiesEntityInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cached != null) {
                listener.onSuccess(cached);
            }
        }
        // Unlike getActivities, the token comes from the caller, while the cache key still uses
        // the current user's id.
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(token);
        inputBean.putQueryParam("invitationCode", invitationCode);
        inputBean.putQueryParam("platform", platform);
        InternetClient.get(ServiceUrlConstants.URL.getUSERACTIVITIES(), inputBean,
                new ZSimpleInternetCallback<UserActivitiesEntityInfo>(context, UserActivitiesEntityInfo.class, false, false) {
                    @Override
                    public void onSuccess(boolean fromCache, UserActivitiesEntityInfo info) {
                        // The cache is written before the listener runs, so a listener that reads
                        // the cache sees the new answer.
                        setUserActivitiesCache(context, info);
                        listener.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        super.onFailure(e);
                        listener.onFailure(e);
                    }
                });
    }

    /**
     * A null info is ignored, and a write failure is only printed.
     */
    public static void setUserActivitiesCache(Context context, UserActivitiesEntityInfo info) {
        if (info != null) {
            try {
                FilesUtil.setCacheInfo(userActivitiesKey(), JsonUtils.generate(info), context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The key is built at each call, so reads and writes follow whichever user is current.
     */
    private static String userActivitiesKey() {
        return USER_ACTIVITIES_CACHE + UserSecretInfoUtil.getUserId();
    }

    /**
     * The share text of each channel type as the server last sent them (ShareTextManager), empty
     * before that.
     */
    public static Hashtable<Integer, ShareTextEntity> getSpShareTextEntityInfo() {
        // A new table is built on each call, so a caller may change it without touching the stored
        // list.
        Hashtable<Integer, ShareTextEntity> table = new Hashtable<Integer, ShareTextEntity>();
        String json = SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_TEXT_CONFIG, SHARE_TEXT_KEY, "");
        // If nothing was saved yet, or the JSON cannot be parsed, the result is an empty table
        // rather than an error.
        if (!TextUtils.isEmpty(json)) {
            try {
                List<ShareTextEntity> list = JsonUtils.parseArray(json, ShareTextEntity.class);
                for (ShareTextEntity entity : list) {
                    // Entries without text are skipped, so the caller can use
                    // getDefaultShareTextEntity for that type. When two entries share a type, the
                    // later one wins.
                    if (entity != null && entity.getText() != null) {
                        table.put(entity.getType(), entity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return table;
    }

    /**
     * Keeps the share texts and the share page the server sent; a missing page keeps the last one.
     */
    public static void setSpShareTextEntityInfo(List<ShareTextEntity> shareTexts, String shareUrl) {
        // A null list leaves the stored texts unchanged. An empty list replaces them, so every
        // channel then falls back to the default text.
        if (shareTexts != null) {
            try {
                SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_TEXT_CONFIG, SHARE_TEXT_KEY,
                        JsonUtils.generate(shareTexts));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SHARE_TEXT_CONFIG, SHARE_URL_KEY, shareUrl);
        }
    }

    /**
     * The text a channel shares when the server has sent none for it; its ids are 0.
     */
    public static ShareTextEntity getDefaultShareTextEntity(int type) {
        ShareTextEntity entity = new ShareTextEntity();
        entity.setType(type);
        // The text comes from the app's string resources on each call, so it follows the device
        // language.
        entity.setText(BaseApplication.getContext().getString(R.string.default_share_text));
        return entity;
    }

    /**
     * The page a share links to (the invitation code and share ids are added to it), the app's
     * home page until the server has sent one.
     */
    public static String getShareUrl() {
        // The fallback is read from ServiceUrlConstants at each call and is never saved.
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SHARE_TEXT_CONFIG, SHARE_URL_KEY,
                ServiceUrlConstants.getDefaultApiHost());
    }
}
