package com.lantavo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lantavo.util.info.android.FilesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.TestEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSecretInfoUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserConfig.init(app);
    }

    @Test
    public void logoutClearsTheTokenAndTheKeptAnswers() {
        assertFalse(UserSecretInfoUtil.tokenIsAvailable());
        assertEquals("000000", UserSecretInfoUtil.getUserIdForWebView());

        TestEnvironment.logIn("42", "abc");
        FilesUtil.setForeverCacheInfo("http://host/api/user?a=1", "{}", app);
        assertTrue(UserSecretInfoUtil.tokenIsAvailable());
        assertEquals("{}", FilesUtil.getForeverCacheInfo("http://host/api/user?a=1", app));

        UserSecretInfoUtil.clear(app);
        assertFalse(UserSecretInfoUtil.tokenIsAvailable());
        assertEquals("", UserSecretInfoUtil.getUserId());
        assertEquals(0L, UserSecretInfoUtil.readAccessToken().getExpireIn());
        assertNull(FilesUtil.getForeverCacheInfo("http://host/api/user?a=1", app));
    }

    @Test
    public void invitationCodeIsKeptPerUserWithADefault() {
        UserSecretInfoUtil.writeUserId("1");
        assertEquals("lantavo520", UserSecretInfoUtil.getInvitationCode());
        UserSecretInfoUtil.setInvitationCode("AAA");
        UserSecretInfoUtil.writeUserId("2");
        assertEquals("lantavo520", UserSecretInfoUtil.getInvitationCode());
        UserSecretInfoUtil.writeUserId("1");
        assertEquals("AAA", UserSecretInfoUtil.getInvitationCode());
    }
}
