/*
 * Shows and edits the user's profile. initView renders the kept UserInfo first and then, with a
 * usable token, the server's copy. save() sends the trimmed fields and the chosen sex through
 * UserModel.updateUser, then fetches the profile again through UserManager. A tap on the avatar
 * opens UploadHeaderIconManager's photo dialog; onActivityResult passes a picked or taken photo to
 * beginCrop and the crop result to handleCrop, and the manager's observable hands the new bitmap
 * to update(). The observer is added in initView and removed in onDestroy through the same weak
 * reference.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.crop.Crop;
import com.lantavo.smartlocker.android.manager.UploadHeaderIconManager;
import com.lantavo.smartlocker.android.manager.UserManager;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.UserInfo;
import com.lantavo.user.bean.UserInfoObject;
import com.lantavo.user.model.UserModel;
import com.lantavo.zchat.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * 个人信息: the avatar (tap to pick or take a photo, cropped square and uploaded), the bound phone
 * number, and the nickname, gender, birthday and area, which "save" sends to the server. The
 * kept profile shows first, then the server's.
 */
public class PersonalInfoActivity extends BaseActivity implements Observer {
    private ImageView mVAvatar;
    private TextView mVPhone;
    private EditText mVNickname, mVBirthday, mVArea;
    private RadioButton mVMale, mVFemale;
    private View mVSave;
    private UploadHeaderIconManager mUploadManager;
    /**
     * Passed to both addObserver and deleteObserver, so the removal matches the addition.
     */
    private final WeakReference<Observer> mObserver = new WeakReference<Observer>(this);

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalInfoActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.personal_info_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.screens_personal_info_title);
        mVAvatar = (ImageView) findViewById(R.id.personal_info_avatar);
        mVPhone = (TextView) findViewById(R.id.personal_info_phone);
        mVNickname = (EditText) findViewById(R.id.personal_info_nickname);
        mVBirthday = (EditText) findViewById(R.id.personal_info_birthday);
        mVArea = (EditText) findViewById(R.id.personal_info_area);
        mVMale = (RadioButton) findViewById(R.id.personal_info_male);
        mVFemale = (RadioButton) findViewById(R.id.personal_info_female);
        mVSave = findViewById(R.id.personal_info_save);
        mVAvatar.setOnClickListener(this);
        mVSave.setOnClickListener(this);
        // The manager is given the progress view so it can show the upload's progress.
        mUploadManager = new UploadHeaderIconManager(this, findViewById(R.id.personal_info_upload_progress));
        UploadHeaderIconManager.addObserver(mObserver);

        // The cache can be null, for example before any profile was fetched; the form then stays
        // empty until the server answers.
        UserInfo cache = UserModel.getUserCache(this);
        if (cache != null) {
            render(cache.getUser());
        }
        if (UserSecretInfoUtil.tokenIsAvailable()) {
            // Failure and a token error change nothing, so the cached values stay on screen.
            UserModel.getUser(this, false, this, UserSecretInfoUtil.getTokenStr(), new UserModel.UserModelGetUserListener() {
                @Override
                public void onSucceed(UserInfo userInfo) {
                    // The server's answer can arrive after the screen has closed; it is then not
                    // rendered.
                    if (isActivityRunning()) {
                        render(userInfo.getUser());
                    }
                }

                @Override
                public void onFailure(ResponseException e) {
                }

                @Override
                public void onTokenError() {
                }
            });
        }
    }

    private void render(UserInfoObject user) {
        // A null user leaves the views as they are.
        if (user == null) {
            return;
        }
        // The default drawable is shown when the head URL gives no image.
        ImageLoader.loadImageNoAnim(this, user.getHeadUrl(), mVAvatar, R.drawable.ic_avatar_default);
        mVPhone.setText(user.getMobileNo());
        mVNickname.setText(user.getNickname());
        mVBirthday.setText(user.getBirthday());
        mVArea.setText(user.getArea());
        // Sex is kept as the localized label. Example: "" or any other text matches neither label,
        // so both buttons stay unchecked.
        mVMale.setChecked(getString(R.string.user_fill_info_male).equals(user.getSex()));
        mVFemale.setChecked(getString(R.string.user_fill_info_female).equals(user.getSex()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mVAvatar) {
            mUploadManager.showChoosePhotoDialog();
        } else if (v == mVSave) {
            save();
        }
    }

    private void save() {
        if (!UserSecretInfoUtil.tokenIsAvailable()) {
            return;
        }
        // Maps the buttons back to the same labels render() compares against, or "" when neither
        // is checked.
        String sex = mVMale.isChecked() ? getString(R.string.user_fill_info_male)
                : mVFemale.isChecked() ? getString(R.string.user_fill_info_female) : "";
        showProgressBar(true);
        mVSave.setEnabled(false);
        // Arguments go in the order birthday, sex, nickname, area; the three text fields are
        // trimmed.
        UserModel.updateUser(this, UserSecretInfoUtil.getTokenStr(), mVBirthday.getText().toString().trim(), sex,
                mVNickname.getText().toString().trim(), mVArea.getText().toString().trim(),
                new UserModel.UserModelUpdateUserListener() {
                    @Override
                    public void onSucceed(StatusInfo statusInfo) {
                        showProgressBar(false);
                        mVSave.setEnabled(true);
                        Misc.alert(R.string.screens_personal_info_saved);
                        // The profile is fetched again, so the kept copy and the "me" page follow.
                        UserManager.getUser(PersonalInfoActivity.this);
                        finish();
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        showProgressBar(false);
                        mVSave.setEnabled(true);
                        Misc.alert(PersonalInfoActivity.this, e.getDesc());
                    }

                    @Override
                    public void onTokenError() {
                        showProgressBar(false);
                        mVSave.setEnabled(true);
                    }
                });
    }

    /**
     * The photo picked or taken is cropped, and the crop uploaded as the avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick result needs a URI in its data; a photo result is read from the camera file
        // instead, since it brings no data.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mUploadManager.beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_PHOTOGRAPH && resultCode == RESULT_OK) {
            mUploadManager.beginCrop(Uri.fromFile(Crop.getCameraFile(this)));
        } else if (requestCode == Crop.REQUEST_CROP) {
            mUploadManager.handleCrop(resultCode, data);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other data from the observable is ignored, as is any bitmap that arrives after the
        // screen has closed.
        if (data instanceof UploadHeaderIconManager.HeaderIconBitmap && isActivityRunning()) {
            mVAvatar.setImageBitmap(((UploadHeaderIconManager.HeaderIconBitmap) data).bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bitmap notifications to this destroyed screen.
        UploadHeaderIconManager.deleteObserver(mObserver);
    }
}
