package com.lantavo.smartlocker.android.model;

import java.io.IOException;
import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.RedDotCache;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.json.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

/**
 * The red dots of the app, one RedDotEntity per type, kept in redDotCache and saved to a file
 * (which goes with the user's other data at logout). Screens read and change the entities and
 * call saveCache; initRedDotCache refreshes the dots the server keeps from its red-dot list.
 */
public class RedDotModel2 {

    public static final String ME_MESSAGE_ROOT_TYPE = "me_message";
    public static final String MIDDLE_NAV_TV_TYPE = "middle_nav_tv";
    public static final String PAGE_SPECTACULAR_TYPE = "page_spectacular";
    public static final String ZCHAT_MESSAGE_ROOT_TYPE = "zchat_message";
    public static final String ZCHAT_MESSAGE_ROOT_TYPE2 = "zchat_message2";
    public static final String ZCHAT_SPECTACULAR_TYPE = "zchat_spectacular";

    private static final String[] TYPES = {ME_MESSAGE_ROOT_TYPE, MIDDLE_NAV_TV_TYPE, PAGE_SPECTACULAR_TYPE,
            ZCHAT_MESSAGE_ROOT_TYPE, ZCHAT_MESSAGE_ROOT_TYPE2, ZCHAT_SPECTACULAR_TYPE};

    private static final String CACHE_KEY = "RedDotCache";

    /**
     * The server's red-dot list: the dots it keeps for the user, by type.
     */
    public static class RedDotListInfo extends StatusInfo {
        private List<RedDotEntity> result;

        public List<RedDotEntity> getResult() {
            return result;
        }

        public void setResult(List<RedDotEntity> result) {
            this.result = result;
        }
    }

    /**
     * Never null; holds an entity for each of the types above.
     */
    public static RedDotCache redDotCache = readCache();

    private static final List<WeakReference<Observer>> observers = new ArrayList<WeakReference<Observer>>();

    /**
     * Reads the cache again if it was dropped, and refreshes it from the server's list when the
     * user is logged in.
     */
    public static void initRedDotCache() {
        if (redDotCache == null) {
            redDotCache = readCache();
        }
        if (!UserSecretInfoUtil.tokenIsAvailable()) {
            return;
        }
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(ServiceUrlConstants.URL.getRedDotListUrl(), inputBean,
                new ZSimpleInternetCallback<RedDotListInfo>(BaseApplication.getContext(), RedDotListInfo.class, false, false) {
                    @Override
                    public void onSuccess(boolean fromCache, RedDotListInfo info) {
                        if (info.getResult() != null) {
                            for (RedDotEntity dot : info.getResult()) {
                                if (dot != null && dot.getType() != null) {
                                    RedDotEntity entity = entity(redDotCache, dot.getType());
                                    entity.setNumber(dot.getNumber());
                                    entity.setShow(dot.isShow() || dot.getNumber() > 0);
                                }
                            }
                        }
                        saveCache();
                    }
                });
    }

    /**
     * After a logout: every dot hidden and at 0, no commodity or activity seen. The entities stay,
     * so views bound to them follow.
     */
    public static void reInitRedDotCache() {
        for (RedDotEntity entity : redDotCache.getMap().values()) {
            entity.setNumber(0);
            entity.setShow(false);
        }
        redDotCache.setCommodityId(0);
        redDotCache.setActivityId(0);
        saveCache();
    }

    public static void setRedDotCache(RedDotCache cache) {
        redDotCache = cache;
        saveCache();
    }

    /**
     * Writes the cache to its file and tells the observers.
     */
    public static void saveCache() {
        Context context = BaseApplication.getContext();
        if (context != null) {
            try {
                FilesUtil.setForeverCacheInfo(CACHE_KEY, JsonUtils.generate(redDotCache), context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        synchronized (observers) {
            for (WeakReference<Observer> reference : observers) {
                Observer observer = reference.get();
                if (observer != null) {
                    observer.update(null, redDotCache);
                }
            }
        }
    }

    public static void addObserver(WeakReference<Observer> observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * The user has seen the dot of this type: it goes here and on the server.
     */
    public static void updateProductRedDotToServer(String type) {
        RedDotEntity entity = redDotCache.getMap().get(type);
        if (entity != null) {
            entity.setNumber(0);
            entity.setShow(false);
            saveCache();
        }
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        inputBean.putQueryParam("type", type);
        InternetClient.post(ServiceUrlConstants.URL.getUpdateRedDotUrl(), inputBean,
                new ZSimpleInternetCallback<StatusInfo>(BaseApplication.getContext(), StatusInfo.class, false, false));
    }

    /**
     * The entity of a type, made (hidden, at 0) if the cache has none.
     */
    private static RedDotEntity entity(RedDotCache cache, String type) {
        RedDotEntity entity = cache.getMap().get(type);
        if (entity == null) {
            entity = new RedDotEntity();
            entity.setType(type);
            entity.setName(type);
            cache.getMap().put(type, entity);
        }
        return entity;
    }

    private static RedDotCache readCache() {
        RedDotCache cache = null;
        Context context = BaseApplication.getContext();
        if (context != null) {
            try {
                cache = JsonUtils.parse(FilesUtil.getForeverCacheInfo(CACHE_KEY, context), RedDotCache.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cache == null) {
            cache = new RedDotCache();
        }
        if (cache.getMap() == null) {
            cache.setMap(new HashMap<String, RedDotEntity>());
        }
        for (String type : TYPES) {
            entity(cache, type);
        }
        return cache;
    }
}
