/*
 * Tracks whether a user is signed in, judged only by a non-empty stored access token, and gates
 * screens on that check. login and logout each build a LoginStatus and push it to observers
 * through the inherited notifyDataSetChanged. The other static helpers read the token fresh on
 * every call and, when it is missing, call Misc.alert, show a login/register prompt, or route to
 * LoginActivity. The class itself holds no state.
 */
package com.lantavo.smartlocker.android.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lantavo.smartlocker.android.model.ShareModel;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.RegistActivity;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CommonPromptDialogFragment;
import com.lantavo.smartlocker.android.utils.HandlerTokenErrorUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Token;
import com.lantavo.zchat.entity.LoginStatus;

//需求功能：观察是否登录成功
public class LoginManager extends BaseObservableManager {

    /**
     * Lets the next token error or logout log out again, publishes status 4096 to observers, then
     * refetches the share config. Observers are notified before that request starts.
     */
    public static void login() {
        // Set before notifying, so observers reacting to the new status already see logout
        // handling re-enabled.
        HandlerTokenErrorUtil.needHandlerLogOut.set(true);
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.setStatus(4096);
        notifyDataSetChanged(loginStatus);
        needRePullNetworkData();
    }

    /**
     * Publishes status 4097, the counterpart of login's 4096; it does not clear the stored token,
     * reset needHandlerLogOut or refetch the share config.
     */
    public static void logout() {
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.setStatus(4097);
        notifyDataSetChanged(loginStatus);
    }

    private static void needRePullNetworkData() {
        ShareModel.getShareConfig();
    }

    /**
     * Logged in means a token object exists and its string is non-empty; expiry is not checked
     * here, so an expired but stored token still counts.
     */
    public static boolean isLogin() {
        Token token = UserSecretInfoUtil.readAccessToken();
        return (token != null) && !TextUtils.isEmpty(token.getToken());
    }

    /**
     * Same check as isLogin, and when it fails it also calls Misc.alert with a sign-in prompt; the
     * result is returned either way so the caller can stop.
     */
    public static boolean isLoginWithWarning(Context context) {
        boolean isLogin = isLogin();
        if (!isLogin) {
            Misc.alert(context, "请先登录");
        }
        return isLogin;
    }

    /**
     * When logged out, shows a prompt whose confirm button opens LoginActivity and whose cancel
     * button opens RegistActivity, each dismissing the dialog; the method returns false at once
     * without waiting for the user's choice.
     */
    public static boolean isLoginWithLoginAction(final FragmentActivity context) {
        boolean isLogin = isLogin();
        if (!isLogin) {
            final CommonPromptDialogFragment commonPromptDialogFragment = CommonPromptDialogFragment.getInstance(context);
            commonPromptDialogFragment
                    .setTitleText("请注册或登录")
                    .setConfirmText("去登录")
                    .setCancelText("去注册")
                    .setOnClickConfirmListener(new CommonPromptDialogFragment.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            commonPromptDialogFragment.dismiss();
                        }
                    })
                    .setOnClickCancelListener(new CommonPromptDialogFragment.OnClickCancelListener() {
                        @Override
                        public void cancel() {
                            Intent intent = new Intent(context, RegistActivity.class);
                            context.startActivity(intent);
                            commonPromptDialogFragment.dismiss();
                        }
                    });
            // The current time in millis is appended to the tag, so repeated calls each show a new
            // dialog under its own tag.
            commonPromptDialogFragment.show(context.getSupportFragmentManager(), "login" + System.currentTimeMillis());
        }
        return isLogin;
    }

    /**
     * When logged out, the target intent is wrapped in a PendingIntent (request code 0,
     * FLAG_UPDATE_CURRENT) and handed to LoginActivity.newIntent so the login screen knows the
     * destination; with a fixed code and this flag, a later call whose intent matches by action,
     * data and component replaces the extras of the earlier PendingIntent.
     */
    public static void navigateToWithLoginAction(Context context, Intent intent) {
        if(isLogin()) {
            context.startActivity(intent);
        } else {
            context.startActivity(LoginActivity.newIntent(context, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)));
        }
    }

    /**
     * Unlike navigateToWithLoginAction, the destination is dropped when logged out: only the plain
     * login screen is opened.
     */
    public static void normalToTargetActivityAction(Context context, Intent intent) {
        if (isLogin()) {
            context.startActivity(intent);
        } else {
            context.startActivity(LoginActivity.newIntent(context));
        }
    }
}
