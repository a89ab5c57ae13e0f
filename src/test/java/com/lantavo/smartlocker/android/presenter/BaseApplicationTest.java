package com.lantavo.smartlocker.android.presenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lantavo.smartlocker.android.presenter.activity.LauncherActivity;
import com.lantavo.smartlocker.android.presenter.fragment.LaunchPagerFragment;
import com.lantavo.zchat.presenter.BaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void theApplicationStartsInTheMainProcessAndTheLauncherComesUp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // The main-process work ran: the context, the main-thread handler and the chat hooks are set.
        assertSame(RuntimeEnvironment.getApplication().getApplicationContext(), BaseApplication.getContext());
        assertSame(Looper.getMainLooper(), BaseApplication.getHandler().getLooper());
        assertNotNull(BaseContext.zChatListener);

        TestEnvironment.start(RuntimeEnvironment.getApplication());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A first run shows the guide pages.
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LaunchPagerFragment);
    }
}
