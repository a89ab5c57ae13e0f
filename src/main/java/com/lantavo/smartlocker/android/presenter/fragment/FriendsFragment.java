/*
 * Shows the friend earnings page: yesterday's and total income, member counts, two lists of
 * friends to remind (about logging in and about the starter task), an invite block and a ranking
 * list. Data loads only while a user is logged in. initData binds views and registers this
 * fragment as a LoginManager observer, then calls showAccordingToLoginStatus; that same method
 * runs again on pull-to-refresh and whenever a LoginStatus notification arrives. When logged out
 * it renders placeholders. When logged in it starts three server requests, and the subordinate
 * result is then enriched in place by two local lookups, each of which triggers a re-render.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.AddressEntity;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSMSDBData;
import com.lantavo.smartlocker.android.entity.youzhuan.Subordinate;
import com.lantavo.smartlocker.android.entity.youzhuan.SubordinateInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.YouZhuanInfo;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanTop;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanTopInfo;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.ZonePartition;
import com.lantavo.smartlocker.android.model.youzhuan.YouZhuanModel;
import com.lantavo.smartlocker.android.presenter.PagerLifecycle;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.activity.youzhuan.RemindXActivity;
import com.lantavo.smartlocker.android.presenter.activity.youzhuan.YouzhuanBillActivity;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.utils.ContactsFetcher;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.SendSMSStatusFetcher;
import com.lantavo.smartlocker.android.view.ObservableScrollView;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.smartlocker.android.view.youzhuan.InviteFriendsView;
import com.lantavo.smartlocker.android.view.youzhuan.RemindXView;
import com.lantavo.smartlocker.android.view.youzhuan.RichListView;
import com.lantavo.smartlocker.android.view.youzhuan.YouZhuanHeaderView;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.entity.LoginStatus;
import com.lantavo.zchat.utils.StringUtil;
import com.lantavo.zchat.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class FriendsFragment extends BaseFragmentNoHeader implements Observer, PagerLifecycle, ZonePartition {
    private static final String TAG = FriendsFragment.class.getSimpleName();

    private YouZhuanHeaderView mVHeader;//顶部view，滚动到一定距离才显示
    private YouZhuanHeaderView mVHeaderCopy;// 未滚动时显示的顶部view
    private DogRunningRefreshLayout mVRefresh;//刷新控件
    private ObservableScrollView mVScroll;//嵌套scrollview
    private View mVTopContainer, mVZhuanTop;//顶部容器，赚钱小排行
    private TextView mVIncomeYesterday, mVCountMembersYesterday, mVCountMembers, mVIncomeTotal;
    private RemindXView mVRemindTask, mVRemindLogin;//提醒好友登录和提醒好友完成任务
    private InviteFriendsView mVInviteFriends;
    private RichListView mVRichList;

    /**
     * Set by either reminder "more" click just before RemindXActivity starts; onResume reads it to
     * reload the subordinate lists once on return, then clears it.
     */
    private boolean mGotoRemindX = false;

    /**
     * Kept as a field so that onDestroy removes the same reference that initData added to
     * LoginManager.
     */
    private WeakReference<Observer> observerWeakReference;
    private ContactsFetcher contactsFetcher;
    private SendSMSStatusFetcher sendSMSStatusFetcher;

    public static FriendsFragment newInstance() {
        Bundle args = new Bundle();
        FriendsFragment fragment = new FriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_you_zhuan, null);
    }

    @Override
    protected void initData() {
        // Registration happens before any view work, so a login change after this point reaches
        // update(), which ignores it unless the fragment is running.
        observerWeakReference = new WeakReference<Observer>(this);
        LoginManager.addObserver(observerWeakReference);

        mVHeader = (YouZhuanHeaderView) findViewById(R.id.you_zhuan_header);
        mVHeaderCopy = (YouZhuanHeaderView) findViewById(R.id.you_zhuan_header_copy);
        mVRefresh = (DogRunningRefreshLayout) findViewById(R.id.refresh);
        mVRefresh.setOnRefreshListener(new IPull2RefreshRule.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showAccordingToLoginStatus();
            }
        });
        mVScroll = (ObservableScrollView) findViewById(R.id.scroll);
        mVHeader.setBackgroundAlpha(0);
        mVHeaderCopy.setBackgroundAlpha(0);
        mVScroll.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The listener reads mVTopContainer, which is assigned a few lines below; it is
                // only read when a scroll event fires. Example: container 600px, header copy
                // 150px, so range is 450; y=225 gives alpha 0.5, y=900 gives 2 clamped to 1, and
                // y=0 gives 0, which hides mVHeader and shows the copy.
                int range = mVTopContainer.getHeight() - mVHeaderCopy.getHeight();
                if (range > 0) {
                    float alpha = 1.0f * y / range;
                    alpha = Math.max(0, Math.min(alpha, 1f));
                    mVHeader.setBackgroundAlpha(alpha);
                    Logger.d(TAG, "alpha=" + alpha);
                    // Below 1% opacity the floating header is removed from layout (GONE) and the
                    // unscrolled copy takes its place; otherwise the copy becomes INVISIBLE, so it
                    // keeps its space but is not drawn.
                    boolean transparent = (alpha < 0.01f);
                    ViewUtil.setVisibility(transparent ? View.GONE : View.VISIBLE, mVHeader);
                    ViewUtil.setVisibility(transparent ? View.VISIBLE : View.INVISIBLE, mVHeaderCopy);
                }
            }
        });
        mVTopContainer = findViewById(R.id.top_container);
        mVZhuanTop = findViewById(R.id.zhuan_top);
        mVIncomeYesterday = (TextView) findViewById(R.id.income_yesterday);
        mVCountMembersYesterday = (TextView) findViewById(R.id.count_members_yesterday);
        mVCountMembers = (TextView) findViewById(R.id.count_members);
        mVIncomeTotal = (TextView) findViewById(R.id.income_total);
        mVRemindLogin = (RemindXView) findViewById(R.id.remind_login);
        mVRemindTask = (RemindXView) findViewById(R.id.remind_task);
        mVInviteFriends = (InviteFriendsView) findViewById(R.id.invite_friend);
        mVRichList = (RichListView) findViewById(R.id.rich_list);

        mVRemindLogin.setSubTitle("提醒好友登录");
        mVRemindTask.setSubTitle("提醒好友完成新手任务");

        mVRemindLogin.setOnMoreClickListener(new RemindXView.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                mGotoRemindX = true;
                startActivity(RemindXActivity.newIntent(getActivity(), 1));
            }
        });
        mVRemindTask.setOnMoreClickListener(new RemindXView.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                mGotoRemindX = true;
                startActivity(RemindXActivity.newIntent(getActivity(), 2));
            }
        });
        ViewUtil.setClicks(this, mVZhuanTop);

        showAccordingToLoginStatus();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a return from RemindXActivity triggers the request; any other resume leaves the
        // lists as they were. The flag is cleared on every resume.
        if (mGotoRemindX) {
            getSubordinates();
        }
        mGotoRemindX = false;
    }

    @Override
    public void onClick(View v) {
        if (v == mVZhuanTop) {
            // Logged-out users are sent to the login screen instead of the bill screen.
            if (!LoginManager.isLogin()) {
                getContext().startActivity(LoginActivity.newIntent(getContext()));
            } else {
                startActivity(YouzhuanBillActivity.newIntent(getActivity()));
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications with any other payload type, or arriving while the fragment is not
        // running, are dropped.
        if (isFragmentRunning()){
            if (data instanceof LoginStatus) {
                showAccordingToLoginStatus();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginManager.deleteObserver(observerWeakReference);
    }

    @Override
    public void onPageAttach() {

    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void onPagePause() {
    }

    @Override
    public void onPageDetach() {
    }

    @Override
    public String getPagePositionId() {
        return "friendHomePage";
    }

    /**
     * Logged out: every block gets placeholder or empty data and the refresh spinner is stopped
     * here, because no request will run to stop it. Logged in: getData stops the spinner from the
     * home request's callback.
     */
    private void showAccordingToLoginStatus() {
        if (LoginManager.isLogin()) {
            getData();
        } else {
            render(null);
            renderRemindLogin(0, null);
            renderRemindTask(0, null);
            renderInviteFriends();
            renderRichList(null);
            mVRefresh.setRefreshing(false);
        }
    }

    private void render(YouZhuanInfo.Result result) {
        // Amounts arrive scaled by one million. Example: 12345678 becomes 12.345678 before Misc
        // formats it to two decimals; a null result shows "--.--" for amounts and "--" for counts.
        String incomeYesterday = result == null ? "--.--" : Misc.scaleDoubleAsRequest(result.getIncomeYesterday() / 1e6, 2);
        String countMembersYesterday = result == null ? "--" : result.getCountMembersYesterday() + "";
        String countMembers = result == null ? "--" : result.getCountMembers() + "";
        String incomeTotal = result == null ? "--.--" : Misc.scaleDoubleAsRequest(result.getIncomeTotal() / 1e6, 2);

        mVIncomeYesterday.setText(incomeYesterday);
        mVCountMembersYesterday.setText(countMembersYesterday);
        mVCountMembers.setText(countMembers);
        mVIncomeTotal.setText(incomeTotal);
    }

    private void renderRemindLogin(double income, List<Subordinate> datas) {
        mVRemindLogin.setData(income, datas);
    }

    private void renderRemindTask(double income, List<Subordinate> datas) {
        mVRemindTask.setData(income, datas);
    }

    private void renderInviteFriends() {
        mVInviteFriends.setData("inviteFriendModule");
        mVHeader.setData();
        mVHeaderCopy.setData();
    }

    private void renderRichList(List<ZhuanTop> result) {
        mVRichList.setData(result);
    }

    /**
     * Fires three independent requests. Only the home summary request controls the refresh
     * spinner, so the spinner can stop while the subordinate and ranking data are still loading.
     */
    private void getData() {
        YouZhuanModel.youzhuanHome(new ZSimpleInternetCallback<YouZhuanInfo>(getActivity(), YouZhuanInfo.class) {
            @Override
            public void onSuccess(boolean isCacheData, YouZhuanInfo data) {
                super.onSuccess(isCacheData, data);
                mVRefresh.setRefreshing(false);
                // render accepts null and shows placeholders, so a response without a result
                // clears the figures.
                render(data.getResult());
            }

            @Override
            public void onFailure(ResponseException result) {
                super.onFailure(result);
                mVRefresh.setRefreshing(false);
            }
        });

        getSubordinates();
        renderInviteFriends();
        getRichList();
    }

    private void getSubordinates() {
        // Checked again here because onResume calls this directly, outside the login branch of
        // showAccordingToLoginStatus.
        if (LoginManager.isLogin()){
            YouZhuanModel.getSubordinates(new ZSimpleInternetCallback<SubordinateInfo>(getActivity(), SubordinateInfo.class) {
                @Override
                public void onSuccess(boolean isCacheData, SubordinateInfo data) {
                    super.onSuccess(isCacheData, data);
                    ifContactsContain(data.getResult());
                }
            });
        }
    }

    /**
     * 判断是否是详情联系人，如果是，把详情联系人名字设置
     */
    private void ifContactsContain(SubordinateInfo.Result result) {
        // A null result is replaced with an empty Result so that the amounts and the list come
        // from the same object; both reminder views then get whatever defaults Result provides.
        if (result == null) {
            result = new SubordinateInfo.Result();
        }
        final double expectAmount = result.getExpectamount();
        final double taskExpectAmount = result.getTaskexpectAmount();
        final List<Subordinate> datas = result.getUserlist();
        // The lists render immediately from server data. The two asynchronous fetchers below then
        // modify the same Subordinate objects and call the same filters again, so the views update
        // once per fetcher callback.
        renderRemindLogin(result.getExpectamount(), Subordinate.filterForNotLogin(datas, false));
        renderRemindTask(result.getTaskexpectAmount(), Subordinate.filterForNotTask(datas, false));

        // 获取本地联系人的名字
        contactsFetcher = new ContactsFetcher();
        contactsFetcher.setOnContactsGotListener(new ContactsFetcher.OnContactsGotListener() {
            @Override
            public void onContactsGot(Map<String, AddressEntity> phoneToContacts) {
                // Subordinates are matched to local contacts by mobile number; only matches get a
                // local contact name, and the others keep their fields.
                if (datas != null && phoneToContacts != null) {
                    for (Subordinate data : datas) {
                        AddressEntity entity = phoneToContacts.get(data.getMobileNo());
                        if (entity != null) {
                            data.set_localContactName(entity.getAddressName());
                        }
                    }
                    renderRemindLogin(expectAmount, Subordinate.filterForNotLogin(datas, false));
                    renderRemindTask(taskExpectAmount, Subordinate.filterForNotTask(datas, false));
                }
            }
        });
        contactsFetcher.fetch();

        // 判断是否发送过短信，如果发送过就更新联系人消息列表，设置发送过短信的标识
        sendSMSStatusFetcher = new SendSMSStatusFetcher();
        sendSMSStatusFetcher.setSendSMSStatusCallback(new SendSMSStatusFetcher.SendSMSStatusCallback() {
            @Override
            public void sendSMSStatus(Map<String, SendSMSDBData> sendSMSDBDataMap) {
                // A stored SMS record for a number only ever sets the login or task SMS flag to 1;
                // a record value other than 1 leaves the server-provided flag untouched.
                if (datas != null && sendSMSDBDataMap != null) {
                    for (Subordinate data : datas) {
                        SendSMSDBData sendSMSDBData = sendSMSDBDataMap.get(data.getMobileNo());
                        if (sendSMSDBData != null) {
                            if (sendSMSDBData.getRemindLogin() == 1) {
                                data.setLoginsms(1);
                            }
                            if (sendSMSDBData.getRemindTask() == 1) {
                                data.setTasksms(1);
                            }
                        }
                    }
                    renderRemindLogin(expectAmount, Subordinate.filterForNotLogin(datas, false));
                    renderRemindTask(taskExpectAmount, Subordinate.filterForNotTask(datas, false));
                }
            }
        });
        sendSMSStatusFetcher.fetch();
    }

    private void getRichList() {
        YouZhuanModel.youzhuanTop(new ZSimpleInternetCallback<ZhuanTopInfo>(getActivity(), ZhuanTopInfo.class) {
            @Override
            public void onSuccess(boolean isCacheData, ZhuanTopInfo data) {
                super.onSuccess(isCacheData, data);
                ZhuanTopInfo.Result result = data.getResult();
                // No result means the ranking is cleared rather than left showing older data.
                if (result == null) {
                    renderRichList(null);
                    return;
                }
                List<ZhuanTop> datas = result.getToplist();
                int count = ArrayUtil.getCount(datas);
                // Each entry's level is its 1-based position, except the current user's entry,
                // which shows the server's rank instead. Example: if the user is third in the list
                // but toprank is 15, that row shows 15 while the others show 1, 2, 4...
                for (int i = 0; i < count; i++) {
                    datas.get(i).setLevel(i + 1);
                    if (StringUtil.equal(datas.get(i).getUserid(), result.getUserid())) {
                        datas.get(i).setLevel(result.getToprank());
                    }
                }
                renderRichList(datas);
            }
        });
    }
}
