package com.lantavo.smartlocker.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lantavo.smartlocker.android.presenter.activity.duobao.DuoBaoRecordActivity;
import com.lantavo.smartlocker.android.utils.WeixinUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ServerStandIn;
import server.TestEnvironment;

/** The share and sign-in callback of the messenger and microblog SDKs, and the messenger pay result. */
@RunWith(RobolectricTestRunner.class)
public class WXCallbackJobsTest {
    /**
     * The points endpoint that successful friend and microblog shares call, with a type field
     * telling them apart.
     */
    private static final String DEPOSIT = "/api/score/scoreMgr/score/deposit";
    private static final String SHARE_LOG = "/api/sharesns/articleManage/uploadSharedRecord";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestEnvironment.start(app);
        TestEnvironment.logIn("42", "token-1");
    }

    /** The intent the messenger SDK starts the callback screen with, carrying its answer. */
    private <T extends Activity> T answer(Class<T> clazz, int type, int errCode, String transaction) {
        Intent intent = new Intent(app, clazz);
        intent.putExtra(BaseResp.EXTRA_TYPE, type);
        intent.putExtra(BaseResp.EXTRA_ERR_CODE, errCode);
        intent.putExtra(BaseResp.EXTRA_TRANSACTION, transaction);
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** A share to a friend says so and deposits the share's points; the screen closes. */
    @Test
    public void friendShareDepositsPoints() throws Exception {
        // Type 2 is the answer type these tests use for shares, as opposed to SendAuth.TYPE for
        // sign-in.
        WXEntryActivity entry = answer(WXEntryActivity.class, 2, BaseResp.ErrCode.ERR_OK, "WxFriendShare");
        assertTrue(entry.isFinishing());
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(DEPOSIT) != null));
        // A friend share deposits with type=1; the microblog share below uses type=5.
        assertTrue(TestEnvironment.sent(DEPOSIT).contains("type=1"));
        assertTrue(ShadowToast.showedToast("微信好友分享成功"));
    }

    /** A sign-in's answer is no share: no share toast and no points. */
    @Test
    public void signInAnswerDepositsNothing() throws Exception {
        assertTrue(answer(WXEntryActivity.class, SendAuth.TYPE, BaseResp.ErrCode.ERR_OK, "OthersLogin").isFinishing());
        // Called only for its idling, so any work the answer started has run before the checks
        // that nothing happened.
        TestEnvironment.idleUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ServerStandIn.received(DEPOSIT));
    }

    /** An article shared to the timeline is logged for the article on its channel, with no points; a cancelled share does nothing. */
    @Test
    public void articleShareIsLoggedAndACancelledShareIsNot() throws Exception {
        // The transaction is a prefix, the channel tag WxQuanShare and a JSON body naming article
        // 70; error code -2 here must produce no toast and no log.
        answer(WXEntryActivity.class, 2, -2, "ARTICLE_SHARE_TRANSACTION_ID_WxQuanShare_{\"articleId\":\"70\"}");
        TestEnvironment.idleUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ServerStandIn.received(SHARE_LOG));

        answer(WXEntryActivity.class, 2, BaseResp.ErrCode.ERR_OK, "ARTICLE_SHARE_TRANSACTION_ID_WxQuanShare_{\"articleId\":\"70\"}");
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(SHARE_LOG) != null));
        String log = TestEnvironment.sent(SHARE_LOG);
        // The WxQuanShare tag must turn into the channel value snsWeixinCircle in the logged
        // record.
        assertTrue(log.contains("70") && log.contains("snsWeixinCircle"));
        // Article shares are logged but earn no points.
        assertNull(ServerStandIn.received(DEPOSIT));
    }

    /** The microblog's share answer reaches the same screen and deposits the microblog points. */
    @Test
    public void microblogShareDepositsPoints() throws Exception {
        Intent intent = new Intent(app, WXEntryActivity.class);
        // Error code 0 with the WeiboShare transaction is the successful microblog answer.
        intent.putExtra(BaseResponse.EXTRA_ERR_CODE, 0);
        intent.putExtra(BaseResponse.EXTRA_TRANSACTION, "WeiboShare");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received(DEPOSIT) != null));
        assertTrue(TestEnvironment.sent(DEPOSIT).contains("type=5"));
    }

    /**
     * A paid diamond order reads the balance again; a lottery payment, paid or cancelled, shows the
     * lottery records; a mall payment is broadcast to the mall's page with its outcome.
     */
    @Test
    public void payResultGoesWhereThePaymentCameFrom() throws Exception {
        // The global is set before each answer to match that answer's transaction.
        WeixinUtils.transaction = "ZCHAT_WX_PAY_TRANSACTION";
        // Code 0 for this transaction must be followed by a balance request.
        assertTrue(answer(WXPayEntryActivity.class, 5, 0, "ZCHAT_WX_PAY_TRANSACTION").isFinishing());
        assertTrue(TestEnvironment.idleUntil(() -> ServerStandIn.received("/api/zchat/getDiamondBalance") != null));

        WeixinUtils.transaction = "ONE_YUAN_WX_PAY_TRANSACTION";
        // Code -2 on a lottery payment still opens the lottery records.
        answer(WXPayEntryActivity.class, 5, -2, "ONE_YUAN_WX_PAY_TRANSACTION");
        assertEquals(DuoBaoRecordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Code -1 on a lottery payment opens nothing.
        answer(WXPayEntryActivity.class, 5, -1, "ONE_YUAN_WX_PAY_TRANSACTION");
        assertNull(shadowOf(app).getNextStartedActivity());

        final List<Intent> broadcasts = new ArrayList<>();
        // Registered before the mall answer so its broadcast is caught.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("WEB_BROADCAST_INTENT_ACTION_PAY"));
        WeixinUtils.transaction = "mall-order-7";
        // A failed mall payment (code -1) is still broadcast, with the transaction passed through.
        answer(WXPayEntryActivity.class, 5, -1, "mall-order-7");
        assertTrue(TestEnvironment.idleUntil(() -> broadcasts.size() == 1));
        assertEquals("mall-order-7", broadcasts.get(0).getStringExtra("WEB_BROADCAST_INTENT_ACTION_PAY_TRANSACTION"));
        // The default is true, so reading false proves the extra was really set to false.
        assertFalse(broadcasts.get(0).getBooleanExtra("WEB_BROADCAST_INTENT_ACTION_PAY_SUCCESS", true));
    }
}
