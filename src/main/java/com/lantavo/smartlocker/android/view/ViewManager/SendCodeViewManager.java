/*
 * Builds the SMS log-in form from a layout and adds a SendCodeButton whose requestCode goes to the
 * log-in code endpoint, keeping that button's number in step with the phone field. init must be
 * called to prefill the number and register the SMS receiver, which stays registered until the
 * form's view leaves its window. The log-in button validates both fields and posts them. On a
 * usable token it stores the token with the user id and number, tells LoginManager and finishes
 * the activity. Network replies arrive through InternetListenerAdapter callbacks, and every
 * outcome enables the log-in button again.
 */
package com.lantavo.smartlocker.android.view.ViewManager;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.InternetListenerAdapter;
import com.lantavo.smartlocker.android.receiver.SmsReceiver2;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.smartlocker.android.view.SendCodeButton;
import com.lantavo.smartlocker.android.view.user.LoginLinearLayout;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.LoginInfo;
import com.lantavo.user.bean.Token;
import com.lantavo.user.model.UserModel;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.util.Date;
import com.lantavo.zchat.ui.view.SimpleTextWatcher;

/**
 * The log-in-with-an-SMS-code form, for a user who forgot the password: phone number, code (with
 * its send button; a code arriving by SMS fills the field by itself) and the log-in button. A
 * successful log-in keeps the token like a password log-in and closes the screen.
 */
public class SendCodeViewManager implements View.OnClickListener {

    private final Activity mActivity;
    private final View mView;
    private final EditText mVPhone;
    private final EditText mVCode;
    private final SendCodeButton mVSendCode;
    private final LoginLinearLayout mVCodeRow;
    /**
     * Registered by init and cleared when the form leaves its window. Null means not registered;
     * init and the detach handler both check it, so each registration is paired with one
     * unregistration.
     */
    private SmsReceiver2 mSmsReceiver;

    public SendCodeViewManager(Activity activity) {
        mActivity = activity;
        // Inflated with no parent; the caller adds getView() wherever the form belongs.
        mView = View.inflate(activity, R.layout.views_send_code, null);
        mVPhone = (EditText) mView.findViewById(R.id.views_phone);
        mVCode = (EditText) mView.findViewById(R.id.views_code);
        mVCodeRow = (LoginLinearLayout) mView.findViewById(R.id.views_code_row);
        // The only change from a plain SendCodeButton: the code is asked for through the log-in
        // SMS endpoint, so the button's countdown and failure handling apply to that request.
        mVSendCode = new SendCodeButton(activity) {
            @Override
            protected void requestCode(String phoneNumber, UserModel.UserModelStatusListener listener) {
                sendLoginCode(phoneNumber, listener);
            }
        };
        mVCodeRow.addView(mVSendCode);
        Button login = (Button) mView.findViewById(R.id.views_login);
        login.setOnClickListener(this);
        mVPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, as onClick trims it, so the send button and the log-in check look at
                // the same number.
                mVSendCode.setPhoneNumber(s.toString().trim());
            }
        });
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mSmsReceiver != null) {
                    // Unregistering on detach matches the registration in init; a later init
                    // registers a fresh receiver.
                    mActivity.unregisterReceiver(mSmsReceiver);
                    mSmsReceiver = null;
                }
            }
        });
    }

    public View getView() {
        return mView;
    }

    /**
     * Fills in the number last used on this phone while the field is empty, and listens for the
     * code's SMS. Safe to repeat.
     */
    public void init() {
        // The stored number is used only when the field is empty, so anything the user has typed
        // is kept.
        if (TextUtils.isEmpty(mVPhone.getText())) {
            // This key is written after a successful log-in below, so the next visit starts with
            // the last number that logged in.
            String lastPhone = SharedPreferencesUtil.getSharedPreferences(mActivity, UserSecretInfoUtil.CONFIG, "phoneNum", "");
            mVPhone.setText(lastPhone);
        }
        if (mSmsReceiver == null) {
            mSmsReceiver = new SmsReceiver2(mVCodeRow, mVSendCode);
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // SYSTEM_HIGH_PRIORITY puts this receiver ahead of ordinary ones for the SMS
            // broadcast.
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            mActivity.registerReceiver(mSmsReceiver, filter);
        }
    }

    @Override
    public void onClick(View v) {
        final String phone = mVPhone.getText().toString().trim();
        String code = mVCode.getText().toString().trim();
        // Both checks must pass before anything is sent. A failing check just returns and leaves
        // the button enabled.
        if (!PhoneAndPasswordCheckUtil.isPhoneRight(mActivity, phone, true)
                || !PhoneAndPasswordCheckUtil.judgeVertiCode(mVSendCode, code, true)) {
            return;
        }
        // Disabled so a second tap can't send a second log-in while this one is pending; each
        // callback below enables it again.
        v.setEnabled(false);
        final View loginButton = v;
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(null);
        inputBean.putQueryParam("mobileNo", phone);
        inputBean.putQueryParam("smsCode", code);
        InternetClient.post(ServiceUrlConstants.URL.getLOGIN_SMS_CODE(), inputBean, LoginInfo.class,
                new InternetListenerAdapter<LoginInfo>(new BaseCallBackListener<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        loginButton.setEnabled(true);
                        Token token = loginInfo.getLoginInfo();
                        // A reply without a token string counts as a failure: an alert is shown
                        // and the screen stays open.
                        if (token == null || TextUtils.isEmpty(token.getToken())) {
                            Misc.alert(mActivity.getString(R.string.views_login_failed));
                            return;
                        }
                        // Stamped with the server's time, as a password log-in is.
                        Date serverTime = loginInfo.getStatus() == null ? null : DateUtil.tFormat(loginInfo.getStatus().getDateTime());
                        // Falls back to the device clock when the reply has no status or its time
                        // can't be parsed.
                        token.setTimeTag(serverTime != null ? serverTime.getTime() : System.currentTimeMillis());
                        // The token and user id are stored before LoginManager.login runs.
                        UserSecretInfoUtil.writeAccessToken(token);
                        UserSecretInfoUtil.writeUserId(token.getUserId());
                        SharedPreferencesUtil.setSharedPreferences(mActivity, UserSecretInfoUtil.CONFIG, "phoneNum", phone);
                        LoginManager.login();
                        // The screen closes only after everything is stored.
                        mActivity.finish();
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        loginButton.setEnabled(true);
                        Misc.alert(e.getDesc());
                    }

                    @Override
                    public void tokenError() {
                        // A token error enables the button again without showing any message.
                        loginButton.setEnabled(true);
                    }
                }));
    }

    /**
     * Static, and holding only the listener, it maps the network callbacks one to one onto
     * UserModel's listener. A failure therefore reaches SendCodeButton, which stops its countdown
     * and shows the error text.
     */
    private static void sendLoginCode(String phone, final UserModel.UserModelStatusListener listener) {
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(null);
        inputBean.putQueryParam("mobileNo", phone);
        InternetClient.post(ServiceUrlConstants.URL.getGET_LOGIN_SMS_CODE(), inputBean, StatusInfo.class,
                new InternetListenerAdapter<StatusInfo>(new BaseCallBackListener<StatusInfo>() {
                    @Override
                    public void onSuccess(StatusInfo statusInfo) {
                        listener.onSucceed(statusInfo);
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void tokenError() {
                        listener.onTokenError();
                    }
                }));
    }
}
