/*
 * A dialog fragment for a cart quantity. setContent seeds the text, and onCreateView shows it with
 * the cursor at the end. onClick turns the text into an int through parseNum, dismisses, and then
 * calls the confirm listener; cancel dismisses and then calls its own listener. Both listeners are
 * optional.
 */
package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.lantavo.smartlocker.android.R;

/**
 * Types a cart row's quantity. Confirm closes the dialog and hands over the typed number; whether
 * it is allowed is the cart's rule (its listener).
 */
public class ShoppingCartNumInputDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface OnClickConfirmListener {
        void confirm(int num);
    }

    public interface OnClickCancelListener {
        void cancel();
    }

    /**
     * Seed text for the field; never null.
     */
    private String mContent = "";
    private OnClickConfirmListener mConfirmListener;
    private OnClickCancelListener mCancelListener;
    private EditText mVInput;
    private View mVCancel, mVConfirm;

    public static ShoppingCartNumInputDialogFragment getInstance(FragmentActivity activity) {
        return new ShoppingCartNumInputDialogFragment();
    }

    /**
     * Works before or after the view exists. Before, the text waits in mContent for onCreateView;
     * after, it replaces what the field holds. Null becomes an empty string, which parseNum reads
     * as 0.
     */
    public ShoppingCartNumInputDialogFragment setContent(String content) {
        mContent = content == null ? "" : content;
        if (mVInput != null) {
            mVInput.setText(mContent);
        }
        return this;
    }

    public ShoppingCartNumInputDialogFragment setDialogConfirmListener(OnClickConfirmListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public ShoppingCartNumInputDialogFragment setDialogCancelListener(OnClickCancelListener listener) {
        mCancelListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_cart_num_input, container, false);
        mVInput = (EditText) view.findViewById(R.id.cart_num_input_edit);
        mVInput.setText(mContent);
        // Places the cursor after the seeded text, so typing appends to the current quantity.
        mVInput.setSelection(mVInput.length());
        mVCancel = view.findViewById(R.id.cart_num_input_cancel);
        mVConfirm = view.findViewById(R.id.cart_num_input_confirm);
        mVCancel.setOnClickListener(this);
        mVConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mVConfirm) {
            // Read before dismiss, while the field still holds the typed text; the value goes to
            // the listener unchecked.
            int num = parseNum(mVInput.getText().toString());
            dismiss();
            if (mConfirmListener != null) {
                mConfirmListener.confirm(num);
            }
        } else if (v == mVCancel) {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.cancel();
            }
        }
    }

    /**
     * The input holds digits only: nothing reads as 0, a number past int's range as the largest
     * int, so the cart's own bounds judge both.
     */
    static int parseNum(String text) {
        // Surrounding spaces are dropped first: " 7 " gives 7, "" and "   " give 0, and
        // "99999999999" fails parsing and gives 2147483647.
        String digits = text.trim();
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
