/*
 * A title-less Dialog that inflates dialog_common_alert2 and keeps references to its title,
 * message and two button views. Each setter fills one view and makes it visible, so views never
 * set stay as the layout leaves them. Button clicks go to a DialogOnClickListener that receives
 * this dialog, so it can dismiss or not.
 */
package com.lantavo.smartlocker.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;

/**
 * A title, a message and up to two buttons, each shown once it is set. A subclass may put its own
 * layout in with setContentView; the setters here then no longer apply.
 */
public class CommonAlertDialog2 extends Dialog {

    /**
     * Gets the dialog as well as the clicked view, so the handler can dismiss it or read its
     * state.
     */
    public interface DialogOnClickListener {
        void onClick(CommonAlertDialog2 dialog, View view);
    }

    private TextView mVTitle;
    private TextView mVMessage;
    private TextView mVPositive;
    private TextView mVNegative;

    public CommonAlertDialog2(Context context) {
        this(context, true);
    }

    /**
     * With cancelable false, the back key and outside taps don't close the dialog, so only a
     * button or an explicit dismiss() can.
     */
    protected CommonAlertDialog2(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the layout's drawn content shows, without the
        // default window frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
        setContentView(R.layout.dialog_common_alert2);
        mVTitle = (TextView) findViewById(R.id.common_alert2_title);
        mVMessage = (TextView) findViewById(R.id.common_alert2_message);
        mVPositive = (TextView) findViewById(R.id.common_alert2_positive);
        mVNegative = (TextView) findViewById(R.id.common_alert2_negative);
    }

    @Override
    public void setTitle(CharSequence title) {
        mVTitle.setText(title);
        mVTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        mVMessage.setText(message);
        mVMessage.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(int textId, DialogOnClickListener listener) {
        setButton(mVPositive, textId, listener);
    }

    public void setNegativeButton(int textId, DialogOnClickListener listener) {
        setButton(mVNegative, textId, listener);
    }

    /**
     * The listener decides whether the dialog closes; without one a click just closes it.
     */
    private void setButton(TextView button, int textId, final DialogOnClickListener listener) {
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        // Each call replaces the previous listener, so setting a button twice keeps only the last
        // text and handler.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CommonAlertDialog2.this, v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
