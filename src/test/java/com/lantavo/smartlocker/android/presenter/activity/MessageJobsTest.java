package com.lantavo.smartlocker.android.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.spectacular.SpectacularPublicAccountsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestEnvironment;

/** J57: the message screen, its subscription-accounts and notifications tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
    }

    /** The first tab lists the accounts the stand-in sent; one opens the accounts' articles. */
    @Test
    public void subscriptionTabShowsAccountAndOpensIt() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.spectacular_account_list);
        assertTrue(TestEnvironment.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Daily deals", row.getText().toString());

        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpectacularPublicAccountsActivity.class.getName(), next.getComponent().getClassName());
    }
}
