/*
 * Shows one member's portrait in a group detail member list. It marks the leader by comparing the
 * member's user id with the static groupLeaderUserId held by CommodityGroupDetailHeaderPager, so
 * that value must be set before rendering for the tag to be correct.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupJoinListItem;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerHolder;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityGroupDetailHeaderPager;
import com.lantavo.zchat.utils.ImageLoader;

/**
 * 拼团详情页还差多少人开团模块
 */
public class CommodityGroupDetailUserListHolder extends BaseRecyclerHolder<CommodityDetailGroupJoinListItem> {

    private ImageView mVLeaderTagIocn, mVUserHeaderIcon;

    public CommodityGroupDetailUserListHolder(Context context, View itemView) {
        super(context, itemView);
        mVLeaderTagIocn = (ImageView) itemView.findViewById(R.id.group_leader_tag_icon);
        mVUserHeaderIcon = (ImageView) itemView.findViewById(R.id.group_leader_icon);
    }

    @Override
    protected void render() {

        ImageLoader.loadImage(mData.getPortraitUrl(), mVUserHeaderIcon);

        // Both branches set visibility, so the tag never keeps a state left over from data bound
        // earlier to this view.
        if (mData.getUserId().equals(CommodityGroupDetailHeaderPager.groupLeaderUserId)) {
            mVLeaderTagIocn.setVisibility(View.VISIBLE);
        } else {
            mVLeaderTagIocn.setVisibility(View.GONE);
        }

    }
}
