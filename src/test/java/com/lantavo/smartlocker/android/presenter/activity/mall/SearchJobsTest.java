/*
 * Exercises SearchActivity, SearchResultActivity, MallCatagoryActivity and MarketActivity2 against
 * ServerStandIn, with TestEnvironment started afresh for each test. Tests build a screen, wait
 * until stub text shows, then click views and check the next started intent, the latest toast, or
 * the request recorded by ServerStandIn or TestEnvironment.sent. The history test destroys its
 * first SearchActivity and builds another, so the kept search must outlive the activity. The
 * result and category tests reset recorded requests before an action, so the check that follows
 * sees only the request that action caused.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.BrandActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * Search, its results, the category browser and the older member-benefits mall.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * The search request path; the text TestEnvironment.sent returns for it is searched for the
     * keyword and the sort fields.
     */
    private static final String SEARCH = "/api/mall/v2/searchCommodity";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
    }

    /** A hot word searches for itself, and the search is kept in the history; clearing empties it. */
    @Test
    public void hotWordSearchesAndIsKeptInTheHistory() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        final SearchActivity search = controller.get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(search, "数据线")));
        // With an empty search box, search refuses with a toast instead of starting the results.
        search.findViewById(R.id.search).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        // The hot word is searched for only inside auto_linefeed, and the TextView itself takes
        // the click.
        Screen.findText(search.findViewById(R.id.auto_linefeed), "数据线").performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("数据线", results.getStringExtra(SearchResultActivity.INTENT_EXTRA_KEYWORD));
        // Destroying the first activity before building the second shows that the history lasts
        // beyond one activity.
        controller.destroy();

        final SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View latest = again.findViewById(R.id.latest_container);
        assertEquals(View.VISIBLE, latest.getVisibility());
        assertTrue(Screen.findText(again.findViewById(R.id.latest_words), "数据线") != null);
        // Clearing hides the history container at once, without idling.
        again.findViewById(R.id.del_history).performClick();
        assertEquals(View.GONE, latest.getVisibility());
    }

    /** The results of a keyword show; an item opens its detail page; sorting by price asks again. */
    @Test
    public void resultsShowAndOpenTheDetailPage() throws Exception {
        final SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                SearchResultActivity.newIntent(app, "保温杯")).setup().get();
        ListView list = (ListView) results.findViewById(R.id.list);
        // The list stays hidden until results arrive, so the wait checks its visibility as well as
        // its text.
        assertTrue(TestEnvironment.idleUntil(() -> list.getVisibility() == View.VISIBLE && Screen.findText(list, "保温杯") != null));
        assertTrue(TestEnvironment.sent(SEARCH).contains("保温杯"));

        // The first result opens CommodityDetailActivity with the stub's product id.
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra(CommodityDetailActivity.COMMODITY_ID));

        // After the reset, sorting by price must send a new search with orderField price and
        // orderType 0.
        ServerStandIn.reset();
        results.findViewById(R.id.factor_price).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(SEARCH) != null));
        assertTrue(TestEnvironment.sent(SEARCH), TestEnvironment.sent(SEARCH).contains("\"orderField\":\"price\"") && TestEnvironment.sent(SEARCH).contains("\"orderType\":0"));
    }

    /** The results' empty case: nothing found names the keyword and shows recommendations instead. */
    @Test
    public void nothingFoundShowsRecommendations() throws Exception {
        // An empty commodityArray makes the screen show recommendations in place of the list.
        ServerStandIn.answer(SEARCH, 200, "{\"status\":{\"code\":20000},\"result\":{\"pageSize\":20,\"commodityArray\":[]}}");
        final SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                SearchResultActivity.newIntent(app, "雨靴")).setup().get();
        final View recommend = results.findViewById(R.id.recommend_list);
        assertTrue(TestEnvironment.idleUntil(() -> recommend.getVisibility() == View.VISIBLE && Screen.findText(recommend, "数据线") != null));
        // The recommendation area also names the keyword that found nothing.
        assertTrue(Screen.findText(recommend, "雨靴") != null);
        assertEquals(View.GONE, results.findViewById(R.id.list).getVisibility());
    }

    /** The categories and the first one's children show; a child opens its product page; another category loads its children. */
    @Test
    public void categoriesOpenTheirProductPages() throws Exception {
        final MallCatagoryActivity catagory = Robolectric.buildActivity(MallCatagoryActivity.class).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(catagory, "杯具")));
        assertTrue(Screen.shows(catagory, "数码"));

        View cell = Screen.findText(catagory.findViewById(R.id.list_two), "杯具");
        // The label itself may not be clickable, so the walk climbs to the first ancestor with a
        // click listener.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent brand = shadowOf(catagory).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());

        ServerStandIn.reset();
        View top = Screen.findText(catagory.findViewById(R.id.list), "数码");
        while (!top.hasOnClickListeners()) {
            top = (View) top.getParent();
        }
        top.performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/mall/getCategory") != null));
        // Clicking the second top category asks for its children with parentId=2.
        assertTrue(ServerStandIn.received("/api/mall/getCategory").query.contains("parentId=2"));
    }

    /** The member-benefits mall asks for its banner and shows its products. */
    @Test
    public void memberBenefitsMallShowsBannerAndProducts() throws Exception {
        final MarketActivity2 mall = Robolectric.buildActivity(MarketActivity2.class).setup().get();
        final View grid = mall.findViewById(R.id.swipe_target);
        assertTrue(TestEnvironment.idleUntil(() -> Screen.findText(grid, "数据线") != null));
        // The banner request is checked only after the grid shows, by which time it has been made.
        assertTrue(ServerStandIn.received("/api/mall/2/getBannerArray") != null);
    }
}
