/*
 * Checks how RedDotModel2 keeps its red dots in the static redDotCache. A restart is imitated by
 * nulling that field and calling initRedDotCache again. The tests check that a count set through
 * ReddotChangedReceiver survives such a restart, and that reInitRedDotCache wipes it. They also
 * check that the server's getUserNonRedDotList answer updates known dots and adds unknown ones.
 * setUp restarts after TestEnvironment.start, so each test begins from what was saved, not from
 * another test's map.
 */
package com.lantavo.smartlocker.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.receiver.ReddotChangedReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerStandIn;
import server.TestEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedDotModel2Test {

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        restart();
    }

    /** As at a new start of the app: the red dots are read from their file. */
    private static void restart() {
        // Dropping the in-memory cache first makes the values read next depend on what
        // initRedDotCache loads, not on the map this test just changed.
        RedDotModel2.redDotCache = null;
        RedDotModel2.initRedDotCache();
    }

    private static RedDotEntity dot(String type) {
        // Yields null for a type the map does not hold; the second test waits on exactly that for
        // "new_type".
        return RedDotModel2.redDotCache.getMap().get(type);
    }

    @Test
    public void aCountIsKeptAcrossStartsAndClearedWhenTheTokenFails() {
        Intent intent = new Intent();
        intent.putExtra("ReddotChangedType", RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE);
        intent.putExtra("ReddotChangedNumber", 3);
        // The receiver takes the dot's type and count from these two extras; here the chat root
        // dot is set to 3.
        new ReddotChangedReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);

        restart();
        // Count 3 after the restart, and the dot shown, proves the receiver's change was
        // persisted, not only kept in memory.
        assertEquals(3, dot(RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE).getNumber());
        assertTrue(dot(RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE).isShow());

        // What HandlerTokenErrorUtil.hand runs for a failed token, after clearing the user's data.
        RedDotModel2.reInitRedDotCache();
        // Restarting after reInitRedDotCache shows the wipe reached what is stored: the count is
        // back to 0 and the dot hidden.
        restart();
        assertEquals(0, dot(RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE).getNumber());
        assertFalse(dot(RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE).isShow());
    }

    @Test
    public void theServersListSetsTheDotsItNames() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        ServerStandIn.answer("/api/user/userMgr/user/getUserNonRedDotList", 200,
                "{\"status\":{\"code\":20000},\"result\":[{\"type\":\"" + RedDotModel2.PAGE_SPECTACULAR_TYPE
                        + "\",\"number\":2},{\"type\":\"new_type\",\"show\":true}]}");

        // A second init in the same test, now logged in and with a list answer registered; the
        // list arrives asynchronously, so the test polls for the dot it adds.
        RedDotModel2.initRedDotCache();
        assertTrue(TestEnvironment.idleUntil(() -> dot("new_type") != null));

        // The spectacular dot got only a number (2) from the server, yet it is shown; "new_type"
        // got only show=true. The chat spectacular dot, not named in the list, stays hidden.
        assertEquals(2, dot(RedDotModel2.PAGE_SPECTACULAR_TYPE).getNumber());
        assertTrue(dot(RedDotModel2.PAGE_SPECTACULAR_TYPE).isShow());
        assertTrue(dot("new_type").isShow());
        assertFalse(dot(RedDotModel2.ZCHAT_SPECTACULAR_TYPE).isShow());
    }
}
