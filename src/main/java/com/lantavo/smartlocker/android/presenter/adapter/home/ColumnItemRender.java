/*
 * Renders a column as four item cells built in code, each with an image, a name and a red dot,
 * filled from the column's sub-banners. render fills as many cells as there are sub-banners and
 * hides the rest. A tap on a cell navigates through ColumnRender.navigateTo and stores the item's
 * commodity id in the shared MarketRedPoint, which keeps its red dot hidden. relation toggles the
 * top spacer against the previous row.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Column;
import com.lantavo.smartlocker.android.entity.home.ColumnItem;
import com.lantavo.smartlocker.android.entity.market.MarketRedPoint;
import com.lantavo.smartlocker.android.view.user.RedDotView;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ColumnItemRender extends BaseRender {
    /**
     * Shared store mapping an item id to the commodity id recorded on click; it decides whether
     * the red dot is visible.
     */
    private final MarketRedPoint mMarketRedPoint;
    protected View mVSpace;
    protected LinearLayout mVItemContainer;
    protected List<View> mVItem;
    protected List<ImageView> mVItemImg;
    protected List<TextView> mVItemTxt;
    protected List<RedDotView> mVItemRedDot;

    public ColumnItemRender(View convertView, MarketRedPoint marketRedPoint) {
        super(convertView);
        mMarketRedPoint = marketRedPoint;
        mVSpace = rootView.findViewById(R.id.space);
        mVItemContainer = (LinearLayout) rootView.findViewById(R.id.item_container);

        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        mVItem = new ArrayList<>(4);
        mVItemImg = new ArrayList<>(4);
        mVItemTxt = new ArrayList<>(4);
        mVItemRedDot = new ArrayList<>(4);
        // Exactly four cells are created whatever the data size, so sub-banners beyond the fourth
        // are never shown.
        for (int i = 0; i < 4; i++) {
            // Inflated with the container so layout params apply, but not attached; addView below
            // attaches each view once.
            View view = inflater.inflate(R.layout.goods_column_item_template, mVItemContainer, false);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            TextView txt = (TextView) view.findViewById(R.id.txt);
            RedDotView redDot = (RedDotView) view.findViewById(R.id.red_dot);
            mVItem.add(view);
            mVItemImg.add(img);
            mVItemTxt.add(txt);
            mVItemRedDot.add(redDot);
            mVItemContainer.addView(view);
            ViewUtil.setClicks(this, view);
        }
    }

    @Override
    public void render(Object data) {
        super.render(data);
        Column column = (Column) data;
        List<ColumnItem> columnItems = column.getSubBanners();
        // A null sub-banner list is treated as empty, so every cell becomes invisible.
        int itemsSize = columnItems == null ? 0 : columnItems.size();
        int n = mVItem.size();
        for (int i = 0; i < n; i++) {
            if (i < itemsSize) {
                ImageView img = mVItemImg.get(i);
                TextView txt = mVItemTxt.get(i);
                RedDotView redDot = mVItemRedDot.get(i);
                ColumnItem columnItem = columnItems.get(i);
                // Clearing first keeps a reused cell from showing the previous item's image while
                // the new one loads.
                img.setImageBitmap(null);
                ImageLoader.loadImage(columnItem.getImgurl(), img);
                txt.setText(columnItem.getName());
                // The dot shows when the item has a commodity id that differs from the one stored
                // for its id. With nothing stored and commodity A, the dot shows; after a tap
                // stores A, it hides; a later commodity B shows it again.
                boolean showRedDot = !TextUtils.isEmpty(columnItem.getCommodityid()) &&
                        !columnItem.getCommodityid().equals(mMarketRedPoint.get(columnItem.getId()));
                show(redDot, showRedDot ? View.VISIBLE : View.GONE);
                show(mVItem.get(i), View.VISIBLE);
            } else {
                // INVISIBLE keeps the empty cell's space in the row layout.
                show(mVItem.get(i), View.INVISIBLE);
            }
        }
    }

    @Override
    public void relation(boolean isFirstOne, boolean isSameKindToPre) {
        show(mVSpace, (isFirstOne || isSameKindToPre) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (!itemClick(v)) super.onClick(v);
    }

    /**
     * Returns true whenever v is one of the cells, even a cell without data, so the base handler
     * is skipped for every cell tap.
     */
    private boolean itemClick(View v) {
        Column column = (Column) mData;
        List<ColumnItem> columnItems = column.getSubBanners();
        int itemsSize = columnItems == null ? 0 : columnItems.size();
        for (int i = 0, n = mVItem.size(); i < n; i++) {
            if (v != mVItem.get(i)) continue;
            if (i < itemsSize) {
                RedDotView redDot = mVItemRedDot.get(i);
                ColumnItem columnItem = columnItems.get(i);
                navigateTo(columnItem);
                // Storing the current commodity id keeps the dot hidden on later renders until the
                // id changes.
                mMarketRedPoint.put(columnItem.getId(), columnItem.getCommodityid());
                show(redDot, View.GONE);
            }
            return true;
        }
        return false;
    }

    private void navigateTo(ColumnItem data) {
        Context context = rootView.getContext();
        ColumnRender.navigateTo(context, data, getLogId());
    }
}
