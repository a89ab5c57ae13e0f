/*
 * Hosts old fragments in TestEnvironment.Host and checks what they show and which requests and
 * screens they trigger. Server answers come from ServerStandIn, and any test can override a path's
 * answer before it hosts a page. Each test waits for asynchronous loads with
 * TestEnvironment.idleUntil and asserts on that method's boolean result. Started activities are
 * read from Robolectric shadows, and web pages are checked through their URL. setUp must run
 * before every test so that a user is logged in and the URLs carry that user's id.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.RechargeConvertActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.OrderActivity2;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;
import com.lantavo.smartlocker.android.presenter.fragment.findapp.AppDownloadRewardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ServerStandIn;
import server.TestEnvironment;
import server.TestEnvironment.Host;

/**
 * The old pages that no screen of this version hosts (orders, product detail, coin and
 * diamond bills, app-download rewards, market category) in a plain screen of the app (TestEnvironment.Host),
 * and the diamond recharge page in its screen RechargeConvertActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensJobsTest {
    /**
     * The request path the order pay button must hit; the last order test checks that it arrived
     * and what query it sent.
     */
    private static final String PAY_PATH = "/ZCG_1Contention/weixin/getPrepayNoForOrder";

    @Before
    public void setUp() throws Exception {
        // Logging in as user 42 is why the detail URLs below contain userId=42.
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
    }

    /**
     * commitNow adds the fragment at once, so its views can be looked up through the returned host
     * straight away.
     */
    private static Host host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.screens_fragment_container, fragment).commitNow();
        return host;
    }

    /**
     * Fails the test unless the intent opens RefreshWebViewActivity, then returns the URL that
     * intent carries.
     */
    private static String webUrl(Intent intent) {
        assertEquals(RefreshWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return TestEnvironment.webUrl(intent);
    }

    /** The coin bills the server sent; a withdrawal opens its detail page, a reward nothing. */
    @Test
    public void goldBillsShowTheServersBillsAndOpenAWithdrawalsDetail() throws Exception {
        Host host = host(new GoldBillFragment());
        final ListView list = (ListView) host.findViewById(R.id.list);
        // Bills arrive asynchronously, so the test waits for both a non-null adapter and exactly
        // two rows before reading them.
        assertTrue(TestEnvironment.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertTrue(Screen.texts(list.getAdapter().getView(0, null, list)).contains("Withdrawal to Alipay"));

        // Row 1 is a reward and must start nothing. Row 0 is a withdrawal, whose detail URL
        // carries order W1001; the deviceId value is not checked.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(host).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        String url = webUrl(shadowOf(host).getNextStartedActivity());
        assertTrue(url, url.contains("/zcdogactive/withdrawItemDetailsV2?userId=42&orderId=W1001&deviceId="));
    }

    /** The diamond bills the server sent. */
    @Test
    public void diamondBillsShowTheServersBills() throws Exception {
        Host host = host(new DiamondBillFragment());
        final ListView list = (ListView) host.findViewById(R.id.list);
        assertTrue(TestEnvironment.idleUntil(() -> list.getAdapter().getCount() == 1));
        assertTrue(Screen.texts(list.getAdapter().getView(0, null, list)).contains("Bought 60 diamonds"));
        // zchat_none is the empty message, and it stays hidden while a bill is present.
        assertEquals(View.GONE, host.findViewById(R.id.zchat_none).getVisibility());
    }

    /** Bills of neither kind: each page says there are none instead of showing a list. */
    @Test
    public void billsPagesWithoutBillsSayThereAreNone() throws Exception {
        // Both bill endpoints answer with a success code and an empty array, so each page has
        // nothing to list.
        ServerStandIn.answer("/api/billing/billMgr/amount/getMonthlyBalance", 200, "{\"status\":{\"code\":20000},\"monthlyBalance\":[]}");
        ServerStandIn.answer("/api/diamond/diamondMgr/pay/getBilling", 200, "{\"status\":{\"code\":20000},\"billingItems\":[]}");
        final Host gold = host(new GoldBillFragment());
        assertTrue(TestEnvironment.idleUntil(() -> gold.findViewById(R.id.income_bill_empty_message_tv).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, gold.findViewById(R.id.refresh_layout).getVisibility());

        final Host diamond = host(new DiamondBillFragment());
        assertTrue(TestEnvironment.idleUntil(() -> diamond.findViewById(R.id.zchat_none).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, diamond.findViewById(R.id.refresh_layout).getVisibility());
    }

    /** The paid apps and the reward rules; an app opens its page with its state and reward. */
    @Test
    public void appDownloadRewardsListTheAppsAndOpenOne() throws Exception {
        AppDownloadRewardFragment fragment = new AppDownloadRewardFragment();
        host(fragment);
        // The fragment's root view is itself the list.
        final ListView list = (ListView) fragment.getView();
        // The wait covers both the two apps and the reward rule text, so both loads have landed
        // before the rows are read.
        assertTrue(TestEnvironment.idleUntil(() -> list.getAdapter().getCount() == 2
                && Screen.texts(list).contains("open it for 3 minutes")));
        assertTrue(Screen.texts(list.getAdapter().getView(1, null, list)).contains("Weather Now"));

        list.performItemClick(null, 1, 1);
        // This screen is started through the application, not the host, so the application's
        // shadow is the one checked.
        String url = webUrl(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The appState value is left unchecked, and the reward amount must come last in the query.
        assertTrue(url, url.contains("?appId=801&appState=") && url.endsWith("&amount=0.8"));
        // Opening an app also reports a download record to the server, so the test waits for that
        // request as well.
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/appstore/appdownloadrecord") != null));
    }

    /** The category page shows its own page. */
    @Test
    public void marketCategoryShowsItsPage() {
        MarketCategoryFragment fragment = new MarketCategoryFragment();
        host(fragment);
        assertTrue(fragment.getView().isShown());
    }

    /** The product the server sent, with its tab pages; without an answer, the page's own sample product. */
    @Test
    public void oldProductDetailShowsTheServersProductOrItsSample() throws Exception {
        Bundle arguments = new Bundle();
        arguments.putString(CommodityDetailActivity.COMMODITY_ID, "1001");
        CommodityDetailFragment fragment = new CommodityDetailFragment();
        fragment.setArguments(arguments);
        final Host host = host(fragment);
        // Advancing the main looper by 300 ms runs work the page posts with a delay before the
        // wait for the title begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(TestEnvironment.idleUntil(() -> Screen.texts(host.getWindow().getDecorView()).contains("保温杯")));
        // The request query carries the commodity id taken from the fragment's arguments.
        assertEquals("commodityId=1001", ServerStandIn.received("/api/mall/getCommodityDetail").query);
        // The tab's page is in the pager, so its content shows.
        assertTrue(((ViewPager) host.findViewById(R.id.id_stickynavlayout_viewpager)).getChildCount() > 0);

        // A 500 answer with an empty body makes the second fragment fall back to its built-in
        // sample product, which is recognised by its sample title.
        ServerStandIn.answer("/api/mall/getCommodityDetail", 500, "");
        CommodityDetailFragment failing = new CommodityDetailFragment();
        failing.setArguments(arguments);
        final Host sample = host(failing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(TestEnvironment.idleUntil(() -> Screen.texts(sample.getWindow().getDecorView()).contains("泰硕焖烧壶 包邮")));
    }

    /**
     * The old order list in the orders screen: all orders, a tab with those waiting for
     * payment only, and an order opens its detail page.
     */
    @Test
    public void oldOrderListShowsOrdersByTabAndOpensAnOrder() throws Exception {
        OrderActivity2 screen = Robolectric.buildActivity(OrderActivity2.class).setup().get();
        // The old order list replaces whatever the orders screen put in its container.
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.content_container, new OrderFragment()).commitNow();
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's first child is the all-orders page; two groups means two orders.
        final ExpandableListView all = (ExpandableListView) pager.getChildAt(0).findViewById(R.id.swipe_target);
        assertTrue(TestEnvironment.idleUntil(() -> all.getExpandableListAdapter() != null
                && all.getExpandableListAdapter().getGroupCount() == 2));

        // Switching to tab 1 and advancing 500 ms lets the waiting-for-payment page get created
        // and start its load.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final ExpandableListView waiting = (ExpandableListView) pager.getChildAt(1).findViewById(R.id.swipe_target);
        assertTrue(TestEnvironment.idleUntil(() -> waiting.getExpandableListAdapter() != null
                && waiting.getExpandableListAdapter().getGroupCount() == 1));
        assertTrue(Screen.texts(waiting).contains("Waiting for payment"));

        // The first group is order O2, so its detail URL must name O2.
        all.performItemClick(null, 0, 0);
        String url = webUrl(shadowOf(screen).getNextStartedActivity());
        assertTrue(url, url.contains("userId=42&orderId=O2&deviceId="));

        // the order's last row: its pay button asks for the order's payment and opens the order
        View summary = all.getExpandableListAdapter().getChildView(0, 1, true, null, all);
        // One click both opens the order's web page and sends the payment request in the
        // background, so the test waits for that request.
        summary.findViewById(R.id.order_pay).performClick();
        assertTrue(webUrl(shadowOf(screen).getNextStartedActivity()).contains("orderId=O2"));
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(PAY_PATH) != null));
        assertEquals("orderId=O2", ServerStandIn.received(PAY_PATH).query);
    }

    /**
     * The diamond products and the pay channels the server allows; paying sends the picked
     * product's order through the first allowed channel.
     */
    @Test
    public void rechargeSendsTheOrderOfThePickedProductByTheAllowedChannel() throws Exception {
        // Only channel 2 is enabled. The assertions below show that this hides the WeChat button
        // and leaves Alipay checked.
        ServerStandIn.answer("/api/diamond/diamondMgr/pay/getPayChannels", 200,
                "{\"status\":{\"code\":20000},\"channelList\":[{\"id\":0,\"enabled\":false},{\"id\":1,\"enabled\":false},{\"id\":2,\"enabled\":true}]}");
        RechargeConvertActivity screen = Robolectric.buildActivity(RechargeConvertActivity.class,
                RechargeConvertActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        final RecyclerView products = (RecyclerView) screen.findViewById(R.id.zchat_diamond_recharge_recyclerview);
        final RadioButton ali = (RadioButton) screen.findViewById(R.id.pay_ali);
        assertTrue(TestEnvironment.idleUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3
                && ali.isChecked()));
        assertEquals(View.GONE, screen.findViewById(R.id.pay_wechat).getVisibility());

        // Measuring and laying out at 480×800 creates the item views, and getChildAt(1) needs them
        // to exist.
        products.measure(0, 0);
        products.layout(0, 0, 480, 800);
        // The second product is the one with id d300, which the order body must name.
        products.getChildAt(1).performClick();
        screen.findViewById(R.id.zchat_diamond_recharge_button).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/diamond/diamondMgr/pay/alipayAddWapOrder") != null));
        // The order goes as a UTF-8 form body holding the picked product and a count of 1.
        assertEquals("commodityId=d300&count=1",
                new String(ServerStandIn.received("/api/diamond/diamondMgr/pay/alipayAddWapOrder").body, "UTF-8"));
    }
}
