/*
 * Covers the footprints screen MyHistoryActivity. Viewing a product records it, the list shows it
 * and opens its detail, and edit mode deletes selected items. With no footprints, the screen shows
 * recommendations instead. The first test views product 1001 in CommodityDetailActivity before
 * building the history screen, whose product details come from the INFOS request. The second test
 * answers INFOS with an empty list to reach the empty case.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerStandIn;
import server.TestEnvironment;

/** Footprints: the products the user viewed. */
@RunWith(RobolectricTestRunner.class)
public class MyHistoryJobsTest {

    /**
     * Path of the request for the footprints' product details; the first test checks its body and
     * the second replaces its answer.
     */
    private static final String INFOS = "/api/mall/commodityInfoList";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        TestEnvironment.logIn("42", "token-1");
    }

    /** A viewed product shows in the footprints and opens its detail; edit mode deletes it. */
    @Test
    public void viewedProductShowsOpensAndIsDeleted() throws Exception {
        final CommodityDetailActivity viewed = Robolectric.buildActivity(CommodityDetailActivity.class,
                CommodityDetailActivity.getIntent(app, "1001", "home")).setup().get();
        // Waits for the detail to show the product's title, so the view is recorded before the
        // history screen is built.
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(viewed, "500ml 不锈钢保温杯")));

        final MyHistoryActivity history = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
        final View list = history.findViewById(R.id.history_list);
        assertTrue(TestEnvironment.idleUntil(() -> Screen.findText(list, "保温杯") != null));
        // ServerStandIn keeps the received request, so the body sent to INFOS can be decoded and
        // checked after the list has shown.
        assertTrue(new String(ServerStandIn.received(INFOS).body, "UTF-8").contains("100101"));
        // The matching view may sit deep inside a row, so the loop climbs to the list's direct
        // child, where the row click is handled. This relies on the text being found inside list.
        View row = Screen.findText(list, "保温杯");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail reopens with the same product id, 1001, that was viewed.
        assertEquals("1001", detail.getStringExtra(CommodityDetailActivity.COMMODITY_ID));

        // The header's right text turns on edit mode, in which bottom_button deletes the selected
        // items.
        history.findViewById(R.id.main_header_right_txt_container).performClick();
        history.findViewById(R.id.bottom_button).performClick();
        // Deleting with nothing selected only warns; the select-all below then lets the second
        // delete succeed.
        assertEquals("没有选择任何商品", ShadowToast.getTextOfLatestToast());
        history.findViewById(R.id.check_all_container).performClick();
        history.findViewById(R.id.bottom_button).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The footprints' empty case: no footprint shows recommendations and leads to the mall. */
    @Test
    public void noFootprintShowsRecommendations() throws Exception {
        // Empty infos in a success answer put the screen into its empty case.
        ServerStandIn.answer(INFOS, 200, "{\"status\":{\"code\":20000},\"infos\":[]}");
        final MyHistoryActivity history = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
        final View recommend = history.findViewById(R.id.recommendation_list);
        // Waits for the recommendation list to become visible and to hold a product whose name
        // contains 数据线, from the default recommendation answer.
        assertTrue(TestEnvironment.idleUntil(() -> recommend.getVisibility() == View.VISIBLE && Screen.findText(recommend, "数据线") != null));
        history.findViewById(R.id.btn_emptyview).performClick();
        // The empty view's button leads to MainActivity, checked by its class name.
        assertEquals("com.lantavo.smartlocker.android.presenter.activity.MainActivity",
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }
}
