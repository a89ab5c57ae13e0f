/*
 * Backs a first-level mall category list with a single selected row, tracked as a position in
 * mSelected that starts at 0. Each holder stores its bound position. A click calls
 * notifyCatagorySelected, which moves the selection, redraws every row so the activated state
 * follows it, and reports the newly selected category to the listener.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.MallCatagory;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.util.info.android.MathUtils;
import com.lantavo.zchat.utils.StringUtil;

public class CatagotyOneAdapter extends MBaseAdapter<MallCatagory, CatagotyOneAdapter.ViewHolder> {

    private int mSelected = 0;
    private OnCatagorySelectedListener mOnCatagorySelectedListener;

    public CatagotyOneAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_catagory_one, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.render(position);
    }

    private boolean isSelected(int pos) {
        return pos == mSelected;
    }

    /**
     * Returns null for an empty list; otherwise the selected index is passed through
     * MathUtils.boundaryCheck with bounds 0 and getCount() before the lookup.
     */
    public MallCatagory getSelected() {
        return getCount() == 0 ? null : getData(MathUtils.boundaryCheck(mSelected, 0, getCount()));
    }

    private void notifyCatagorySelected(int pos) {
        // Clicking the row that is already selected neither redraws nor notifies the listener.
        if (pos != mSelected) {
            mSelected = pos;
            mSelected = MathUtils.boundaryCheck(mSelected, 0, getCount());
            notifyDataSetChanged();

            if (mOnCatagorySelectedListener != null) {
                mOnCatagorySelectedListener.onCatagorySelected(getData(mSelected));
            }
        }
    }

    //商城分类的查看
    public class ViewHolder extends BaseViewHolder implements View.OnClickListener {

        public TextView vTitle = (TextView) rootView.findViewById(R.id.title);

        /**
         * Position of the last bind, read by onClick to know which row was tapped; the holder is
         * an inner class so it can reach getData and the selection state.
         */
        public int position;

        public ViewHolder(View convertView) {
            super(convertView);

            rootView.setOnClickListener(this);
        }

        private void render(int p) {
            this.position = p;
            MallCatagory catagory = getData(position);
            vTitle.setText(StringUtil.valueOf(catagory.getName()));
            // The activated state marks the selected row; it is set on every bind because holders
            // are recycled between rows.
            rootView.setActivated(isSelected(position));
        }

        @Override
        public void onClick(View v) {
            if (v == rootView) {
                notifyCatagorySelected(position);
            }
        }
    }

    public void setOnCatagorySelectedListener(OnCatagorySelectedListener l) {
        mOnCatagorySelectedListener = l;
    }

    public interface OnCatagorySelectedListener {
        public void onCatagorySelected(MallCatagory catagory);
    }
}
