/*
 * Robolectric tests that start each web-based screen with TestEnvironment running and user "42"
 * logged in with "token-1", then drive its WebView through Robolectric shadows. Each test checks
 * the address loaded, the header title, the intents started and whether the screen is finishing.
 * Screens are built through Robolectric.buildActivity(...).setup(), which runs the lifecycle to
 * resumed, so each page has already asked for its address before any assertion runs. Started
 * intents are taken one at a time from getNextStartedActivity, so every check has to follow the
 * click that caused it.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.ColumnItem;
import com.lantavo.smartlocker.android.presenter.activity.billing.MoreWithdrawActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;
import com.lantavo.smartlocker.android.presenter.activity.user.UserAgreementActivity;
import com.lantavo.zchat.presenter.activity.ZChatDiamondRechargeActivity;
import com.lantavo.zchat.presenter.activity.ZChatRechargeRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

import server.TestEnvironment;

/**
 * The web screens: the generic page, browser, user agreement, payment page,
 * VIP/withdraw; and the pages that host other screens' parts: recharge/convert and the
 * single mall tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest {

    @Before
    public void setUp() throws Exception {
        // The environment has to be started against the Robolectric application before any
        // activity is built, because the screens reach the network and user storage through it.
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        // Later assertions expect "userId=42" in built addresses and "token-1" in headers, so
        // these exact values are part of what the tests check.
        TestEnvironment.logIn("42", "token-1");
    }

    /**
     * setup() runs create, start and resume, so the returned activity already has its views
     * inflated and its first load issued.
     */
    private static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /**
     * Reads the shared header's title view; a layout without main_header_content_tv fails here
     * with a NullPointerException rather than a failed assertion.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.main_header_content_tv)).getText().toString();
    }

    /**
     * The page loads under its title (an untitled page takes the page's own title); a tel: link goes
     * to the dialler; back walks the page's history before it closes the screen.
     */
    @Test
    public void webPageLoadsUnderItsTitleAndKeepsOtherSchemesOut() {
        RefreshWebViewActivity page = start(RefreshWebViewActivity.class,
                RefreshWebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "http://m.example.com/rules", "Rules"));
        assertEquals("Rules", title(page));
        assertEquals("http://m.example.com/rules", shadowOf(page.webView).getLastLoadedUrl());
        // A false return means the WebView loads plain http links itself, without the client
        // taking over.
        assertFalse(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://m.example.com/next"));
        // A true return means the client took over the tel: link itself; the next lines check that
        // it fired ACTION_VIEW with the same Uri.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "tel:10086"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        // With history reported as available, back must call goBack exactly once and leave the
        // activity open.
        shadowOf(page.webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        RefreshWebViewActivity untitled = start(RefreshWebViewActivity.class,
                RefreshWebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "http://m.example.com/x", null));
        // A page opened with a null title lets the chrome client's received title fill the header.
        shadowOf(untitled.webView).getWebChromeClient().onReceivedTitle(untitled.webView, "Page title");
        assertEquals("Page title", title(untitled));
    }

    /** The debug browser opens its page told the user and device, and loads a typed address as typed. */
    @Test
    public void browserOpensThePageWithTheUserAndLoadsATypedAddress() {
        Intent intent = BrowserActivity.newIntent(RuntimeEnvironment.getApplication(), "http://m.example.com/t", "Test");
        // newIntent appends the logged-in user's id and then the device id to the address; only
        // the part up to "deviceId=" is fixed, so the device value is not checked.
        assertTrue(TestEnvironment.webUrl(intent).startsWith("http://m.example.com/t?userId=42&deviceId="));
        BrowserActivity browser = start(BrowserActivity.class, intent);
        assertEquals(TestEnvironment.webUrl(intent), shadowOf(browser.webView).getLastLoadedUrl());
        ((EditText) browser.findViewById(R.id.url_edit)).setText("  http://m.example.com/typed ");
        browser.findViewById(R.id.go_to).performClick();
        assertEquals("http://m.example.com/typed", shadowOf(browser.webView).getLastLoadedUrl());
    }

    /** Leaving the user agreement, by back or by the header's back, goes to the main screen. */
    @Test
    public void userAgreementLeadsBackToTheMainScreen() {
        // The three-argument newIntent overload aims the same extras at UserAgreementActivity
        // instead of RefreshWebViewActivity.
        UserAgreementActivity agreement = start(UserAgreementActivity.class,
                RefreshWebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "http://m.example.com/agreement", "Agreement",
                        UserAgreementActivity.class));
        assertEquals("http://m.example.com/agreement", shadowOf(agreement.webView).getLastLoadedUrl());
        agreement.findViewById(R.id.main_header_iv_back).performClick();
        // getNextStartedActivity removes the intent it returns, so the header's back and the
        // system back must each start MainActivity on their own.
        assertEquals(MainActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        agreement.onBackPressed();
        // After the system back the agreement is also finishing, so it does not stay under the
        // main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreement.isFinishing());
    }

    /**
     * The payment page hands the page's result back to its caller; result code 2 (not enough
     * diamonds) also opens the diamond recharge; a result that does not parse keeps the page.
     */
    @Test
    public void payPageReturnsThePagesResult() throws Exception {
        // The controller is kept so the activity stays in the state setup() left it in; the extra
        // is the order JSON the page is opened with.
        ActivityController<ZCPayWebViewActivity> controller = Robolectric.buildActivity(ZCPayWebViewActivity.class,
                ZCPayWebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "{\"orderId\":\"9\"}")).setup();
        ZCPayWebViewActivity pay = controller.get();
        // The address comes from ServiceUrlConstants, not from the order extra.
        assertEquals(ServiceUrlConstants.URL.getZCPayUrl(), pay.url);
        // The page's JavaScript bridge is registered under "androidClient"; it is reached by
        // reflection, and setAccessible lets the call through even if the bridge's class is not
        // public.
        Object bridge = shadowOf(pay.webView).getJavascriptInterface("androidClient");
        Method payFinished = bridge.getClass().getMethod("payFinished", String.class);
        payFinished.setAccessible(true);

        payFinished.invoke(bridge, "not json");
        // The condition is already true, so the call is made only so the environment runs its
        // pending work before the check.
        TestEnvironment.idleUntil(() -> true);
        // An answer that is not JSON leaves the page open and sets no result.
        assertFalse(pay.isFinishing());

        // Code 2 is the case that both returns the result and opens the diamond recharge.
        String result = "{\"code\":2,\"message\":\"not enough diamonds\"}";
        payFinished.invoke(bridge, result);
        TestEnvironment.idleUntil(() -> true);
        assertTrue(pay.isFinishing());
        assertEquals(ZChatDiamondRechargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        ShadowActivity shadow = shadowOf(pay);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent carries the page's string exactly as it was passed to payFinished.
        assertEquals(result, shadow.getResultIntent().getStringExtra(ZCPayWebViewActivity.INTENT_RESULT_DATA));
    }

    /** The membership page is told the user; the header's "withdraw" opens the bank withdrawal. */
    @Test
    public void vipPageOpensTheWithdrawal() {
        // This screen is started with a plain Intent, with no extras.
        MoreWithdrawActivity vip = start(MoreWithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreWithdrawActivity.class));
        // The membership page is the VIP introduction address with "?userId=42" appended for the
        // logged-in user.
        assertTrue(shadowOf(vip.webView).getLastLoadedUrl().startsWith(ServiceUrlConstants.URL.getVipIntroductionUrl() + "?userId=42"));
        // The header's right text container is the withdraw entry; its intent carries the bank
        // withdrawal address with the same user query.
        vip.findViewById(R.id.main_header_right_txt_container).performClick();
        assertTrue(TestEnvironment.webUrl(shadowOf(vip).getNextStartedActivity()).startsWith(ServiceUrlConstants.URL.getBankWithdrawUrl() + "?userId=42"));
    }

    /** Recharge lists the stand-in's diamond products; convert opens the bank page; the header opens the records. */
    @Test
    public void rechargeConvertShowsProductsAndOpensConvertAndRecords() throws Exception {
        RechargeConvertActivity activity = start(RechargeConvertActivity.class, RechargeConvertActivity.newIntent(RuntimeEnvironment.getApplication()));
        final RecyclerView products = (RecyclerView) activity.findViewById(R.id.zchat_diamond_recharge_recyclerview);
        // The products come from the environment's default answer for the recharge list, which has
        // three items; a different count keeps the wait going until it times out.
        assertTrue(TestEnvironment.idleUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3));

        activity.findViewById(R.id.recharge_convert_exchange).performClick();
        // The convert button opens the exchange-to-bank page with the user's id appended, read
        // through TestEnvironment.webUrl.
        assertTrue(TestEnvironment.webUrl(shadowOf(activity).getNextStartedActivity()).startsWith(ServiceUrlConstants.URL.getZChatExchangeToBankUrl() + "?userId=42"));
        activity.findViewById(R.id.main_header_right_txt_container).performClick();
        assertEquals(ZChatRechargeRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A mall tab opened as its own page shows the tab's products under the item's name. */
    @Test
    public void mallTabPageShowsItsProducts() throws Exception {
        // Only the name and redirecturl fields are set; the name becomes the header title.
        ColumnItem item = new ColumnItem();
        item.setName("Daily picks");
        item.setRedirecturl("5");
        final MallActivity mall = start(MallActivity.class, MallActivity.newIntent(RuntimeEnvironment.getApplication(), item, "home"));
        assertEquals("Daily picks", title(mall));
        // Waits until a product from the tab's answer, "保温杯", is on screen.
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(mall, "保温杯")));
        // Showing the tab as its own page starts no other screen.
        assertNull(shadowOf(mall).getNextStartedActivity());
    }
}
