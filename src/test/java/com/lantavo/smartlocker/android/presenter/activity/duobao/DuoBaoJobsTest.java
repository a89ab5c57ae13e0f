package com.lantavo.smartlocker.android.presenter.activity.duobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.DuoBaoWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CommonPromptDialogFragment;
import com.lantavo.smartlocker.android.presenter.fragment.duobao.DuoBaoFragment;
import com.lantavo.smartlocker.android.presenter.fragment.duobao.MyDuoBaoFragment;
import com.lantavo.user.UserSecretInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The lottery: the hall and its goods tabs, my records with my numbers,
 * and the header-less lottery web page.
 */
@RunWith(RobolectricTestRunner.class)
public class DuoBaoJobsTest {

    private static final String GOODS = "/api/duobao/fetchGoodsList";
    private static final String RECORDS = "/api/duobao/fetchUserContentionLog";
    private static final String NUMBERS = "/api/duobao/fetchContentionNo";

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
    }

    private static ListView listOf(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.load_more_list_view);
    }

    /** The tab's list once its first answer came (the list also holds its load-more footer). */
    private static ListView loaded(final Fragment fragment) throws Exception {
        TestEnvironment.idleUntil(() -> listOf(fragment).getAdapter().getCount() > 1
                || fragment.getView().findViewById(R.id.no_ingot) != null);
        return listOf(fragment);
    }

    @Test
    public void theHallListsTheGoodsAndOpensTheirPagesTheRulesAndMyRecords() throws Exception {
        DuoBaoNativeActivity hall = Robolectric.buildActivity(DuoBaoNativeActivity.class,
                DuoBaoNativeActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView ongoing = loaded(hall.getSupportFragmentManager().getFragments().get(0));
        String query = new String(ServerStandIn.received(GOODS).body, "UTF-8");
        assertTrue(query, query.contains("index=1") && query.contains("size=20"));

        View row = ongoing.getAdapter().getView(0, null, ongoing);
        assertEquals("扫地机器人", Screen.text(row, R.id.pro_name));
        assertEquals("70%", Screen.text(row, R.id.progress_txt));
        assertEquals("期号：1001", Screen.text(row, R.id.num));
        row.performClick();
        String detail = TestEnvironment.webUrl(shadowOf(hall).getNextStartedActivity());
        assertTrue(detail, detail.startsWith("http://pages.example/duobao/now.html?") && detail.contains("sn=1001"));
        row.findViewById(R.id.go_to_play).performClick();
        assertTrue(TestEnvironment.webUrl(shadowOf(hall).getNextStartedActivity()).startsWith("http://pages.example/duobao/order.html?"));

        hall.findViewById(R.id.duobao_rule).performClick();
        Intent rules = shadowOf(hall).getNextStartedActivity();
        assertEquals(ServiceUrlConstants.URL.getDuobaoRuleUrl(), TestEnvironment.webUrl(rules));
        hall.findViewById(R.id.my_duobao).performClick();
        assertEquals(DuoBaoRecordActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyToDrawTabSaysSoAFullPageLoadsMoreAndLoggedOutRecordsAskForALogin() throws Exception {
        DuoBaoNativeActivity hall = Robolectric.buildActivity(DuoBaoNativeActivity.class).setup().get();
        List<Fragment> tabs = hall.getSupportFragmentManager().getFragments();
        Fragment toDraw = tabs.get(1);
        loaded(toDraw);
        assertEquals(View.VISIBLE, toDraw.getView().findViewById(R.id.no_ingot).getVisibility());

        StringBuilder page = new StringBuilder("{\"status\":{\"code\":20000},\"buyingList\":[");
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"goodsname\":\"g").append(i).append("\",\"price\":10}");
        }
        ServerStandIn.answer(GOODS, 200, page.append("]}").toString());
        DuoBaoNativeActivity full = Robolectric.buildActivity(DuoBaoNativeActivity.class).setup().get();
        DuoBaoFragment ongoing = (DuoBaoFragment) full.getSupportFragmentManager().getFragments().get(0);
        loaded(ongoing);
        assertEquals("点击加载", footerText(listOf(ongoing)));
        ongoing.onLoadMore();
        TestEnvironment.idleUntil(() -> listOf(ongoing).getAdapter().getCount() > 40);
        assertEquals(41, listOf(ongoing).getAdapter().getCount());
        assertTrue(new String(ServerStandIn.received(GOODS).body, "UTF-8").contains("index=2"));

        UserSecretInfoUtil.clear(RuntimeEnvironment.getApplication());
        hall.findViewById(R.id.my_duobao).performClick();
        hall.getSupportFragmentManager().executePendingTransactions();
        CommonPromptDialogFragment prompt = null;
        for (Fragment fragment : hall.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonPromptDialogFragment) {
                prompt = (CommonPromptDialogFragment) fragment;
            }
        }
        assertEquals("请注册或登录", Screen.text(prompt.getView(), R.id.common_prompt_title));
        prompt.getView().findViewById(R.id.common_prompt_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myRecordsShowWhatIBoughtAndMyNumbers() throws Exception {
        DuoBaoRecordActivity records = Robolectric.buildActivity(DuoBaoRecordActivity.class,
                DuoBaoRecordActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView ongoing = loaded(records.getSupportFragmentManager().getFragments().get(0));
        View row = ongoing.getAdapter().getView(0, null, ongoing);
        assertEquals("扫地机器人", Screen.text(row, R.id.pro_name));
        assertEquals("购买份数：2", Screen.text(row, R.id.slice_brought));
        assertEquals("已支付", Screen.text(row, R.id.pay_status));

        row.findViewById(R.id.view_duobao_num).performClick();
        TestEnvironment.idleUntil(() -> records.getSupportFragmentManager().findFragmentByTag("DuoBao_Num") != null);
        String query = new String(ServerStandIn.received(NUMBERS).body, "UTF-8");
        assertTrue(query, query.contains("orderid=o1") && query.contains("serialno=1001"));
        DialogFragment numbers = (DialogFragment) records.getSupportFragmentManager().findFragmentByTag("DuoBao_Num");
        records.getSupportFragmentManager().executePendingTransactions();
        assertTrue(numbers.getDialog().isShowing());
        assertEquals("我的夺宝号码（共2个）", Screen.text(numbers.getView(), R.id.duobao_num_title));
        GridView grid = (GridView) numbers.getView().findViewById(R.id.duobao_num_grid);
        assertEquals("10000002", Screen.text(grid.getAdapter().getView(1, null, grid), R.id.num));

        // Shown again from what came: no second request.
        numbers.getView().findViewById(R.id.duobao_num_close).performClick();
        records.getSupportFragmentManager().executePendingTransactions();
        ServerStandIn.reset();
        row.findViewById(R.id.view_duobao_num).performClick();
        records.getSupportFragmentManager().executePendingTransactions();
        assertNull(ServerStandIn.received(NUMBERS));
        assertTrue(numbers.getDialog().isShowing());
    }

    /** A full page of records offers more, and the next page starts after its last record. */
    @Test
    public void aFullPageOfRecordsLoadsMoreFromItsLastRecord() throws Exception {
        StringBuilder page = new StringBuilder("{\"status\":{\"code\":20000},\"buyingList\":[");
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"orderid\":\"o").append(i).append("\",\"serialno\":\"s").append(i).append("\",\"price\":10,\"unitprice\":1}");
        }
        ServerStandIn.answer(RECORDS, 200, page.append("]}").toString());
        DuoBaoRecordActivity records = Robolectric.buildActivity(DuoBaoRecordActivity.class).setup().get();
        Fragment ongoing = records.getSupportFragmentManager().getFragments().get(0);
        assertEquals("点击加载", footerText(loaded(ongoing)));
        ((MyDuoBaoFragment) ongoing).onLoadMore();
        TestEnvironment.idleUntil(() -> listOf(ongoing).getAdapter().getCount() > 40);
        String query = new String(ServerStandIn.received(RECORDS).body, "UTF-8");
        assertTrue(query, query.contains("lastorderno=o19") && query.contains("lastserialno=s19"));
    }

    private static String footerText(ListView list) {
        return Screen.text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.tips);
    }

    @Test
    public void withNoRecordsATabOffersToPlay() throws Exception {
        DuoBaoRecordActivity records = Robolectric.buildActivity(DuoBaoRecordActivity.class).setup().get();
        Fragment toDraw = records.getSupportFragmentManager().getFragments().get(1);
        loaded(toDraw);
        assertEquals("还没有即将开奖的夺宝记录", Screen.text(toDraw.getView(), R.id.no_duobao_msg));
        toDraw.getView().findViewById(R.id.duobao_right_now).performClick();
        assertEquals(DuoBaoNativeActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLotteryWebPageHasNoHeaderAndItsBackWalksThePageFirst() throws Exception {
        // As the address entry of the "me" page opens it.
        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_TITLE", "收货地址");
        bundle.putString("WEB_VIEW_LOAD_URL", ServiceUrlConstants.URL.getDeliveryAddress() + "&userId=42");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuoBaoWebViewActivity.class).putExtra("WebviewBundelName", bundle);
        DuoBaoWebViewActivity page = Robolectric.buildActivity(DuoBaoWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.refresh_web_view);
        assertEquals(ServiceUrlConstants.URL.getDeliveryAddress() + "&userId=42", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.main_header).getVisibility());

        shadowOf(web).setCanGoBack(true);
        page.findViewById(R.id.main_header_iv_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.findViewById(R.id.main_header_iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
