/*
 * Shows a private chat with one user, who may have several IM accounts. initView reads the friend
 * and account ids from the intent and shows the kept nickname at once. It then asks the server for
 * fresh info on both sides, registers for incoming messages and loads the latest messages of every
 * account. All messages live in one list kept sorted by sent time, which the adapter draws as text
 * or face rows. Incoming messages for these accounts are added and their unread state is cleared,
 * while sent text goes to the first account. The listener registered in initView is removed in
 * onDestroy.
 */
package com.lantavo.zchat.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.listener.SimpleBaseCallBackListener;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.R;
import com.lantavo.zchat.entity.ZChatFriend;
import com.lantavo.zchat.entity.ZChatUserInfo;
import com.lantavo.zchat.model.FriendModel;
import com.lantavo.zchat.presenter.adapter.conversation.ZChatBaseRenderWithAvatar;
import com.lantavo.zchat.presenter.adapter.conversation.ZChatFaceRender;
import com.lantavo.zchat.rong.ReceiveMessageDispatcher;
import com.lantavo.zchat.rong.RongManager;
import com.lantavo.zchat.rong.UnreadCountMsg;
import com.lantavo.zchat.rong.msg.FaceMessage;
import com.lantavo.zchat.rong.synchronization.AcccountIdentifier;
import com.lantavo.zchat.utils.MiscUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * A private chat with one user: the latest messages of all the user's IM accounts, oldest first,
 * new ones as they arrive (marked read while shown), and a text box to write to them. What the
 * user writes goes to the account of the latest conversation.
 */
public class ConversationActivity extends BaseActivity implements RongIMClient.OnReceiveMessageListener {

    private static final String EXTRA_FRIEND = "extra_friend";
    private static final String EXTRA_TARGET_IDS = "extra_target_ids";
    /**
     * The most messages asked for per account, so with two accounts the list starts with up to
     * 100.
     */
    private static final int MESSAGE_COUNT = 50;
    /**
     * Both view types must lie between 0 and getViewTypeCount() - 1 for the ListView to recycle
     * rows by type.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_FACE = 1;

    private ZChatFriend mFriend;
    /**
     * send writes to the first id; contains on this list decides which incoming messages belong to
     * this chat.
     */
    private ArrayList<String> mTargetIds;
    /**
     * Shared by the adapter and by every load, receive and send; all of them go through
     * addMessages, which keeps the list sorted by sent time.
     */
    private final List<Message> mMessages = new ArrayList<Message>();
    private MessageAdapter mAdapter;
    private ListView mVMessages;
    private EditText mVInput;
    private View mVSend;

    /**
     * targetIds: the friend's IM account ids, the one to write to first.
     */
    public static Intent newIntent(Context context, ZChatFriend friend, ArrayList<String> targetIds) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(EXTRA_FRIEND, friend);
        intent.putStringArrayListExtra(EXTRA_TARGET_IDS, targetIds);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.zchat_activity_conversation;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        mFriend = (ZChatFriend) getIntent().getSerializableExtra(EXTRA_FRIEND);
        mTargetIds = getIntent().getStringArrayListExtra(EXTRA_TARGET_IDS);
        if (mTargetIds == null || mTargetIds.isEmpty()) {
            // Without ids in the intent, the friend's own user id is the only account. The friend
            // extra must be present, since its id is read here.
            mTargetIds = new ArrayList<String>(Collections.singletonList(mFriend.getUserid()));
        }
        mVMessages = (ListView) findViewById(R.id.zchat_conversation_messages);
        mVInput = (EditText) findViewById(R.id.zchat_conversation_input);
        mVSend = findViewById(R.id.zchat_conversation_send);
        mAdapter = new MessageAdapter();
        mVMessages.setAdapter(mAdapter);
        // The activity is the click listener: onClick handles the send button and passes any other
        // view to BaseActivity.
        mVSend.setOnClickListener(this);
        // The kept info shows a title at once; when nothing is kept, showTitle falls back to the
        // user id.
        showTitle(FriendModel.getUserInfoFromCache(this, mFriend.getUserid()).getFriendInfo());
        requestUserInfo(mFriend.getUserid());
        // The user's own info is asked for too; when it comes, only the rows are redrawn, not the
        // title.
        requestUserInfo(UserSecretInfoUtil.getUserId());
        // Paired with removeListener in onDestroy; without that, the dispatcher would keep calling
        // a destroyed activity.
        ReceiveMessageDispatcher.INSTANCE.addListener(this);
        // Loading starts after registering, so messages that arrive during the load are still
        // caught.
        loadMessages();
    }

    private void showTitle(ZChatFriend info) {
        setCenterText(info != null && !TextUtils.isEmpty(info.getNickname()) ? info.getNickname() : mFriend.getUserid());
    }

    /**
     * The title and the avatars follow each user's info once it comes.
     */
    private void requestUserInfo(final String userId) {
        FriendModel.getUserInfo(this, userId, new SimpleBaseCallBackListener<ZChatUserInfo>() {
            @Override
            public void onSuccess(ZChatUserInfo info) {
                // The answer may come after the activity has gone; an answer without a user leaves
                // the current title in place.
                if (!isActivityRunning() || info.getFriendInfo() == null) {
                    return;
                }
                if (userId.equals(mFriend.getUserid())) {
                    showTitle(info.getFriendInfo());
                }
                // FriendModel writes the new info to its store before calling back, so this redraw
                // happens after the store is updated.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadMessages() {
        RongIMClient client = RongManager.getClient();
        // Without an IM client nothing is loaded, and nothing here retries.
        if (client == null) {
            return;
        }
        // One request per account; the answers arrive separately and in any order, and addMessages
        // merges each one.
        for (String targetId : mTargetIds) {
            client.getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, MESSAGE_COUNT,
                    new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            addMessages(messages);
                        }

                        // A failed account is left out while the others still show.
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
    }

    private void addMessages(List<Message> messages) {
        // Answers and incoming messages may arrive after the activity ends; the views are not
        // touched then.
        if (!isActivityRunning()) {
            return;
        }
        mMessages.addAll(messages);
        // The whole list is re-sorted on every merge, because answers from different accounts
        // interleave in time. Collections.sort is stable, so messages with the same sent time keep
        // the order they were added in. Example: account A's times [1, 5], then account B's [3],
        // give 1, 3, 5.
        Collections.sort(mMessages, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                return Long.compare(a.getSentTime(), b.getSentTime());
            }
        });
        mAdapter.notifyDataSetChanged();
        // Scrolls to the last row, which is the newest message.
        mVMessages.setSelection(mMessages.size() - 1);
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // Only messages from this chat's accounts are taken, and only while the activity runs.
        if (mTargetIds.contains(message.getTargetId()) && isActivityRunning()) {
            addMessages(Collections.singletonList(message));
            // The unread state is cleared under the original user id that
            // AcccountIdentifier.getOriginUserId derives from the account id, not under the
            // account id itself.
            UnreadCountMsg.clearMessagesUnreadStatus(
                    Collections.singletonList(AcccountIdentifier.getOriginUserId(message.getTargetId())));
        }
        // Returns false for every message, whether it was taken or not.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == mVSend) {
            send();
        } else {
            super.onClick(v);
        }
    }

    private void send() {
        // The text is trimmed first, so text of only spaces sends nothing.
        String text = mVInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        RongIMClient client = RongManager.getClient();
        // When not connected, the user is told and the text stays in the box.
        if (client == null) {
            MiscUtil.alert(this, getString(R.string.zchat_not_connected));
            return;
        }
        // Always written to the first account id, the one the intent put first.
        client.sendMessage(Conversation.ConversationType.PRIVATE, mTargetIds.get(0), TextMessage.obtain(text),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // The box is cleared only on success, so after a failed send the text is
                        // still there to retry.
                        mVInput.setText("");
                        addMessages(Collections.singletonList(message));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // Every send error shows the same not-connected alert.
                        MiscUtil.alert(ConversationActivity.this, getString(R.string.zchat_not_connected));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the dispatcher no longer calls onReceived on this activity.
        ReceiveMessageDispatcher.INSTANCE.removeListener(this);
    }

    /**
     * A text message's row.
     */
    private static class TextRender extends ZChatBaseRenderWithAvatar {
        private final TextView mVText;

        TextRender(View convertView) {
            super(convertView);
            // The text view comes from the row layout zchat_item_message, which the adapter
            // inflates.
            mVText = (TextView) convertView.findViewById(R.id.zchat_msg_text);
        }

        @Override
        public void render(Message message) {
            super.render(message);
            // Content that is not a TextMessage shows as empty text instead of failing.
            mVText.setText(message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "");
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The IM message id serves as the row id.
            return mMessages.get(position).getMessageId();
        }

        @Override
        public int getViewTypeCount() {
            // Two row types, text and face; this count must cover every value getItemViewType
            // returns.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Face messages get the face row; every other content, text or not, gets the text row.
            return mMessages.get(position).getContent() instanceof FaceMessage ? TYPE_FACE : TYPE_TEXT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ZChatBaseRenderWithAvatar render;
            // A new row is inflated with the render for its type. The ListView hands back only a
            // recycled row of the same type, so the render in the tag always fits the message.
            if (convertView == null) {
                convertView = View.inflate(ConversationActivity.this, R.layout.zchat_item_message, null);
                render = getItemViewType(position) == TYPE_FACE ? new ZChatFaceRender(convertView) : new TextRender(convertView);
                convertView.setTag(render);
            } else {
                render = (ZChatBaseRenderWithAvatar) convertView.getTag();
            }
            render.render(mMessages.get(position));
            return convertView;
        }
    }
}
