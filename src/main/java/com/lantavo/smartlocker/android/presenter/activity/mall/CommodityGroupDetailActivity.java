/*
 * Shows the detail page of one group-buy deal. On creation it reads a group id from the launching
 * intent, starts a pull-to-refresh load, and fills a header pager and a footer view pager from the
 * fetched detail. After each successful fetch, initMask uses the commodity status, the group
 * status and whether the logged-in user is in the group's order list to set the buy buttons and to
 * decide whether an overlay mask with share or open-group controls appears. The isAlertMask flag
 * links the mask, the back key and the share dialog's dismiss listener, so back hides a showing
 * mask before it finishes the page. A broadcast receiver re-fetches the data on two actions, and
 * onDestroy unregisters it.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gxz.library.StickyNavLayout;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupInfo;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupJoinListItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityShareInfo;
import com.lantavo.smartlocker.android.library.tab.MPagerSlidingTabStrip;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.market.MarketModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.GroupDetailBuyDialogFragment;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityDetailFooterViewPager;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityGroupDetailHeaderPager;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.ShareCommodityDialog;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the refresh layout's pull listener and as the sticky nav's listener for stick state and
 * scroll progress; the onClick and onShareClick overrides it inherits are wired to the views found
 * in initView.
 */
public class CommodityGroupDetailActivity extends BaseActivity implements IPull2RefreshRule.OnRefreshListener, StickyNavLayout.onStickStateChangeListener {
    /**
     * Extra key written by getIntent and read back in initView to obtain the group id.
     */
    public static String GROUP_ID_EXTRA_NAME = "groupIdExtraName";

    /**
     * Broadcasting this action to an open page makes it run getRefreshData again.
     */
    public static String GET_REFRESH_DATA_INTENT_ACTION = "GetRefreshDataIntentAction";

    private static final String TAG = "CommodityGroupDetailActivity";

    private StickyNavLayout mVStickyNav;
    private View mVToTop;

    public CommodityDetailFooterViewPager mVFooterViewPager;
    public View mVHeader;
    private MPagerSlidingTabStrip mVPagerSlidingTab;
    public CommodityGroupDetailHeaderPager mGroupHeaderPager;
    private Button mVOpenGroup, mVOpenGroup1, mVJoinGroup, mVCommodityInvalid;
    private DogRunningRefreshLayout mVSwipe;
    private CommodityDetailGroupItem mdata;
    public String groupId;
    private View mVMask, mBuyContainer;
    private TextView mVMaskText;
    private View mVOpenGroupContainer, mVShareContainer;
    /**
     * Group owner id from the latest fetch; initMask compares it with the current user to pick the
     * leader wording over the joiner wording.
     */
    private String groupLeaderUserId;

    /**
     * True while initMask has put up the mask; goBack then hides the mask instead of finishing,
     * and hiddenMask clears it.
     */
    public boolean isAlertMask;
    /**
     * Set on the first load whose commodity is valid, so the group-status branch runs only once;
     * later refreshes update the pagers but leave the buttons and mask as they were.
     */
    public boolean isInitMask;
    private MyBroadcastReceiver mBroadcastReceiver;

    private GroupDetailBuyDialogFragment mDialog;
    private ShareCommodityDialog shareCommodityDialog;

    /**
     * Builds the launch intent, carrying the group id under GROUP_ID_EXTRA_NAME.
     */
    public static Intent getIntent(Activity ac, String groupId) {
        Intent it = new Intent(ac, CommodityGroupDetailActivity.class);
        it.putExtra(GROUP_ID_EXTRA_NAME, groupId);
        return it;
    }

    @Override
    protected void initView() {
        setCenterText("拼团详情");
        isShowBack(true);
        showHeaderShare(true);

        // Passed unchanged to the detail request and also sent with share logs and the buy dialog.
        groupId = getIntent().getStringExtra(GROUP_ID_EXTRA_NAME);

        mVHeader = findViewById(R.id.id_stickynavlayout_topview);
        mVPagerSlidingTab = (MPagerSlidingTabStrip) findViewById(R.id.id_stickynavlayout_indicator);
        mVStickyNav = (StickyNavLayout) findViewById(R.id.id_stick);
        mVStickyNav.setOnStickStateChangeListener(this);
        mVToTop = findViewById(R.id.to_top);
        mVToTop.setOnClickListener(this);

        mVOpenGroup = (Button) findViewById(R.id.open_group);
        mVOpenGroup1 = (Button) findViewById(R.id.open_group1);
        mVJoinGroup = (Button) findViewById(R.id.join_group);
        mVOpenGroup.setOnClickListener(this);
        mVJoinGroup.setOnClickListener(this);
        mVOpenGroup1.setOnClickListener(this);
        mVCommodityInvalid = (Button) findViewById(R.id.enable_commodity);

        mBuyContainer = findViewById(R.id.cm_buy_container);
        mVMask = findViewById(R.id.mask);
        mVMaskText = (TextView) findViewById(R.id.mask_title);
        mVOpenGroupContainer = findViewById(R.id.open_group_arrow_container);
        mVShareContainer = findViewById(R.id.share_container);
        mVMask.setOnClickListener(this);

        mVSwipe = (DogRunningRefreshLayout) findViewById(R.id.swipe);
        mVSwipe.setOnRefreshListener(this);
        // The request is posted to the swipe view, so it starts only after initView returns; by
        // then mVFooterViewPager and mGroupHeaderPager, assigned below, exist for the success
        // callback to use.
        getRefreshData();

        mVFooterViewPager = (CommodityDetailFooterViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        mGroupHeaderPager = new CommodityGroupDetailHeaderPager(this);
        mGroupHeaderPager.setRootView(mVHeader);

        mVPagerSlidingTab.setViewPager(mVFooterViewPager);

        registerReceivers();
    }

    private void registerReceivers() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(GET_REFRESH_DATA_INTENT_ACTION);
        // Order-status changes use a literal action string; the receiver compares against the same
        // literal.
        intentFilter.addAction("ORDER_STATUS_CHANGED_INTENT");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void getRefreshData() {
        mVSwipe.post(new Runnable() {
            @Override
            public void run() {
                mVSwipe.setRefreshing(true);
                getData();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.commodity_group_detail;
    }

    /**
     * Single entry point for loading, shared by the initial posted load, pull-to-refresh and both
     * broadcast actions.
     */
    protected void getData() {
        getCommodityGroupDetail();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    private void getCommodityGroupDetail() {
        // On success this stores the result, stops the spinner, feeds the commodity to the footer
        // pager and the whole result to the header pager, then runs initMask.
        MarketModel.getCommodityGroupDetail(this, this, groupId, new ZSimpleInternetCallback<CommodityDetailGroupInfo>(this, CommodityDetailGroupInfo.class) {
            @Override
            public void onSuccess(boolean fromCache, CommodityDetailGroupInfo networkResultBase) {
                super.onSuccess(fromCache, networkResultBase);
                mdata = networkResultBase.result;

                // The owner is recorded before initMask runs, because initMask reads it to pick
                // the leader message.
                groupLeaderUserId = mdata.group.group.getOwner();
                mVSwipe.setRefreshing(false);
                mVFooterViewPager.setData(networkResultBase.result.commodity);
                mGroupHeaderPager.setData(networkResultBase.result);

                initMask();
            }

            @Override
            public void onFailure(ResponseException responseException) {
                super.onFailure(responseException);
                // A failed request only stops the spinner, so any data shown before stays on
                // screen.
                mVSwipe.setRefreshing(false);
            }
        });
    }

    /**
     * Runs after every successful fetch, but only the commodity-validity check repeats on later
     * loads.
     */
    private void initMask() {
        // 有效性判断
        if (mdata.commodity.commodity.getCommodityStatus() == -1) {
            // A commodity status of -1 swaps the buy buttons for the invalid-commodity button and
            // returns before isInitMask is set, so this check runs again on every refresh.
            mBuyContainer.setVisibility(View.GONE);
            mVCommodityInvalid.setVisibility(View.VISIBLE);
            return;
        }

        if (!isInitMask) {
            isInitMask = true;

            // what status is the group.
            int groupStatus = mdata.group.group.getStatus();

            boolean isJoin = false;
            // check whether the user is in the group.
            String userId = UserSecretInfoUtil.getUserId();
            // Membership is checked only for a logged-in user; otherwise isJoin stays false, the
            // join button stays enabled and no mask is shown.
            if (LoginManager.isLogin() && mdata != null && mdata.group != null && mdata.group.groupOrderRelationList != null) {

                List<CommodityDetailGroupJoinListItem> mList = mdata.group.groupOrderRelationList;
                for (CommodityDetailGroupJoinListItem item : mList) {
                    // The loop keeps going after a match, so the same user appearing in several
                    // orders still just sets isJoin to true.
                    if (item.getUserId().equals(userId)) {
                        isJoin = true;
                    }
                }
                if (isJoin) {
                    mVJoinGroup.setEnabled(false);
                }
            }

            // Statuses 303, 304 and 305 disable joining for everyone. Status 300 or 301 shows the
            // share mask, 303 or 305 the success text and 304 the failed text, and these masks
            // appear only for members. Any other status changes nothing here.
            switch (groupStatus) {
                case 300:
                case 301:
                    if (isJoin) {
                        isAlertMask = true;
                        mVMask.setVisibility(View.VISIBLE);
                        mVOpenGroupContainer.setVisibility(View.GONE);
                        mVShareContainer.setVisibility(View.VISIBLE);
                        // Opening the share dialog together with the mask means dismissing the
                        // dialog also clears the mask through its dismiss listener.
                        showShareDialog();
                        // The number filled into the text is the people still needed, for example
                        // 5 needed minus 3 joined gives 2.
                        String msg = String.format(getString(R.string.grouping_joiner), mdata.group.group.getNeedPeopleNum() - mdata.group.group.getJoinPeopleNum());
                        if (userId.equals(groupLeaderUserId)) {
                            msg = String.format(getString(R.string.grouping_leader), mdata.group.group.getNeedPeopleNum() - mdata.group.group.getJoinPeopleNum());
                        }
                        mVMaskText.setText(msg);
                    }
                    break;
                case 303:
                case 305:
                    mVJoinGroup.setEnabled(false);
                    if (isJoin) {
                        mVMask.setVisibility(View.VISIBLE);
                        mVOpenGroupContainer.setVisibility(View.VISIBLE);
                        mVShareContainer.setVisibility(View.GONE);
                        isAlertMask = true;
                        mVMaskText.setText(getString(R.string.mask_group_success));
                    }
                    break;
                case 304:
                    mVJoinGroup.setEnabled(false);
                    if (isJoin) {
                        mVMask.setVisibility(View.VISIBLE);
                        mVOpenGroupContainer.setVisibility(View.VISIBLE);
                        mVShareContainer.setVisibility(View.GONE);
                        isAlertMask = true;
                        mVMaskText.setText(getString(R.string.mask_group_failed));
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        // The back key is always consumed here, so the default back handling never runs for it.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            res = true;
            goBack();
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    private void goBack() {
        if (isAlertMask) {
            hiddenMask();
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.to_top:
                // Scrolls the sticky layout back to the top and keeps the horizontal offset.
                mVStickyNav.scrollTo(mVStickyNav.getScrollX(), 0);
                break;
            case R.id.open_group:
                showOpenGroupDialogFragment(true);
                break;
            case R.id.join_group:
                showOpenGroupDialogFragment(false);
                break;
            case R.id.mask:
                hiddenMask();
                break;
            case R.id.open_group1:
                // This button sits in the open-group part of the mask, so the mask is hidden
                // before the buy dialog opens in open-group mode.
                mVMask.setVisibility(View.GONE);
                showOpenGroupDialogFragment(true);
                break;
        }


    }

    @Override
    public void onShareClick(View v) {
        showShareDialog();
    }

    /**
     * Clears the flag and hides the mask; the back key, a tap on the mask and the share dialog's
     * dismiss all call this.
     */
    private void hiddenMask() {
        isAlertMask = false;
        mVMask.setVisibility(View.GONE);
    }

    private void logShare(String fromPage, String shareChannel) {
        logShareRelated("CommodityGroupShareClicked", fromPage, shareChannel);
    }

    private void logShareSuccess(String fromPage, String shareChannel) {
        Logger.d(TAG, "#logShareSuccess");
        logShareRelated("CommodityGroupShareSuccess", fromPage, shareChannel);
    }

    /**
     * Logging happens only when a commodity id is known; the LinkedHashMap keeps the keys in
     * insertion order in the logged data.
     */
    private void logShareRelated(String logId, String fromPage, String shareChannel) {
        if (mdata != null && mdata.commodity != null && mdata.commodity.commodity != null && !TextUtils.isEmpty(mdata.commodity.commodity.getCommodityId())) {
            Logger.d(TAG, "#logShareRelated=" + logId + " " + fromPage + " " + shareChannel);
            LinkedHashMap<String, Object> logData = new LinkedHashMap<>();
            logData.put("commodityId", mdata.commodity.commodity.getCommodityId());
            logData.put("groupId", groupId);
            logData.put("from", fromPage);
            logData.put("shareChannel", shareChannel);
            Misc.basicLogInfo(logId, logData);
        }
    }

    /**
     * The dialog is built once from the data of its first call and reused afterwards, so later
     * refreshes do not change its share content.
     */
    private void showShareDialog() {
        if (mdata != null && mdata.commodity != null && mdata.commodity.commodity != null) {
            if (shareCommodityDialog == null) {
                shareCommodityDialog = new ShareCommodityDialog(this, CommodityShareInfo.commodityShareInfoSet(mdata.commodity, mdata.url));
                shareCommodityDialog.setOnShareListener(new SnsShare.SimpleOnShareListener() {
                    @Override
                    public boolean onStart(String channelName) {
                        logShare("dialog", channelName);
                        return true;
                    }

                    @Override
                    public boolean onSuccess(String channelName) {
                        logShareSuccess("dialog", channelName);
                        return true;
                    }
                });
                // Closing the share dialog also removes the mask and resets isAlertMask.
                shareCommodityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        hiddenMask();
                    }
                });
            }
            shareCommodityDialog.show();
        }
    }

    /**
     * The dialog fragment is created once with the commodity current at that moment; setOpenGroup
     * runs on every call after show, so one instance serves both open and join.
     */
    private void showOpenGroupDialogFragment(boolean isOpenGroup) {
        if (mdata != null) {
            if (mDialog == null) {
                mDialog = GroupDetailBuyDialogFragment.getInstance(mdata.commodity, groupId);
            }
            mDialog.show(getSupportFragmentManager(), "dialog");
            mDialog.setOpenGroup(isOpenGroup);
        }


    }

    @Override
    public void isStick(boolean isStick) {
        // The back-to-top button is visible only while the tab strip is stuck.
        ViewUtil.setVisibility(isStick ? View.VISIBLE : View.GONE, mVToTop);
    }

    @Override
    public void scrollPercent(float v) {
        // Pull-to-refresh works only at scroll progress 0; at any other value both the layout and
        // its listener are switched off.
        if (v == 0) {
            mVSwipe.setEnabled(true);
            mVSwipe.setOnRefreshListener(this);
        } else {
            mVSwipe.setEnabled(false);
            mVSwipe.setOnRefreshListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration done in initView.
        unregisterReceiver(mBroadcastReceiver);
        if (mGroupHeaderPager != null) {
            mGroupHeaderPager.finish();
        }
    }

    /**
     * Both actions lead to the same re-fetch, which refreshes the pagers; the group-status branch
     * does not run again because isInitMask is already set.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (GET_REFRESH_DATA_INTENT_ACTION.equals(intent.getAction())) {
                // 刷新数据
                getRefreshData();
            }
            if ("ORDER_STATUS_CHANGED_INTENT".equals(intent.getAction())) {
                getRefreshData();
            }
        }
    }
}
