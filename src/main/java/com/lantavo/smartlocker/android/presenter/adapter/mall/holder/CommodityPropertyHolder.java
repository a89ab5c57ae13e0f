/*
 * Shows one commodity property: its name, and a CommodityPropertyItemView built from the
 * property's list of options. The item view's checked-change callback is forwarded to this
 * holder's own listener. getCheckedPropertyItem reads the current choice from that view, so
 * callers can react to a change and then ask each holder what is selected.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailPropertyItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailPropertyList;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerHolder;
import com.lantavo.smartlocker.android.view.mall.CommodityPropertyItemView;

public class CommodityPropertyHolder extends BaseRecyclerHolder<CommodityDetailPropertyList> implements Comparable<CommodityPropertyHolder> {

    private TextView mVName;
    private CommodityPropertyItemView mVItem;

    public CommodityPropertyHolder(Context context, View itemView) {
        super(context, itemView);

        mVName = (TextView) itemView.findViewById(R.id.name);
        mVItem = (CommodityPropertyItemView) itemView.findViewById(R.id.item);

        mVItem.setCheckedChangedListener(new CommodityPropertyItemView.CheckedChangedListener() {
            @Override
            public void changed() {
                // The null check lets a selection change before any listener has been set.
                if (checkedChangedListener != null) checkedChangedListener.changed();
            }
        });
    }

    @Override
    protected void render() {
        mVItem.setList(mData);
        mVName.setText(mData.propertyName);
    }

    public CommodityDetailPropertyItem getCheckedPropertyItem() {
        return mVItem.getCheckedPropertyItem();
    }

    private CheckedChangedListener checkedChangedListener;

    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }


    public interface CheckedChangedListener {
        void changed();
    }

    @Override
    public int compareTo(CommodityPropertyHolder right) {

        if (mData == null || right.mData == null) {
            return -1;
        }

        if (getCheckedPropertyItem() == null || right.getCheckedPropertyItem() == null) {

            if (getCheckedPropertyItem() == null)
                return 0;

            return -1;

        }

        return 0;
    }
}
