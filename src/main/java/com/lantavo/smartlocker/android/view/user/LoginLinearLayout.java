/*
 * Finds the row's text field by a depth-first search of its children and writes text into it,
 * leaving the cursor at the end.
 */
package com.lantavo.smartlocker.android.view.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One input row of a login form (an icon or button beside its field). setETContent fills the
 * row's field, e.g. with a verification code read from an SMS.
 */
public class LoginLinearLayout extends LinearLayout {

    public LoginLinearLayout(Context context) {
        super(context);
    }

    public LoginLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setETContent(String content) {
        // The field is looked up on every call rather than held in a field; with no EditText
        // anywhere in the row the call does nothing.
        EditText editText = findEditText(this);
        if (editText != null) {
            editText.setText(content);
            // Puts the cursor after the last character so further typing appends, e.g. after a
            // 6-digit code the cursor sits at 6.
            editText.setSelection(editText.length());
        }
    }

    /**
     * Pre-order search in child order: each child is tested before its own children are searched,
     * so with two fields the first one met is filled and the rest are ignored.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when the subtree holds no EditText, which the caller treats as nothing to fill.
        return null;
    }
}
