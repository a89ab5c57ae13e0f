package com.lantavo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lantavo.user.bean.Token;
import com.lantavo.util.info.android.FilesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSecretInfoUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserConfig.init(app);
    }

    private static Token token(String text, String userId) {
        Token token = new Token();
        token.setToken(text);
        token.setExpireIn(7200000L);
        token.setTimeTag(1509540828738L);
        token.setUserId(userId);
        return token;
    }

    @Test
    public void keptTokenIsReadBackUntilLogoutClearsIt() {
        assertFalse(UserSecretInfoUtil.tokenIsAvailable());
        assertEquals("000000", UserSecretInfoUtil.getUserIdForWebView());

        UserSecretInfoUtil.writeAccessToken(token("abc", "42"));
        UserSecretInfoUtil.writeUserId("42");
        FilesUtil.setForeverCacheInfo("http://host/api/user?a=1", "{}", app);

        Token read = UserSecretInfoUtil.readAccessToken();
        assertEquals("abc", read.getToken());
        assertEquals(7200000L, read.getExpireIn());
        assertEquals(1509540828738L, read.getTimeTag());
        assertEquals("42", read.getUserId());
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
