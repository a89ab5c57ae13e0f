package com.lantavo.zchat.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.zchat.entity.ZChatFriend;
import com.lantavo.zchat.rong.RongManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import server.TestEnvironment;

/** A chat conversation, diamond recharge and the recharge records. */
@RunWith(RobolectricTestRunner.class)
public class ZChatJobsTest {

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
    }

    /** The messages of both of the friend's accounts show, oldest first; what the user writes is sent and shown. */
    @Test
    public void conversationShowsBothAccountsMessagesAndSends() throws Exception {
        RongManager.init(RuntimeEnvironment.getApplication());
        RongManager.connect("zchat-jobs-1");
        TestEnvironment.idleUntil(RongManager::isConnected);
        try {
            RongManager.getClient().receiveMessage(Conversation.ConversationType.PRIVATE, "2002", TextMessage.obtain("first"));
            Thread.sleep(5);
            RongManager.getClient().receiveMessage(Conversation.ConversationType.PRIVATE, "zchat_2002", TextMessage.obtain("second"));
            TestEnvironment.idleUntil(() -> true);
            ZChatFriend friend = new ZChatFriend();
            friend.setUserid("2002");
            ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.newIntent(
                    RuntimeEnvironment.getApplication(), friend, new ArrayList<String>(Arrays.asList("zchat_2002", "2002")))).setup().get();
            final ListView messages = (ListView) chat.findViewById(R.id.zchat_conversation_messages);
            assertTrue(TestEnvironment.idleUntil(() -> messages.getAdapter().getCount() == 2));
            assertEquals("first", text(messages, 0));
            assertEquals("second", text(messages, 1));

            EditText input = (EditText) chat.findViewById(R.id.zchat_conversation_input);
            input.setText("hello");
            chat.findViewById(R.id.zchat_conversation_send).performClick();
            assertTrue(TestEnvironment.idleUntil(() -> messages.getAdapter().getCount() == 3));
            assertEquals("hello", text(messages, 2));
            assertEquals("", input.getText().toString());
        } finally {
            RongManager.disconnect();
        }
    }

    private static String text(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.zchat_msg_text)).getText().toString();
    }

    /** Recharge lists the diamond products; its records button opens the records, which list the stand-in's order. */
    @Test
    public void rechargeShowsProductsAndOpensTheRecordsWhichListTheOrders() throws Exception {
        ZChatDiamondRechargeActivity recharge = Robolectric.buildActivity(ZChatDiamondRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZChatDiamondRechargeActivity.class)).setup().get();
        final RecyclerView products = (RecyclerView) recharge.findViewById(R.id.zchat_diamond_recharge_recyclerview);
        assertTrue(TestEnvironment.idleUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3));
        recharge.findViewById(R.id.zchat_main_header_iv_send).performClick();
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(ZChatRechargeRecordActivity.class.getName(), next.getComponent().getClassName());

        ZChatRechargeRecordActivity records = Robolectric.buildActivity(ZChatRechargeRecordActivity.class, next).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.zchat_recharge_record_list);
        assertTrue(TestEnvironment.idleUntil(() -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("60钻石", ((TextView) row.findViewById(R.id.zchat_record_diamond)).getText().toString());
        assertEquals("Paid", ((TextView) row.findViewById(R.id.zchat_record_status)).getText().toString());
        assertEquals(View.GONE, records.findViewById(R.id.zchat_recharge_record_none).getVisibility());
    }
}
