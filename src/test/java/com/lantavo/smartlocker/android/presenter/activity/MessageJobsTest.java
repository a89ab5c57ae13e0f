package com.lantavo.smartlocker.android.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.activity.spectacular.SpectacularPublicAccountsActivity;
import com.lantavo.zchat.model.ZChatRongyunModel;
import com.lantavo.zchat.presenter.activity.ConversationActivity;
import com.lantavo.zchat.rong.RongManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The message screen and its two tabs, the subscription accounts with their articles, and
 * an article's page with its share button.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
    }

    @After
    public void tearDown() {
        // Disconnecting after every test keeps a connection opened by the chat test from carrying
        // into the next one.
        RongManager.disconnect();
    }

    private static MessageActivity messages() {
        return Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * The first tab lists the accounts the stand-in sent; the second one opens the accounts'
     * articles on its own tab.
     */
    @Test
    public void subscriptionTabShowsAccountsAndOpensTheTappedOne() throws Exception {
        // Two accounts, ids 7 and 8, answer the account list; the second one will be tapped, so
        // the accounts screen must ask for id 8.
        ServerStandIn.answer("/api/user/userMgr/user/officalAccountsList", 200, "{\"status\":{\"code\":20000},\"result\":["
                + "{\"publicnumberid\":\"7\",\"publicnumbername\":\"Daily deals\"},{\"publicnumberid\":\"8\",\"publicnumbername\":\"Tech\"}]}");
        MessageActivity activity = messages();
        final ListView list = (ListView) activity.findViewById(R.id.spectacular_account_list);
        assertTrue(TestEnvironment.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // Building the row through the adapter gives the TextView for the account at position 1.
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("Tech", row.getText().toString());

        // The click passes position 1 and id 1, the second account, whose screen is then built
        // from the recorded intent.
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpectacularPublicAccountsActivity.class.getName(), next.getComponent().getClassName());
        SpectacularPublicAccountsActivity accounts = Robolectric.buildActivity(SpectacularPublicAccountsActivity.class, next).setup().get();
        final LinearLayout tabs = (LinearLayout) accounts.findViewById(R.id.spectacular_accounts);
        // The wait ends once both accounts appear as tabs and the details request has been
        // received.
        assertTrue(TestEnvironment.idleUntil(() -> tabs.getChildCount() == 2
                && ServerStandIn.received("/api/user/userMgr/user/officalAccountDetails") != null));
        assertTrue(ServerStandIn.received("/api/user/userMgr/user/officalAccountDetails").query.contains("publicNumberId=8"));
        // Tab index 1 is the tapped account, so its text takes the selected tab colour.
        assertEquals(accounts.getResources().getColor(R.color.screens_tab_selected), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
    }

    /**
     * The second tab lists the user's chats with their unread messages, which light the messages
     * dot; a chat opens its conversation.
     */
    @Test
    public void notificationsTabListsChatsLightsTheDotAndOpensOne() throws Exception {
        // The user's IM session, as the app opens it once his profile has come: the IM token is
        // asked of the server and the IM connects him with it.
        RongManager.init(RuntimeEnvironment.getApplication());
        // Asks the server for the IM token and connects with it; the connection completes later,
        // hence the wait below.
        ZChatRongyunModel.getRongyunTokenAndConnectTmp();
        assertTrue(TestEnvironment.idleUntil(RongManager::isConnected));
        assertEquals("42", RongManager.getClient().getCurrentUserId());
        // Feeds an incoming private text from user 2002 into the client, which the chat tab then
        // lists as its one conversation.
        RongManager.getClient().receiveMessage(Conversation.ConversationType.PRIVATE, "2002", TextMessage.obtain("hi"));
        RedDotModel2.initRedDotCache();
        final RedDotEntity dot = RedDotModel2.redDotCache.getMap().get(RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE2);
        // The messages dot is reset to hidden, so that its showing later can only come from the
        // chat list.
        dot.setShow(false);

        MessageActivity activity = messages();
        ((ViewPager) activity.findViewById(R.id.pagers)).setCurrentItem(1);
        final ListView chats = (ListView) activity.findViewById(R.id.list);
        assertTrue(TestEnvironment.idleUntil(() -> chats.getAdapter() != null && chats.getAdapter().getCount() == 1));
        assertTrue(dot.isShow());

        chats.performItemClick(chats.getAdapter().getView(0, null, chats), 0, 0);
        Intent conversation = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), conversation.getComponent().getClassName());
        // The conversation is opened with the chat partner's id 2002 among the extra_target_ids.
        assertTrue(conversation.getStringArrayListExtra("extra_target_ids").contains("2002"));
    }

    /**
     * The accounts show as tabs and the first one's articles below; opening the screen with new
     * articles marks them seen; an article opens as a page that can be shared.
     */
    @Test
    public void accountsShowTheirArticlesWhichOpenAsSharablePages() throws Exception {
        RedDotModel2.initRedDotCache();
        RedDotEntity dot = RedDotModel2.redDotCache.getMap().get(RedDotModel2.ZCHAT_SPECTACULAR_TYPE);
        // The articles dot is set to 2 and shown, the same count handed to the screen through
        // EXTRA_REDDOT_COUNT.
        dot.setNumber(2);
        dot.setShow(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpectacularPublicAccountsActivity.class);
        intent.putExtra(SpectacularPublicAccountsActivity.EXTRA_REDDOT_COUNT, 2);
        SpectacularPublicAccountsActivity activity = Robolectric.buildActivity(SpectacularPublicAccountsActivity.class, intent).setup().get();
        // The dot is checked right after setup without idling, so it must be cleared while the
        // screen is created.
        assertFalse(dot.isShow());
        assertEquals(0, dot.getNumber());

        final LinearLayout accounts = (LinearLayout) activity.findViewById(R.id.spectacular_accounts);
        final ListView articles = (ListView) activity.findViewById(R.id.spectacular_articles);
        assertTrue(TestEnvironment.idleUntil(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 1));
        assertEquals("Daily deals", ((TextView) accounts.getChildAt(0)).getText().toString());
        View article = articles.getAdapter().getView(0, null, articles);
        assertEquals("Ten coupons today", ((TextView) article.findViewById(R.id.spectacular_listView_item_title)).getText().toString());

        // The click goes to the row's content view rather than to the row, and it opens the share
        // page built from the recorded intent.
        article.findViewById(R.id.spectacular_listview_item_itemContent).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewShareContentActivity.class.getName(), page.getComponent().getClassName());
        WebViewShareContentActivity web = Robolectric.buildActivity(WebViewShareContentActivity.class, page).setup().get();
        // The article's URL is read from the shadow of the page's webView field.
        assertEquals("http://m.example.com/a/70", shadowOf(web.webView).getLastLoadedUrl());
        View share = web.findViewById(R.id.main_header_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The share button is visible as soon as this page is set up, and its click shows a
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
