/*
 * A dialog fragment that collects one line of text. The setters store the labels, input type and
 * listeners before showing, and onCreateView builds the view from them. mContent carries the text
 * whenever no view exists: getContent reads the live EditText while the view is up and falls back
 * to mContent otherwise. onDestroyView copies the text into mContent before dropping the view, so
 * the text can be read before, during and after the dialog shows.
 */
package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;

/**
 * One line of input between a label on its left and one on its right (either may be empty), with
 * cancel and confirm. Cancel closes the dialog; confirm leaves closing to its listener, which may
 * keep the dialog open while the input is wrong.
 */
public class InputDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface DialogCancelListener {
        void onClick();
    }

    public interface DialogConfirmListener {
        void onClick();
    }

    /**
     * A string resource id; 0 means no left label, and onCreateView then hides it.
     */
    private int mLeftTextId;
    private String mRightText;
    private int mInputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Text to show when the view is created, and the last text once the view is gone. Never null,
     * since setContent maps null to an empty string.
     */
    private String mContent = "";
    private DialogCancelListener mCancelListener;
    private DialogConfirmListener mConfirmListener;

    private EditText mVInput;
    private View mVCancel, mVConfirm;

    public static InputDialogFragment getInstance(FragmentActivity activity) {
        return new InputDialogFragment();
    }

    public InputDialogFragment setLeftText(int resId) {
        mLeftTextId = resId;
        return this;
    }

    public InputDialogFragment setRightText(String text) {
        mRightText = text;
        return this;
    }

    public InputDialogFragment setInputType(int inputType) {
        mInputType = inputType;
        return this;
    }

    public InputDialogFragment setDialogCancelListener(DialogCancelListener listener) {
        mCancelListener = listener;
        return this;
    }

    public InputDialogFragment setDialogConfirmListener(DialogConfirmListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public String getContent() {
        // The live value is trimmed, so "  abc " reads as "abc". The stored value is returned as
        // stored.
        return mVInput != null ? mVInput.getText().toString().trim() : mContent;
    }

    public void setContent(String content) {
        mContent = content == null ? "" : content;
        if (mVInput != null) {
            mVInput.setText(mContent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_input, container, false);
        TextView left = (TextView) view.findViewById(R.id.input_dialog_left);
        TextView right = (TextView) view.findViewById(R.id.input_dialog_right);
        if (mLeftTextId != 0) {
            left.setText(mLeftTextId);
        }
        right.setText(mRightText);
        left.setVisibility(mLeftTextId == 0 ? View.GONE : View.VISIBLE);
        // A null or empty right text hides that label.
        right.setVisibility(TextUtils.isEmpty(mRightText) ? View.GONE : View.VISIBLE);
        mVInput = (EditText) view.findViewById(R.id.input_dialog_edit);
        mVInput.setInputType(mInputType);
        mVInput.setText(mContent);
        mVCancel = view.findViewById(R.id.input_dialog_cancel);
        mVConfirm = view.findViewById(R.id.input_dialog_confirm);
        mVCancel.setOnClickListener(this);
        mVConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Saved before mVInput is cleared, so getContent after closing still returns the last
        // typed text, trimmed.
        mContent = getContent();
        mVInput = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Cancel closes first and then tells its listener. Confirm only calls its listener and
        // never dismisses here, so the confirm listener must call dismiss itself to close the
        // dialog. Without a confirm listener, confirm does nothing.
        if (v == mVCancel) {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onClick();
            }
        } else if (v == mVConfirm && mConfirmListener != null) {
            mConfirmListener.onClick();
        }
    }
}
