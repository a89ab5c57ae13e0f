package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;

/**
 * The coupon usage rules that the caller fetched, in the given layout: its coupon_rule_desc shows
 * the rules and coupon_rule_close closes the dialog.
 */
public class CouponRuleDialog extends Dialog {

    private TextView mVDesc;

    public CouponRuleDialog(Context context, String desc, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(layoutId);
        mVDesc = (TextView) findViewById(R.id.coupon_rule_desc);
        findViewById(R.id.coupon_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContent(desc);
    }

    public void setContent(String desc) {
        mVDesc.setText(desc);
    }
}
