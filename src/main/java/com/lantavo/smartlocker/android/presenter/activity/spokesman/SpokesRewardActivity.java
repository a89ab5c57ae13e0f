/*
 * A web page screen built on RefreshWebViewActivity that adds a help icon to the title bar.
 * Tapping the icon opens a second web page with the reward rules.
 */
package com.lantavo.smartlocker.android.presenter.activity.spokesman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;

public class SpokesRewardActivity extends RefreshWebViewActivity{

    public static Intent newIntent(Context context, String url, String title){
        // Passes its own class, so the shared builder launches this subclass instead of the base
        // web screen.
        Intent intent = RefreshWebViewActivity.newIntent(context, url, title, SpokesRewardActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the base screen setup has already run when the icon is
        // configured.
        setRightImg(R.drawable.lucky_wheel_help_icon);
        isRightImgBtnShow(true);
    }

    @Override
    public void onRightImgBtnClick(View v) {
        startActivity(RefreshWebViewActivity.newIntent(this, ServiceUrlConstants.URL.getSpokesmanRewardRules() ,getString(R.string.spokesman_reward_rules)));
    }
}
