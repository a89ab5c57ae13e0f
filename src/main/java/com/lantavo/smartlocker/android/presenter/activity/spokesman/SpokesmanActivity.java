/*
 * Acts as a routing screen. It sends a user who is not logged in to login. Otherwise, after a
 * short delay, it asks SpokesmanModel whether the user qualifies. A correct result opens the
 * personal dashboard. A negative result or a token error opens the reward web page. Any other
 * failure alerts and closes. Every path calls finish, so pressing back never returns to this
 * screen.
 */
package com.lantavo.smartlocker.android.presenter.activity.spokesman;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanRightInfo;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.SpokesmanModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.utils.Misc;

public class SpokesmanActivity extends BaseActivity {

    /**
     * Bound to the main looper, so the delayed check runs on the UI thread, where it shows the
     * progress bar and starts activities.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static Intent newIntent(Context contenxt){
        Intent intent = new Intent(contenxt,SpokesmanActivity.class);
        return intent;
    }

    @Override
    protected void initView() {
        boolean isLogin = LoginManager.isLogin();
        if (!isLogin) {
            // The return skips scheduling the rights check once the user has been redirected to
            // login.
            finish();
            startActivity(LoginActivity.newIntent(this));
            return;
        }
        // The rights request starts 800 ms after initView instead of immediately.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSpokesmanRight();
            }
        }, 800);
    }

    private void toMine() {
        finish();
        Intent intent = SpokesmanMineActivity.newIntent(this);
        // Stores the title in the launched intent; SpokesmanMineActivity reads it back with
        // getTitleWithIntentExtra in its own initView.
        setArguments(intent,getTitleWithIntentExtra(R.string.spokesman_favors));
        startActivity(intent);
    }

    private void toReward() {
        finish();
        startActivity(SpokesRewardActivity.newIntent(this, ServiceUrlConstants.URL.getSpokesmanReward(),
                getTitleWithIntentExtra(R.string.spokesman_favors)));
    }

    public void checkSpokesmanRight() {
        showProgressBar(true, true);
        SpokesmanModel.spokesmanRight(new BaseWithCacheCallBackListener<SpokesmanRightInfo>() {
            @Override
            public void onSuccess(SpokesmanRightInfo result, boolean isCacheData) {
                showProgressBar(false);
                // isCorrect alone chooses the destination: true opens the dashboard, false opens
                // the reward page.
                if (result.isCorrect()) {
                    toMine();
                } else {
                    toReward();
                }
            }

            @Override
            public void onFailure(ResponseException e) {
                showProgressBar(false);
                Misc.alert(SpokesmanActivity.this, e.getDesc());
                finish();
            }

            // A token error is not treated as a failure; the user is still taken to the reward
            // page instead of getting an alert.
            @Override
            public void tokenError() {
                showProgressBar(false);
                toReward();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_spokesman;
    }
}
