/*
 * Lists the users who joined a group purchase, sizing each row from one eighth of the screen width
 * left over after padding. Binding passes each CommodityDetailGroupJoinListItem to its holder.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupJoinListItem;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerViewAdapter2;
import com.lantavo.smartlocker.android.presenter.adapter.mall.holder.CommodityGroupDetailUserListHolder;
import com.lantavo.smartlocker.android.utils.Misc;

import java.util.List;

public class CommodityGroupDetailUserListAdapter extends BaseRecyclerViewAdapter2<CommodityDetailGroupJoinListItem> {
    public CommodityGroupDetailUserListAdapter(RecyclerView recyclerView, Context context, List<CommodityDetailGroupJoinListItem> list) {
        super(recyclerView, context, list);
    }

    @Override
    public RecyclerView.ViewHolder newOnCreateViewHolder(int viewType) {
        View view = View.inflate(context, R.layout.commodity_detail_group_user_list_item, null);
        // 宽
        int width = Misc.getScreenDisplay()[0];
        // The first value of Misc.getScreenDisplay(), less cm_padding3, cm_padding_2 and eight
        // times cm_padding_12, is split eight ways with integer division; with 1080, 30, 20 and 10
        // pixels this gives (1080 - 30 - 20 - 80) / 8 = 118.
        width = (width - context.getResources().getDimensionPixelOffset(R.dimen.cm_padding3) - context.getResources().getDimensionPixelOffset(R.dimen.cm_padding_2) - context.getResources().getDimensionPixelOffset(R.dimen.cm_padding_12) * 8) / 8;
        // -1 is MATCH_PARENT for the width, and the computed size becomes the row height.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, width));
        return new CommodityGroupDetailUserListHolder(context, view);
    }

    @Override
    public void newOnBindViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        ((CommodityGroupDetailUserListHolder) holder).setData(list.get(realPosition));
    }
}
