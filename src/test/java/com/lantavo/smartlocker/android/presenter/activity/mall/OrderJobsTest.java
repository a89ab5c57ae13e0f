/*
 * Checks OrderActivity2, the order list, against ServerStandIn. open builds the activity on the
 * tab chosen through PAGE_INDEX and waits until both the orders request and the recommendations
 * request have been made. One test clicks an order and reads the detail URL from the started
 * RefreshWebViewActivity. The other uses a tab with no orders, follows its go-to-market button to
 * MainActivity, then sends ORDER_STATUS_CHANGED_INTENT and checks that the reload comes later
 * rather than at once.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ServerStandIn;
import server.TestEnvironment;

/** My orders and their reload when an order's status changes. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * The orders request path, also used to detect the reload.
     */
    private static final String ORDERS = "/api/mall/2/getorder";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        // Every test runs logged in as user 42, and the detail URL must carry that id.
        TestEnvironment.logIn("42", "token-1");
    }

    private OrderActivity2 open(int page) throws Exception {
        final OrderActivity2 orders = Robolectric.buildActivity(OrderActivity2.class,
                new Intent(app, OrderActivity2.class).putExtra(OrderActivity2.PAGE_INDEX, page)).setup().get();
        // Waiting on both requests ensures each test sees a screen that has asked for both of its
        // lists.
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(ORDERS) != null
                && ServerStandIn.received("/api/mall/recommendGoodsV2") != null));
        return orders;
    }

    /** The orders show; one opens its detail page at the order's own URL. */
    @Test
    public void ordersShowAndOpenTheirDetailPage() throws Exception {
        final OrderActivity2 orders = open(0);
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(orders, "保温杯")));
        final ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.swipe_target);
        // Clicking the first row opens that order's detail.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(RefreshWebViewActivity.class.getName(), detail.getComponent().getClassName());
        String url = detail.getBundleExtra(RefreshWebViewActivity.WEB_VIEW_BUNDLE_NAME).getString(RefreshWebViewActivity.WEB_VIEW_LOAD_URL);
        // The URL must begin with the order detail page carrying userId 42 and the stub's orderId
        // o1.
        assertTrue(url, url.startsWith("http://static.shop.example/mall/order/detail.html?userId=42&orderId=o1"));
    }

    /**
     * The tabs and the reload: a tab with no order of its kind shows recommendations and leads to the
     * mall; a changed order status reloads the orders.
     */
    @Test
    public void emptyTabLeadsToTheMallAndStatusChangesReload() throws Exception {
        // Tab 2 has no orders in the stub.
        final OrderActivity2 orders = open(2);
        // Advancing 300 ms of looper time lets delayed pager work run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(orders, "数据线")));
        View toMarket = Screen.inRowOf(orders.findViewById(R.id.viewpager), "数据线", R.id.go_to_market);
        toMarket.performClick();
        Intent mall = shadowOf(orders).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mall.getComponent().getClassName());

        ServerStandIn.reset();
        app.sendBroadcast(new Intent(OrderActivity2.ORDER_STATUS_CHANGED_INTENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the broadcast and an idle of queued tasks, no orders request has been made,
        // so the reload is scheduled for later.
        assertNull(ServerStandIn.received(ORDERS));
        // Advancing two seconds of looper time lets the delayed reload run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(ORDERS) != null));
    }
}
