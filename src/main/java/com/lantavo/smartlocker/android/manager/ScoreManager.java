/*
 * Fetches the user's score and score privileges and reports share deposits, publishing results to
 * observers through the inherited notifyDataSetChanged. Each call reads the access token and
 * returns silently when UserSecretInfoUtil.tokenIsAvailable says no. The last score level is
 * cached in shared preferences, so getUserLevel can answer without a request. A successful deposit
 * shows a hint chosen by share type with the awarded score, then refetches the score.
 */
package com.lantavo.smartlocker.android.manager;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.constant.SharedConstants;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.DepositInfo;
import com.lantavo.user.bean.ScoreInfo;
import com.lantavo.user.bean.ScorePrivilegeInfo;
import com.lantavo.user.bean.Token;
import com.lantavo.user.model.ScoreModel;
import com.lantavo.util.save.android.SharedPreferencesUtil;

public class ScoreManager extends BaseObservableManager {

    private static final String SCORE_CONFIG_NAME = "SCORE_CONFIG_NAME";
    private static final String SCORE_LEVEL_KEY_NAME = "SCORE_LEVEL_KEY_NAME";

    /**
     * The failure and token-error callbacks are empty, so observers hear only about successful
     * fetches.
     */
    public static void getScore(final BaseActivity activity) {

        final Token token = UserSecretInfoUtil.readAccessToken();
        if (!UserSecretInfoUtil.tokenIsAvailable())
            return;
        ScoreModel.getScore(BaseApplication.getContext(), token.getToken(), new ScoreModel.ScoreModelListener<ScoreInfo>() {

            long startTimeTag = System.currentTimeMillis();

            @Override
            public void onSuccess(ScoreInfo scoreInfo) {
                // A null response or missing score is dropped without notifying, so observers keep
                // whatever value they last received.
                if (scoreInfo == null || scoreInfo.getScore() == null)
                    return;
                // The level is cached before observers are notified, so getUserLevel already
                // returns the new level while they handle the update.
                SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), SCORE_CONFIG_NAME
                        , SCORE_LEVEL_KEY_NAME, scoreInfo.getScore().getLevel());
                notifyDataSetChanged(scoreInfo.getScore());
            }

            @Override
            public void onFailure() { // 获取积分失败
            }

            @Override
            public void noTokenError() { // token过期

            }

        });
    }

    /**
     * Same shape as getScore, but nothing is cached: on success the privilege object goes straight
     * to observers.
     */
    public static void getScorePrivilege() {
        final Token token = UserSecretInfoUtil.readAccessToken();
        if (!UserSecretInfoUtil.tokenIsAvailable())
            return;
        ScoreModel.getScorePrivilege(BaseApplication.getContext(), token.getToken(), new ScoreModel.ScoreModelListener<ScorePrivilegeInfo>() {

            @Override
            public void onSuccess(ScorePrivilegeInfo scorePrivilegeInfo) {
                if (scorePrivilegeInfo == null || scorePrivilegeInfo.getScorePrivilege() == null)
                    return;
                notifyDataSetChanged(scorePrivilegeInfo.getScorePrivilege());
            }

            @Override
            public void onFailure() { // 获取积分权益信息失败

            }

            @Override
            public void noTokenError() { // token过期

            }
        });
    }

    public static void deposit(final Integer type, String content) {
        final Token token = UserSecretInfoUtil.readAccessToken();
        if (!UserSecretInfoUtil.tokenIsAvailable())
            return;
        ScoreModel.deposit(token.getToken(), type, content, new ScoreModel.UserModelDepositListener() {
            long startTimeTag = System.currentTimeMillis();

            // Picks a hint by share type: QQ and QQ Zone share one string, both WeChat types share
            // another, and Weibo and SMS each have their own; any other type shows nothing but
            // still refreshes the score.
            @Override
            public void onSucceed(DepositInfo depositInfo) {
                // 分享成功
                if (type == SharedConstants.SHARE_TYPE_QQ_ZONE || type == SharedConstants.SHARE_TYPE_QQ) { //  qq或qq空间分享
                    // 第一次分享
                    Misc.alert(String.format(BaseApplication.getContext().getString(R.string.qq_first_share_hint), depositInfo.getScore() + ""));
                } else if (type == SharedConstants.SHARE_TYPE_WX_FRIEND || type == SharedConstants.SHARE_TYPE_WX_FRIEND_CIRCLE) {
                    // Each hint is a format string with the awarded score filled in as text, so a
                    // score of 5 is inserted as "5".
                    Misc.alert(String.format(BaseApplication.getContext().getString(R.string.wechat_first_share_hint), depositInfo.getScore() + ""));
                } else if (type == SharedConstants.SHARE_TYPE_WEIBO) { // 微博分享
                    Misc.alert(String.format(BaseApplication.getContext().getString(R.string.weibo_first_share_hint), depositInfo.getScore() + ""));
                } else if (type == SharedConstants.SHARE_TYPE_SMS) {   // 短信分享
                    Misc.alert(String.format(BaseApplication.getContext().getString(R.string.sms_first_share_hint), depositInfo.getScore() + ""));
                }

                // Refetches the score so observers see the total after the deposit; null is passed
                // because no activity is at hand here.
                getScore(null);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onTokenError() {

            }
        });
    }

    /**
     * Returns 100 when no level has been cached yet, for example before the first successful
     * getScore.
     */
    public static int getUserLevel() {
        return SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), SCORE_CONFIG_NAME, SCORE_LEVEL_KEY_NAME, 100);
    }

}
