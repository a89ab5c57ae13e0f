/*
 * Binds one Coupon to a horizontal row inflated from views_coupon. fill splits the preferential
 * string into an amount and a condition, and sets the name, description and validity. It then
 * picks the button text and its enabled state from the type. The owner attaches its click handler
 * with setButtonClickListener and may call fill again when the row is reused.
 */
package com.lantavo.smartlocker.android.view.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.coupon.Coupon;
import com.lantavo.smartlocker.android.utils.DensityUtil;

/**
 * One coupon: its value and the spend it needs (from preferential, "-10/满100" for 10 off from
 * 100), name, description, the time it can be used, and a button (id btn) that says what can be
 * done with it: fetch (type 4), use (1 and 5), or, disabled, used (2) and expired (3).
 */
public class CouponView extends LinearLayout {

    private TextView mVAmount;
    private TextView mVCondition;
    private TextView mVName;
    private TextView mVDesc;
    private TextView mVValidity;
    private Button mVButton;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        // The layout's children are inflated into this row itself, so the findViewById calls below
        // must come after this line.
        inflate(context, R.layout.views_coupon, this);
        mVAmount = (TextView) findViewById(R.id.views_coupon_amount);
        mVCondition = (TextView) findViewById(R.id.views_coupon_condition);
        mVName = (TextView) findViewById(R.id.views_coupon_name);
        mVDesc = (TextView) findViewById(R.id.views_coupon_desc);
        mVValidity = (TextView) findViewById(R.id.views_coupon_validity);
        mVButton = (Button) findViewById(R.id.btn);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        mVButton.setOnClickListener(listener);
    }

    public void fill(Coupon coupon) {
        String preferential = coupon.getPreferential() == null ? "" : coupon.getPreferential();
        // For "-20/50" the slash is at index 3: the amount becomes "20" once the minus is dropped,
        // and the condition is "50". With no slash the whole string is the amount and the
        // condition is blank.
        int slash = preferential.indexOf('/');
        String amount = slash < 0 ? preferential : preferential.substring(0, slash);
        if (amount.startsWith("-")) {
            amount = amount.substring(1);
        }
        // An empty amount shows blank text rather than the formatted amount string with nothing in
        // it.
        mVAmount.setText(TextUtils.isEmpty(amount) ? "" : getContext().getString(R.string.views_coupon_amount, amount));
        mVCondition.setText(slash < 0 ? "" : preferential.substring(slash + 1));
        mVName.setText(coupon.getCouponName());
        mVDesc.setText(coupon.getCouponDesc());
        // Null start or end times become empty arguments, so the format string never shows null.
        mVValidity.setText(getContext().getString(R.string.views_coupon_validity,
                coupon.getStartTime() == null ? "" : coupon.getStartTime(),
                coupon.getEndTime() == null ? "" : coupon.getEndTime()));
        int textRes;
        switch (coupon.getType()) {
            case 2:
                textRes = R.string.views_coupon_used;
                break;
            case 3:
                textRes = R.string.views_coupon_expired;
                break;
            case 4:
                textRes = R.string.views_coupon_fetch;
                break;
            default:
                textRes = R.string.views_coupon_use;
                break;
        }
        mVButton.setText(textRes);
        // Only types 2 and 3 disable the button; every other type, unknown ones included, stays
        // clickable with the use text.
        mVButton.setEnabled(coupon.getType() != 2 && coupon.getType() != 3);
    }
}
