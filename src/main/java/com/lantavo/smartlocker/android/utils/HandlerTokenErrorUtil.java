/*
 * Logs the user out locally after a token error, and does so only while needHandlerLogOut is true.
 * It clears stored credentials and cached user state, logs out through LoginManager and asks
 * ScreenAdManager to requery. It then logs out of the chat and push services on a worker thread.
 */
package com.lantavo.smartlocker.android.utils;

import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.push.manager.PushManager;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.thread.FixedThreadPool;
import com.lantavo.zchat.model.ZChatRongyunModel;
import com.jalvorix.screenlocker.manager.ScreenAdManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class HandlerTokenErrorUtil {
    private static final String TAG = "HandlerTokenErrorUtilTag";
    /**
     * This is public so other code can set it back to true, which lets the next token error log
     * out again.
     */
    public static AtomicBoolean needHandlerLogOut  = new AtomicBoolean(true) ;

    public static void hand() {
        Logger.d(TAG,"HandlerTokenErrorUtil:needHandlerLogOut=="+needHandlerLogOut);
        if(needHandlerLogOut.get()){
            // The flag is cleared before the work starts, so a repeated call returns at once even
            // if a step below throws.
            needHandlerLogOut.set(false);
            try {
                UserSecretInfoUtil.setAssociatedLanding(false);
                UserSecretInfoUtil.clear(BaseApplication.getContext());
                BaseApplication.shoppingCartDataNum = -1;
                RedDotModel2.reInitRedDotCache();
                LoginManager.logout();
                ScreenAdManager.mainProcessExistReQueryData();
                // These two logouts run on the thread pool, so hand() returns before they finish.
                FixedThreadPool.getInstance().execute(new FixedThreadPool.ThreadPoolRunnable() {
                    @Override
                    public void run() {
                        ZChatRongyunModel.rongyunLogout();
                        PushManager.getInstance().logout();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
