package com.lantavo.smartlocker.android.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.mall.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The brand page and brand list, the coupon center, my coupons with their
 * coupon lists, and the mall's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class MallPagesJobsTest {

    /**
     * Path of the coupon list that both the coupon center and my coupons request; tests set its
     * answer and read the body of the request made to it.
     */
    private static final String COUPONS = "/api/mall/v2/getCouponListByType";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        TestEnvironment.logIn("42", "token-1");
    }

    /**
     * Leaves the count of coupons to claim at 0, so no reminder to claim shows. The several-brands
     * case uses this overload, which is why the "去领券中心" link is absent there.
     */
    private static String coupons(int toUse, String coupons) {
        return coupons(0, toUse, coupons);
    }

    /**
     * Builds a successful answer (status code 20000) with the given counts. usedNum is always 0
     * and invalidNum always 3, so the expired tab reads "已失效(3)". The coupons argument is pasted
     * raw into the JSON array: it must be comma-joined coupon objects, and an empty string gives
     * an empty list.
     */
    private static String coupons(int toFetch, int toUse, String coupons) {
        return "{\"status\":{\"code\":20000},\"coupon_list\":{\"toFetchNum\":" + toFetch + ",\"toUseNum\":" + toUse
                + ",\"usedNum\":0,\"invalidNum\":3,\"coupons\":[" + coupons + "]}}";
    }

    /**
     * One coupon with id cp3. Tags is a raw JSON list of brand tag ids, and the number of ids
     * decides where the coupon's button leads: one id such as "11" opens that brand's page, while
     * "11","12" opens MainActivity.
     */
    private static String coupon(String tags) {
        return "{\"couponId\":\"cp3\",\"type\":1,\"couponName\":\"杯具满50减5\",\"tags\":[" + tags + "],\"topicDesc\":\"杯具\"}";
    }

    /** The brand's products show under its name, and its share button opens the share dialog. */
    @Test
    public void brandPageShowsItsProductsAndShares() throws Exception {
        // The tag id 11 passed in must reach the product request's query as tagId=11.
        final BrandActivity brand = Robolectric.buildActivity(BrandActivity.class,
                BrandActivity.newIntent(app, "11", "杯具", "MallCatagory")).setup().get();
        final View share = brand.findViewById(R.id.main_header_share);
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(brand, "保温杯") && share.getVisibility() == View.VISIBLE));
        assertTrue(Screen.shows(brand, "杯具"));
        assertTrue(ServerStandIn.received("/api/mall/2/getCommodityArray").query.contains("tagId=11"));

        share.performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestEnvironment.idleUntil(() -> Screen.findText(dialog.getWindow().getDecorView(), brand.getString(R.string.copy_url)) != null));
    }

    /** The brands of a group show; one opens its brand page. */
    @Test
    public void brandListOpensABrand() throws Exception {
        final BrandListActivity list = Robolectric.buildActivity(BrandListActivity.class,
                BrandListActivity.newIntent(app, "1", "超值大牌", null)).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(list, "杯具馆")));
        ((View) Screen.findText(list.findViewById(R.id.list), "杯具馆").getParent()).performClick();
        // The click went to the label's parent, the row holding it, and the intent it started is
        // popped from the list's shadow.
        Intent brand = shadowOf(list).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("11", brand.getStringExtra("tagId"));
    }

    /** The coupons to claim show; claiming one asks the server for it; the rules show in a dialog. */
    @Test
    public void couponCenterClaimsACouponAndShowsTheRules() throws Exception {
        final CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(center, "杯具满50减5")));
        assertTrue(new String(ServerStandIn.received(COUPONS).body, "UTF-8").contains("coupon_type"));

        // Screen.inRowOf finds the R.id.btn view in the same row as the coupon's name, so the
        // claim button of that very coupon is pressed.
        Screen.inRowOf(center.findViewById(R.id.view_pager), "杯具满50减5", R.id.btn).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/mall/v2/fetchCoupon") != null));
        // The claim is sent as a fetchCoupon request whose body names the coupon id cp2. The wait
        // above first makes sure the request was made at all, before its body is read.
        assertTrue(new String(ServerStandIn.received("/api/mall/v2/fetchCoupon").body, "UTF-8").contains("cp2"));

        center.findViewById(R.id.main_header_right_txt_container).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertNotNull(Screen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "One coupon per order"));
    }

    /**
     * My coupons count each kind in its tab; the unused tab reminds of the coupons left to
     * claim and leads to the coupon center; a coupon of one brand is used on that brand's page, one
     * of several brands in the mall.
     */
    @Test
    public void myCouponsCountAndUseCoupons() throws Exception {
        // Traced through coupons: toFetchNum 2, toUseNum 2 and invalidNum 3 give the tab labels
        // "未使用(2)" and "已失效(3)" and a reminder of 2 coupons to claim. The one coupon carries only
        // tag 11.
        ServerStandIn.answer(COUPONS, 200, coupons(2, 2, coupon("\"11\"")));
        final MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(mine, "杯具满50减5") && Screen.shows(mine, "未使用(2)")));
        assertTrue(Screen.shows(mine, "已失效(3)"));
        // Only the unused tab shows the reminder, though the used tab's answer counts 2 to claim too.
        ViewGroup pages = (ViewGroup) mine.findViewById(R.id.view_pager);
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(mine, "您还有2张优惠券没有领取哦！")));
        // Counts the pages whose link bar to the coupon center is visible, over every page the
        // pager holds as a child; exactly 1 bar is expected.
        int bars = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            bars += pages.getChildAt(i).findViewById(R.id.layout_to_couponcenter).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, bars);
        ((View) Screen.findText(pages, "您还有2张").getParent()).performClick();
        assertEquals(CouponCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Screen.inRowOf(mine.findViewById(R.id.view_pager), "杯具满50减5", R.id.btn).performClick();
        Intent brand = shadowOf(mine).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("11", brand.getStringExtra("tagId"));

        // Second answer: one coupon to use, none to claim, and the coupon tagged with two brands.
        // A fresh activity is built next so that its request receives this answer.
        ServerStandIn.answer(COUPONS, 200, coupons(1, coupon("\"11\",\"12\"")));
        final MyCouponActivity several = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(several, "杯具满50减5")));
        assertFalse(Screen.shows(several, "去领券中心"));
        Screen.inRowOf(several.findViewById(R.id.view_pager), "杯具满50减5", R.id.btn).performClick();
        // A coupon of several brands leads to MainActivity rather than to a brand page.
        assertEquals(MainActivity.class.getName(), shadowOf(several).getNextStartedActivity().getComponent().getClassName());
    }

    /** The coupon lists' empty case: no unused coupon says so and leads to the coupon center. */
    @Test
    public void noCouponsLeadToTheCouponCenter() throws Exception {
        // An empty coupon array with 0 to use brings up the empty view instead of coupon rows; its
        // R.id.btn_emptyview button is found in the row of its message.
        ServerStandIn.answer(COUPONS, 200, coupons(0, ""));
        final MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(mine, "暂时没有可以使用的优惠券")));
        Screen.inRowOf(mine.findViewById(R.id.view_pager), "暂时没有可以使用的优惠券", R.id.btn_emptyview).performClick();
        assertEquals(CouponCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The mall's web page loads its URL with the user's and the device's ids; it may hide its header. */
    @Test
    public void webPageLoadsTheUrlWithTheUserAndDevice() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MarketWebViewActivity.startWebViewActivityInsertOtherBasicInfo(from, "http://static.shop.example/mall/banner/1.html", "会员福利周", null, false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        MarketWebViewActivity page = Robolectric.buildActivity(MarketWebViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.refresh_web_view)).getLastLoadedUrl();
        // The starter appends ?userId=42&deviceId= to the given URL, 42 being the id that setUp
        // logs in. The device id's value is left unchecked.
        assertTrue(url, url.startsWith("http://static.shop.example/mall/banner/1.html?userId=42&deviceId="));
        assertEquals(View.GONE, page.findViewById(R.id.main_header).getVisibility());
    }
}
