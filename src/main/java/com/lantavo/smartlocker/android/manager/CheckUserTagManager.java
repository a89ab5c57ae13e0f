/*
 * Asks a user for gender and birthday in a dialog and stores the answer. initShowStatus reads the
 * local user tag, the dialog close flag and the login state: logged out, the dialog opens only
 * when neither tag nor close flag exists; logged in with sex or birthday missing from the cached
 * user, getUserInfo fetches the server record and isInLoginStatusShowDialog decides from it. A
 * confirm in the dialog goes through updateUserInfo and then sets the close flag. hasShown repeats
 * the initShowStatus checks without acting, and finish cancels the fetch tagged with this
 * instance.
 */
package com.lantavo.smartlocker.android.manager;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.UserFillInfoDialogFragment;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.UserInfo;
import com.lantavo.user.bean.UserInfoObject;
import com.lantavo.user.model.UserModel;
import com.lantavo.util.info.android.Logger;

/**
 * Decides whether to show the gender and birthday dialog, then stores the answer. It goes to the
 * server when logged in and into a local user tag otherwise, or when the upload fails.
 */
public class CheckUserTagManager {
    private static final String TAG = "CheckUserTagManagerTag";
    /**
     * Server user record from the latest fetch; the logged-in branch of updateUserInfo edits and
     * uploads it, so it must be set first.
     */
    private UserInfo mUserInfo;
    /**
     * Created on first show and reused afterwards, keeping a single confirm listener.
     */
    private UserFillInfoDialogFragment mDialogFragmet;
    private FragmentActivity mFragmentActivity;

    public CheckUserTagManager(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    public void initShowStatus() {
        Logger.d(TAG, "initShowStatus");

        UserInfo userTag = UserModel.getUserTag(mFragmentActivity.getApplicationContext());
        boolean closeStatus = UserModel.getFillUserInfoWindowCloseStatus(mFragmentActivity.getApplicationContext());
        if (LoginManager.isLogin()) {
            //已登录
            UserInfo userInfo = UserModel.getUserCache(mFragmentActivity.getApplicationContext());
            //未填写性别和生日
            if (userInfo == null || TextUtils.isEmpty(userInfo.getUser().getSex())
                    || TextUtils.isEmpty(userInfo.getUser().getBirthday())) {
                //显示过或从来没有点中过“懒得告诉你”
                if (userTag != null || !closeStatus) {
                    // Fetch when an earlier answer is stored locally to upload, or when the dialog
                    // was never closed; e.g. no tag with the close flag set means nothing happens.
                    getUserInfo();
                }
            }
        } else {
            //未登录
            //从来没有点中过“懒得告诉你”,第一次显示
            if (!closeStatus && userTag == null) {
                // Opens with no prefilled data, since no server record is fetched when logged out.
                showDialogFragment(null);
            }
        }
    }

    /**
     * Synchronized on this instance so concurrent calls create at most one fragment; a null
     * activity means nothing is shown.
     */
    private synchronized void showDialogFragment(UserInfo userInfo) {

        if (mFragmentActivity != null) {
            if (mDialogFragmet == null) {
                mDialogFragmet = new UserFillInfoDialogFragment();
                mDialogFragmet.setmConfirmList(new ConfirmListener() {
                    @Override
                    public void confirm(String gender, String birthday) {
                        updateUserInfo(gender, birthday);
                        // Marks the dialog as closed so the !closeStatus branches no longer open
                        // it.
                        UserModel.setFillUserInfoWindowCloseStatus(BaseApplication.getContext(), true);
                    }
                });
            }
            Logger.d(TAG, "showDialogFragment");
            mDialogFragmet.initUserInfo(userInfo);
            mDialogFragmet.show(mFragmentActivity.getSupportFragmentManager(), "tag");
        }
    }

    public void getUserInfo() {
        // Tagged with this instance so finish can cancel the request; token errors and failures
        // are ignored, leaving the dialog unshown.
        UserModel.getUser(this, false, BaseApplication.getContext(), UserSecretInfoUtil.getTokenStr(), new UserModel.UserModelGetUserListener() {
            @Override
            public void onSucceed(UserInfo mData) {
                isInLoginStatusShowDialog(mData);
            }

            @Override
            public void onTokenError() {
                //如果token有问题，是否要弹窗(有可能)
            }

            @Override
            public void onFailure(ResponseException mException) {

            }
        });
    }

    /**
     * Stores the record, then with sex or birthday missing either shows the dialog (no tag, close
     * flag unset), uploads the stored tag's answer (tag present) or does nothing; in every case
     * except showing, an open dialog is dismissed.
     */
    public void isInLoginStatusShowDialog(UserInfo mData) {
        mUserInfo = mData;
        String birthDay = mData.getUser().getBirthday();
        String gender = mData.getUser().getSex();

        if (TextUtils.isEmpty(birthDay) || TextUtils.isEmpty(gender)) {
            UserInfo userTag = UserModel.getUserTag(BaseApplication.getContext());
            boolean closeStatus = UserModel.getFillUserInfoWindowCloseStatus(BaseApplication.getContext());
            if (userTag == null) {
                //从来没有点中过“懒得告诉你”
                if (!closeStatus) {
                    // Returns so the dismiss below does not close the dialog just opened.
                    showDialogFragment(mUserInfo);
                    return;
                }
            } else {
                //显示过dialog，并且当时不是匿名状态
                updateUserInfo(userTag.getUser().getSex(), userTag.getUser().getBirthday());
            }
        }
        dismissDialogFragment();
    }

    private void dismissDialogFragment() {
        if (mDialogFragmet != null) {
            mDialogFragmet.dismiss();
        }
    }

    private void updateUserInfo(final String gender, final String birthday) {//日期格式未化
        Logger.d(TAG, "hastodaycheckedin,gender==" + gender + ":birthday==" + birthday);
        if (LoginManager.isLogin()) {
            mUserInfo.getUser().setSex(gender);
            // Sex is always replaced, but birthday only fills an empty value, so a birthday
            // already on the server is kept.
            if (TextUtils.isEmpty(mUserInfo.getUser().getBirthday())) {
                mUserInfo.getUser().setBirthday(birthday);
            }
            UserModel.updateUser(BaseApplication.getContext(), UserSecretInfoUtil.getTokenStr(), mUserInfo.getUser().getBirthday(), mUserInfo.getUser().getSex(), mUserInfo.getUser().getNickname(), mUserInfo.getUser().getArea(), new UserModel.UserModelUpdateUserListener() {
                @Override
                public void onSucceed(StatusInfo mStatusInfo) {
                    // On success the edited record becomes the local user cache, so later checks
                    // see the filled fields.
                    UserModel.setUserCache(BaseApplication.getContext(), mUserInfo);
                }

                @Override
                public void onTokenError() {
                    // A token error takes the same path as a failure and keeps the answer locally.
                    onFailure(null);
                }

                @Override
                public void onFailure(ResponseException mException) {
                    // Keep the answer as the local user tag so a later check uploads it again.
                    saveUserTag(gender, birthday);
                }
            });
        } else {
            saveUserTag(gender, birthday);
        }
    }

    /**
     * Builds a user holding only sex and birthday and stores it as the local tag that later checks
     * read.
     */
    private static void saveUserTag(String gender, String birthday) {
        UserInfo userInfo = new UserInfo();
        UserInfoObject userInfoObject = new UserInfoObject();
        userInfoObject.setSex(gender);
        userInfoObject.setBirthday(birthday);
        userInfo.setUser(userInfoObject);
        UserModel.setUserTag(BaseApplication.getContext(), userInfo);
    }
    public interface ConfirmListener {
        public void confirm(String gender, String birthday);
    }

    public void finish() {
        // Cancels requests tagged with this instance, such as the getUserInfo fetch.
        InternetClient.cancelTag(this);
    }

    /**
     * Returns false exactly when initShowStatus would fetch the user or open the dialog; e.g.
     * logged out with no tag and the close flag unset gives false.
     */
    public boolean hasShown() {
        Logger.d(TAG, "initShowStatus");
        boolean isshow = true ;

        UserInfo userTag = UserModel.getUserTag(mFragmentActivity.getApplicationContext());
        boolean closeStatus = UserModel.getFillUserInfoWindowCloseStatus(mFragmentActivity.getApplicationContext());
        if (LoginManager.isLogin()) {
            //已登录
            UserInfo userInfo = UserModel.getUserCache(mFragmentActivity.getApplicationContext());
            //未填写性别和生日
            if (userInfo == null || TextUtils.isEmpty(userInfo.getUser().getSex())
                    || TextUtils.isEmpty(userInfo.getUser().getBirthday())) {
                  //显示过或从来没有点中过“懒得告诉你”
                 if (userTag != null || !closeStatus) {
                     isshow = false ;
                }
            }
        } else {
            //未登录
            //从来没有点中过“懒得告诉你”,第一次显示
             if (!closeStatus && userTag == null) {
                 isshow = false ;
             }
        }
        return isshow ;
    }

}
