/*
 * A horizontal row that sets its own orientation, gravity, padding and minimum height in code,
 * inflates views_personal_setting into itself, and keeps the note and right-hand text views in
 * fields so the two setters can update them without searching again.
 */
package com.lantavo.smartlocker.android.view.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.DensityUtil;

/**
 * An entry row of the personal and account screens: its title (android:text in the layout), a
 * short note beside it (setInfoStr), a text on the right (setRightText) and an arrow.
 */
public class PersonalSetting extends LinearLayout {

    private TextView mVInfo;
    private TextView mVRightText;

    public PersonalSetting(Context context) {
        // With null attrs no android:text is found, so the title gets no text.
        this(context, null);
    }

    public PersonalSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dip2px(context, 16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(DensityUtil.dip2px(context, 50));
        // Inflation must come before the findViewById calls below; with this row as the root the
        // inflated views become its children.
        inflate(context, R.layout.views_personal_setting, this);
        mVInfo = (TextView) findViewById(R.id.views_personal_info);
        mVRightText = (TextView) findViewById(R.id.views_personal_right_text);
        // Reads android:text from the row's own XML attributes; recycle must follow, as TypedArray
        // instances are pooled and reused.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.views_personal_title)).setText(a.getText(0));
        a.recycle();
    }

    public void setInfoStr(String info) {
        mVInfo.setText(info);
    }

    public void setRightText(String text) {
        mVRightText.setText(text);
    }
}
