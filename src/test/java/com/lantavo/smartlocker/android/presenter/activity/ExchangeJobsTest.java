/*
 * Checks ExchangeActivity's list handling by calling its onSuccess directly with a
 * CommodityListInfo parsed by fastjson. The screen shows a progress dialog from the start, and the
 * answer closes it. The answer fills the screen's commodities list, with a header row (showType 1)
 * put in front of each run of items of one kind. The highest numeric item id goes to
 * RedDotModel2's cache. An item click opens its page with the user's token and id appended, then
 * finishes the screen.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.CommodityListInfo;
import com.lantavo.smartlocker.android.model.RedDotModel2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.TestEnvironment;

/**
 * The old exchange screen. Its fetch asks nothing of the server (the first commit's
 * getExchangeList only shows the progress), so a list is handed to it as an answer would be.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        // The login provides the token-1 and 42 that the item's page URL carries.
        TestEnvironment.logIn("42", "token-1");
    }

    /**
     * Items come under a row of their kind each time the kind changes, the highest item id becomes
     * the red dot's, and an item opens its exchange page and leaves the screen.
     */
    @Test
    public void exchangeListGroupsByKindAndOpensAnItemsPage() {
        ExchangeActivity screen = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        // The progress dialog is already up after setup, before any answer is handed over.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The kinds run 1, 1, 2, 1. A header goes in whenever the kind changes, so Credit gets a
        // second header before A3 instead of A3 joining the first group.
        screen.onSuccess(JSON.parseObject("{\"commodityArray\":["
                + "{\"commodityid\":\"3\",\"commodityname\":\"A1\",\"commoditytype\":1,\"commoditytypename\":\"Credit\",\"url\":\"http://webview.example/a1\"},"
                + "{\"commodityid\":\"10\",\"commodityname\":\"A2\",\"commoditytype\":1,\"commoditytypename\":\"Credit\"},"
                + "{\"commodityid\":\"7\",\"commodityname\":\"B1\",\"commoditytype\":2,\"commoditytypename\":\"Cash\"},"
                + "{\"commodityid\":\"x\",\"commodityname\":\"A3\",\"commoditytype\":1,\"commoditytypename\":\"Credit\"}]}", CommodityListInfo.class));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        StringBuilder rows = new StringBuilder();
        for (com.lantavo.smartlocker.android.entity.market.Commodity commodity : screen.commodities) {
            rows.append(commodity.getShowType() == 1 ? "[" + commodity.getCommoditytypename() + "]" : commodity.getCommodityname()).append(' ');
        }
        assertEquals("[Credit] A1 A2 [Cash] B1 [Credit] A3 ", rows.toString());
        // The ids are "3", "10", "7" and "x". The maximum is 10, so they are compared as numbers
        // ("7" would beat "10" as text), and the non-numeric "x" does not stop the scan.
        assertEquals(10, RedDotModel2.redDotCache.getCommodityId());

        ListView list = (ListView) screen.findViewById(R.id.list);
        // Position 0 is the first header, 1 is A1 and 2 is A2; A2 has no url, so clicking it
        // starts nothing.
        list.performItemClick(null, 2, 2);
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(RefreshWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // A1's url gets the token, amount, price, type, commodity id, user id and level bounds
        // appended as query parameters, in this order.
        assertEquals("http://webview.example/a1?Token=token-1&amount=0.0&price=0&type=1&commodityId=3&userId=42&minLevel=0&maxLevel=0",
                intent.getBundleExtra("WebviewBundelName").getString("WEB_VIEW_LOAD_URL"));
        // Opening an item also finishes the exchange screen.
        assertTrue(screen.isFinishing());
    }
}
