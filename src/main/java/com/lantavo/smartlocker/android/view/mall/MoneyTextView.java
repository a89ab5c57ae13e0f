/*
 * Shows a money amount as "￥" plus a formatted number, in three text sizes. The currency sign uses
 * a fixed very small font. The part up to the decimal point uses largeSize, and the point and the
 * decimals use smallSize. Both sizes come from styled attributes, with dimension defaults.
 */
package com.lantavo.smartlocker.android.view.mall;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.Misc;

/**
 * 类描述:货币符号的展示
 */
public class MoneyTextView extends TextView {

    private int largeSize;
    private int smallSize;

    public MoneyTextView(Context context) {
        // Passing null attrs means both sizes fall back to the dimension defaults.
        this(context, null);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HumpText);
        // Indexes 0 and 1 of the HumpText styleable hold the small and large sizes, in that order.
        smallSize = typedArray.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.mall_price_small));
        largeSize = typedArray.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.mall_price_large));
    }

    public MoneyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HumpText, defStyle, 0);
        smallSize = typedArray.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.mall_price_small));
        largeSize = typedArray.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.mall_price_large));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public void setMoney(double money) {

        String moneyStr = "￥" + Misc.scale(money, 2);
        SpannableString spannableStr = new SpannableString(moneyStr);
        spannableStr.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_very_small), false), 0, "￥".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For a string such as "￥12.50", the split gives "￥12" and "50". The spans then cover
        // index 0–1 at the sign size, 1–3 at largeSize, and 3–6 at smallSize, and that last span
        // includes the dot.
        String[] money4Called = moneyStr.split("\\.");
        if (money4Called != null && money4Called.length > 1) {
            spannableStr.setSpan(new AbsoluteSizeSpan(largeSize, false), "￥".length(), money4Called[0].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new AbsoluteSizeSpan(smallSize, false), money4Called[0].length(), moneyStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // With no dot, everything after the sign uses largeSize. For example, "￥12" gets
            // largeSize on index 1–3.
            spannableStr.setSpan(new AbsoluteSizeSpan(largeSize, false), "￥".length(), moneyStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(spannableStr);
    }
}
