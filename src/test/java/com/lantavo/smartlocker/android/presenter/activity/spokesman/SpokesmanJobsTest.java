package com.lantavo.smartlocker.android.presenter.activity.spokesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.cointask.HasObtainedActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.fragment.HomeShareListFragment;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.HomeDialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ServerStandIn;
import server.TestEnvironment;
import server.TestEnvironment.Host;

/**
 * The spokesman (cash-back) screens: the router, the dashboard, obtained,
 * expected and invited cash back with its share panel, the reward page
 * and the grid of products to share with its two-button dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokesmanJobsTest {

    private static final String RIGHT = "/api/user/userMgr/user/checkSpokesman";
    private static final String REPORT = "/api/mall/getCashBackReport";
    private static final String COMMODITIES = "/api/mall/getCommodityListInSpokesmanRewardPage";

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The router checks the right 800 ms after it opens and leaves for where the answer sends. */
    private static Intent route() throws Exception {
        final SpokesmanActivity router = Robolectric.buildActivity(SpokesmanActivity.class,
                SpokesmanActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        TestEnvironment.idleUntil(() -> router.isFinishing());
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void aSpokesmanIsRoutedToTheDashboardOthersToTheRewardPage() throws Exception {
        Intent mine = route();
        assertEquals(SpokesmanMineActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("token-1", ServerStandIn.received(RIGHT).headers.getFirst("Token"));

        ServerStandIn.answer(RIGHT, 200, "{\"status\":{\"code\":20000},\"correct\":false}");
        Intent reward = route();
        assertEquals(SpokesRewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(ServiceUrlConstants.URL.getSpokesmanReward(), TestEnvironment.webUrl(reward));

        ServerStandIn.answer(RIGHT, 500, "");
        assertEquals(null, route());
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() throws Exception {
        com.lantavo.user.UserSecretInfoUtil.clear(RuntimeEnvironment.getApplication());
        SpokesmanActivity router = Robolectric.buildActivity(SpokesmanActivity.class).setup().get();
        assertTrue(router.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(router));
    }

    @Test
    public void theDashboardShowsTheCashBackAndOpensItsParts() throws Exception {
        final SpokesmanMineActivity activity = Robolectric.buildActivity(SpokesmanMineActivity.class, route()).setup().get();
        TestEnvironment.idleUntil(() -> Screen.text(activity, R.id.diamond_gained_total).equals("120")
                && activity.findViewById(R.id.commdities_module).getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.spokesman_favors), Screen.text(activity, R.id.main_header_content_tv));
        assertEquals("20", Screen.text(activity, R.id.diamond_gained_month));
        assertEquals("35钻石", Screen.text(activity, R.id.diamond_excepted));
        assertEquals("8", Screen.text(activity, R.id.friend_invited_total));
        assertEquals("保温杯", Screen.text(activity.findViewById(R.id.commodity1), R.id.commodity_name));
        assertEquals("奖励 3.00 钻石", Screen.text(activity.findViewById(R.id.commodity1), R.id.diamond_amount_reward));
        assertEquals("蓝牙耳机", Screen.text(activity.findViewById(R.id.commodity2), R.id.commodity_name));

        // Another pair, from where the last one ended and round to the start.
        activity.findViewById(R.id.another_commodities_container).performClick();
        assertEquals("充电宝", Screen.text(activity.findViewById(R.id.commodity1), R.id.commodity_name));
        assertEquals("保温杯", Screen.text(activity.findViewById(R.id.commodity2), R.id.commodity_name));

        activity.findViewById(R.id.gained).performClick();
        assertEquals(HasObtainedActivity.class.getName(), started(activity));
        activity.findViewById(R.id.excepted).performClick();
        assertEquals(ExceptedReturnActivity.class.getName(), started(activity));
        activity.findViewById(R.id.invited).performClick();
        assertEquals(InvitedActivity.class.getName(), started(activity));
        activity.findViewById(R.id.main_header_right_img_btn_container).performClick();
        assertEquals(ServiceUrlConstants.URL.getSpokesmanRewardRules(), TestEnvironment.webUrl(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void withNoCashBackYetTheDashboardShowsPlaceholdersAndNoWayIn() throws Exception {
        ServerStandIn.answer(REPORT, 200, "{\"status\":{\"code\":20000},\"result\":{\"totalInvited\":0}}");
        ServerStandIn.answer(COMMODITIES, 200, "{\"status\":{\"code\":20000},\"result\":{\"commodityList\":[]}}");
        final SpokesmanMineActivity activity = Robolectric.buildActivity(SpokesmanMineActivity.class).setup().get();
        TestEnvironment.idleUntil(() -> Screen.text(activity, R.id.friend_invited_total).equals("0")
                && ServerStandIn.received(COMMODITIES) != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.commdities_module).getVisibility());
        assertEquals("--", Screen.text(activity, R.id.diamond_gained_total));
        assertFalse(activity.findViewById(R.id.gained).isEnabled());
        assertFalse(activity.findViewById(R.id.excepted).isEnabled());

        ServerStandIn.answer(REPORT, 200, "{\"status\":{\"code\":40100,\"desc\":\"暂无数据\"}}");
        Robolectric.buildActivity(SpokesmanMineActivity.class).setup();
        TestEnvironment.idleUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void obtainedCashBackIsGroupedByDate() throws Exception {
        final HasObtainedActivity activity = Robolectric.buildActivity(HasObtainedActivity.class,
                HasObtainedActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.income_list_view);
        TestEnvironment.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals("120", Screen.text(activity, R.id.has_obtain_number_tv));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("20170302", Screen.text(list.getAdapter().getView(0, null, list), R.id.income_date_tv));
        assertEquals("+20钻石", Screen.text(list.getAdapter().getView(1, null, list), R.id.reward_num_text_view));

        ServerStandIn.answer("/api/mall/getCashBackSettledDetails", 200, "{\"status\":{\"code\":20000},\"result\":{\"total\":\"0\",\"classResult\":[]}}");
        final HasObtainedActivity none = Robolectric.buildActivity(HasObtainedActivity.class).setup().get();
        TestEnvironment.idleUntil(() -> none.findViewById(R.id.has_no_income_notice).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.income_list_view).getVisibility());
    }

    @Test
    public void expectedCashBackListsEachPurchaseAndOpensTheRules() throws Exception {
        final ExceptedReturnActivity activity = Robolectric.buildActivity(ExceptedReturnActivity.class,
                ExceptedReturnActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestEnvironment.idleUntil(() -> Screen.text(activity, R.id.amount_diamond).equals("35"));
        ListView list = (ListView) activity.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小明    有一笔消费，系统奖励35钻石", Screen.text(row, R.id.excepted));
        // A row folded up stays folded when it is bound again.
        row.findViewById(R.id.collapsed).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.event_container).getVisibility());
        list.getAdapter().getView(0, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.event_container).getVisibility());

        activity.findViewById(R.id.main_header_right_img_btn_container).performClick();
        assertEquals(ServiceUrlConstants.URL.getSpokesmanSettlementRules(), TestEnvironment.webUrl(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void invitedFriendsAreCountedAndRankedAndMoreCanBeInvited() throws Exception {
        final InvitedActivity activity = Robolectric.buildActivity(InvitedActivity.class,
                InvitedActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestEnvironment.idleUntil(() -> Screen.text(activity, R.id.friends_invited_total).equals("累计邀请 8 人"));
        assertEquals("今日签到 2 人", Screen.text(activity, R.id.friend_signed_in_today));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ranking_module).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals("小明", Screen.text(list.getAdapter().getView(0, null, list), R.id.invited_nickname));

        activity.findViewById(R.id.invite_friend).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(share.findViewById(R.id.share_gridView) != null);
    }

    @Test
    public void theRewardPageLoadsAndOpensItsRules() throws Exception {
        ServerStandIn.answer(RIGHT, 200, "{\"status\":{\"code\":20000},\"correct\":false}");
        SpokesRewardActivity activity = Robolectric.buildActivity(SpokesRewardActivity.class, route()).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.refresh_web_view);
        assertEquals(ServiceUrlConstants.URL.getSpokesmanReward(), shadowOf(page).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.spokesman_favors), Screen.text(activity, R.id.main_header_content_tv));
        activity.findViewById(R.id.main_header_right_img_btn_container).performClick();
        assertEquals(ServiceUrlConstants.URL.getSpokesmanRewardRules(), TestEnvironment.webUrl(shadowOf(activity).getNextStartedActivity()));
    }

    /** The grid in a plain screen (no screen of the app holds it), once its first page and the spokesman right have come. */
    private static RecyclerView.ViewHolder shareGrid(Host host, final boolean right) throws Exception {
        HomeShareListFragment fragment = HomeShareListFragment.getInstance();
        // It switches in with an animation (its onCreateAnimation loads the one it is given).
        host.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.trans_next_enter, R.anim.trans_pre_exit)
                .add(R.id.screens_fragment_container, fragment).commitNow();
        final RecyclerView grid = (RecyclerView) fragment.getView().findViewById(R.id.home_share_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The header, one product and the loading footer.
        TestEnvironment.idleUntil(() -> grid.getAdapter().getItemCount() == 3 && ServerStandIn.received(RIGHT) != null
                && HomeShareListFragment.hasRight == right);
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(1));
        grid.getAdapter().bindViewHolder(holder, 1);
        return holder;
    }

    @Test
    public void theShareGridListsProductsAndWithoutTheRightOffersTheRewardPage() throws Exception {
        ServerStandIn.answer(RIGHT, 200, "{\"status\":{\"code\":20000},\"correct\":false}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView.ViewHolder holder = shareGrid(host, false);
        assertEquals("page=1", ServerStandIn.received("/api/mall/getCommodityListInEarnMoneyPage").query);
        assertEquals("保温杯", Screen.text(holder.itemView, R.id.commodity_name));

        holder.itemView.findViewById(R.id.share).performClick();
        Dialog dial = ShadowDialog.getLatestDialog();
        assertTrue(dial instanceof HomeDialDialog);
        dial.findViewById(R.id.home_dial_right).performClick();
        assertFalse(dial.isShowing());
        Intent reward = shadowOf(host).getNextStartedActivity();
        assertEquals(SpokesRewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(ServiceUrlConstants.URL.getSpokesmanReward(), TestEnvironment.webUrl(reward));
    }

    @Test
    public void aSpokesmanSharesAProductForItsReward() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView.ViewHolder holder = shareGrid(host, true);
        holder.itemView.findViewById(R.id.share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertEquals("分享给新用户购买后就能获得钻石奖励哦！", Screen.text(share.findViewById(R.id.share_title), R.id.share_title));
    }
}
