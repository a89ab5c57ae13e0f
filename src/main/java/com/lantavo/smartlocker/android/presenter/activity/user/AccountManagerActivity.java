/*
 * Shows the account settings screen with two rows, one for binding a phone number and one for
 * changing the password. The phone row simply opens BindPhoneActivity. The password row opens a
 * prompt dialog with a text field. On confirm, the entered text is MD5-hashed and sent with the
 * stored access token to the server. The change-password screen opens, and the dialog closes, only
 * when the server reports the password as correct. The dialog is built once and kept in a field,
 * so its cancel and confirm listeners and checkPassword all act on the same instance.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CommonPromptDialogFragment;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.NetUtil;
import com.lantavo.smartlocker.android.view.user.PersonalSetting;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.CheckPasswordInfo;
import com.lantavo.user.bean.Token;
import com.lantavo.user.model.UserModel;
import com.lantavo.util.crypto.Md5Util;

public class AccountManagerActivity extends BaseActivity {
    private PersonalSetting home_account_setting_phone;
    private PersonalSetting home_account_setting_password;
    /**
     * Created lazily on the first password tap and reused after that, so the title, input field
     * and listeners are set up only once per activity instance.
     */
    private CommonPromptDialogFragment commonPromptDialogFragment;

    @Override
    protected void initView() {
        setHeaderShow(true);
        isShowBack(true);
        setCenterText(R.string.account_manager);

        home_account_setting_phone = (PersonalSetting) findViewById(R.id.home_account_setting_phone);
        home_account_setting_password = (PersonalSetting) findViewById(R.id.home_account_setting_password);
        home_account_setting_phone.setOnClickListener(this);
        home_account_setting_password.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.account_manager_fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 手机号绑定
            case R.id.home_account_setting_phone:
                Intent intent = new Intent(this, BindPhoneActivity.class);
                startActivity(intent);
                break;
            // 密码修改
            case R.id.home_account_setting_password:
                Bundle bundle = new Bundle();
                // A fresh bundle is built on every tap, but it is attached only just before the
                // dialog is actually shown.
                bundle.putInt("dialog_type", 2);
                // The builder chain runs only while the field is null, so later taps show the same
                // dialog object with the same listeners.
                if (commonPromptDialogFragment == null) {
                    commonPromptDialogFragment = CommonPromptDialogFragment.getInstance(this)
                            .setTitleText(getResources().getString(R.string.item_inputPasswordError))
                            .setEditTextVisible()
                            .setConfirmText(getResources().getString(R.string.confirm))
                            .setCancelText(getResources().getString(R.string.cancel))
                            .setOnClickCancelListener(new CommonPromptDialogFragment.OnClickCancelListener() {
                                @Override
                                public void cancel() {
                                    if (commonPromptDialogFragment != null) {
                                        commonPromptDialogFragment.dismiss();
                                    }
                                }
                            })
                            .setOnClickConfirmListener(new CommonPromptDialogFragment.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    if (commonPromptDialogFragment!= null) {
                                        // Keeps the soft keyboard hidden once the user confirms,
                                        // before the input is validated or sent.
                                        AccountManagerActivity.this.getWindow().
                                                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                    }
                                    String password = commonPromptDialogFragment.getContent();
                                    // A null or empty entry shows an error alert and clears the
                                    // field, leaving the dialog open for another try without any
                                    // network call.
                                    if (password == null || password.isEmpty()) {
                                        Misc.alertPager(R.string.item_inputPasswordError);
                                        commonPromptDialogFragment.setEidtContent("");
                                    } else {
                                        // The server is asked only when this network status check
                                        // returns true; otherwise confirm does nothing further.
                                        if (NetUtil.getNetWorkStatus1(BaseApplication.getContext(), true)) {
                                            checkPassword(commonPromptDialogFragment.getContent());
                                        }
                                    }
                                }
                            });
                }
                // A second tap while the dialog is up must not add the fragment again.
                if (commonPromptDialogFragment.isAdded()) {
                    break;
                }
                // Arguments and the input field are reset before showNow. showNow commits the
                // fragment transaction immediately, so isAdded is already true when the next tap
                // is checked.
                commonPromptDialogFragment.setArguments(bundle);
                commonPromptDialogFragment.initEdittext();
                commonPromptDialogFragment.showNow(getSupportFragmentManager(), "input_dialog");
                break;
        }
    }

    /**
     * Only the MD5 digest of the typed text is sent, never the plain text. If no usable token is
     * available, the method returns without showing progress or any message.
     */
    private void checkPassword(String password) {
        password = Md5Util.getMD5(password);
        Token token = UserSecretInfoUtil.readAccessToken();
        if (UserSecretInfoUtil.tokenIsAvailable()) {
            showProgressBar(true);
            UserModel.checkPassword(token.getToken(), password, new UserModel.UserModelCheckPasswordListener() {
                @Override
                public void onSucceed(CheckPasswordInfo entity) {
                    // Every callback hides the progress bar that was shown before the request, so
                    // the screen never stays busy.
                    showProgressBar(false);
                    // Correct: open ChangePasswordActivity and close the dialog. Incorrect with a
                    // response: show the server's status text and keep the dialog open. Null
                    // response: only the progress bar is hidden.
                    if (entity != null && entity.isCorrect()) {
                        Intent intent = new Intent(AccountManagerActivity.this, ChangePasswordActivity.class);
                        startActivity(intent);
                        commonPromptDialogFragment.dismiss();
                    } else if (entity != null) {
                        Misc.alertPager(entity.getStatus().getDesc() + "");
                    }
                }

                @Override
                public void onFailure(ResponseException e) {
                    showProgressBar(false);
                    Misc.alertPager(e.getDesc() + "");
                }

                @Override
                public void onTokenError() {
                    // On a token error this screen only hides the progress bar and shows no
                    // message of its own.
                    showProgressBar(false);
                }
            });
        }
    }
}
