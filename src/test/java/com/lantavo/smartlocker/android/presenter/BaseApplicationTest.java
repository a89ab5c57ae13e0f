/*
 * Checks what BaseApplication's start work leaves in place in Robolectric's application: the
 * static context and main-looper handler, BaseContext.zChatListener, a user config that can store
 * a user, and the testing-environment flag. It then checks that an HTTP request sent through
 * LauncherModel reaches the testing host and its parsed answer comes back. The environment part
 * restarts the application: TestEnvironment.start switches the testing environment on, the flag is
 * cleared and onCreate runs again.
 */
package com.lantavo.smartlocker.android.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.LaunchImgInfoNew;
import com.lantavo.smartlocker.android.model.LauncherModel;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.presenter.BaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The Application's start work, in the main process: the context, the main-thread handler, the chat
 * hooks, the user config, the testing environment and the HTTP client.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void theStartReadsTheTestingEnvironmentAndReadiesTheHttpClientAndTheUserConfig() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // assertSame requires the very context instance the application hands out, not an equal
        // one.
        assertSame(app.getApplicationContext(), BaseApplication.getContext());
        assertSame(Looper.getMainLooper(), BaseApplication.getHandler().getLooper());
        assertNotNull(BaseContext.zChatListener);
        // The user config has the context: a user kept now is read back.
        TestEnvironment.logIn("42", "token-1");
        // Reading back the user id stored by logIn shows the user config was given a context
        // during the start.
        assertEquals("42", UserSecretInfoUtil.getUserId());

        // A start after the testing environment was switched on (the "znetwork" preference) reads it.
        TestEnvironment.start(app);
        // Cleared right before onCreate, so a true flag afterwards can only come from the start
        // reading the saved preference again.
        ServiceUrlConstants.setEnv(false);
        app.onCreate();
        assertTrue(ServiceUrlConstants.TESTING_ENV);

        // The HTTP client is ready: the app's request goes to the testing host, and its answer comes back.
        final LaunchImgInfoNew[] got = new LaunchImgInfoNew[1];
        // The callback overrides only onSuccess and stores the parsed answer in a one-element
        // array, which the lambda below can read.
        LauncherModel.getStartImgNewMethod(new ZSimpleInternetCallback<LaunchImgInfoNew>(app, LaunchImgInfoNew.class, false, false) {
            @Override
            public void onSuccess(boolean fromCache, LaunchImgInfoNew data) {
                got[0] = data;
            }
        });
        assertTrue(TestEnvironment.idleUntil(() -> got[0] != null));
        // ServerStandIn keeps each request's headers; the Host header shows which host the client
        // addressed.
        assertEquals("staging-a.example:8080",
                ServerStandIn.received("/api/user/userMgr/user/getStartImgV2").headers.getFirst("Host"));
        // The image URL comes from the default getStartImgV2 answer, so its match proves the body
        // was parsed into LaunchImgInfoNew.
        assertEquals("http://cdn.example/launch/ad1.png", got[0].getResult().getImgUrl());
    }
}
