/*
 * A two-button dialog built in its constructor; setListners then wires both buttons through bind,
 * so every click runs the given listener and then dismisses. Each button therefore closes the
 * dialog whatever its listener does. Touching outside also closes it.
 */
package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.content.Context;
import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.view.dialog.CommonAlertDialog2;

/**
 * Two-button dialog: the right button dials (the caller's listener starts the call), the left one
 * is the other choice. Each click runs the caller's listener, if any, then closes the dialog.
 */
public class HomeDialDialog extends CommonAlertDialog2 {
    private View lB;
    private View rB;

    public HomeDialDialog(Context context) {
        super(context, true);
        setContentView(R.layout.dialog_home_dial);
        lB = findViewById(R.id.home_dial_left);
        rB = findViewById(R.id.home_dial_right);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Must follow construction, because the buttons are looked up there. Until it is called, the
     * buttons have no click handling and do not close the dialog. Returns this for chaining.
     */
    public HomeDialDialog setListners(View.OnClickListener lOnclicklistener, View.OnClickListener rOnclickListener) {
        bind(lB, lOnclicklistener);
        bind(rB, rOnclickListener);
        return this;
    }

    private void bind(View button, final View.OnClickListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Runs after the listener, so the listener sees the dialog still showing. A null
                // listener makes the button a plain close.
                dismiss();
            }
        });
    }
}
