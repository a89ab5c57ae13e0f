/*
 * Fetches the unread count of the subscribed accounts with the user's token, writes it into two
 * entries of RedDotModel2's shared red-dot cache, persists that cache, and then reports the count
 * to an optional listener. Only entries already present in the cache are changed. A count below
 * zero is clamped to zero, so both the number and the visibility of each dot follow one value. A
 * failed request leaves the dots as they were and only reaches the listener.
 */
package com.lantavo.smartlocker.android.model.spectacular;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;

/**
 * The subscribed accounts ("spectacular"): how many of their articles the user has not read,
 * shown as the red dot of the accounts page and of its tab in the messages screen.
 */
public class SpectacularModel {

    /**
     * The server's count of unread articles.
     */
    public static class SpectacularRedDotInfo extends StatusInfo {
        /**
         * The raw count from the server; the caller clamps negative values before use.
         */
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    /**
     * Fetches the count into the two red dots (with readCache the last count comes first) and
     * hands it to listener, if any.
     */
    public static void getSpectacularReddotList(boolean readCache, final BaseCallBackListener<Integer> listener) {
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(ServiceUrlConstants.URL.getSpectacularRedDotUrl(), inputBean,
                new ZSimpleInternetCallback<SpectacularRedDotInfo>(BaseApplication.getContext(), SpectacularRedDotInfo.class, true, readCache) {
                    @Override
                    public void onSuccess(boolean fromCache, SpectacularRedDotInfo info) {
                        // Clamps the count, e.g. -1 becomes 0, which sets both numbers to 0 and
                        // hides both dots.
                        int count = Math.max(0, info.getResult());
                        for (String type : new String[]{RedDotModel2.PAGE_SPECTACULAR_TYPE, RedDotModel2.ZCHAT_SPECTACULAR_TYPE}) {
                            RedDotEntity entity = RedDotModel2.redDotCache.getMap().get(type);
                            // A type missing from the cache map is skipped rather than created, so
                            // the dot only changes once RedDotModel2 already holds an entry for
                            // it.
                            if (entity != null) {
                                entity.setNumber(count);
                                entity.setShow(count > 0);
                            }
                        }
                        // Persists the cache once, after both entries are updated, so the saved
                        // state holds them together; it is saved even when neither entry existed.
                        RedDotModel2.saveCache();
                        // The listener is optional; a null listener gets nothing, and the dots are
                        // still updated.
                        if (listener != null) {
                            listener.onSuccess(count);
                        }
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        super.onFailure(e);
                        // On failure the red dots are not touched; only the listener, if any,
                        // learns of it.
                        if (listener != null) {
                            listener.onFailure(e);
                        }
                    }
                });
    }
}
