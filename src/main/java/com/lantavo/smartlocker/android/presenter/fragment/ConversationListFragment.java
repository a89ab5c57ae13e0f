/*
 * Reads the user's private Rong conversations, merges them through ConversationListMergeHelper and
 * shows one row per user in a ZChatConversationListAdapter. initData registers the fragment with
 * ReceiveMessageDispatcher and LoginManager, and onDestroy unregisters both and drops delayed
 * reloads. conversationList is the one reload path. It runs on resume, a second after a received
 * message and on a login status change; the last two run only while the fragment is resumed. Each
 * run also reports the unread total and the latest time to the host.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.presenter.activity.MessageActivity;
import com.lantavo.zchat.entity.LoginStatus;
import com.lantavo.zchat.entity.ZChatConversation;
import com.lantavo.zchat.entity.ZChatFriend;
import com.lantavo.zchat.presenter.activity.ConversationActivity;
import com.lantavo.zchat.presenter.adapter.ZChatConversationListAdapter;
import com.lantavo.zchat.rong.ReceiveMessageDispatcher;
import com.lantavo.zchat.rong.RongManager;
import com.lantavo.zchat.rong.synchronization.AcccountIdentifier;
import com.lantavo.zchat.rong.synchronization.ConversationListMergeHelper;
import com.lantavo.zchat.utils.ContextInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 通知: the second tab of MessageActivity, the user's chats (one per user, their accounts merged),
 * read again when the tab comes back, when a message arrives and when the user logs in or out. A
 * chat opens its conversation and is marked read. The host hears the unread count.
 */
public class ConversationListFragment extends BaseFragmentNoHeader implements RongIMClient.OnReceiveMessageListener, Observer {
    private ListView mVList;
    private ZChatConversationListAdapter mAdapter;
    private final ConversationListMergeHelper mMergeHelper = new ConversationListMergeHelper();
    private final Handler mHandler = new Handler();
    /**
     * Kept so that onDestroy removes the same reference it registered.
     */
    private WeakReference<Observer> mObserver;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.zchat_fragment_conversation_list, null);
    }

    @Override
    protected void initData() {
        mVList = (ListView) findViewById(R.id.list);
        mAdapter = new ZChatConversationListAdapter((ContextInfo) getActivity());
        mVList.setAdapter(mAdapter);
        mVList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZChatFriend friend = mAdapter.getData(position).getzChatFriend();
                // The conversation opens with every user id merged into this user, not just the
                // row's origin id.
                startActivity(ConversationActivity.newIntent(getActivity(), friend, mMergeHelper.getAllMergeUserIds(friend.getUserid())));
                // Marks them read through the helper; the row's count changes when the list is
                // read again on resume.
                mMergeHelper.clearMessagesUnreadStatus(friend.getUserid());
            }
        });
        ReceiveMessageDispatcher.INSTANCE.addListener(this);
        mObserver = new WeakReference<Observer>(this);
        LoginManager.addObserver(mObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationList();
    }

    private void conversationList() {
        RongIMClient client = RongManager.getClient();
        // With no client or no login, the list empties and the host hears 0 unread and time 0.
        if (client == null || !LoginManager.isLogin()) {
            mAdapter.cleanData();
            showMsgCount(0, 0);
            return;
        }
        client.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The callback may come after the fragment has stopped running; then nothing
                // changes.
                if (!isFragmentRunning()) {
                    return;
                }
                // A null merge gives an empty list and reports 0, 0.
                List<Conversation> merged = mMergeHelper.conversationList(conversations);
                List<ZChatConversation> list = new ArrayList<>();
                int count = 0;
                long latest = 0;
                if (merged != null) {
                    for (Conversation conversation : merged) {
                        ZChatFriend friend = new ZChatFriend();
                        // The row's friend carries only the origin user id, derived from the
                        // merged conversation's target id.
                        friend.setUserid(AcccountIdentifier.getOriginUserId(conversation.getTargetId()));
                        list.add(new ZChatConversation(conversation, friend));
                        // Totals are taken over all chats: unread 2 and 3 with sent times 100 and
                        // 250 give showMsgCount(5, 250).
                        count += conversation.getUnreadMessageCount();
                        latest = Math.max(latest, conversation.getSentTime());
                    }
                }
                mAdapter.setDatas(list);
                showMsgCount(count, latest);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    private void showMsgCount(int count, long latestMsgTime) {
        // Only a MessageActivity host is told the count.
        if (getActivity() instanceof MessageActivity) {
            ((MessageActivity) getActivity()).setMsgCount(count, latestMsgTime);
        }
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // Received messages are stored asynchronously: the list is read a moment later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the fragment is not resumed, since onResume reloads on return
                // anyway.
                if (isResumed()) {
                    conversationList();
                }
            }
        }, 1000);
        return false;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof LoginStatus && isResumed()) {
            conversationList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending reload so it cannot run after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        ReceiveMessageDispatcher.INSTANCE.removeListener(this);
        LoginManager.deleteObserver(mObserver);
    }
}
