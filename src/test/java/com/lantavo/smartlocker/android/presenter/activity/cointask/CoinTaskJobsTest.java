/*
 * Tests of the points screens and of forwarding articles, each run with user "42" logged in. List
 * rows are taken through row(), which asks the adapter for a fresh view for a position rather than
 * reading views on screen. RULES and ARTICLES are the endpoints whose answers the last test
 * replaces to switch forwarding off, limit the channels and remove an article's channels.
 * openArticle waits until both the rules text and the article list have arrived, clicks the first
 * article and returns the intent that opens its detail screen.
 */
package com.lantavo.smartlocker.android.presenter.activity.cointask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.RechargeConvertActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;
import com.lantavo.smartlocker.android.view.dialog.ShareArticleDialog;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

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
 * Points and coin tasks: how to earn points with the share panel, the points detail,
 * forwarding articles and the article share panel.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinTaskJobsTest {

    private static final String RULES = "/api/sharesns/articleManage/rules";
    private static final String ARTICLES = "/api/sharesns/articleManage/list";

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
    }

    /**
     * Passing a null convertView makes the adapter bind a new view each call, with its click
     * listeners set; two calls for the same position return different views.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void eachWayToEarnPointsLeadsToItsPlace() throws Exception {
        ObtainIntegralActivity activity = Robolectric.buildActivity(ObtainIntegralActivity.class,
                ObtainIntegralActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.obtain_integral_list_view);
        // The first way to earn points is inviting a registration, and its row has a share button.
        assertEquals("分享并邀请用户注册成功", Screen.text(row(list, 0), R.id.obtain_integral_title));
        // Row 5 has no action, so its share button is gone.
        assertEquals(View.GONE, row(list, 5).findViewById(R.id.integral_share_tv).getVisibility());

        // Inviting opens the app's share panel.
        row(list, 0).findViewById(R.id.integral_share_tv).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The invite panel is the app's share dialog, found by its share_gridView.
        assertTrue(share.findViewById(R.id.share_gridView) != null);

        row(list, 2).findViewById(R.id.integral_share_tv).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        // Row 2 opens MainActivity on pager page 2; the -1 default tells a missing extra apart
        // from page 0.
        assertEquals(2, shop.getIntExtra("VIEW_PAGER_NUMBER", -1));
        row(list, 3).findViewById(R.id.integral_share_tv).performClick();
        // Row 3 opens the recharge and convert screen.
        assertEquals(RechargeConvertActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePointsDetailListsEachMonthsPoints() throws Exception {
        IntegralDetailActivity activity = Robolectric.buildActivity(IntegralDetailActivity.class,
                IntegralDetailActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.integral_list_view);
        // Waits for the first answer; the first row then holds its date, "+50" and its source from
        // that answer.
        TestEnvironment.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals("2017年03月02日", Screen.text(row(list, 0), R.id.integral_income_date));
        assertEquals("+50", Screen.text(row(list, 0), R.id.integral_number));
        assertEquals("邀请好友注册", Screen.text(row(list, 0), R.id.integral_income_source));
    }

    /** The forward screen once its rules and articles came; its first article opened. */
    private static Intent openArticle(RelayActivity activity) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.relay_app_list);
        final TextView rules = (TextView) activity.findViewById(R.id.reward_description_content_tv);
        // Both the list and the rules text must have arrived, because the detail screen's reward
        // text and share channels come from them.
        TestEnvironment.idleUntil(() -> list.getAdapter().getCount() > 0 && rules.length() > 0);
        // The row view, position 0 and id 0 are passed so the list's item click listener gets the
        // first article.
        list.performItemClick(row(list, 0), 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void articlesToForwardOpenWithTheirRewardAndTheShareIsLogged() throws Exception {
        RelayActivity relay = Robolectric.buildActivity(RelayActivity.class,
                RelayActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        Intent open = openArticle(relay);
        ListView list = (ListView) relay.findViewById(R.id.relay_app_list);
        assertEquals("春天来了", Screen.text(row(list, 0), R.id.relay_description_tv));
        // The row's reward text joins the view count and the reward from the article's answer.
        assertEquals("5人浏览可得 10", Screen.text(row(list, 0), R.id.execute_task_reward_number));
        relay.findViewById(R.id.expand_view_click_area).performClick();
        // Tapping the expand area shows the rules section, whose text is the RULES answer's
        // content.
        assertEquals(View.VISIBLE, relay.findViewById(R.id.description_content_layout_area).getVisibility());
        assertEquals("转发文章到朋友圈可得金币", Screen.text(relay, R.id.reward_description_content_tv));

        assertEquals(RelayDetailActivity.class.getName(), open.getComponent().getClassName());
        RelayDetailActivity detail = Robolectric.buildActivity(RelayDetailActivity.class, open).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.refresh_web_view);
        // The detail page loads the article's address with "source=lantavo" and "fromUserId=42"
        // added for the logged-in user.
        assertEquals("http://pages.example/article/a1.html?source=lantavo&fromUserId=42", shadowOf(page).getLastLoadedUrl());
        assertEquals("春天来了", Screen.text(detail, R.id.main_header_content_tv));
        // The forward button states the article's reward of 10 coins.
        assertEquals("转发(任务奖励 10 金币)", Screen.text(detail, R.id.go_to_relay_tv));

        detail.findViewById(R.id.go_to_relay_tv).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof ShareArticleDialog);
        assertTrue(panel.isShowing());
        // Tapping QQ in the panel starts the QQ share; the test then plays back QQ's answer
        // directly.
        panel.findViewById(R.id.share_article_qq).performClick();
        // QQ answers that the share went out: the app logs it for the article.
        Intent answer = new Intent().putExtra(Tencent.EXTRA_RESULT, "complete").putExtra(Tencent.EXTRA_RESPONSE, "{\"ret\":0}");
        // REQUEST_QQ_SHARE is the request code Tencent's SDK answers with; the "complete" result
        // with ret 0 is what counts as a finished share.
        shadowOf(detail).callOnActivityResult(Constants.REQUEST_QQ_SHARE, Activity.RESULT_OK, answer);
        TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/sharesns/articleManage/uploadSharedRecord") != null);
        String body = new String(ServerStandIn.received("/api/sharesns/articleManage/uploadSharedRecord").body, "UTF-8");
        // The logged share names the article "a1" and the channel snsQqFriend, and a toast
        // confirms the QQ share.
        assertTrue(body, body.contains("\"a1\"") && body.contains("snsQqFriend"));
        assertEquals("QQ好友分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forwardingNeedsTheSwitchOnAndAnArticleChannelAndOffersOnlyValidChannels() throws Exception {
        // enable 0 switches forwarding off: the button only shows a toast and opens no panel.
        ServerStandIn.answer(RULES, 200, "{\"status\":{\"code\":20000},\"result\":{\"content\":\"规则\",\"enable\":0,\"validShareChannels\":\"snsWeibo\"}}");
        RelayActivity off = Robolectric.buildActivity(RelayActivity.class).setup().get();
        RelayDetailActivity detail = Robolectric.buildActivity(RelayDetailActivity.class, openArticle(off)).setup().get();
        detail.findViewById(R.id.go_to_relay_tv).performClick();
        assertEquals("转发功能未开启", ShadowToast.getTextOfLatestToast());

        // With forwarding on and only snsWeibo listed, the panel keeps Weibo visible and hides QQ.
        ServerStandIn.answer(RULES, 200, "{\"status\":{\"code\":20000},\"result\":{\"content\":\"规则\",\"enable\":1,\"validShareChannels\":\"snsWeibo\"}}");
        RelayActivity on = Robolectric.buildActivity(RelayActivity.class).setup().get();
        detail = Robolectric.buildActivity(RelayDetailActivity.class, openArticle(on)).setup().get();
        detail.findViewById(R.id.go_to_relay_tv).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.share_article_weibo).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.share_article_qq).getVisibility());

        // An article answer without reward and channel fields gives a button text with no amount,
        // and tapping it is refused with a toast.
        ServerStandIn.answer(ARTICLES, 200, "{\"status\":{\"code\":20000},\"articlelist\":[{\"articleId\":\"a2\",\"articletitle\":\"无渠道\",\"articlecontenturl\":\"http://pages.example/a2.html\"}]}");
        RelayActivity noChannel = Robolectric.buildActivity(RelayActivity.class).setup().get();
        detail = Robolectric.buildActivity(RelayDetailActivity.class, openArticle(noChannel)).setup().get();
        assertEquals("转发(任务奖励金币)", Screen.text(detail, R.id.go_to_relay_tv));
        detail.findViewById(R.id.go_to_relay_tv).performClick();
        assertEquals("该篇文章不支持转发", ShadowToast.getTextOfLatestToast());
    }
}
