package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;

/**
 * A prompt with a title, an optional message, an optional input and two buttons. The argument
 * "dialog_type" 2 makes it a password prompt (input shown, masked); 1 is a plain prompt. A
 * button with a listener only calls it, closing being up to the caller; one without closes the
 * prompt. Setters may be called before or after the dialog is shown.
 */
public class CommonPromptDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String DIALOG_TYPE = "dialog_type";
    private static final int TYPE_PASSWORD = 2;

    public interface OnClickCancelListener {
        void cancel();
    }

    public interface OnClickConfirmListener {
        void confirm();
    }

    private CharSequence mTitleText, mContentString, mConfirmText, mCancelText;
    private Integer mConfirmTextColor, mCancelTextColor;
    private boolean mEditTextVisible;
    private String mEditContent = "";
    private OnClickCancelListener mCancelListener;
    private OnClickConfirmListener mConfirmListener;

    private TextView mVTitle, mVContent, mVConfirm, mVCancel;
    private EditText mVEdit;

    public static CommonPromptDialogFragment getInstance(FragmentActivity activity) {
        return new CommonPromptDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_common_prompt, container, false);
        mVTitle = (TextView) view.findViewById(R.id.common_prompt_title);
        mVContent = (TextView) view.findViewById(R.id.common_prompt_content);
        mVEdit = (EditText) view.findViewById(R.id.common_prompt_edit);
        mVConfirm = (TextView) view.findViewById(R.id.common_prompt_confirm);
        mVCancel = (TextView) view.findViewById(R.id.common_prompt_cancel);
        mVConfirm.setOnClickListener(this);
        mVCancel.setOnClickListener(this);
        if (getArguments() != null && getArguments().getInt(DIALOG_TYPE) == TYPE_PASSWORD) {
            mEditTextVisible = true;
            mVEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        mVEdit.setText(mEditContent);
        render();
        return view;
    }

    @Override
    public void onDestroyView() {
        mEditContent = getContent();
        super.onDestroyView();
        mVTitle = mVContent = mVConfirm = mVCancel = mVEdit = null;
    }

    private void render() {
        if (mVTitle == null) {
            return;
        }
        setText(mVTitle, mTitleText);
        setText(mVContent, mContentString);
        setText(mVConfirm, mConfirmText);
        setText(mVCancel, mCancelText);
        if (mConfirmTextColor != null) mVConfirm.setTextColor(mConfirmTextColor);
        if (mCancelTextColor != null) mVCancel.setTextColor(mCancelTextColor);
        mVEdit.setVisibility(mEditTextVisible ? View.VISIBLE : View.GONE);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public CommonPromptDialogFragment setTitleText(CharSequence titleText) {
        mTitleText = titleText;
        render();
        return this;
    }

    public CommonPromptDialogFragment setContentString(CharSequence content) {
        mContentString = content;
        render();
        return this;
    }

    public CommonPromptDialogFragment setConfirmText(CharSequence confirmText) {
        mConfirmText = confirmText;
        render();
        return this;
    }

    public CommonPromptDialogFragment setCancelText(CharSequence cancelText) {
        mCancelText = cancelText;
        render();
        return this;
    }

    public CommonPromptDialogFragment setConfirmTextColor(int color) {
        mConfirmTextColor = color;
        render();
        return this;
    }

    public CommonPromptDialogFragment setCancelTextColor(int color) {
        mCancelTextColor = color;
        render();
        return this;
    }

    public CommonPromptDialogFragment setEditTextVisible() {
        mEditTextVisible = true;
        render();
        return this;
    }

    public CommonPromptDialogFragment setOnClickCancelListener(OnClickCancelListener listener) {
        mCancelListener = listener;
        return this;
    }

    public CommonPromptDialogFragment setOnClickConfirmListener(OnClickConfirmListener listener) {
        mConfirmListener = listener;
        return this;
    }

    /**
     * What was typed into the input, "" when nothing.
     */
    public String getContent() {
        return mVEdit != null ? mVEdit.getText().toString() : mEditContent;
    }

    public void setEidtContent(String content) {
        mEditContent = content == null ? "" : content;
        if (mVEdit != null) {
            mVEdit.setText(mEditContent);
        }
    }

    /**
     * Empties the input before the prompt is shown again.
     */
    public void initEdittext() {
        setEidtContent("");
    }

    @Override
    public void onClick(View v) {
        if (v == mVConfirm) {
            if (mConfirmListener != null) {
                mConfirmListener.confirm();
            } else {
                dismiss();
            }
        } else if (v == mVCancel) {
            if (mCancelListener != null) {
                mCancelListener.cancel();
            } else {
                dismiss();
            }
        }
    }
}
