/*
 * Extends TextView with countdown text computed by comparing DateUtil.nowDate against a start and
 * an end. String times are parsed by DateUtil.tFormat8 and forwarded to the millisecond version,
 * which sets the text, the visibility and the optional over tag.
 */
package com.lantavo.smartlocker.android.view.timeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.util.info.android.DateUtil;

import java.util.Date;

/**
 * The countdown of a sale that runs from a start to an end time: "距开始" and the time left before
 * it starts, "剩余" and the time left while it runs, and "已结束" after it. Each show computes the
 * text for now once; the list that holds the view calls it again to tick. A tag view given with
 * setTagOver shows only once the sale is over.
 */
public class TimeView extends TextView {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private View mTagOver;

    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagOver(View tagOver) {
        mTagOver = tagOver;
    }

    /** Start and end in milliseconds; days are split out once a day or more is left. */
    public void showWithMillisecond(long startTime, long endTime) {
        show(startTime, endTime, true);
    }

    protected void show(long startTime, long endTime, boolean withDay) {
        setVisibility(VISIBLE);
        long now = DateUtil.nowDate(getContext()).getTime();
        // The end is exclusive: at exactly endTime the sale already counts as over, so the tag and
        // the over text appear together.
        boolean over = now >= endTime;
        if (mTagOver != null) {
            mTagOver.setVisibility(over ? VISIBLE : GONE);
        }
        // For example, with start 10:00, end 12:00 and now 11:30, the time-left text shows 30
        // minutes.
        if (now < startTime) {
            setText(getContext().getString(R.string.views_time_to_start, format(startTime - now, withDay)));
        } else if (!over) {
            setText(getContext().getString(R.string.views_time_left, format(endTime - now, withDay)));
        } else {
            setText(R.string.views_time_over);
        }
    }

    /**
     * The same for times as the server writes them ("yyyy-MM-dd HH:mm:ss", China time). No start
     * means the sale has started; an end that can't be read hides the countdown.
     */
    protected void show(String startTime, String endTime, boolean withDay) {
        Date start = DateUtil.tFormat8(startTime);
        Date end = DateUtil.tFormat8(endTime);
        if (end == null) {
            setVisibility(GONE);
            if (mTagOver != null) {
                mTagOver.setVisibility(GONE);
            }
            return;
        }
        // A missing start becomes 0, which is always at or before now, so the countdown goes
        // straight to time left or over.
        show(start == null ? 0 : start.getTime(), end.getTime(), withDay);
    }

    private static String format(long millis, boolean withDay) {
        // Days are split out only when asked and at least 24 hours remain. For example, 90,000,000
        // ms (25 h) uses days, but 3,600,000 ms (1 h) doesn't.
        return DateUtil.getCountDownTime2(millis, withDay && millis >= DAY_MILLIS);
    }
}
