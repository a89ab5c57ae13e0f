package com.lantavo.zchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.user.UserConfig;
import com.lantavo.zchat.entity.ZChatAliPayInfo;
import com.lantavo.zchat.entity.ZChatDiamondBalanceInfo;
import com.lantavo.zchat.manager.ZChatDiamondBalanceManager;
import com.lantavo.zchat.model.ZChatWXPayModel;
import com.lantavo.zchat.presenter.BaseContext;
import com.lantavo.zchat.utils.pay.ZChatAliPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * The diamond jobs against the server stand-in: the balance as the user's screens get it, and a
 * recharge order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZChatDiamondTest {

    private static final String BALANCE_PATH = "/api/zchat/getDiamondBalance";
    private static final String ALIPAY_PATH = "/api/diamond/diamondMgr/pay/alipayAddWapOrder";

    private final List<Double> balances = new ArrayList<Double>();
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (data instanceof ZChatDiamondBalanceInfo) {
                balances.add(((ZChatDiamondBalanceInfo) data).getBalance());
            }
        }
    };
    private WeakReference<Observer> observerReference;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserConfig.init(app);
        TestEnvironment.start(app);
        BaseContext.context = app;
        TestEnvironment.logIn("42", "tk");
        observerReference = new WeakReference<Observer>(observer);
        ZChatDiamondBalanceManager.addObserver(observerReference);
    }

    @After
    public void tearDown() {
        ZChatDiamondBalanceManager.deleteObserver(observerReference);
    }

    /**
     * Runs the main looper until answers holds count entries, then a little longer, for any answer
     * that should not come.
     */
    private void await(List<?> answers, int count) throws Exception {
        TestEnvironment.idleUntil(() -> answers.size() >= count);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void balanceIsReadForTheUserAndKeptForTheNextRead() throws Exception {
        ServerStandIn.answer(BALANCE_PATH, 200, "{\"status\":{\"code\":20000},\"balance\":12.5}");
        ZChatDiamondBalanceManager.getDiamondBalance(app, null, true);
        await(balances, 1);
        assertEquals("[12.5]", balances.toString());
        ServerStandIn.Received request = ServerStandIn.received(BALANCE_PATH);
        assertEquals(ServiceUrlConstants.ZCHAT_VERSION, request.headers.getFirst("Accept-Version"));
        assertEquals("tk", request.headers.getFirst("Token"));
        assertEquals("userId=42", request.query);

        // The server fails now: the kept balance is still shown, and the failure adds nothing.
        ServerStandIn.reset();
        ServerStandIn.answer(BALANCE_PATH, 500, "{\"status\":{\"code\":50000}}");
        ZChatDiamondBalanceManager.getDiamondBalance(app, null, true);
        await(balances, 2);
        assertEquals("[12.5, 12.5]", balances.toString());

        // Without the cache (after a WeChat payment) only the server's answer counts.
        ServerStandIn.reset();
        ServerStandIn.answer(BALANCE_PATH, 200, "{\"status\":{\"code\":20000},\"balance\":72.5}");
        BaseContext.zChatWeixinPayOnSuccess();
        await(balances, 3);
        assertEquals("[12.5, 12.5, 72.5]", balances.toString());
    }

    /**
     * An order as RechargeFragment asks for it with Alipay: the server's signed order goes to the
     * pay wrapper, which can't pay here and says so; an expired token is told apart.
     */
    @Test
    public void rechargeOrderIsAskedOfTheServerAndAnsweredUnpaid() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<String>();
        ZChatWXPayModel.ZChatAliPayListener listener = new ZChatWXPayModel.ZChatAliPayListener() {
            @Override
            public void onSuccess(ZChatAliPayInfo info) {
                answers.add(info.getReq_data());
                new ZChatAliPay(activity, info.getReq_data()).pay();
            }

            @Override
            public void onFailure(ResponseException e) {
                answers.add("failure " + e.getErrorCode());
            }

            @Override
            public void tokenError() {
                answers.add("tokenError");
            }
        };
        ServerStandIn.answer(ALIPAY_PATH, 200, "{\"status\":{\"code\":20000},\"req_data\":\"order-d60\"}");
        ZChatWXPayModel.aliPay("d60", 1, listener);
        await(answers, 1);
        assertEquals("[order-d60]", answers.toString());
        ServerStandIn.Received request = ServerStandIn.received(ALIPAY_PATH);
        assertEquals("POST", request.method);
        assertEquals("commodityId=d60&count=1", new String(request.body, "UTF-8"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        ServerStandIn.reset();
        ServerStandIn.answer(ALIPAY_PATH, 401, "{\"status\":{\"code\":40005}}");
        ZChatWXPayModel.aliPay("d60", 1, listener);
        await(answers, 2);
        assertEquals("[order-d60, tokenError]", answers.toString());
    }
}
