package com.lantavo.smartlocker.android.view.mall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;

/**
 * 类描述:购买数量的加减按钮
 */
public class CountView extends LinearLayout implements View.OnClickListener {

    private int count;

    private ImageView mVAdd;
    private ImageView mVSubtract;
    private TextView mVCount;
    private RelativeLayout mVAddContainer;
    private RelativeLayout mVSubtractContainer;

    /**
     * Instantiates a new Count view.
     *
     * @param context the context
     */
    public CountView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Instantiates a new Count view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Instantiates a new Count view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // With a non-null root the inflated layout is attached, and the return value is this view
        // itself. The background is therefore set on the CountView.
        final View view = View.inflate(context, R.layout.count, this);
        view.setBackgroundResource(R.drawable.count_bg);
        mVAdd = (ImageView) view.findViewById(R.id.count_add);
        mVSubtract = (ImageView) view.findViewById(R.id.count_subtract);
        mVCount = (TextView) view.findViewById(R.id.count);
        mVAddContainer = (RelativeLayout) view.findViewById(R.id.add_container);
        mVSubtractContainer = (RelativeLayout) view.findViewById(R.id.substract_container);
        mVSubtractContainer.setOnClickListener(this);
        mVAddContainer.setOnClickListener(this);

    }

    private CountChangedListener mCountChangedListener;

    /**
     * Sets m count changed listener.
     *
     * @param countChangedListener the count changed listener
     */
    public void setmCountChangedListener(CountChangedListener countChangedListener) {
        this.mCountChangedListener = countChangedListener;
    }

    /**
     * Gets count.
     *
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets count.
     *
     * @param count the count
     */
    public void setCount(int count) {
        // The listener is not notified here; only clicks notify it. Any value is accepted,
        // including 0 or a negative number.
        this.count = count;
        render();
    }

    private void render() {
        // render also refreshes the subtract icon, so the icon always matches the count shown.
        mVCount.setText("" + count);
        checkSubtractState();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_container:  //减少
                // The count is never lowered below 1 by a click.
                if (count > 1) {
                    count --;
                    render();
                    if (null != mCountChangedListener) {
                        // The listener always receives the value already shown.
                        mCountChangedListener.changed(count);
                    }
                    checkSubtractState();
                }
                break;
            case R.id.substract_container:  //增加
                // No upper limit is checked on this path.
                count ++;
                render();
                if (null != mCountChangedListener) {
                    mCountChangedListener.changed(count);
                }
                checkSubtractState();
                break;
        }
    }

    private void checkSubtractState() {
        // At 1 or below the subtract button shows its disabled image, but the click is still
        // handled and ignored by the guard above.
        if (count <= 1) {
            mVSubtract.setBackgroundResource(R.drawable.subtract_invalid);
        } else {
            mVSubtract.setBackgroundResource(R.drawable.subtract_normal);
        }
    }

    /**
     * The interface Count changed listener.
     */
    public interface CountChangedListener {
        /**
         * Changed.
         *
         * @param count the count
         */
        void changed(int count);
    }
}
