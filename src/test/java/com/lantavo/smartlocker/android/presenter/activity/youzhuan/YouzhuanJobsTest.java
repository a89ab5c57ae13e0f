/*
 * Covers the friend-earn screens: the bills, the friend PK, the reminder lists, the contacts
 * invite list and how to play. Most tests build a screen through its newIntent factory, wait with
 * idleUntil for a list to fill from ServerStandIn answers, and read rows through listOf and
 * rowText. Tests that need the phone's contacts register the Contacts provider under the contacts
 * authority before building the screen. ContactsFetcher keeps what it reads in static fields, so
 * forgetContacts clears them before and after every test, keeping one test's read from feeding the
 * next.
 */
package com.lantavo.smartlocker.android.presenter.activity.youzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.youzhuan.Subordinate;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanTop;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CommonPromptDialogFragment;
import com.lantavo.smartlocker.android.utils.ContactsFetcher;
import com.lantavo.smartlocker.android.view.youzhuan.PKView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * Friend-earn screens: the bills, the friend PK, the friends to remind,
 * the contacts to invite and how to play.
 */
@RunWith(RobolectricTestRunner.class)
public class YouzhuanJobsTest {

    /**
     * Path of the bill request, whose answer the empty-and-failed test replaces.
     */
    private static final String BILLS = "/api/diamond/diamondMgr/pay/v2/getBills";
    /**
     * Path of the server-sent reminder SMS, whose received body the remind test checks.
     */
    private static final String SEND_SMS = "/api/user/userMgr/user/sendSmsNotice";

    /** The phone's contacts: one friend of the list, one who has registered and one who has not. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as started, so the content resolver can route
            // queries to it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"明哥", "138 0000 1234", "a"});
            cursor.addRow(new Object[]{"红姐", "+8613800005678", "b"});
            cursor.addRow(new Object[]{"老王", "13800009999", "c"});
            return cursor;
        }

        /**
         * Only query is used by the tests; this and the write operations return null or 0 and
         * change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
        // Also cleared in setUp, so state left by another test class in the same run cannot leak
        // in.
        forgetContacts();
    }

    /**
     * The phone's contacts are read once and kept for the whole run; a read that an earlier test
     * left unfinished would keep them from being read at all.
     */
    @After
    public void forgetContacts() throws Exception {
        // Resets ContactsFetcher's static state by reflection: the cached ADDRESSES to null,
        // IS_FETCHING to false and LISTENERS emptied. A renamed field makes getDeclaredField throw
        // NoSuchFieldException, which fails every test here.
        for (String name : new String[]{"ADDRESSES", "IS_FETCHING", "LISTENERS"}) {
            Field field = ContactsFetcher.class.getDeclaredField(name);
            field.setAccessible(true);
            if (name.equals("ADDRESSES")) {
                // A static field takes null as its target object, both for reading and for
                // writing.
                field.set(null, null);
            } else if (name.equals("IS_FETCHING")) {
                ((AtomicBoolean) field.get(null)).set(false);
            } else {
                ((List<?>) field.get(null)).clear();
            }
        }
    }

    /**
     * Returns the adapter of the fragment's list with id list. The fragment's view must already
     * exist, as it does once setup has run.
     */
    private static ListAdapter listOf(Fragment fragment) {
        return ((ListView) fragment.getView().findViewById(R.id.list)).getAdapter();
    }

    /**
     * Builds a fresh row for the position with no recycled view and no parent, then reads one
     * TextView from it. The text therefore reflects the adapter's current data, which lets polls
     * that call it again see updates.
     */
    private static String rowText(ListAdapter adapter, int position, int id) {
        View row = adapter.getView(position, null, null);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theBillSplitsIncomeAndExpenseIntoTwoTabs() throws Exception {
        ZhuanBillActivity activity = Robolectric.buildActivity(ZhuanBillActivity.class,
                ZhuanBillActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The bill screen holds exactly two fragments, income first and expense second.
        final List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        // Waits until both tabs have rows; the default bill answer splits into one income item and
        // one expense item.
        TestEnvironment.idleUntil(() -> listOf(tabs.get(0)).getCount() > 0 && listOf(tabs.get(1)).getCount() > 0);

        ListAdapter income = listOf(tabs.get(0));
        assertEquals(1, income.getCount());
        assertEquals("签到奖励", rowText(income, 0, R.id.desc));
        // Amounts show with two decimals, for example 2.50.
        assertEquals("2.50", rowText(income, 0, R.id.amount));
        ListAdapter expense = listOf(tabs.get(1));
        assertEquals(1, expense.getCount());
        assertEquals("兑换话费", rowText(expense, 0, R.id.desc));
        // Confirms that the rows came through the BILLS path.
        assertNotNull(ServerStandIn.received(BILLS));
    }

    @Test
    public void theFriendEarnBillListsTheFriendsShares() throws Exception {
        YouzhuanBillActivity activity = Robolectric.buildActivity(YouzhuanBillActivity.class,
                YouzhuanBillActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The single bill fragment sits in container.
        final Fragment bill = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        TestEnvironment.idleUntil(() -> listOf(bill).getCount() > 0);
        assertEquals("好友小明的贡献", rowText(listOf(bill), 0, R.id.desc));
    }

    @Test
    public void anEmptyBillSaysSoAndAFailedOneTellsWhy() throws Exception {
        ServerStandIn.answer(BILLS, 200, "{\"status\":{\"code\":20000},\"billingItems\":[]}");
        // Built with the default intent rather than newIntent; the empty view still shows.
        ZhuanBillActivity empty = Robolectric.buildActivity(ZhuanBillActivity.class).setup().get();
        final Fragment tab = empty.getSupportFragmentManager().getFragments().get(0);
        // none is the first tab's view for an empty list.
        final View none = tab.getView().findViewById(R.id.none);
        TestEnvironment.idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());

        // A failure status, 40100 with a desc, makes the screen toast the desc text. The second
        // screen is not kept, because only the toast is checked.
        ServerStandIn.answer(BILLS, 200, "{\"status\":{\"code\":40100,\"desc\":\"账单暂不可用\"}}");
        Robolectric.buildActivity(ZhuanBillActivity.class).setup();
        TestEnvironment.idleUntil(() -> "账单暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账单暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFriendPKComparesTheFriendWithMe() throws Exception {
        // The friend to compare carries only user id 43 and the nickname shown on the left.
        ZhuanTop friend = new ZhuanTop();
        friend.setUserid("43");
        friend.setNickname("小明");
        final RichListActivity activity = Robolectric.buildActivity(RichListActivity.class,
                RichListActivity.newIntent(RuntimeEnvironment.getApplication(), friend)).setup().get();
        // Waits for both the contribution and the right-hand name, which is my own nickname, Lucky
        // Li, from the logged-in user's data.
        TestEnvironment.idleUntil(() -> Screen.text(activity, R.id.contribution).length() > 0 && Screen.text(activity, R.id.name_right).length() > 0);

        assertEquals("小明", Screen.text(activity, R.id.name_left));
        assertEquals("Lucky Li", Screen.text(activity, R.id.name_right));
        assertEquals("1.50", Screen.text(activity, R.id.contribution));
        PKView total = (PKView) activity.findViewById(R.id.pk_income_total);
        // Each PKView shows the friend's value on the left and mine on the right: a total income
        // of 25.00 against 12.50.
        assertEquals("25.00", ((TextView) total.findViewById(R.id.left)).getText().toString());
        assertEquals("12.50", ((TextView) total.findViewById(R.id.right)).getText().toString());
        PKView members = (PKView) activity.findViewById(R.id.pk_amount_members);
        assertEquals("5", ((TextView) members.findViewById(R.id.left)).getText().toString());
        assertEquals("同志需努力！", ((TextView) members.findViewById(R.id.right_desc)).getText().toString());
    }

    @Test
    public void theFriendsToRemindAreListedAndRemindedAtOnce() throws Exception {
        final RemindXActivity activity = Robolectric.buildActivity(RemindXActivity.class,
                RemindXActivity.newIntent(RuntimeEnvironment.getApplication(), Subordinate.USER_PROPERTY_NOT_LOGIN)).setup().get();
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.screens_fragment_container);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.list);
        TestEnvironment.idleUntil(() -> list.getAdapter().getCount() > 1);

        // Only the friend who has not logged in, under the header with what reminding would bring.
        assertEquals(2, list.getAdapter().getCount());
        // income shows what reminding would bring, 0.50 here. Row 0 is the header, so the friend
        // sits at position 1.
        assertEquals("0.50", ((TextView) fragment.getView().findViewById(R.id.income)).getText().toString());
        assertEquals("小明", rowText(list.getAdapter(), 1, R.id.name));
        assertEquals("提醒TA", rowText(list.getAdapter(), 1, R.id.remind));

        fragment.getView().findViewById(R.id.remind_all).performClick();
        // Runs the pending fragment transaction, so the prompt dialog is added before it is looked
        // up by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        CommonPromptDialogFragment prompt = (CommonPromptDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("prompt_dialog");
        // The prompt counts the friends it will remind, 1 here.
        assertEquals("确认给1位好友发送提醒短信吗？", ((TextView) prompt.getView().findViewById(R.id.common_prompt_title)).getText().toString());
        prompt.getView().findViewById(R.id.common_prompt_confirm).performClick();

        // Not in the phone's contacts: the server sends it, and the friend is marked reminded.
        TestEnvironment.idleUntil(() -> "已提醒".equals(rowText(list.getAdapter(), 1, R.id.remind)));
        assertEquals("已提醒", rowText(list.getAdapter(), 1, R.id.remind));
        String body = new String(ServerStandIn.received(SEND_SMS).body, "UTF-8");
        // The recorded SMS request must carry the friend's number 13800001234 and type 1; body
        // doubles as the failure message.
        assertTrue(body, body.contains("13800001234") && body.contains("\"type\":1"));
    }

    @Test
    public void theFriendsWhoHaveNotDoneTheirTaskShowUnderTheirContactName() throws Exception {
        // Registers Contacts under com.android.contacts before the screen starts, so
        // ContactsFetcher reads the three rows.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        final RemindXActivity activity = Robolectric.buildActivity(RemindXActivity.class,
                RemindXActivity.newIntent(RuntimeEnvironment.getApplication(), Subordinate.USER_PROPERTY_NOT_TASK)).setup().get();
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.screens_fragment_container);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.list);
        // Waits until row 1 shows its matched contact name, because the contacts and the friend
        // list arrive by separate paths.
        TestEnvironment.idleUntil(() -> list.getAdapter().getCount() > 1 && "红姐".equals(rowText(list.getAdapter(), 1, R.id.contact)));

        assertEquals(activity.getString(R.string.screens_remind_task_title), Screen.text(activity, R.id.main_header_content_tv));
        assertEquals("1.00", ((TextView) fragment.getView().findViewById(R.id.income)).getText().toString());
        // Row 1 pairs the friend's own name, 小红, with the phone contact name, 红姐, that the
        // friend's number matched.
        assertEquals("小红", rowText(list.getAdapter(), 1, R.id.name));
        assertEquals("红姐", rowText(list.getAdapter(), 1, R.id.contact));
    }

    @Test
    public void theContactsShowWhoHasRegisteredAndTheOthersCanBeInvited() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        final ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class,
                ContactsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.contacts_list);
        // Three rows, one per contact from the provider; the poll also waits for the registration
        // answer to mark row 1 as registered.
        TestEnvironment.idleUntil(() -> list.getAdapter().getCount() == 3 && "已注册".equals(rowText(list.getAdapter(), 1, R.id.remind)));

        assertEquals("红姐", rowText(list.getAdapter(), 1, R.id.contact));
        assertEquals("已注册", rowText(list.getAdapter(), 1, R.id.remind));
        // Row 2, 老王, has not registered, so it offers an invite.
        assertEquals("邀请TA", rowText(list.getAdapter(), 2, R.id.remind));
        // The registration query sends the contacts' numbers to the server; the check looks for
        // 老王's number.
        String body = new String(ServerStandIn.received("/api/user/userMgr/user/queryMobileContactsRegisterInfo").body, "UTF-8");
        assertTrue(body, body.contains("13800009999"));

        // The invite button comes from a freshly built row, so its click runs the listener that
        // getView attaches.
        View invite = list.getAdapter().getView(2, null, list).findViewById(R.id.remind);
        invite.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        CommonPromptDialogFragment prompt = (CommonPromptDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("prompt_dialog");
        // The prompt names the single contact to invite.
        assertEquals("确认给老王发送邀请注册短信吗？", ((TextView) prompt.getView().findViewById(R.id.common_prompt_title)).getText().toString());
        // Without the SMS permission the invitation goes through the phone's SMS app.
        prompt.getView().findViewById(R.id.common_prompt_confirm).performClick();
        // Confirming starts an ACTION_SENDTO intent to smsto: plus the number, with a non-empty
        // sms_body.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800009999", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").length() > 0);
    }

    @Test
    public void howToPlayLoadsItsPage() throws Exception {
        PlayingWayActivity activity = Robolectric.buildActivity(PlayingWayActivity.class,
                PlayingWayActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.refresh_web_view);
        // getLastLoadedUrl shows that the WebView was pointed at the playing-way URL during setup.
        assertEquals(ServiceUrlConstants.URL.getYouzhuanPlayingWayUrl(), shadowOf(page).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.screens_playing_way_title), Screen.text(activity, R.id.main_header_content_tv));
    }
}
