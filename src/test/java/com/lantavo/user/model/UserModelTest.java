package com.lantavo.user.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.user.UserConfig;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.BillInfo;
import com.lantavo.user.bean.DepositInfo;
import com.lantavo.user.bean.LoginInfo;
import com.lantavo.user.bean.ScoreInfo;
import com.lantavo.user.bean.UserInfo;
import com.lantavo.util.info.android.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The user library's models against the server stand-in: each answer is set only on the path the
 * model must call, so a wrong path shows as the stand-in's empty success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserModelTest {

    private static final String USER_PATH = "/api/user/userMgr/user/getUser";
    private final List<String> calls = new ArrayList<String>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserConfig.init(app);
        TestEnvironment.start(app);
    }

    private void await(int count) throws Exception {
        TestEnvironment.idleUntil(() -> calls.size() >= count);
        assertEquals(calls.toString(), count, calls.size());
    }

    private UserModel.UserModelGetUserListener userListener() {
        return new UserModel.UserModelGetUserListener() {
            public void onSucceed(UserInfo userInfo) { calls.add("user " + userInfo.getUser().getNickname()); }
            public void onFailure(ResponseException e) { calls.add("failure " + e.getErrorCode()); }
            public void onTokenError() { calls.add("tokenError"); }
        };
    }

    @Test
    public void loginKeepsTheAnswersTokenStampedWithServerTime() throws Exception {
        String time = "2017-11-01T20:53:48.738+0800";
        ServerStandIn.answer("/api/user/userMgr/user/loginByMobileNoV20171107", 200,
                "{\"status\":{\"code\":20000,\"dateTime\":\"" + time + "\"},"
                        + "\"loginInfo\":{\"token\":\"tk1\",\"expireIn\":7200000,\"userId\":\"42\"}}");
        UserModel.login("13800000000", "md5", new UserModel.UserModelLoginListener() {
            public void onSucceed(LoginInfo loginInfo) { calls.add("login " + UserSecretInfoUtil.getTokenStr()); }
            public void onFailure(ResponseException e) { calls.add("failure " + e.getErrorCode()); }
        });
        await(1);
        assertEquals("[login tk1]", calls.toString());
        assertEquals("42", UserSecretInfoUtil.getUserId());
        assertEquals(7200000L, UserSecretInfoUtil.readAccessToken().getExpireIn());
        assertEquals(DateUtil.tFormat(time).getTime(), UserSecretInfoUtil.readAccessToken().getTimeTag());
    }

    @Test
    public void refusedTokenGoesToTheTokenCallbackAndOtherFailuresToOnFailure() throws Exception {
        ServerStandIn.answer(USER_PATH, 200, "{\"status\":{\"code\":40002}}");
        UserModel.getUser(null, false, app, "old", userListener());
        await(1);

        ServerStandIn.answer("/api/score/scoreMgr/score/getScore", 200, "{\"status\":{\"code\":40005}}");
        ScoreModel.getScore(app, "old", new ScoreModel.ScoreModelListener<ScoreInfo>() {
            public void onSuccess(ScoreInfo info) { calls.add("score"); }
            public void onFailure() { calls.add("score failure"); }
            public void noTokenError() { calls.add("score noTokenError"); }
        });
        await(2);

        ServerStandIn.answer("/api/billing/billMgr/amount/getMonthlyBalance", 200, "{\"status\":{\"code\":40001}}");
        BillModel.getBillsIn30Days(false, app, "old", "42", new BillModel.BillModelGetBillsIn30DaysListener() {
            public void onSuccess(BillInfo billInfo) { calls.add("bills"); }
            public void onFailure(ResponseException e) { calls.add("bills failure"); }
            public void onTokenError() { calls.add("bills tokenError"); }
        });
        await(3);

        ServerStandIn.answer("/api/score/scoreMgr/score/deposit", 500, "");
        ScoreModel.deposit("tk", 1, "shared", new ScoreModel.UserModelDepositListener() {
            public void onSucceed(DepositInfo depositInfo) { calls.add("deposit"); }
            public void onFailure() { calls.add("deposit failure"); }
            public void onTokenError() { calls.add("deposit tokenError"); }
        });
        await(4);

        ServerStandIn.answer(USER_PATH, 200, "{\"status\":{\"code\":40010,\"desc\":\"no\"}}");
        UserModel.getUser(null, false, app, "tk", userListener());
        await(5);
        assertEquals("[tokenError, score noTokenError, bills tokenError, deposit failure, failure 40010]", calls.toString());
    }

    @Test
    public void userProfileIsKeptAndHandedOverFirstNextTime() throws Exception {
        ServerStandIn.answer(USER_PATH, 200, "{\"status\":{\"code\":20000},\"user\":{\"nickname\":\"A\",\"sex\":\"1\"}}");
        UserModel.getUser(null, true, app, "tk", userListener());
        await(1);
        assertEquals("1", UserModel.getUserCache(app).getUser().getSex());

        ServerStandIn.answer(USER_PATH, 200, "{\"status\":{\"code\":20000},\"user\":{\"nickname\":\"B\"}}");
        UserModel.getUser(null, true, app, "tk", userListener());
        await(3);
        assertEquals("[user A, user A, user B]", calls.toString());
    }
}
