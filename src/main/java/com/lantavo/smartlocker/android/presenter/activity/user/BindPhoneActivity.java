/*
 * Binds a new phone number to the logged-in account. Typing the number passes it to the send-code
 * button, and an SMS receiver registered in initView and unregistered in onDestroy handles the
 * code's SMS. The bind button validates the number, the code and the token, then calls
 * UserModel.bindMobileNo. On success the profile is fetched again through UserManager and the
 * screen finishes; on failure or a token error the button is enabled again.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.content.IntentFilter;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.manager.UserManager;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.receiver.SmsReceiver2;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.smartlocker.android.view.SendCodeButton;
import com.lantavo.smartlocker.android.view.user.LoginLinearLayout;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.model.UserModel;
import com.lantavo.zchat.ui.view.SimpleTextWatcher;

/**
 * 手机号绑定: a new phone number for the account, proved by the code texted to it (the code's SMS
 * fills the field by itself). Once bound, the profile is fetched again and the screen closes.
 */
public class BindPhoneActivity extends BaseActivity {
    private EditText mVPhone, mVCode;
    private SendCodeButton mVSendCode;
    private View mVBind;
    private SmsReceiver2 mSmsReceiver;

    @Override
    protected int getContentView() {
        return R.layout.bind_phone_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.screens_bind_phone_title);
        mVPhone = (EditText) findViewById(R.id.bind_phone_number);
        mVCode = (EditText) findViewById(R.id.bind_phone_code);
        mVSendCode = (SendCodeButton) findViewById(R.id.bind_phone_send_code);
        mVBind = findViewById(R.id.bind_phone_button);
        mVBind.setOnClickListener(this);
        mVPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Passes the trimmed number to the button on every edit, so the button always
                // holds what the field shows.
                mVSendCode.setPhoneNumber(s.toString().trim());
            }
        });
        // The receiver is given the code row and the send-code button, the views it works with
        // when the SMS arrives.
        mSmsReceiver = new SmsReceiver2((LoginLinearLayout) findViewById(R.id.bind_phone_code_row), mVSendCode);
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // SMS_RECEIVED is an ordered broadcast, so a high priority places this receiver ahead of
        // lower-priority ones.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        registerReceiver(mSmsReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != mVBind) {
            return;
        }
        String phone = mVPhone.getText().toString().trim();
        String code = mVCode.getText().toString().trim();
        // Checks run in order (number, code, token) and stop at the first that fails; both inputs
        // are trimmed first.
        if (!PhoneAndPasswordCheckUtil.isPhoneRight(this, phone, true)
                || !PhoneAndPasswordCheckUtil.judgeVertiCode(mVSendCode, code, true)
                || !UserSecretInfoUtil.tokenIsAvailable()) {
            return;
        }
        showProgressBar(true);
        // Disabled for the length of the request so repeated taps don't send it twice; each of the
        // three callbacks enables it again.
        mVBind.setEnabled(false);
        UserModel.bindMobileNo(UserSecretInfoUtil.getTokenStr(), phone, code, new UserModel.UserModelStatusListener() {
            @Override
            public void onSucceed(StatusInfo statusInfo) {
                showProgressBar(false);
                mVBind.setEnabled(true);
                Misc.alert(R.string.screens_bind_phone_done);
                // Fetches the profile again before closing, so the new number replaces the one
                // that was kept.
                UserManager.getUser(BindPhoneActivity.this);
                finish();
            }

            @Override
            public void onFailure(ResponseException e) {
                showProgressBar(false);
                mVBind.setEnabled(true);
                Misc.alert(BindPhoneActivity.this, e.getDesc());
            }

            @Override
            public void onTokenError() {
                // A token error only resets the screen; no message is shown here.
                showProgressBar(false);
                mVBind.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView; the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(mSmsReceiver);
    }
}
