/*
 * Drives two home pages, the transfer-out list and the chat list, inside a bare host activity,
 * with the server and the login state set up by TestEnvironment. Each test logs in (or leaves the
 * user signed out) and builds a page on the host. It then idles the main looper until the page's
 * list adapter has filled, and clicks rows. The host's shadow records which activity each click
 * asked to start, and the test reads it back.
 */
package com.lantavo.smartlocker.android.presenter.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;
import com.lantavo.zchat.presenter.activity.ConversationActivity;
import com.lantavo.zchat.rong.RongManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import server.TestEnvironment;

/** The old home pages that no screen of this version shows, in a plain app screen. */
@RunWith(RobolectricTestRunner.class)
public class OldPagesJobsTest {

    /**
     * The activity every page is built on; its shadow records the activities that row clicks
     * start, and every assertion about navigation reads them back from it.
     */
    private TestEnvironment.Host host;

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        // setup() takes the host through create, start and resume, so the pages inflate their
        // views against a running activity.
        host = Robolectric.buildActivity(TestEnvironment.Host.class).setup().get();
    }

    /**
     * The exchangeable items grouped under their kinds; an item opens its exchange page
     * told the user and the item, a kind's row nothing.
     */
    @Test
    public void transferOutPageGroupsItemsByKindAndOpensAnItemsPage() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        HomeTransferOutPage page = new HomeTransferOutPage(host);
        // The list is looked up by id only after the stub is inflated, so this call must come
        // before findViewById on the next line.
        page.inflateViewStub();
        final ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.home_transfer_out_list_view)).getRefreshableView();
        // the start label's row, then a kind's row and its item, for each of the two kinds
        assertTrue(TestEnvironment.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
        String rows = Screen.texts(list.getAdapter().getView(1, null, list))
                + Screen.texts(list.getAdapter().getView(2, null, list));
        assertTrue(rows, rows.contains("Phone credit") && rows.contains("10 yuan phone credit"));

        // Position 1 is a kind's header row, and the null check proves a click on it starts
        // nothing; position 2 is that kind's first item.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(host).getNextStartedActivity());
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RefreshWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The expected URL joins the token and user id given to logIn("42", "token-1") with the
        // item's amount, price, type, id and level range, so any change to how the page builds
        // this query fails here.
        assertEquals("http://webview.example/exchange/credit?Token=token-1&amount=10.0&price=1000&type=1&commodityId=3&userId=42&minLevel=1&maxLevel=9",
                intent.getBundleExtra("WebviewBundelName").getString("WEB_VIEW_LOAD_URL"));
    }

    /** The user's chats, one a person, the latest message shown; one opens the chat. */
    @Test
    public void messagePageListsTheChatsAndOpensOne() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        // The chat client is set up and connected as user 42 before a message exists, and each
        // step is followed by idling so the connection and then the delivered message are settled
        // before the page asks for chats.
        RongManager.init(RuntimeEnvironment.getApplication());
        RongManager.connect("42");
        shadowOf(Looper.getMainLooper()).idle();
        RongManager.getClient().receiveMessage(Conversation.ConversationType.PRIVATE, "2002", TextMessage.obtain("hi there"));
        shadowOf(Looper.getMainLooper()).idle();

        HomeMsgPage page = new HomeMsgPage(host);
        // The page is not attached to a lifecycle here, so onResume is called by hand to trigger
        // the chat load.
        page.onResume();
        final ListView list = (ListView) page.getView().findViewById(R.id.list);
        // A single chat is expected because only one peer, "2002", has sent anything.
        assertTrue(TestEnvironment.idleUntil(() -> list.getAdapter().getCount() == 1));
        assertTrue(Screen.texts(list.getAdapter().getView(0, null, list)).contains("hi there"));
        list.performItemClick(null, 0, 0);
        assertEquals(ConversationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed out, the message page shows no chats. */
    @Test
    public void messagePageHidesTheChatsWhenSignedOut() {
        HomeMsgPage page = new HomeMsgPage(host);
        page.onResume();
        // With no logIn the list is hidden outright (GONE) instead of being shown empty.
        assertEquals(View.GONE, page.getView().findViewById(R.id.list).getVisibility());
    }
}
