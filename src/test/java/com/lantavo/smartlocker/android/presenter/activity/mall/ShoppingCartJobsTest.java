/*
 * Drives the shopping cart screen and the two pages it opens through Robolectric, with the
 * logged-in user and the HTTP answers coming from TestEnvironment and ServerStandIn. Each test
 * opens a cart with openCart and waits for the item to load. It then clicks views by id and finds
 * dialog fragments by their tags. Finally it checks the Intent the cart started, the toasts it
 * showed, or the JSON body TestEnvironment.sent recorded for an endpoint. ServerStandIn.reset
 * comes before any action whose request must be told apart from the cart's first load, because
 * received only tells whether an endpoint was hit.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ReduceRuleBean;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartInfoToWeb;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartItemToWeb;
import com.lantavo.smartlocker.android.entity.SearchFilter;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The cart with its dialogs (coupons, full-reduction rules, quantity) and
 * receiver, and the pages it sends the user to fill an order: free postage and
 * full-reduction items.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartJobsTest {

    /**
     * The cart's load endpoint: a request to it after ServerStandIn.reset means the cart reloaded,
     * and answering it with 500 makes the load fail.
     */
    private static final String CART = "/api/mall/getShoppingCart";
    private Application app;
    /**
     * Overwritten by every openCart call, so it always holds the newest cart; the quantity test
     * needs it to pause that cart.
     */
    private ActivityController<ShoppingCartActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        // The user id "42" given here is what the checkout test expects to find as userId=42 in
        // the order page URL.
        TestEnvironment.logIn("42", "token-1");
    }

    /**
     * Builds the cart through create, start and resume, and fails at once unless the item's text
     * appears within idleUntil's wait, so every test begins with the cart's data loaded.
     */
    private ShoppingCartActivity openCart() throws Exception {
        controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        final ShoppingCartActivity cart = controller.get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(cart, "保温杯")));
        return cart;
    }

    /** The item's row in the cart's list. */
    private static View row(ShoppingCartActivity cart) {
        ListView list = (ListView) cart.findViewById(R.id.list);
        // Only rows the ListView has laid out are searched, and the first one holding a count view
        // is returned; rows without one are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.count) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item row");
    }

    /** The cart shows its items; with all chosen, checkout opens the order page with them. */
    @Test
    public void checkoutOpensTheOrderPageWithTheChosenItems() throws Exception {
        ShoppingCartActivity cart = openCart();
        // The title carries the item count of the loaded cart, and choosing all turns the checkout
        // button's count to the one chosen item.
        assertTrue(Screen.shows(cart, "购物车(1)"));
        cart.findViewById(R.id.check_all_container).performClick();
        assertTrue(Screen.shows(cart, "结算(1)"));

        // Outside edit mode the bottom button checks out, starting the web order page with the
        // chosen items in its bundle.
        cart.findViewById(R.id.bottom_button).performClick();
        Intent page = shadowOf(cart).getNextStartedActivity();
        assertEquals(MarketWebViewActivity.class.getName(), page.getComponent().getClassName());
        Bundle bundle = page.getBundleExtra(RefreshWebViewActivity.WEB_VIEW_BUNDLE_NAME);
        String url = bundle.getString(RefreshWebViewActivity.WEB_VIEW_LOAD_URL);
        assertTrue(url, url.contains("placeOrder.html") && url.contains("userId=42"));
        // The cart data under this key must name the chosen item's commodityInfoId 100101.
        assertTrue(bundle.getString("WEB_VIEW_BUNDLE_SHOPPING_CART_DATA").contains("100101"));
    }

    /**
     * A quantity typed in the dialog is kept within the stock and at least 1, and the cart
     * sends the changed quantity when the user leaves it.
     */
    @Test
    public void typedQuantityStaysWithinStockAndIsSentOnLeaving() throws Exception {
        ShoppingCartActivity cart = openCart();
        // The two entries run in order: "0" is below the minimum of 1 and earns the can't-reduce
        // toast, then "80" is above the stock and earns the stock toast, which is why the latest
        // toast is the stock one.
        for (String typed : new String[]{"0", "80"}) {
            row(cart).findViewById(R.id.count).performClick();
            // The always-true condition only gives idleUntil's idling a turn, so the dialog
            // fragment the click showed is attached before it is looked up by its tag.
            TestEnvironment.idleUntil(() -> true);
            DialogFragment dialog = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("shoppingCart");
            ((EditText) dialog.getView().findViewById(R.id.cart_num_input_edit)).setText(typed);
            dialog.getView().findViewById(R.id.cart_num_input_confirm).performClick();
            TestEnvironment.idleUntil(() -> true);
        }
        assertTrue(ShadowToast.showedToast("受不了了，宝贝不能再减少了哦"));
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());

        // Pausing the cart is what sends changed quantities; isUpdate "1" with count 50 shows the
        // typed 80 was brought down before the request went out.
        controller.pause();
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/mall/addShoppingCart") != null));
        String sent = TestEnvironment.sent("/api/mall/addShoppingCart");
        assertTrue(sent, sent.contains("\"isUpdate\":\"1\"") && sent.contains("\"count\":50"));
    }

    /**
     * The coupons of the chosen items show; claiming one asks the server for it and
     * the cart reloads its prices.
     */
    @Test
    public void claimingACouponReloadsTheCart() throws Exception {
        ShoppingCartActivity cart = openCart();
        // Coupons are fetched for chosen items only, so all are chosen before the notice is
        // tapped, and the SKU request must name 100101.
        cart.findViewById(R.id.check_all_container).performClick();
        cart.findViewById(R.id.has_coupon_notice).performClick();
        TestEnvironment.idleUntil(() -> true);
        final DialogFragment dialog = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("coupon_dialog_show");
        assertTrue(TestEnvironment.idleUntil(() -> Screen.findText(dialog.getView(), "杯具立减5元") != null));
        assertTrue(TestEnvironment.sent("/api/mall/v2/getCouponListBySku").contains("100101"));

        // Clears what was recorded so the CART check below waits for a reload caused by the claim,
        // not for the cart's first load.
        ServerStandIn.reset();
        // inRowOf picks the btn in the same row as the coupon's text, so the claim is for that
        // coupon, which the fetchCoupon body shows as cp1.
        Screen.inRowOf(dialog.getView(), "杯具立减5元", R.id.btn).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(CART) != null));
        assertTrue(TestEnvironment.sent("/api/mall/v2/fetchCoupon").contains("cp1"));
    }

    /**
     * The full-reduction rules show in their dialog, and the cart sends the user to
     * the full-reduction items and to the free-postage page with the amount still missing.
     */
    @Test
    public void fullReductionRulesAndThePagesThatFillTheOrder() throws Exception {
        ShoppingCartActivity cart = openCart();
        // The rules link is visible once the loaded cart has full-reduction rules.
        assertTrue(cart.findViewById(R.id.rules_dialog_show).isShown());
        cart.findViewById(R.id.rules_dialog_show).performClick();
        TestEnvironment.idleUntil(() -> true);
        DialogFragment rules = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("full_reduce");
        assertNotNull(Screen.findText(rules.getView(), "特价商品不参与满减"));
        // Dismissed so the clicks below reach the cart's own views.
        rules.dismiss();

        cart.findViewById(R.id.go_to_market_tv).performClick();
        Intent discount = shadowOf(cart).getNextStartedActivity();
        assertEquals(DiscountCommoditiesActivity.class.getName(), discount.getComponent().getClassName());

        // The amount still missing for free postage comes from the chosen items, so all are chosen
        // before the link; the page receives that amount, 60.0 here, as PRICE.
        cart.findViewById(R.id.check_all_container).performClick();
        cart.findViewById(R.id.go_to_free_postage_page).performClick();
        Intent postage = shadowOf(cart).getNextStartedActivity();
        assertEquals(FreePostageActivity.class.getName(), postage.getComponent().getClassName());
        assertEquals(60.0, postage.getDoubleExtra("PRICE", 0), 0.001);
    }

    /**
     * The cart's edit mode deletes the chosen items on the server; an order the web page placed
     * (the receiver's data) leaves the cart; a cart that can't load says so.
     */
    @Test
    public void deletingPaidItemsAndAFailedLoad() throws Exception {
        ShoppingCartActivity cart = openCart();
        // The header's right button switches to edit mode, in which the same bottom button that
        // checked out asks through the deleteItems dialog to delete the chosen items.
        cart.findViewById(R.id.main_header_right_txt_container).performClick();
        cart.findViewById(R.id.check_all_container).performClick();
        cart.findViewById(R.id.bottom_button).performClick();
        TestEnvironment.idleUntil(() -> true);
        DialogFragment confirm = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("deleteItems");
        confirm.getView().findViewById(R.id.common_prompt_confirm).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/mall/delShoppingCart") != null));
        assertTrue(TestEnvironment.sent("/api/mall/delShoppingCart").contains("100101"));

        // A fresh cart, since the first one just deleted its only item.
        final ShoppingCartActivity paid = openCart();
        ShoppingCartItemToWeb item = new ShoppingCartItemToWeb();
        item.commodityId = "1001";
        item.commodityInfoId = "100101";
        ShoppingCartInfoToWeb order = new ShoppingCartInfoToWeb();
        order.commodityList = new ArrayList<>(Collections.singletonList(item));
        // The order holds only the paid item's ids; the broadcast on the cart's action with it
        // under "data" makes the cart drop that item, so the title loses its count.
        app.sendBroadcast(new Intent(ShoppingCartActivity.SHOPPING_CART_DATA_CHANGED_RECEIVER_INTENT_ACTION).putExtra("data", order));
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(paid, "购物车") && !Screen.shows(paid, "购物车(")));

        // A 500 with an empty body; the new cart is not kept because only its toast is checked.
        ServerStandIn.answer(CART, 500, "");
        Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        assertTrue(TestEnvironment.idleUntil(() -> "加载购物车信息失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The free-postage page picks the band of the missing amount and lists its items; another band reloads. */
    @Test
    public void freePostageListsTheBandOfTheMissingAmount() throws Exception {
        // The tag's id "11" is what must come back in tagIdArray.
        SearchFilter.TagCondition tag = new SearchFilter.TagCondition();
        tag.setTagId("11");
        final FreePostageActivity page = Robolectric.buildActivity(FreePostageActivity.class,
                FreePostageActivity.newIntent(app, 20.0, new ArrayList<>(Collections.singletonList(tag)))).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(page, "包邮杯垫")));
        assertTrue(Screen.shows(page, "0 - 30 元"));
        String sent = TestEnvironment.sent("/api/mall/v2/searchCommodityByTag");
        assertTrue(sent, sent.contains("\"maxPrice\":30") && sent.contains("\"tagIdArray\":[\"11\"]"));

        // Cleared so the received check below waits for the search the band click causes.
        ServerStandIn.reset();
        // The last band has only a lower bound: the search sends minPrice 60 and no maxPrice at
        // all.
        page.findViewById(R.id.price_end).performClick();
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/mall/v2/searchCommodityByTag") != null));
        sent = TestEnvironment.sent("/api/mall/v2/searchCommodityByTag");
        assertTrue(sent, sent.contains("\"minPrice\":60") && !sent.contains("maxPrice"));
    }

    /** The full-reduction items page shows the rule's banner and the items the server sent. */
    @Test
    public void discountPageShowsTheRuleAndItsItems() throws Exception {
        ReduceRuleBean rule = new ReduceRuleBean();
        ReduceRuleBean.ReduceNumGroup tier = new ReduceRuleBean.ReduceNumGroup();
        // One tier with the whole numbers 50 and 10; the banner shows them as 50.0 and 10.0.
        tier.leastNum = 50;
        tier.reduceNum = 10;
        rule.reduceNumList = new ArrayList<>(Collections.singletonList(tier));
        final DiscountCommoditiesActivity page = Robolectric.buildActivity(DiscountCommoditiesActivity.class,
                DiscountCommoditiesActivity.newIntent(app, rule)).setup().get();
        assertTrue(TestEnvironment.idleUntil(() -> Screen.shows(page, "满减水杯")));
        assertTrue(Screen.shows(page, "限时抢购！满50.0减10.0"));
    }
}
