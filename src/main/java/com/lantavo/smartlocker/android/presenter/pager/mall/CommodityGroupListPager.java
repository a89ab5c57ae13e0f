/*
 * Shows a list of open groups, one inflated holder per item, and removes each row when its time
 * runs out. render rebuilds the rows, seeds each item's left time from its end time and the device
 * clock, and replaces any earlier Timer with a new one that ticks every second. Each tick lowers
 * the times on the Timer thread and posts the view work to BaseApplication's handler. When the
 * last row is gone, the pager hides itself and stops the timer. The listener is told after each
 * removal.
 */
package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupMsgItem;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.adapter.mall.holder.CommodityDetailGroupHolder;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommodityGroupListPager extends BasePager<List<CommodityDetailGroupMsgItem>> {
    private static final String TAG = "CommodityGroupListPagerTag";
    private ViewGroup itemsContainer;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * A CopyOnWriteArrayList lets the Timer thread iterate while the posted runnables remove
     * holders, without a ConcurrentModificationException.
     */
    private List<CommodityDetailGroupHolder> holderList;
    private CountChangedListener countChangedListener;

    public CommodityGroupListPager(Context context, CountChangedListener listener) {
        super(context);
        countChangedListener = listener;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.commodity_detail_group_list, null);
        itemsContainer = (ViewGroup) view.findViewById(R.id.items_container);

        return view;
    }

    @Override
    protected void render() {
        if (holderList == null) {
            holderList = new CopyOnWriteArrayList<CommodityDetailGroupHolder>();
        }

        // A null list leaves the previous rows and timer untouched.
        if (mDada == null) {
            return;
        }
        itemsContainer.removeAllViews();
        holderList.clear();

        for (CommodityDetailGroupMsgItem item : mDada) {
            View root = View.inflate(mContext, R.layout.commodity_detail_group, null);
            CommodityDetailGroupHolder holder = new CommodityDetailGroupHolder(mContext, root);
            Date endTime = DateUtil.defaultParse(item.getEndTime());
            Date nowDate = DateUtil.nowDate(mContext);
            long leftTime = endTime.getTime() - nowDate.getTime();
            item.setLeftTime(leftTime);
            holder.setData(item);
            itemsContainer.addView(holder.itemView);
            holderList.add(holder);
        }

        // Cancelling the old timer stops a second timer from lowering the same items twice per
        // second.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Logger.d(TAG, "TimerTask");
                if (holderList == null) {
                    return;
                }
                for (Iterator<CommodityDetailGroupHolder> iterator = holderList.iterator(); iterator.hasNext(); ) {
                    final CommodityDetailGroupHolder holder = iterator.next();
                    CommodityDetailGroupMsgItem item = holder.getData();
                    // The decrement happens on the Timer thread; only the view changes are posted.
                    final long remainingTime = item.getLeftTime() - 1000;
                    item.setLeftTime(remainingTime);
                    BaseApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Rows leave one tick before zero: 3500 shows 2500 and then 1500, and
                            // the tick that reaches 500 removes the row.
                            if (remainingTime <= 1000) {
                                holderList.remove(holder);
                                itemsContainer.removeView(holder.itemView);
                                if (itemsContainer.getChildCount() == 0) {
                                    mView.setVisibility(View.GONE);
                                    // Removing the final row also cancels the timer, which ends
                                    // the ticks.
                                    CommodityGroupListPager.this.finish();
                                }
                                if (countChangedListener != null) {
                                    countChangedListener.changed();
                                }
                            } else {
                                holder.renderCountDown();
                            }
                        }
                    });
                }

            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    public void finish() {
        // Hides the pager even when rows remain; mView is dereferenced before the timer check, so
        // it must already be set.
        mView.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
    }

    public interface CountChangedListener {
        void changed();
    }
}
