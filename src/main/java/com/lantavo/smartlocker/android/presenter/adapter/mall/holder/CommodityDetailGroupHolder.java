/*
 * Binds one open group-buy entry: the owner's round portrait, a countdown text, and how many
 * people are still needed, plus a join button. When the user is logged in, join opens the group
 * detail screen. Otherwise it opens login with a pending broadcast that carries the group id, for
 * use once login succeeds.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall.holder;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupMsgItem;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityGroupDetailActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerHolder;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.zchat.utils.ImageLoader;

/**
 * 商品详情页-参与拼团holder
 */
public class CommodityDetailGroupHolder extends BaseRecyclerHolder<CommodityDetailGroupMsgItem> {

    private ImageView mVHeaderIcon;
    private TextView mVLeftTime, mVLeftCount;
    private Button mVJoin;

    public CommodityDetailGroupHolder(Context context, View itemView) {
        super(context, itemView);

        mVHeaderIcon = (ImageView) itemView.findViewById(R.id.header_icon);
        mVLeftTime = (TextView) itemView.findViewById(R.id.left_time);
        mVLeftCount = (TextView) itemView.findViewById(R.id.left_count);
        mVJoin = (Button) itemView.findViewById(R.id.join);

        mVJoin.setOnClickListener(this);
    }

    @Override
    protected void render() {
        ImageLoader.loadCircleImage(mContext, mData.getOwnerPortraitUrl(), mVHeaderIcon);
        renderCountDown();
        // Remaining people is the needed count minus the joined count, so 5 needed and 3 joined
        // fills the format string with 2.
        mVLeftCount.setText(String.format(mContext.getString(R.string.commodity_group_people_format_str2), (mData.getNeedPeopleNum() - mData.getJoinPeopleNum()) + ""));
    }

    /**
     * Public and separate from render, so the countdown text can be redrawn from the current data
     * without loading the portrait again.
     */
    public void renderCountDown() {
        long leftTime = mData.getLeftTime();
        mVLeftTime.setText(DateUtil.getCountDownTime2(leftTime, false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.join:
                if (LoginManager.isLogin()) {
                    // The cast requires the holder to have been built with an Activity context.
                    mContext.startActivity(CommodityGroupDetailActivity.getIntent((Activity) mContext, mData.getGroupId()));
                } else {
                    //跳转到登录，登录成功后跳转到参团详情页
                    Intent intent = new Intent("ViewGroupInfoAction");
                    intent.putExtra("GroupIdExtraName", mData.getGroupId());
                    // Request code 1002 with FLAG_UPDATE_CURRENT means a later click replaces the
                    // group id extra in an existing matching PendingIntent rather than keeping the
                    // old one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1002, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    mContext.startActivity(LoginActivity.newIntent(mContext, pendingIntent));
                }

                break;
        }

    }
}
