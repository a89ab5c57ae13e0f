/*
 * Runs the countdown on the button itself. A tap, or sendCodeFromOutside, checks the stored
 * number, starts a COUNT_DOWN_SECONDS countdown at once and then asks requestCode for the code.
 * mTick and showCountDown re-post each other once a second on the view's handler until the count
 * reaches zero. stopCountDown resets everything when time runs out or the request fails.
 * mSecondsLeft is the shared state: above zero means a countdown is running and further taps are
 * ignored.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.user.model.UserModel;

/**
 * The button that has an SMS verification code sent to a phone number. Once a code is asked for,
 * the button is disabled and counts COUNT_DOWN_SECONDS down ("59秒后重发"...) before a new code
 * can be asked for; a failed request ends the countdown at once. A number that is no mobile
 * number sends nothing.
 */
public class SendCodeButton extends Button implements View.OnClickListener {

    public static final int COUNT_DOWN_SECONDS = 60;

    private String mPhoneNumber;
    private CharSequence mIdleText;
    /**
     * Seconds still to wait, where 0 means idle; any value above 0 blocks sendCode.
     */
    private int mSecondsLeft;
    /**
     * One step of the countdown: 60 becomes 59, and showCountDown shows it and schedules the next
     * step. The step that reaches 0 restores the idle button instead.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            showCountDown();
        }
    };

    public SendCodeButton(Context context) {
        this(context, null);
    }

    public SendCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text set in the layout is kept as the idle label; only an empty one falls back to the
        // string resource.
        mIdleText = TextUtils.isEmpty(getText()) ? context.getString(R.string.views_send_code) : getText();
        setText(mIdleText);
        setOnClickListener(this);
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    /** Asks for a code for the number at once, as if the button had been tapped. */
    public void sendCodeFromOutside(String phoneNumber) {
        setPhoneNumber(phoneNumber);
        sendCode();
    }

    public boolean isCountingDown() {
        return mSecondsLeft > 0;
    }

    @Override
    public void onClick(View v) {
        sendCode();
    }

    private void sendCode() {
        // A running countdown or an invalid number makes a tap do nothing, so no second request
        // goes out during the wait.
        if (isCountingDown() || !PhoneAndPasswordCheckUtil.isPhoneRight(getContext(), mPhoneNumber, true)) {
            return;
        }
        // The countdown starts before the request is sent, so the button is disabled at once and
        // can't be tapped again while the request is under way.
        mSecondsLeft = COUNT_DOWN_SECONDS;
        showCountDown();
        requestCode(mPhoneNumber, new UserModel.UserModelStatusListener() {
            // On success the countdown simply keeps running to the end.
            @Override
            public void onSucceed(StatusInfo statusInfo) {
            }

            @Override
            public void onFailure(ResponseException e) {
                stopCountDown();
                Toast.makeText(getContext(), e.getDesc(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTokenError() {
                stopCountDown();
            }
        });
    }

    /** Where the code is asked for; the sign-up code by default. */
    protected void requestCode(String phoneNumber, UserModel.UserModelStatusListener listener) {
        UserModel.sendCode(phoneNumber, listener);
    }

    private void showCountDown() {
        // Drops any step already queued, so each call leaves exactly one pending tick.
        removeCallbacks(mTick);
        if (mSecondsLeft <= 0) {
            stopCountDown();
            return;
        }
        setEnabled(false);
        setText(getContext().getString(R.string.views_send_code_again, mSecondsLeft));
        postDelayed(mTick, 1000);
    }

    private void stopCountDown() {
        removeCallbacks(mTick);
        mSecondsLeft = 0;
        setEnabled(true);
        setText(mIdleText);
    }
}
