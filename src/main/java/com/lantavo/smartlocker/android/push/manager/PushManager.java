/*
 * Fetches the pending push messages through PushModel once a token is present, and posts each one
 * as a notification through NotificationControler. On logout it clears the push notification. One
 * lazily made instance holds a session counter. startWork notes the counter before the request,
 * and its callback drops the answer if logout has raised the counter in the meantime. The two
 * calls may come in any order, and a failed request does nothing.
 */
package com.lantavo.smartlocker.android.push.manager;

import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.push.bean.PushInfo;
import com.lantavo.smartlocker.android.push.bean.PushMessageInfo;
import com.lantavo.smartlocker.android.push.model.PushModel;
import com.lantavo.smartlocker.android.view.notification.NotificationControler;
import com.lantavo.smartlocker.android.view.notification.NotificationInfo;
import com.lantavo.user.UserSecretInfoUtil;

/**
 * The app's own push channel: on start it fetches the messages waiting for the user and shows
 * each as a notification; on logout it takes the shown one away, since it was the old user's.
 */
public class PushManager {

    private static PushManager instance;

    /**
     * Counts the logouts, so that an answer asked for before a logout is not shown after it.
     */
    private volatile int session;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void startWork() {
        if (!UserSecretInfoUtil.tokenIsAvailable()) {
            return;
        }
        // The snapshot the callback compares against. For example, if asked is 0 and a logout
        // makes session 1, a late answer is ignored.
        final int asked = session;
        PushModel.getPushMessage(new PushModel.PushModelListener() {
            @Override
            public void onSuccess(PushMessageInfo info) {
                if (asked != session || info == null || info.getResult() == null) {
                    return;
                }
                for (PushInfo pushInfo : info.getResult()) {
                    NotificationControler.notifyPush(BaseApplication.getContext(), pushInfo);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public void logout() {
        // Raised before cancel, so any answer still on its way is already stale by the time the
        // notification goes.
        session++;
        NotificationControler.cancel(BaseApplication.getContext(), NotificationInfo.ID_PUSH);
    }
}
