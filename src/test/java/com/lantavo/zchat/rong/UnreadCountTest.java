package com.lantavo.zchat.rong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lantavo.zchat.rong.msg.FaceMessage;
import com.lantavo.zchat.rong.synchronization.AcccountIdentifier;
import com.lantavo.zchat.rong.synchronization.ConversationListMergeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * Unread chat messages, as the IM service (its stand-in) receives them for the connected user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnreadCountTest {

    private static void idle() throws InterruptedException {
        Thread.sleep(2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivedMessagesCountAsUnreadPerUserAcrossTheirAccountsUntilRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RongManager.init(app);
        RongManager.connect("1001");
        idle();
        UnreadCountMsg.initIfNot();
        RongIMClient client = RongManager.getClient();
        client.receiveMessage(Conversation.ConversationType.PRIVATE, "2002", TextMessage.obtain("hi"));
        idle();
        client.receiveMessage(Conversation.ConversationType.PRIVATE, "zchat_2002", new FaceMessage("c1", "smile"));
        idle();
        client.receiveMessage(Conversation.ConversationType.PRIVATE, "3003", TextMessage.obtain("yo"));
        idle();
        client.sendMessage(Conversation.ConversationType.PRIVATE, "3003", TextMessage.obtain("back"), null);
        idle();
        assertEquals(3, UnreadCountMsg.getUnreadCount());

        // The conversation list shows user 2002's two accounts as one conversation.
        final ConversationListMergeHelper helper = new ConversationListMergeHelper();
        final List<String> shown = new ArrayList<String>();
        client.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : helper.conversationList(conversations)) {
                    shown.add(AcccountIdentifier.getOriginUserId(conversation.getTargetId()) + ":" + conversation.getUnreadMessageCount());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
        idle();
        assertEquals("[3003:1, 2002:2]", shown.toString());
        assertEquals("[zchat_2002, 2002]", helper.getAllMergeUserIds("2002").toString());

        helper.clearMessagesUnreadStatus("2002");
        idle();
        idle();
        assertEquals(1, UnreadCountMsg.getUnreadCount());

        RongManager.disconnect();
        idle();
        assertEquals(0, UnreadCountMsg.getUnreadCount());
    }
}
