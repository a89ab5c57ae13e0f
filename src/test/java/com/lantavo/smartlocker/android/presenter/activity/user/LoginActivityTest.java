/*
 * Follows a login-gated navigation end to end. LoginManager turns a request for RegistActivity
 * into LoginActivity; the test fills and submits the password form. Once the answered token is
 * stored, the asked screen starts and the login screen finishes. Unlike the other tests, this one
 * does not log in through TestEnvironment, so the user starts logged out; UserConfig is set up
 * before TestEnvironment.start.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.user.UserConfig;
import com.lantavo.user.UserSecretInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * A screen that needs a login sends the user to log in first (LoginManager); once the password
 * login has kept the token, the screen the user asked for opens and the login screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void passwordLoginKeepsTheTokenAndOpensTheAskedScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserConfig.init(app);
        TestEnvironment.start(app);
        // The login answer carries token tk1 and user 42; the assertions below check that tk1 is
        // what ends up stored.
        ServerStandIn.answer("/api/user/userMgr/user/loginByMobileNoV20171107", 200,
                "{\"status\":{\"code\":20000},\"loginInfo\":{\"token\":\"tk1\",\"expireIn\":7200000,\"userId\":\"42\"}}");

        // A plain Activity serves only as the context that asks for the gated screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With no user logged in, this starts LoginActivity instead of RegistActivity; the asked
        // intent resurfaces after login.
        LoginManager.navigateToWithLoginAction(host, new Intent(host, RegistActivity.class));
        Intent loginIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        // Built from the very intent LoginManager started, so the login screen holds the target to
        // open once it succeeds.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        // Success shows as the login screen finishing itself; assertTrue turns a timeout into a
        // failure here.
        assertTrue(TestEnvironment.idleUntil(login::isFinishing));
        assertEquals("tk1", UserSecretInfoUtil.getTokenStr());
        assertTrue(LoginManager.isLogin());
        // The intent started after the login one must be the RegistActivity that was asked for.
        Intent resumed = shadowOf(app).getNextStartedActivity();
        assertNotNull("the asked screen did not open", resumed);
        assertEquals(RegistActivity.class.getName(), resumed.getComponent().getClassName());
    }
}
