/*
 * Shows a number as one styled string. Misc.scale formats it to mDecimalDigits places. The part
 * before the decimal point gets one absolute text size, and the point plus the digits after it get
 * another. The number comes from setFloatText, setDoubleText or, at construction, from XML text
 * that Misc.isDecimal accepts; each of these stores mNumber and reformats.
 */
package com.lantavo.smartlocker.android.view.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantavo.smartlocker.android.utils.Misc;

/**
 * 能把Float, Double形式的文本转换成2个文本, 并且自由设置TextSize
 * 只能设置数字的文本, eg: "9.2", "9.10", "11"
 */
public class FloatTextView extends TextView {

    private static final int DEFAULT_INTEGER_PIXELS = 35;
    private static final int DEFAULT_DECIMAL_PIXELS = 25;
    private static final int DEFAULT_DECIMAL_DIGITS = 2;

    /**
     * Sizes in sp, passed through Misc.sp2px each time the text is formatted.
     */
    private int mIntegerScaledPixels = DEFAULT_INTEGER_PIXELS;
    private int mDecimalScaledPixels = DEFAULT_DECIMAL_PIXELS;
    private int mDecimalDigits = DEFAULT_DECIMAL_DIGITS;
    /**
     * Null until a number is set or the initial text passes Misc.isDecimal; while it is null,
     * formatting does nothing and the text is left as it is.
     */
    private Double mNumber;

    public FloatTextView(Context context) {
        super(context);
        init();
    }

    public FloatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        CharSequence text = getText();
        if (Misc.isDecimal(text)) {
            mNumber = Double.valueOf(text.toString());
            refillingTextWithFormat();
        }
    }

    public void setFloatText(float number) {
        mNumber = (double) number;
        refillingTextWithFormat();
    }

    public void setDoubleText(double number) {
        mNumber = number;
        refillingTextWithFormat();
    }

    /**
     * Only stores the size; the shown text keeps its spans until the next setFloatText or
     * setDoubleText reformats it. The same holds for setDecimalSize and setDecimalDigits.
     */
    public void setIntegerSize(int scaledPixels) {
        if (mIntegerScaledPixels != scaledPixels) {
            mIntegerScaledPixels = scaledPixels;
        }
    }

    public void setDecimalSize(int scaledPixels) {
        if (mDecimalScaledPixels != scaledPixels) {
            mDecimalScaledPixels = scaledPixels;
        }
    }

    public void setDecimalDigits(int digits) {
        if (mDecimalDigits != digits) {
            mDecimalDigits = digits;
        }
    }

    // 重新格式化这个TextView内容, 并且赋值
    private void refillingTextWithFormat() {
        if (mNumber == null) return;

        String totalString = Misc.scale(mNumber.doubleValue(), mDecimalDigits);
        // If the formatted value has no decimal point, the whole text gets the integer size.
        if (!TextUtils.isEmpty(totalString) && totalString.contains(".")) {
            SpannableString msp = new SpannableString(totalString);
            // The split is at the first dot: "9.20" gives "9" at the integer size and ".20" at the
            // decimal size.
            int cutIndex = totalString.indexOf(".");
            msp.setSpan(new AbsoluteSizeSpan(Misc.sp2px(getContext(), mIntegerScaledPixels)), 0, cutIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new AbsoluteSizeSpan(Misc.sp2px(getContext(), mDecimalScaledPixels)), cutIndex, totalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(msp);
        } else if (!TextUtils.isEmpty(totalString)) {
            // A result with no dot, such as "11", gets the integer size across the whole string;
            // an empty result leaves the text unchanged.
            SpannableString msp = new SpannableString(totalString);
            msp.setSpan(new AbsoluteSizeSpan(Misc.sp2px(getContext(), mIntegerScaledPixels)), 0, totalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(msp);
        }
    }
}
