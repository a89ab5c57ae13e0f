/*
 * Hosts the SMS code screen under a title built from the forget-password string resource. It
 * places the view from a SendCodeViewManager into a container, filling it with a top margin, and
 * re-runs that manager's init on every resume.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.widget.LinearLayout;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.view.ViewManager.SendCodeViewManager;

/**
 * 短信登陆界面
 *
 */
public class LoginWithSmsActivity extends BaseActivity {
    private SendCodeViewManager sendCodeViewManager;
    private LinearLayout linearLayout;

    @Override
    protected int getContentView() {
        return R.layout.login_with_sms_fragment;
    }

    @Override
    protected void initView() {
        setHeaderShow(true);
        isShowBack(true);
        setCenterText(R.string.forget_pwd);
        sendCodeViewManager = new SendCodeViewManager(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.cm_padding1);
        linearLayout = (LinearLayout) findViewById(R.id.login_with_sms_ll);
        linearLayout.addView(sendCodeViewManager.getView(), layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume rather than once in initView, so the code view's setup repeats
        // whenever the screen returns to the foreground.
        sendCodeViewManager.init();
    }
}
