package com.lantavo.smartlocker.android.presenter.pager;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.RedDotCache;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.view.user.RedDotView;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.entity.LoginStatus;
import com.lantavo.zchat.entity.ZChatConversation;
import com.lantavo.zchat.entity.ZChatFriend;
import com.lantavo.zchat.presenter.activity.ConversationActivity;
import com.lantavo.zchat.presenter.adapter.ZChatConversationListAdapter;
import com.lantavo.zchat.rong.ReceiveMessageDispatcher;
import com.lantavo.zchat.rong.UnreadCountMsg;
import com.lantavo.zchat.rong.synchronization.AcccountIdentifier;
import com.lantavo.zchat.rong.synchronization.ConversationListMergeHelper;
import com.lantavo.zchat.utils.ViewUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class HomeMsgPage extends BasePage implements
        RongIMClient.OnReceiveMessageListener, Observer {
    private static final String TAG = "HomeMsgPage";
    private ListView mVList;
    private WeakReference<Observer> mWeakReferenceObserver;
    private ZChatConversationListAdapter mAdapter;

    // -------------------------------------------------------------------------------
    /**
     * 控制对话列表的合并展示
     */
    private ConversationListMergeHelper mConversationListMergeHelper = new ConversationListMergeHelper();

    /**  当前是活动状态 */
    private boolean mIsResumeState = false;
    /**
     * 消息接收是异步，需要延时一点时间获取消息，然后再通知刷新
     */
    private Handler mHandler = new Handler();

    public HomeMsgPage(BaseActivity activity) {
        super(activity);
        initData();
    }

    @Override
    protected View initView() {
        return View.inflate(activity, R.layout.zchat_fragment_conversation_list, null);
    }

    protected void initData() {
        mVList = (ListView) view.findViewById(R.id.list);
        mAdapter = new ZChatConversationListAdapter(activity);
        mVList.setAdapter(mAdapter);
        mVList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ZChatConversation conversation = (ZChatConversation) mAdapter.getData(position);
                ZChatFriend zChatFriend = conversation.getzChatFriend();
                // 启动私聊聊天界面
                HomeMsgPage.this.activity.startActivity(ConversationActivity.newIntent(HomeMsgPage.this.activity, zChatFriend, mConversationListMergeHelper.getAllMergeUserIds(zChatFriend.getUserid())));
                // 清除未读消息标记
                mConversationListMergeHelper.clearMessagesUnreadStatus(zChatFriend.getUserid());
            }
        });
        // 监听融云的消息接收事件
        ReceiveMessageDispatcher.INSTANCE.addListener(this);
        // 登录状态变化通知
        mWeakReferenceObserver = new WeakReference<Observer>(this);
        LoginManager.addObserver(mWeakReferenceObserver);
    }
    private void enableRedDotChain() {
        RedDotView redDotViewMsg = getMsgRedDotView();
        if (redDotViewMsg == null) return;

        RedDotCache redDotCache = RedDotModel2.redDotCache;
        if (redDotCache == null) return;

        Map<String, RedDotEntity> map = redDotCache.getMap();
        if (map == null) return;

        RedDotEntity redDotEntity = map.get(redDotViewMsg.getTypeId());
        if (redDotEntity != null && redDotEntity.getRedDotIcon() == null) {
            redDotEntity.setRedDotIcon(redDotViewMsg);
        }
    }
    protected final RedDotView getMsgRedDotView() {
        return null;
    }
    /**
     * 获取对话列表
     */
    private void conversationList() {
        enableRedDotChain();
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null || !LoginManager.isLogin()) {
            RedDotCache redDotCache = RedDotModel2.redDotCache;
            if (redDotCache != null) {
                Map<String, RedDotEntity> map = redDotCache.getMap();
                if (map != null) {
                    RedDotEntity redDotEntity = map.get(RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE);
                    if (redDotEntity.isShow()) {
                        redDotEntity.setShow(false);
                        RedDotModel2.saveCache();
                    }
                }
            }
            RedDotView msgRedDotView = getMsgRedDotView();
            if (msgRedDotView != null) {
                ViewUtil.setVisibility(View.GONE, msgRedDotView);
            }
            // 删除缓存
            mAdapter.cleanData();
            // 视图隐藏
            ViewUtil.setVisibility(View.GONE, mVList);
            return;
        }
        RongIM.getInstance().getRongIMClient().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        // 合并会话列表
                        List<Conversation> conversationList = mConversationListMergeHelper.conversationList(conversations);
                        // 重新设置数字
                        RedDotCache redDotCache = RedDotModel2.redDotCache;
                        if (redDotCache != null) {
                            Map<String, RedDotEntity> map = redDotCache.getMap();
                            if (map != null) {
                                RedDotEntity redDotEntity = map.get(RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE);
                                redDotEntity.setNumber(0);
                                int number = 0;
                                if (conversationList != null && !conversationList.isEmpty()) {
                                    for (Conversation conversation : conversationList) {
                                        number += conversation.getUnreadMessageCount();
                                    }
                                    redDotEntity.setNumber(number);
                                }
                                if (number <= 0) {
                                    redDotEntity.setShow(false);
                                }
                                RedDotModel2.saveCache();
                            }
                        }
                        mAdapter.setDatas(parseConversationList(conversationList));
                        ViewUtil.setVisibility(View.VISIBLE, mVList);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                }, Conversation.ConversationType.PRIVATE);
    }

    private List<ZChatConversation> parseConversationList(
            List<Conversation> conversationList) {
        List<ZChatConversation> denbuConversationList = null;
        if (conversationList != null && conversationList.size() > 0) {
            denbuConversationList = new ArrayList<ZChatConversation>(
                    conversationList.size());
            for (Conversation conversation : conversationList) {
                ZChatFriend zChatFriend = new ZChatFriend();
                zChatFriend.setUserid(AcccountIdentifier
                        .getOriginUserId(conversation.getTargetId()));
                denbuConversationList.add(new ZChatConversation(conversation,
                        zChatFriend));
            }
        }
        return denbuConversationList;
    }

    /**
     * 消息接收
     */
    @Override
    public boolean onReceived(Message message, int i) {
        // 消息接收是异步，延时刷新会话列表
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshConversationListIfResumeState();
            }
        }, 1000);
        return false;
    }

    public void onResume() {
        mIsResumeState = true;
        conversationList();
    }

    public void onPause() {
        mIsResumeState = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 删除融云消息接收监听
        ReceiveMessageDispatcher.INSTANCE.removeListener(this);
        // 删除登录通知
        LoginManager.deleteObserver(mWeakReferenceObserver);
    }

    /**
     * 如果当前是活动状态，就刷新消息列表
     */
    private void refreshConversationListIfResumeState() {
        if (mIsResumeState) {
            Logger.i(TAG, "refreshConversationListIfResumeState");
            conversationList();
        }
    }

    public void clearMessagesUnreadStatus() {
        UnreadCountMsg.clearMessagesUnreadStatus(mAdapter.clearMsgUnreadStatus());
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof LoginStatus) {
            showAccordingToLoginState(((LoginStatus) data).getStatus() == 4096);
        }
    }

    private void showAccordingToLoginState(boolean isLogin) {
    }
}
