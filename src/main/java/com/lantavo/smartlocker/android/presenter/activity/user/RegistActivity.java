/*
 * Reads the phone number typed on the registration screen, checks it and passes it to
 * RegistActivity1, the next screen of registration.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;

/**
 * <b>注册页面</b>: the phone number to register. A valid mobile number goes on to RegistActivity1
 * (code, password, invitation code), which texts the code to it.
 */
public class RegistActivity extends BaseActivity {
    private EditText mVPhone;
    private View mVNext;

    @Override
    protected int getContentView() {
        return R.layout.regist_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.screens_regist_title);
        mVPhone = (EditText) findViewById(R.id.regist_phone);
        mVNext = findViewById(R.id.regist_next);
        mVNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mVNext) {
            // Spaces around the number are trimmed before the check, so the next screen gets only
            // the trimmed number.
            String phone = mVPhone.getText().toString().trim();
            // Nothing happens on an invalid number; the message, if any, is left to
            // PhoneAndPasswordCheckUtil.
            if (PhoneAndPasswordCheckUtil.isPhoneRight(this, phone, true)) {
                Bundle bundle = new Bundle();
                bundle.putString(RegistActivity1.PHONE_NUMBER, phone);
                Intent intent = new Intent(this, RegistActivity1.class);
                // The number travels inside a nested Bundle under RegistActivity1's own keys, so
                // both screens must use these same constants.
                intent.putExtra(RegistActivity1.REGISTER_1_BUNDLE_NAME, bundle);
                startActivity(intent);
            }
        }
    }
}
