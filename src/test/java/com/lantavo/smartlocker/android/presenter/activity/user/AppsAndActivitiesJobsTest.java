/*
 * Drives the find-apps and promotions screens in Robolectric against ServerStandIn answers, and
 * checks what the lists show and which screen or web page a tap opens. setUp starts the
 * TestEnvironment and logs in user 42 before every test. Most tests then build the screen with
 * findApps and poll with idleUntil until the fetched data reaches an adapter. A test that needs
 * different data replaces one endpoint's answer with ServerStandIn.answer before the screen is
 * built, because the screen asks for its data during setup. Static state, such as the app-wall
 * switch or the red-dot cache, is also set before the screen exists.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvorix.download.simple.DownloadInfo;
import com.jalvorix.download.simple.DownloadManager;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.App.AppStoreAppInfo;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.model.advertisement.AdShowConfigModel;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;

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

/** Find apps with its category tab, the app wall, the download manager and the promotions list. */
@RunWith(RobolectricTestRunner.class)
public class AppsAndActivitiesJobsTest {

    /**
     * Runs before every test, so each screen finds a logged-in user 42 with token-1; that user id
     * comes back in the URLs checked below, as userId=42.
     */
    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
    }

    /**
     * Builds FindAppActivity through create, start and resume with an explicit intent and returns
     * it. Callers still poll with idleUntil, because the lists fill only once the fetched data
     * arrives.
     */
    private static FindAppActivity findApps() {
        return Robolectric.buildActivity(FindAppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindAppActivity.class)).setup().get();
    }

    /** The server's category is a tab listing its apps; an app opens its page with its download state. */
    @Test
    public void categoryTabListsItsAppsWhichOpenTheirPage() throws Exception {
        final FindAppActivity activity = findApps();
        // Waits for the category from the default answer, Tools, to appear as a tab. Wrapping
        // idleUntil in assertTrue makes a timeout fail here rather than at a later, less telling
        // assertion.
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(activity, "Tools")));
        final ListView apps = (ListView) activity.findViewById(R.id.select_app_list);
        // The adapter may be set only after the data arrives, hence the null check inside the
        // poll; the default answer puts exactly one app in Tools.
        assertTrue(TestEnvironment.idleUntil(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 1));
        // Builds the row straight from the adapter with no recycled view, so the check reads the
        // adapter's data even if the list has not laid out its rows.
        View row = apps.getAdapter().getView(0, null, apps);
        assertEquals("Weather Now", ((TextView) row.findViewById(R.id.app_store_name)).getText().toString());

        apps.performItemClick(row, 0, 0);
        // getNextStartedActivity hands over one intent started since the last call and consumes
        // it.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefreshWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The query carries the app id 801 from the server's list, then its download state and
        // progress. Both are 0 here, which matches an app with no download task.
        assertEquals(ServiceUrlConstants.URL.getFindAppWebViewUrl() + "?appId=801&appState=0&progress=0", TestEnvironment.webUrl(page));
    }

    /** With no category and the third-party switch off, the screen stays up with no tab. */
    @Test
    public void noCategoryShowsNoTab() throws Exception {
        // An empty appcategorylist with success code 20000 replaces the default answer before the
        // screen asks for it.
        ServerStandIn.answer("/api/appstore/appcategorylist", 200, "{\"status\":{\"code\":20000},\"appcategorylist\":[]}");
        FindAppActivity activity = findApps();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.find_app_viewPager);
        // Waits only for the adapter to be set, then checks the count separately, so an empty
        // pager is told apart from one still loading.
        assertTrue(TestEnvironment.idleUntil(() -> pager.getAdapter() != null));
        assertEquals(0, pager.getAdapter().getCount());
    }

    /** With the third-party switch on, an "other" tab comes after the categories with the wall of own apps. */
    @Test
    public void appWallTabComesWithTheSwitchAndListsOwnApps() throws Exception {
        // Set before the screen is built, so the switch is in effect when the tabs are made.
        AdShowConfigModel.setShowThirdAppWallGdtAd(true);
        final FindAppActivity activity = findApps();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.find_app_viewPager);
        // Two pages: the one default category plus the other tab that holds the app wall.
        assertTrue(TestEnvironment.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        assertTrue(Screen.shows(activity, activity.getString(R.string.find_add_title_name_other)));
        // Finds the wall's index from the first page's title instead of assuming an order: if page
        // 0 is titled Tools, the wall is page 1; otherwise it is page 0.
        int wall = "Tools".contentEquals(pager.getAdapter().getPageTitle(0)) ? 1 : 0;
        pager.setCurrentItem(wall);
        // Looked up once, after switching pages. The null check inside the poll keeps a missing
        // list from throwing.
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        assertTrue(TestEnvironment.idleUntil(() -> list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Daily Steps", ((TextView) row.findViewById(R.id.app_store_name)).getText().toString());
    }

    /** The header's manager shows the empty page, then a downloaded app; a tab brings the pager back. */
    @Test
    public void managerShowsTheDownloads() throws Exception {
        // The app info travels with the download task and supplies the name Quick Notes that the
        // manager page shows.
        AppStoreAppInfo app = new AppStoreAppInfo();
        app.setAppid("803");
        app.setAppname("Quick Notes");
        app.setPackagename("com.example.notes");
        // ServerStandIn serves the APK path with a short body, so the download can finish.
        ServerStandIn.answer("/apps/notes.apk", 200, "apk");
        // Added before the screen exists, so the manager page has a finished download to list; the
        // task is keyed by app id 803.
        final DownloadInfo task = DownloadManager.getInstance().addTask(RuntimeEnvironment.getApplication(),
                "http://apps.example/apps/notes.apk", "803", app);
        try {
            // Waits for STATE_FINISHED, because the check below looks for a completed download.
            assertTrue(TestEnvironment.idleUntil(() -> task.getState() == DownloadInfo.STATE_FINISHED));
            FindAppActivity activity = findApps();
            // The header's manager button swaps the pager for the download manager view.
            activity.findViewById(R.id.main_header_manager).performClick();
            // Called only to let queued work run; with an always-true condition the result tells
            // nothing, so it is not asserted.
            TestEnvironment.idleUntil(() -> true);
            assertEquals(View.GONE, activity.findViewById(R.id.find_app_viewPager).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_yes).getVisibility());
            assertTrue(Screen.shows(activity, "Quick Notes"));
        } finally {
            // Kept in finally so the DownloadManager singleton does not carry the task into later
            // tests, even when an assertion above fails.
            DownloadManager.getInstance().removeTask(task.getTaskKey(), true);
        }
    }

    /**
     * A promotion not joined yet opens its page marked as from the app; a joined one that admits
     * again opens marked as joined; one that doesn't just says so. The newest id is kept for the
     * red dot.
     */
    @Test
    public void promotionsOpenByTheirJoinState() throws Exception {
        // stubs/server/data/api/user/userMgr/user/getUserActivitiesV3.json: one of each.
        RedDotModel2.initRedDotCache();
        // The controller is kept, unlike in findApps, so the activity can be taken down in
        // finally.
        ActivityController<ActivitiesActivity> controller = Robolectric.buildActivity(ActivitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitiesActivity.class)).setup();
        ActivitiesActivity activity = controller.get();
        try {
            final ListView list = (ListView) activity.findViewById(R.id.lv_activity);
            // The fixture gives three promotions in list order: not joined, joined and admitting
            // again, and joined without readmission. The clicks below use these positions.
            assertTrue(TestEnvironment.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
            assertEquals("Lucky week", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.activity_name)).getText().toString());
            // Once the list has loaded, the red-dot cache holds the newest promotion id, which is
            // 9 in the fixture.
            assertEquals(9, RedDotModel2.redDotCache.getActivityId());

            // Passes a null view, so the item-click handler must work from the position alone.
            list.performItemClick(null, 0, 0);
            String url = TestEnvironment.webUrl(shadowOf(activity).getNextStartedActivity());
            // Promotion 5, not yet joined, gets a URL with userId 42 from setUp and activityId 5,
            // plus requestSource=1 marking it as opened from the app. contains is used because the
            // order of the remaining parameters is left open.
            assertTrue(url.startsWith("http://m.example.com/act/5?userId=42&activityId=5") && url.contains("requestSource=1"));
            list.performItemClick(null, 1, 1);
            // The joined promotion that admits again opens with participating=1 in its URL.
            assertTrue(TestEnvironment.webUrl(shadowOf(activity).getNextStartedActivity()).contains("participating=1"));
            list.performItemClick(null, 2, 2);
            // The joined promotion without readmission starts no screen, so getNextStartedActivity
            // returns null; a toast with the isJoin string appears instead.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            assertEquals(activity.getString(R.string.isJoin), ShadowToast.getTextOfLatestToast());
        } finally {
            // Drives the activity through pause, stop and destroy even when an assertion fails, so
            // its teardown runs inside this test.
            controller.pause().stop().destroy();
        }
    }
}
