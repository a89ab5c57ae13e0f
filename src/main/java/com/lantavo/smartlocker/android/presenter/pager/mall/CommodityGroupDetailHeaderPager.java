/*
 * Fills an existing group-buy detail header from one CommodityDetailGroupItem and runs its
 * countdown. setRootView binds the child views and sets up an eight-column grid of joined users.
 * It must run before render, which fills text, images and the user list from the item. The
 * remaining time is kept on the item's group object: initLeftTime seeds it from the end time and
 * the device clock, and a Handler lowers it by one second per message. A status check then either
 * hides the common info block and stops ticking, or starts the tick chain, which broadcasts an
 * order-status intent once time runs out.
 */
package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.Commodity;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupJoinListItem;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.adapter.mall.CommodityGroupDetailUserListAdapter;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommodityGroupDetailHeaderPager extends
        BasePager<CommodityDetailGroupItem> {
    private TextView mVCommodityName;
    private TextView mVCommodityDesc;
    private TextView mVGroupStatusMsg;
    private TextView mVPrice;
    private TextView mVCommodityType;
    private TextView mVGroupPeople;
    private TextView mVHourCount;
    private TextView mVMinuteCount;
    private TextView mVSecondCount;
    private ImageView mVGroupLeaderHeadIcon;
    private RecyclerView mVRecycler;
    private CommodityGroupDetailUserListAdapter mGroupJoinAdapter;
    private List<CommodityDetailGroupJoinListItem> mGroupJoinUserList = new ArrayList<CommodityDetailGroupJoinListItem>();
    private TextView mVGroupLeaderName;
    private TextView mVGroupCreatedTime;
    private ImageView mVCommodityThumb;
    private TextView mVViewRules;
    private View mVCommonGroupInfo;

    /**
     * Spaces the grid cells: each item gets top and right offsets from dimension resources, while
     * left and bottom stay zero.
     */
    private class MyDecoration extends RecyclerView.ItemDecoration {
        public MyDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int top = mContext.getResources().getDimensionPixelOffset(R.dimen.cm_padding6_67);
            int right = mContext.getResources().getDimensionPixelOffset(R.dimen.cm_padding_12);
            outRect.set(0, top, right, 0);
        }
    }

    /**
     * Static, so the owner id from the most recent render of any instance is what every reader
     * sees.
     */
    public static String groupLeaderUserId;

    public CommodityGroupDetailHeaderPager(Context context) {
        super(context);
    }

    /**
     * Returns no view; the layout comes in from outside through setRootView, which sets mView.
     */
    @Override
    protected View initView() {
        return null;
    }

    public void setRootView(View view) {
        this.mView = view;
        mVCommonGroupInfo = mView.findViewById(R.id.common_group_info);
        mVCommodityThumb = (ImageView) mView.findViewById(R.id.commodity_img);
        mVCommodityName = (TextView) mView.findViewById(R.id.commodity_name);
        mVCommodityDesc = (TextView) mView.findViewById(R.id.commodity_desc);
        mVGroupStatusMsg = (TextView) mView.findViewById(R.id.group_status_msg);
        mVPrice = (TextView) mView.findViewById(R.id.price);
        mVCommodityType = (TextView) mView.findViewById(R.id.commodity_type);
        mVGroupPeople = (TextView) mView.findViewById(R.id.group_count);
        mVHourCount = (TextView) mView.findViewById(R.id.hour_count);
        mVMinuteCount = (TextView) mView.findViewById(R.id.minute_count);
        mVSecondCount = (TextView) mView.findViewById(R.id.second_count);
        mVGroupLeaderHeadIcon = (ImageView) mView.findViewById(R.id.group_leader_icon);
        mVGroupLeaderName = (TextView) mView.findViewById(R.id.group_leader_name);
        mVGroupCreatedTime = (TextView) mView.findViewById(R.id.group_created_time);
        mVRecycler = (RecyclerView) mView.findViewById(R.id.group_user_list);
        mVViewRules = (TextView) mView.findViewById(R.id.view_rules);
        // The pager handles this click itself in onClick.
        mVViewRules.setOnClickListener(this);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Eight users per row; render refills mGroupJoinUserList, the list passed to the adapter
        // here, and then notifies it.
        mVRecycler.setLayoutManager(new GridLayoutManager(mContext, 8));
        mGroupJoinAdapter = new CommodityGroupDetailUserListAdapter(mVRecycler, mContext, mGroupJoinUserList);
        mVRecycler.setAdapter(mGroupJoinAdapter);
        mVRecycler.addItemDecoration(new MyDecoration());
    }

    @Override
    protected void render() {
        Commodity commodity = mDada.commodity.commodity;
        groupLeaderUserId = mDada.group.group.getOwner();
        // Uses the first listing image, so an empty image list throws IndexOutOfBoundsException
        // here.
        ImageLoader.loadImage(mDada.commodity.commodityImageList.listImage.get(0).commodityImageUrl, mVCommodityThumb);

        ImageLoader.loadImage(mDada.group.group.getOwnerPortraitUrl(), mVGroupLeaderHeadIcon);

        mVCommodityName.setText(commodity.getCommodityName());
        mVCommodityDesc.setText(commodity.getCommodityDescription());
        // The price is stored scaled by a million: a stored 12500000 becomes 12.5 before
        // Misc.scale is applied with 2.
        mVPrice.setText(Misc.scale(commodity.getPrice() / 1e6, 2));

        mVCommodityType.setText(getCommodityTypeName());
        mVGroupPeople.setText(getCommodityGroupPeopleStr());

        mVGroupLeaderName.setText(mDada.group.group.getOwnerNickname());

        // Cleared and refilled in place because it is the list object the adapter was built with;
        // a null relation list leaves it empty.
        mGroupJoinUserList.clear();
        if (mDada.group.groupOrderRelationList != null) {
            mGroupJoinUserList.addAll(mDada.group.groupOrderRelationList);
        }
        mGroupJoinAdapter.notifyDataSetChanged();

        // Left time is recomputed first so that both the first display and the later ticks start
        // from the current clock.
        initLeftTime();
        renderCountTime();
        mVGroupCreatedTime.setText(getCreatedTime());

        // Runs last because it either starts the tick chain or stops it, after the countdown
        // fields already show a value.
        renderGroupStatusMsg();
    }

    private void renderGroupStatusMsg() {
        int status = mDada.group.group.getStatus();
        // Statuses 303 and 305 share the first message and 304 gets the second; any other status
        // keeps the countdown running. Both message branches hide the common group info block and
        // call finish so that no further ticks are scheduled.
        if (status == 303 || status == 305) {
            mVGroupStatusMsg.setText("组团成功，等待发货");
            mVGroupStatusMsg.setBackgroundColor(mContext.getResources().getColor(R.color.cm_red2));
            mVGroupStatusMsg.setVisibility(View.VISIBLE);
            mVCommonGroupInfo.setVisibility(View.GONE);
            finish();
        } else if (status == 304) {
            mVGroupStatusMsg.setText("已结束，组团失败，试试开个新团");
            mVGroupStatusMsg.setBackgroundColor(mContext.getResources().getColor(R.color.cm_bg2));
            mVGroupStatusMsg.setVisibility(View.VISIBLE);
            mVCommonGroupInfo.setVisibility(View.GONE);
            finish();
        } else {
            initTimer();
        }
    }

    private String getCreatedTime() {
        String str = mContext.getString(R.string.commodity_group_created_time_format);
        // The create time string is parsed with DateUtil's default parser, reformatted, and then
        // placed into the resource format string.
        String time = DateUtil.formatDateWithFormart(DateUtil.defaultParse(mDada.group.group.getCreateTime()), DateUtil.getS2ASimpleFormat8());
        return String.format(str, time);
    }

    private void initLeftTime() {
        Date endTime = DateUtil.defaultParse(mDada.group.group.getEndTime());
        Date nowDate = DateUtil.nowDate(mContext);
        // For example, an end of 10:00:05 and a clock of 10:00:00 give 5000. The value is negative
        // once the end has passed.
        long leftTime = endTime.getTime() - nowDate.getTime();
        mDada.group.group.setLeftTime(leftTime);
    }

    private void initTimer() {
        // Dropping any pending tick first keeps a repeated render from running two chains, which
        // would make the count fall two seconds per second.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Cleared by finish or when time runs out; once false, a tick still updates the display but
     * schedules no next one.
     */
    private boolean running = true;
    /**
     * Each message is one tick. Starting from 5000, the ticks show 4000, 3000, 2000, 1000 and 0,
     * and the sixth tick reaches -1000, sends ORDER_STATUS_CHANGED_INTENT and schedules nothing
     * more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long leftTime = mDada.group.group.getLeftTime();
            // A value already below zero means the end was passed earlier, so nothing is shown,
            // sent or rescheduled.
            if (leftTime < 0) {
                return;
            }

            leftTime -= 1000;
            mDada.group.group.setLeftTime(leftTime);

            // Only the tick that crosses zero sends the broadcast, so it goes out once per chain.
            if (leftTime < 0) {
                mContext.sendBroadcast(new Intent("ORDER_STATUS_CHANGED_INTENT"));
                running = false;
            } else {
                renderCountTime();

                if (running) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    private void renderCountTime() {
        String[] formatStr = getCountTimeFormat();
        mVHourCount.setText(formatStr[0]);
        mVMinuteCount.setText(formatStr[1]);
        mVSecondCount.setText(formatStr[2]);
    }

    private String getCommodityGroupPeopleStr() {
        String formatStr = mContext.getResources().getString(R.string.commodity_group_people_format_str);
        // Seats left are need minus joined: 5 needed and 3 joined put "2" into the format.
        return String.format(formatStr, (mDada.group.group.getNeedPeopleNum()
                - mDada.group.group.getJoinPeopleNum()) + "");
    }

    private String getCommodityTypeName() {
        return mDada.group.group.getNeedPeopleNum() + "人团";
    }

    private String[] getCountTimeFormat() {
        // The false flag is passed straight to DateUtil; renderCountTime reads indexes 0, 1 and 2
        // as hours, minutes and seconds.
        String[] formatTime = DateUtil.getCountDownTime3(mDada.group.group.getLeftTime(), false);
        return formatTime;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_rules://拼团玩法
                String viewGroupRules = ServiceUrlConstants.URL.getGroupRulesUrl();
                // Casting mContext requires that the pager was built with an Activity context.
                RefreshWebViewActivity.startWebViewActivity((Activity) mContext, viewGroupRules, "拼团玩法");
                break;
        }
    }

    /**
     * Only stops rescheduling; a message that is already queued still runs one more tick.
     */
    public void finish() {
        running = false;
    }

}
