/*
 * Renders a column as a title header plus a horizontal RecyclerView. The first sub-banner supplies
 * the header icon and title and is the target of the more button. The whole list, header included,
 * goes to ColumnMultiAdapter, which shows the remaining items followed by a final more tile.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Column;
import com.lantavo.smartlocker.android.entity.home.ColumnItem;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

public class ColumnMultiRender extends BaseRender {
    protected View mVSpace;
    private ImageView mVIcTag;
    private TextView mVColumnTitle;
    private View mVMore;
    private RecyclerView mVRecyclerView;
    private ColumnMultiAdapter mAdapter;

    public ColumnMultiRender(View convertView) {
        super(convertView);
        mVSpace = rootView.findViewById(R.id.space);
        mVIcTag = (ImageView) rootView.findViewById(R.id.ic_tag);
        mVColumnTitle = (TextView) rootView.findViewById(R.id.column_title);
        mVMore = rootView.findViewById(R.id.more);
        mVRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // The horizontal layout manager makes the nested list scroll sideways inside the row.
        LinearLayoutManager manager = new LinearLayoutManager(rootView.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVRecyclerView.setLayoutManager(manager);
        // The adapter is created once per holder and reused on each render.
        mAdapter = new ColumnMultiAdapter(rootView.getContext());
        mVRecyclerView.setAdapter(mAdapter);

        ViewUtil.setClicks(this, mVMore);
    }

    @Override
    public void render(Object data) {
        super.render(data);
        Column column = (Column) data;
        List<ColumnItem> columnItems = column.getSubBanners();
        int itemsSize = columnItems == null ? 0 : columnItems.size();
        if (itemsSize > 0) {
            // The first sub-banner acts as the column header, not as a regular item.
            ColumnItem columnItem = columnItems.get(0);
            ImageLoader.loadImage(columnItem.getImgurl(), mVIcTag);
            mVColumnTitle.setText(columnItem.getName());
        }
        if (itemsSize >= 1) {
            // The log id is passed before the data, so rows bound from it use the current id.
            mAdapter.setLogId(getLogId());
            mAdapter.setDatas(columnItems);
        }
    }

    @Override
    public void relation(boolean isFirstOne, boolean isSameKindToPre) {
        // Unlike other column rows, only being first hides the spacer; a same-kind previous row
        // still gets one.
        if (isFirstOne)
            show(mVSpace, View.GONE);
        else
            show(mVSpace, View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps on anything other than more fall through to the base no-op handler.
        if (v == mVMore)
            onMoreClick(v);
        else
            super.onClick(v);
    }

    private void onMoreClick(View v) {
        Context context = v.getContext();
        Column column = (Column) mData;
        // A column without sub-banners makes the more button do nothing.
        List<ColumnItem> columnItems = column.getSubBanners();
        int itemsSize = columnItems == null ? 0 : columnItems.size();
        if (itemsSize > 0) {
            ColumnItem columnItem = columnItems.get(0);
            ColumnRender.navigateTo(context, columnItem, getLogId());
        }
    }
}
