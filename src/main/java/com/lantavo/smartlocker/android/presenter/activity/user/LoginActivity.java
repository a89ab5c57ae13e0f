/*
 * Logs in by phone and password, or switches to SMS-code mode, which SendCodeViewManager supplies.
 * Password login validates the input, sends the MD5 of the password through UserModel.login, saves
 * the phone, logs an event and calls LoginManager.login(). The activity observes LoginManager from
 * initView to onDestroy, and update() reacts once to the logged-in status by sending the
 * PendingIntent extra and finishing. Because closing happens in update() rather than in the login
 * callback, a login done on another screen closes this one too.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.smartlocker.android.view.ViewManager.SendCodeViewManager;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.LoginInfo;
import com.lantavo.user.model.UserModel;
import com.lantavo.util.crypto.Md5Util;
import com.lantavo.util.save.android.SharedPreferencesUtil;
import com.lantavo.zchat.entity.LoginStatus;
import com.lantavo.zchat.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Login by phone number and password, or by a code texted to the phone (the code's SMS fills the
 * field by itself). Once the user is logged in, here or on the forgotten-password screen, the
 * PendingIntent the screen was opened with (if any) resumes what the user was doing, and the
 * screen closes. The header's right text opens registration.
 */
public class LoginActivity extends BaseActivity implements Observer {
    /**
     * Key of the PendingIntent extra that newIntent stores and update() sends.
     */
    public static final String EXTRA_PENDING_INTENT = "login_pending_intent";
    /**
     * The LoginStatus status value that update() accepts as logged in.
     */
    private static final int LOGIN_STATUS_IN = 4096;

    private TextView mVModePassword, mVModeSms;
    private View mVPasswordContainer;
    private LinearLayout mVSmsContainer;
    private EditText mVPhone, mVPassword;
    private View mVLogin, mVForget;
    private SendCodeViewManager mSendCodeViewManager;
    /**
     * Set on the first logged-in notification so later ones neither send the PendingIntent again
     * nor finish again.
     */
    private boolean mLoggedIn;
    /**
     * The same reference object goes to addObserver and deleteObserver, so the removal matches the
     * addition.
     */
    private final WeakReference<Observer> mObserver = new WeakReference<Observer>(this);

    /**
     * Without a PendingIntent the screen only closes after login.
     */
    public static Intent newIntent(Context context) {
        return newIntent(context, null);
    }

    /**
     * @param pendingIntent sent once the user has logged in; may be null
     */
    public static Intent newIntent(Context context, PendingIntent pendingIntent) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (pendingIntent != null) {
            intent.putExtra(EXTRA_PENDING_INTENT, pendingIntent);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that isn't
        // an Activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.screens_login_title);
        setRightTxt(R.string.screens_login_register);

        mVModePassword = (TextView) findViewById(R.id.login_mode_password);
        mVModeSms = (TextView) findViewById(R.id.login_mode_sms);
        mVPasswordContainer = findViewById(R.id.login_password_container);
        mVSmsContainer = (LinearLayout) findViewById(R.id.login_sms_container);
        mVPhone = (EditText) findViewById(R.id.login_phone);
        mVPassword = (EditText) findViewById(R.id.login_password);
        mVLogin = findViewById(R.id.login_button);
        mVForget = findViewById(R.id.login_forget);
        ViewUtil.setClicks(this, mVModePassword, mVModeSms, mVLogin, mVForget);

        // Prefills the last number that logged in successfully; an empty string when none was
        // saved.
        mVPhone.setText(SharedPreferencesUtil.getSharedPreferences(this, UserSecretInfoUtil.CONFIG, "phoneNum", ""));
        mSendCodeViewManager = new SendCodeViewManager(this);
        mVSmsContainer.addView(mSendCodeViewManager.getView());
        // The screen always opens in password mode; the SMS manager is set up only when that mode
        // is chosen.
        showSmsMode(false);
        LoginManager.addObserver(mObserver);
    }

    private void showSmsMode(boolean sms) {
        // Exactly one of the two containers is visible, and the matching mode label gets the
        // selected colour.
        ViewUtil.setVisibility(sms ? View.GONE : View.VISIBLE, mVPasswordContainer);
        ViewUtil.setVisibility(sms ? View.VISIBLE : View.GONE, mVSmsContainer);
        int selected = getResources().getColor(R.color.screens_tab_selected);
        int normal = getResources().getColor(R.color.screens_tab_normal);
        mVModePassword.setTextColor(sms ? normal : selected);
        mVModeSms.setTextColor(sms ? selected : normal);
        if (sms) {
            // Fills in the last number and listens for the code's SMS; safe to repeat.
            mSendCodeViewManager.init();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mVModePassword) {
            showSmsMode(false);
        } else if (v == mVModeSms) {
            showSmsMode(true);
        } else if (v == mVLogin) {
            loginWithPassword();
        } else if (v == mVForget) {
            // Leads to LoginWithSmsActivity; a login there reaches this screen through update().
            startActivity(new Intent(this, LoginWithSmsActivity.class));
        }
    }

    @Override
    public void onRightTxtClick(View view) {
        startActivity(new Intent(this, RegistActivity.class));
    }

    private void loginWithPassword() {
        // The phone is trimmed and kept final for the callbacks; the password is used as typed.
        final String phone = mVPhone.getText().toString().trim();
        String password = mVPassword.getText().toString();
        if (!PhoneAndPasswordCheckUtil.isPhoneRight(this, phone, true)
                || !PhoneAndPasswordCheckUtil.isPasswordRight(this, password, true)) {
            return;
        }
        showProgressBar(true);
        mVLogin.setEnabled(false);
        // UserModel keeps the token and the user id before it answers.
        UserModel.login(phone, Md5Util.getMD5(password), new UserModel.UserModelLoginListener() {
            @Override
            public void onSucceed(LoginInfo loginInfo) {
                showProgressBar(false);
                mVLogin.setEnabled(true);
                // The phone is saved only after a successful login, so a failed attempt doesn't
                // change the number prefilled next time.
                SharedPreferencesUtil.setSharedPreferences(LoginActivity.this, UserSecretInfoUtil.CONFIG, "phoneNum", phone);
                log("LoginSuccess", phone, null);
                // There is no finish() here: the screen closes from update() once the logged-in
                // status is observed.
                LoginManager.login();
            }

            @Override
            public void onFailure(ResponseException e) {
                showProgressBar(false);
                mVLogin.setEnabled(true);
                Misc.alert(LoginActivity.this, e.getDesc());
                log("LoginFailed", phone, e);
            }
        });
    }

    /**
     * Sends userId and PhoneNumber, plus errorCode and errorInfo only when an exception is given.
     * On failure userId is whatever is kept at that time.
     */
    private void log(String eventId, String phone, ResponseException e) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", UserSecretInfoUtil.getUserId());
        params.put("PhoneNumber", phone);
        if (e != null) {
            params.put("errorCode", e.getErrorCode());
            params.put("errorInfo", e.getErrorInfo());
        }
        InfoCollectionModel.log("", eventId, params);
    }

    /**
     * A log-in from any screen (password here, code here or on the forgotten-password screen)
     * resumes the waiting action once and closes this screen.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Any other data or status is ignored; mLoggedIn makes this run at most once for this
        // screen.
        if (data instanceof LoginStatus && ((LoginStatus) data).getStatus() == LOGIN_STATUS_IN && !mLoggedIn) {
            mLoggedIn = true;
            PendingIntent pendingIntent = getIntent().getParcelableExtra(EXTRA_PENDING_INTENT);
            if (pendingIntent != null) {
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops notifications once the screen is destroyed, using the same reference that was
        // added.
        LoginManager.deleteObserver(mObserver);
    }
}
