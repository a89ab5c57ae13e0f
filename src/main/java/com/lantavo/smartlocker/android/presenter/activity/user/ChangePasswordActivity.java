/*
 * Changes the account password. The old and the new password must each pass
 * PhoneAndPasswordCheckUtil.isPasswordRight, the new one must equal the confirmation, and a usable
 * token is required. Both are then MD5-hashed and sent through UserModel.changePassword. The save
 * button stays disabled while the request runs, every callback enables it again, and success
 * closes the screen.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.view.View;
import android.widget.EditText;

import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.model.UserModel;
import com.lantavo.util.crypto.Md5Util;

/**
 * 密码修改: the current password and the new one, typed twice. The new password must pass the
 * password rules and both entries must match before it is sent; the screen closes once changed.
 */
public class ChangePasswordActivity extends BaseActivity {
    private EditText mVOld, mVNew, mVConfirm;
    private View mVSave;

    @Override
    protected int getContentView() {
        return R.layout.change_password_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.screens_change_password_title);
        mVOld = (EditText) findViewById(R.id.change_password_old);
        mVNew = (EditText) findViewById(R.id.change_password_new);
        mVConfirm = (EditText) findViewById(R.id.change_password_confirm);
        mVSave = findViewById(R.id.change_password_button);
        mVSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != mVSave) {
            return;
        }
        // Passwords are not trimmed, unlike phone numbers, so leading or trailing spaces count as
        // characters.
        String oldPassword = mVOld.getText().toString();
        String newPassword = mVNew.getText().toString();
        if (!PhoneAndPasswordCheckUtil.isPasswordRight(this, oldPassword, true)
                || !PhoneAndPasswordCheckUtil.isPasswordRight(this, newPassword, true)) {
            return;
        }
        // Compared exactly and only after both rule checks pass, so the mismatch message never
        // hides a rule failure.
        if (!newPassword.equals(mVConfirm.getText().toString())) {
            Misc.alert(R.string.screens_change_password_mismatch);
            return;
        }
        // Checked last, so input mistakes are reported even when the token is unusable; this
        // return shows no message.
        if (!UserSecretInfoUtil.tokenIsAvailable()) {
            return;
        }
        showProgressBar(true);
        mVSave.setEnabled(false);
        // Only the MD5 digests of the two passwords are passed to UserModel, never the typed text.
        UserModel.changePassword(UserSecretInfoUtil.getTokenStr(), Md5Util.getMD5(oldPassword), Md5Util.getMD5(newPassword),
                new UserModel.UserModelStatusListener() {
                    @Override
                    public void onSucceed(StatusInfo statusInfo) {
                        showProgressBar(false);
                        mVSave.setEnabled(true);
                        Misc.alert(R.string.screens_change_password_done);
                        finish();
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        showProgressBar(false);
                        mVSave.setEnabled(true);
                        Misc.alert(ChangePasswordActivity.this, e.getDesc());
                    }

                    @Override
                    public void onTokenError() {
                        // A token error only resets the progress bar and the button, with no
                        // message.
                        showProgressBar(false);
                        mVSave.setEnabled(true);
                    }
                });
    }
}
