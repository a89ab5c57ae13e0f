/*
 * Refreshes the stored access token before it runs out and holds back other work while a refresh
 * is in flight. judgeNeedToRefreshToken works out the remaining lifetime and calls refreshToken,
 * which claims the static isRefreshingToken flag so only one refresh runs across all instances.
 * Every listener outcome calls refreshTokenFinish, which clears the flag and runs the Runnables
 * parked through addRequestToQueue. The flag and queue are static and shared by all instances.
 */
package com.lantavo.smartlocker.android.manager;

import android.content.Context;

import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.RefreshTokenInfo;
import com.lantavo.user.bean.Token;
import com.lantavo.user.model.UserModel;
import com.lantavo.util.DateUtils;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.Logger;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class RefreshTokenManager {

    private Context context;

    /**
     * Public so other code can see whether a refresh is under way; set to true only inside
     * refreshToken and back to false in refreshTokenFinish.
     */
    public static AtomicBoolean isRefreshingToken = new AtomicBoolean(false);

    /**
     * Unbounded FIFO; parked tasks run in insertion order on whichever thread calls
     * refreshTokenFinish.
     */
    private static Queue<Runnable> request = new LinkedBlockingQueue<>();

    private static final String TAG = "RefreshTokenManagerTag";

    public RefreshTokenManager(Context context) {
        this.context = context;
    }

    public void judgeNeedToRefreshToken() {
        //判断token是否过期
        long now = DateUtils.nowDate(BaseApplication.getContext()).getTime();

        Token token = UserSecretInfoUtil.readAccessToken();

        if (token != null && token.getToken() != null && !token.getToken().isEmpty()) {
            // Remaining lifetime in milliseconds: expireIn minus time elapsed since timeTag.
            // Example: expireIn 7,200,000, timeTag 1,000,000, now 6,000,000 gives 7,200,000 −
            // 5,000,000 = 2,200,000.
            long timeLess = token.getExpireIn() - (now - token.getTimeTag());

            //判断是否要更新
            long out0fTime = token.getExpireIn() / 3;

            // Refresh when less than a third of the total lifetime or less than 30 minutes
            // (1,800,000 ms) remains; in the example a third is 2,400,000, so 2,200,000 triggers a
            // refresh. A token already past expiry gives a negative value and also refreshes.
            if (timeLess < out0fTime || timeLess < 1000 * 60 * 30) {
                refreshToken(token.getToken());
            }
        }
    }

    private void refreshToken(String token) {
        // Cheap check first, then a re-check under the lock, so two callers that both saw false
        // cannot both start a refresh.
        if (!isRefreshingToken.get()) {
            synchronized (Object.class) {
                if (isRefreshingToken.get()) {
                    return;
                }
                isRefreshingToken.set(true);
            }

            Logger.d(TAG, "刷新token中");

            UserModel.refreshToken(token, new UserModel.UserModelRefreshTokenListener() {
                @Override
                public void onSucceed(RefreshTokenInfo refreshTokenInfo) {
                    if (refreshTokenInfo != null && refreshTokenInfo.getRefreshTokenInfo() != null) {
                        Token token = refreshTokenInfo.getRefreshTokenInfo();
                        //将当前时间存取
                        token.setTimeTag(DateUtil.tFormat(refreshTokenInfo.getStatus().getDateTime()).getTime());
                        UserSecretInfoUtil.writeAccessToken(refreshTokenInfo.getRefreshTokenInfo());
                    }
                    // Runs whether or not a usable token came back, so parked work is not left
                    // waiting after an empty response.
                    refreshTokenFinish();
                    Logger.d(TAG, "onSucceed");
                }

                @Override
                public void onFailure() {
                    refreshTokenFinish();
                    Logger.d(TAG, "onFailure");
                }

                @Override
                public void noTokenError() {
                    refreshTokenFinish();
                }
            });
        }
    }

    /**
     * The flag is cleared before draining, so a task run here can start another refresh; tasks run
     * one after another on this thread, so a slow task delays the rest.
     */
    private void refreshTokenFinish() {
        isRefreshingToken.set(false);

        while (request.size() > 0) {
            Runnable runnable = request.poll();
            Logger.d(TAG,"refreshTokenFinish_poll_runnable");
            runnable.run();
        }
    }

    //当正在刷新token,请求线程池的任务暂存在队列中,等到刷新完token后一个个拿出来面请求
    public static void addRequestToQueue(Runnable runnable) {
        // The flag is not checked here: a task added while no refresh is running waits until the
        // next refresh finishes.
        request.add(runnable);
    }
}
