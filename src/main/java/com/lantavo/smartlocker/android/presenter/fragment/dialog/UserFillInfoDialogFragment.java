/*
 * A non-cancelable dialog fragment that gathers gender and an age range. initUserInfo seeds
 * mGender and mAgeArea from a profile, and it must run before the view is created for those values
 * to show. onCreateView checks the matching radio button and builds one CheckBox per entry of the
 * age-range array, with mAgeAreaChecks mirroring the boxes. onClick reads that list and either
 * passes gender and a birthday from AgeAreaUtils to the confirm listener or records the close
 * status.
 */
package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.AgeAreaCheck;
import com.lantavo.smartlocker.android.manager.CheckUserTagManager;
import com.lantavo.smartlocker.android.utils.AgeAreaUtils;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.bean.UserInfo;
import com.lantavo.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user's gender and age range (one of "70后" ... "其它"). Confirm needs both and hands
 * over the gender and the range's birthday ("1990-01-01" for "90后"); "懒得告诉你" closes it for
 * good (UserModel's close status).
 */
public class UserFillInfoDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Optional; without it, confirm still closes the dialog but hands the answers to no one.
     */
    private CheckUserTagManager.ConfirmListener mConfirmListener;
    private String mGender;
    private String mAgeArea;
    private List<AgeAreaCheck> mAgeAreaChecks = new ArrayList<>();
    private RadioButton mVMale, mVFemale;
    private View mVConfirm, mVLazy;

    public void setmConfirmList(CheckUserTagManager.ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    /**
     * Starts from what the profile already holds; null (logged out) starts empty.
     */
    public void initUserInfo(UserInfo userInfo) {
        // Cleared first, so reusing the fragment for a different or logged-out profile keeps
        // nothing from the previous one.
        mGender = null;
        mAgeArea = null;
        if (userInfo != null && userInfo.getUser() != null) {
            mGender = userInfo.getUser().getSex();
            String ageArea = AgeAreaUtils.getAgeAreaFromBirthday(userInfo.getUser().getBirthday());
            // An empty range derived from the birthday is kept as null, so no box starts checked.
            mAgeArea = TextUtils.isEmpty(ageArea) ? null : ageArea;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close it. Only confirm with both answers, or the
        // lazy button, dismisses it.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_user_fill_info, container, false);
        mVMale = (RadioButton) view.findViewById(R.id.user_fill_info_male);
        mVFemale = (RadioButton) view.findViewById(R.id.user_fill_info_female);
        // Gender is matched against the displayed strings, so a stored value other than those two
        // leaves both buttons unchecked.
        mVMale.setChecked(getString(R.string.user_fill_info_male).equals(mGender));
        mVFemale.setChecked(getString(R.string.user_fill_info_female).equals(mGender));

        LinearLayout ageContainer = (LinearLayout) view.findViewById(R.id.user_fill_info_age_areas);
        // Rebuilt from scratch each time the view is created, so the list never holds boxes from
        // an old view.
        mAgeAreaChecks.clear();
        for (String ageArea : getResources().getStringArray(R.array.user_fill_info_age_areas)) {
            final AgeAreaCheck check = new AgeAreaCheck(ageArea);
            check.checkBox = new CheckBox(getActivity());
            check.checkBox.setText(ageArea);
            // Set before the listener is attached, so this initial check does not run
            // onAgeAreaChecked; isChecked is therefore set by hand to match.
            check.isChecked = ageArea.equals(mAgeArea);
            check.checkBox.setChecked(check.isChecked);
            check.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onAgeAreaChecked(check, isChecked);
                }
            });
            mAgeAreaChecks.add(check);
            ageContainer.addView(check.checkBox);
        }

        mVConfirm = view.findViewById(R.id.user_fill_info_confirm);
        mVLazy = view.findViewById(R.id.user_fill_info_lazy);
        mVConfirm.setOnClickListener(this);
        mVLazy.setOnClickListener(this);
        return view;
    }

    /**
     * One range at most: checking one unchecks the others.
     */
    private void onAgeAreaChecked(AgeAreaCheck checked, boolean isChecked) {
        // Unchecking another box fires that box's own listener, which comes back here with false
        // and only clears its flag. Example: with "80后" checked, checking "90后" unchecks "80后",
        // leaving only "90后" flagged. Unchecking the checked box leaves none flagged.
        checked.isChecked = isChecked;
        if (isChecked) {
            for (AgeAreaCheck other : mAgeAreaChecks) {
                if (other != checked && other.isChecked) {
                    other.checkBox.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mVConfirm) {
            String gender = mVMale.isChecked() ? getString(R.string.user_fill_info_male)
                    : mVFemale.isChecked() ? getString(R.string.user_fill_info_female) : null;
            String ageArea = null;
            // At most one box is flagged, so this loop finds that one.
            for (AgeAreaCheck check : mAgeAreaChecks) {
                if (check.isChecked) {
                    ageArea = check.ageArea;
                }
            }
            // A missing gender or range shows an alert and keeps the dialog open.
            if (gender == null || ageArea == null) {
                Misc.alert(getActivity(), getString(R.string.user_fill_info_incomplete));
                return;
            }
            if (mConfirmListener != null) {
                mConfirmListener.confirm(gender, AgeAreaUtils.getBirthDayFromAgeArea(ageArea));
            }
            dismiss();
        } else if (v == mVLazy) {
            // Closes without calling the confirm listener.
            UserModel.setFillUserInfoWindowCloseStatus(getActivity().getApplicationContext(), true);
            dismiss();
        }
    }
}
