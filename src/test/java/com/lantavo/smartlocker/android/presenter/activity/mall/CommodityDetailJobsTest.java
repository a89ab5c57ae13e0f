/*
 * Drives CommodityDetailActivity and CommodityGroupDetailActivity under Robolectric against
 * ServerStandIn, checking the requests they send and what they show or start. Each test starts
 * TestEnvironment in setUp and logs in when the path under test needs a user. It then opens a
 * screen through openDetail or openGroup, which build the activity and idle until the stub's
 * product or group title is on screen. Later steps click views and read the next started intent or
 * the latest dialog, toast and clipboard, with webBundle unpacking intents aimed at
 * MarketWebViewActivity. A changed server answer must be set with ServerStandIn.answer before the
 * screen opens, because the detail is fetched while the activity is set up.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.GroupDetailBuyDialogFragment;
import com.lantavo.smartlocker.android.view.user.RedDotView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The product detail (with its footer tabs, its receiver, the share dialog)
 * and the group-buy detail (with its receiver and the SKU dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailJobsTest {

    /**
     * Paths of the detail and group requests; ServerStandIn.answer and received are keyed by these
     * exact strings.
     */
    private static final String DETAIL = "/api/mall/getCommodityDetail";
    private static final String GROUP = "/api/mall/getGroupDetail";
    /**
     * Set in setUp from Robolectric's application; used to build intents, send broadcasts and read
     * activities started from outside an activity.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts TestEnvironment afresh for the current
        // application.
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
    }

    /**
     * Builds and sets up the detail activity for product 1001 with the source "home", then waits
     * until the stub's product title shows. The assert fails the test if idleUntil gives up first,
     * so callers always get a screen whose detail reply has arrived.
     */
    private CommodityDetailActivity openDetail() throws Exception {
        final CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class,
                CommodityDetailActivity.getIntent(app, "1001", "home")).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(detail, "500ml 不锈钢保温杯")));
        return detail;
    }

    /**
     * Asserts the intent targets MarketWebViewActivity and returns the bundle under
     * WEB_VIEW_BUNDLE_NAME, where the load URL and cart data travel. A null intent throws here, so
     * callers must know an activity was started.
     */
    private static Bundle webBundle(Intent intent) {
        assertEquals(MarketWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra(RefreshWebViewActivity.WEB_VIEW_BUNDLE_NAME);
    }

    /** The product the server sent shows; "buy now" opens the order page with the chosen SKU. */
    @Test
    public void buyNowOpensTheOrderPageWithTheChosenSku() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        CommodityDetailActivity detail = openDetail();
        // The product id given to getIntent reaches the server as a query parameter of the detail
        // request.
        assertTrue(ServerStandIn.received(DETAIL).query.contains("commodityId=1001"));
        assertTrue(Screen.shows(detail, "白色"));

        // Buy starts the order page with no further idling, so the next started activity can be
        // read right after the click.
        detail.findViewById(R.id.buy).performClick();
        Bundle page = webBundle(shadowOf(detail).getNextStartedActivity());
        String url = page.getString(RefreshWebViewActivity.WEB_VIEW_LOAD_URL);
        // The URL is the assert message, so a failure shows what was loaded.
        assertTrue(url, url.contains("placeOrder.html") && url.contains("s_status=1") && url.contains("userId=42"));
        // The cart data holds the SKU id from the stub detail, which shows the chosen SKU is
        // passed on.
        assertTrue(page.getString("WEB_VIEW_BUNDLE_SHOPPING_CART_DATA").contains("100101"));
    }

    /** Adding to the cart sends the SKU, and the cart's badge shows the server's count. */
    @Test
    public void addToCartSendsTheSkuAndTheBadgeShowsTheCount() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        // The add-to-cart answer is set before the screen opens; its allCount of 3 is the number
        // the badge must show.
        ServerStandIn.answer("/api/mall/addShoppingCart", 200,
                "{\"status\":{\"code\":20000},\"result\":{\"status\":true,\"allCount\":3}}");
        CommodityDetailActivity detail = openDetail();
        final RedDotView dot = (RedDotView) detail.findViewById(R.id.red_dot);

        detail.findViewById(R.id.add_to_shopping_cart).performClick();
        // The badge becomes visible only once the reply arrives, so the wait checks both its
        // visibility and its text.
        assertTrue(TestEnvironment.idleUntil(() -> dot.getVisibility() == View.VISIBLE && "3".contentEquals(dot.getText())));
        // The SKU id travels in the request body, decoded as UTF-8, not in the query.
        assertTrue(new String(ServerStandIn.received("/api/mall/addShoppingCart").body, "UTF-8").contains("100101"));
    }

    /**
     * The footer's tabs: the product's HTML above the recommendations, the purchase notes
     * of its type, and the hot sellers.
     */
    @Test
    public void footerTabsShowDetailsNotesAndHotSellers() throws Exception {
        CommodityDetailActivity detail = openDetail();
        final View pager = detail.findViewById(R.id.id_stickynavlayout_viewpager);
        // A recommendation title inside the pager shows that the first tab has loaded its content.
        assertTrue(TestEnvironment.idleUntil(() -> Screen.findText(pager, "数据线") != null));
        // Fragment index 1 is the notes tab; its web view's last URL must carry commodityType=1,
        // the type in the stub detail.
        Fragment notes = detail.getSupportFragmentManager().getFragments().get(1);
        String notesUrl = shadowOf((WebView) notes.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(notesUrl, notesUrl.contains("commodityType=1"));

        ((android.support.v4.view.ViewPager) pager).setCurrentItem(2);
        // The hot-sellers tab may have no view until the pager switches to it, so the wait checks
        // for the view before searching it.
        final Fragment hot = detail.getSupportFragmentManager().getFragments().get(2);
        assertTrue(TestEnvironment.idleUntil(() -> hot.getView() != null && Screen.findText(hot.getView(), "数据线") != null));
    }

    /**
     * Logged out, "buy now" asks for a login first; the login's broadcast resumes the
     * purchase, and a group picked before the login opens once logged in.
     */
    @Test
    public void buyAfterLoginResumesThePurchase() throws Exception {
        CommodityDetailActivity detail = openDetail();
        detail.findViewById(R.id.buy).performClick();
        // Logged out, buy starts LoginActivity instead of the order page.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Logging in before sending the PendingIntent lets the resumed purchase see a user. The
        // order page then starts from the application, so the application's shadow is read.
        TestEnvironment.logIn("42", "token-1");
        ((PendingIntent) login.getParcelableExtra(LoginActivity.EXTRA_PENDING_INTENT)).send();
        assertTrue(TestEnvironment.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Checks that the resumed start targets MarketWebViewActivity and consumes that intent, so
        // the next peek sees only the group page.
        webBundle(shadowOf(app).getNextStartedActivity());

        // The receiver answers this broadcast by starting the group detail with the group id it
        // carries, here g1.
        app.sendBroadcast(new Intent(CommodityDetailActivity.VIEW_GROUP_INFO_ACTION)
                .putExtra(CommodityDetailActivity.GROUP_ID_EXTRA_NAME, "g1"));
        assertTrue(TestEnvironment.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent group = shadowOf(app).getNextStartedActivity();
        assertEquals(CommodityGroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("g1", group.getStringExtra(CommodityGroupDetailActivity.GROUP_ID_EXTRA_NAME));
    }

    /**
     * The product detail's rules: a first-order product warns a buyer who ordered before of its price; more than
     * the stock is refused; a product that is invalid or has ended can't be bought.
     */
    @Test
    public void firstOrderWarningStockLimitAndEndedProducts() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        // The stub detail file is edited by plain text replacement, so each replace must match the
        // file's spacing exactly or the answer stays unchanged.
        String body = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data" + DETAIL + ".json")), "UTF-8");
        // Per this test, type 6 marks a first-order product; the firstOrder reply returns an order
        // id, so the user counts as having ordered before.
        ServerStandIn.answer(DETAIL, 200, body.replace("\"commodityType\": 1", "\"commodityType\": 6"));
        ServerStandIn.answer("/api/mall/firstOrder", 200, "{\"status\":{\"code\":20000},\"result\":{\"orderId\":\"1\"}}");
        CommodityDetailActivity detail = openDetail();
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/mall/firstOrder") != null));
        TestEnvironment.idleUntil(() -> true);
        detail.findViewById(R.id.buy).performClick();
        TestEnvironment.idleUntil(() -> true);
        // The price warning shows as a fragment tagged price, and no activity starts.
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("price"));
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Each later case opens a new detail activity after changing the answer, since the detail
        // is fetched at setup; zero inventory makes add-to-cart refuse with a toast.
        ServerStandIn.answer(DETAIL, 200, body.replace("\"inventory\": 50", "\"inventory\": 0"));
        CommodityDetailActivity noStock = openDetail();
        noStock.findViewById(R.id.add_to_shopping_cart).performClick();
        assertEquals("库存不足，请修改购买数量", ShadowToast.getTextOfLatestToast());

        // A commodityStatus of -1 shows the invalid-product view.
        ServerStandIn.answer(DETAIL, 200, body.replace("\"commodityStatus\": 1", "\"commodityStatus\": -1"));
        CommodityDetailActivity invalid = openDetail();
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.invalid_commodity).getVisibility());

        // Swapping the far end date for a past one hides the buy bar and shows the out-of-time
        // text.
        ServerStandIn.answer(DETAIL, 200, body.replace("2099-12-31", "2017-06-30"));
        CommodityDetailActivity ended = openDetail();
        assertEquals(View.GONE, ended.findViewById(R.id.cm_buy_container).getVisibility());
        assertTrue(Screen.shows(ended, ended.getString(R.string.commodity_out_of_time)));
    }

    /** The header's share opens the product's share dialog; "copy link" copies the product's link. */
    @Test
    public void shareOpensTheDialogAndCopiesTheLink() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        CommodityDetailActivity detail = openDetail();
        // Share shows the dialog at once; the idle then lets its content settle before the copy
        // label is searched for, and the click goes to the label's parent, which holds the
        // listener.
        detail.findViewById(R.id.main_header_share).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestEnvironment.idleUntil(() -> true);
        ((View) Screen.findText(dialog.getWindow().getDecorView(), detail.getString(R.string.copy_url)).getParent()).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link names the product page 1001.html and carries a fromUserId parameter.
        assertTrue(copied, copied.contains("1001.html") && copied.contains("fromUserId="));
    }

    private CommodityGroupDetailActivity openGroup() throws Exception {
        // A plain activity serves as the context for getIntent; the group screen then waits for
        // the stub group title.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final CommodityGroupDetailActivity group = Robolectric.buildActivity(CommodityGroupDetailActivity.class,
                CommodityGroupDetailActivity.getIntent(from, "g1")).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(group, "拼团雨伞")));
        return group;
    }

    /** The group shows with its places left; joining picks the SKU and opens the order page for this group. */
    @Test
    public void groupDetailJoinsTheGroupThroughTheSkuDialog() throws Exception {
        TestEnvironment.logIn("42", "token-1");
        CommodityGroupDetailActivity group = openGroup();
        // The group request carries groupId=g1, and the group-size text from the stub shows.
        assertTrue(ServerStandIn.received(GROUP).query.contains("groupId=g1"));
        assertTrue(Screen.shows(group, "3人团"));

        // Join shows GroupDetailBuyDialogFragment tagged dialog, and its confirm starts the order
        // page.
        group.findViewById(R.id.join_group).performClick();
        TestEnvironment.idleUntil(() -> true);
        GroupDetailBuyDialogFragment dialog = (GroupDetailBuyDialogFragment) group.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.group_buy_confirm).performClick();
        Bundle page = webBundle(shadowOf(group).getNextStartedActivity());
        String url = page.getString(RefreshWebViewActivity.WEB_VIEW_LOAD_URL);
        // Joining an existing group leaves isopenGroup out of the URL, and the cart data carries
        // the group id.
        assertTrue(url, url.contains("s_status=2") && !url.contains("isopenGroup"));
        assertTrue(page.getString("WEB_VIEW_BUNDLE_SHOPPING_CART_DATA").contains("g1"));

        // Opening a group goes through the same confirm button, and its URL then carries
        // isopenGroup=1.
        group.findViewById(R.id.open_group).performClick();
        TestEnvironment.idleUntil(() -> true);
        dialog.getView().findViewById(R.id.group_buy_confirm).performClick();
        url = webBundle(shadowOf(group).getNextStartedActivity()).getString(RefreshWebViewActivity.WEB_VIEW_LOAD_URL);
        assertTrue(url, url.contains("isopenGroup=1"));
    }

    /**
     * The group-buy detail's rules and its receiver: a member of a group still forming sees the mask asking to share, and
     * back first hides it; a changed order status reloads the group.
     */
    @Test
    public void memberSeesTheShareMaskAndOrderChangesReload() throws Exception {
        // Per this test, user 7 is a member of the stub group, so the mask, the share dialog and
        // the disabled join button appear.
        TestEnvironment.logIn("7", "token-7");
        CommodityGroupDetailActivity group = openGroup();
        assertEquals(View.VISIBLE, group.findViewById(R.id.mask).getVisibility());
        assertTrue(Screen.shows(group, String.format(group.getString(R.string.grouping_leader), 2)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!group.findViewById(R.id.join_group).isEnabled());
        // The first back press only hides the mask and leaves the activity open.
        group.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(View.GONE, group.findViewById(R.id.mask).getVisibility());
        assertTrue(!group.isFinishing());

        // The reset clears recorded requests, so a group request seen after the broadcast can only
        // come from the reload.
        ServerStandIn.reset();
        app.sendBroadcast(new Intent(OrderActivity2.ORDER_STATUS_CHANGED_INTENT));
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(GROUP) != null));
    }
}
