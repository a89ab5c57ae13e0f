/*
 * Shows the agreement inside the inherited refreshable web view page. Both the header back icon
 * and the system back button lead to MainActivity instead of just closing the page.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.content.Intent;
import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.util.info.android.Logger;

/**
 * <b>使用协议页面</b>
 */
public class UserAgreementActivity extends RefreshWebViewActivity {
    private final String TAG = "UserAgreementActivitytag";

    @Override
    public void onClick(View v) {
        // Only the header back icon is intercepted; every other click goes to the parent handler.
        // This path starts MainActivity without finishing this activity.
        if (v.getId() == R.id.main_header_iv_back) {
            startMainActivity();
        } else {
            super.onClick(v);
        }

    }

    @Override
    public void onBackPressed() {
        // Unlike the header path, the system back button also finishes this activity after opening
        // MainActivity.
        startMainActivity();
        finish();
    }

    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.trans_next_enter, R.anim.trans_pre_exit);
        Logger.d(TAG, "startMainActivity==");
    }
}
