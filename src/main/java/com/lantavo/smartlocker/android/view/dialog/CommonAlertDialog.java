/*
 * Wraps a view the caller built in a title-less Dialog, optionally with a transparent, undimmed
 * window. The caller keeps the view and shows or dismisses the dialog itself.
 */
package com.lantavo.smartlocker.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A dialog whose whole content is the view its caller built, with no title. A transparent one has
 * no window background and no dimming, so only the view (e.g. a spinner) shows over the screen.
 */
public class CommonAlertDialog extends Dialog {

    public CommonAlertDialog(Context context, View view) {
        this(context, view, false);
    }

    public CommonAlertDialog(Context context, View view, boolean isTransparent) {
        super(context);
        // The no-title feature has to be requested before setContentView; once content has been
        // added, the window rejects feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        if (isTransparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
    }
}
