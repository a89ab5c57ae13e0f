/*
 * Keeps a buy-quantity field for a commodity detail row in step with its CommodityDetailCount
 * data, whether the user types a value or presses the add and delete buttons. Every accepted value
 * goes through countChanged, which writes it into the data's count and hands the data to the
 * optional listener. Text that does not parse, or that is below 1, resets the field to 1, and
 * render caps the value at the data's maxValidCount. lastCount holds the previous value, so the
 * delete icon changes only when the count crosses 1.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall.holder;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailCount;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerHolder;
import com.lantavo.zchat.ui.view.SimpleTextWatcher;

public class CommodityDetailBuyCountHolder extends BaseRecyclerHolder<CommodityDetailCount> {

    public interface BuyCountChangedListener {
        void countChanged(CommodityDetailCount count);
    }

    private EditText mVCount;
    private RelativeLayout mVAdd, mVDelete;
    private ImageView mVDeleteIcon;

    private BuyCountChangedListener countListener;

    public CommodityDetailBuyCountHolder(Context context, View itemView) {
        super(context, itemView);

        mVCount = (EditText) itemView.findViewById(R.id.buy_count_edit);
        mVAdd = (RelativeLayout) itemView.findViewById(R.id.commodity_detail_add);
        mVDelete = (RelativeLayout) itemView.findViewById(R.id.commodity_detail_delete);
        mVDeleteIcon = (ImageView) itemView.findViewById(R.id.commodity_detail_delete_icon);

        // Runs on every edit, including setText calls made by this class, so a button press or a
        // reset also reports its count through here. A reset writes "1", which parses as a valid
        // count, so the nested call stops there.
        mVCount.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int editCount = Integer.parseInt(mVCount.getText().toString());
                    if (editCount < 1) {
                        initDefaultCount();
                    } else {
                        countChanged(editCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    initDefaultCount();
                }
            }
        });

        mVCount.setOnClickListener(this);
        mVDelete.setOnClickListener(this);
        mVAdd.setOnClickListener(this);

    }

    private static final int DEFAULT_COUNT = 1;
    /**
     * Starts at the default so that the first rise from 1 to 2 switches the icon.
     */
    private int lastCount = DEFAULT_COUNT;

    private void initDefaultCount() {
        mVCount.setText(DEFAULT_COUNT + "");
        changeDeleteIconColor(DEFAULT_COUNT);
        countChanged(DEFAULT_COUNT);
    }

    /**
     * Only a change across the value 1 swaps the drawable: 1 to 2 sets delete_icon, 2 to 1 sets
     * delete_icon2, and 3 to 4 leaves the icon as it is.
     */
    private void changeDeleteIconColor(int count) {
        if (lastCount == 1 && count > 1) {
            mVDeleteIcon.setBackgroundResource(R.drawable.delete_icon);
        } else if (lastCount > 1 && count == 1) {
            mVDeleteIcon.setBackgroundResource(R.drawable.delete_icon2);
        }
        lastCount = count;
    }

    /**
     * If the field shows 12 and maxValidCount is 10, both the field and the data's count become
     * 10. Values at or below the limit are left unchanged, and the setText call also notifies the
     * listener through the text watcher.
     */
    protected void render() {

        int count = Integer.parseInt(mVCount.getText().toString());
        if (count > mData.maxValidCount) {
            count = mData.maxValidCount;
            mVCount.setText("" + count);
            mData.count = count;
        }

    }

    public int getCount() {
        return mData.count;
    }

    public void setCountEnable() {

    }

    public void setCountListener(BuyCountChangedListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onClick(View v) {
        int countNum;
        switch (v.getId()) {
            // Decrement stops at 1, so pressing delete while the field shows 1 does nothing.
            case R.id.commodity_detail_delete:
                try {
                    countNum = Integer.parseInt(mVCount.getText().toString());
                    if (countNum > 1) {
                        countNum -= 1;
                        mVCount.setText(countNum + "");
                        countChanged(countNum);
                        changeDeleteIconColor(countNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    initDefaultCount();
                }

                break;

            case R.id.commodity_detail_add:
                try {
                    countNum = Integer.parseInt(mVCount.getText().toString());
                    countNum += 1;

                    // The upper bound is 999: pressing add at 999 gives 1000, which is dropped, so
                    // the field stays at 999.
                    if (countNum <= 999) {
                        mVCount.setText(countNum + "");
                        countChanged(countNum);
                        changeDeleteIconColor(countNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    initDefaultCount();
                }
                break;
        }
    }

    /**
     * The null check lets counts change before setCountListener has been called.
     */
    private void countChanged(int count) {
        mData.count = count;
        if (countListener != null) countListener.countChanged(mData);
    }

}
