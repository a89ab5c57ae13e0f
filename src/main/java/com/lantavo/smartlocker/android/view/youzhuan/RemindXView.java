/*
 * Shows a reminder block: a subtitle, an income figure, up to three RemindView rows and a "more"
 * control. init builds a fixed pool of three rows once. setData hides the whole block when
 * ArrayUtil.isNullOrEmpty accepts the list; otherwise it shows the income and fills the pool in
 * list order. Taps on the more control go to the listener registered with setOnMoreClickListener,
 * if there is one.
 */
package com.lantavo.smartlocker.android.view.youzhuan;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.youzhuan.Subordinate;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

public class RemindXView extends FrameLayout {
    private TextView vSubTitle;
    private TextView vIncome;
    private LinearLayout vItemContainer;

    private List<Subordinate> datas;
    private View vMore;
    private OnMoreClickListener onMoreClickListener;

    public RemindXView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RemindXView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RemindXView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_remind_x, this, true);
        vSubTitle = (TextView) findViewById(R.id.sub_title);
        vIncome = (TextView) findViewById(R.id.income);
        vItemContainer = (LinearLayout) findViewById(R.id.item_container);
        // Exactly three rows are created here and none are added or removed later, so renderItem
        // can show at most three subordinates.
        for (int index = 0; index < 3; index++) {
            vItemContainer.addView(new RemindView(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        vMore = findViewById(R.id.more);
        vMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoreClickListener != null) {
                    onMoreClickListener.onMoreClick();
                }
            }
        });
    }

    public void setSubTitle(String subTitle) {
        vSubTitle.setText(subTitle);
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.onMoreClickListener = listener;
    }

    /**
     * When the block is hidden, the income and rows keep their old content. Income is divided by
     * 1,000,000 and formatted with scale 2, so 1,200,000 becomes 1.2 before formatting.
     */
    public void setData(double income, List<Subordinate> datas) {
        this.datas = datas;
        if (ArrayUtil.isNullOrEmpty(datas)) {
           this.setVisibility(GONE);
        }else {
            this.setVisibility(VISIBLE);
            vIncome.setText(Misc.scaleDoubleAsRequest(income / 1000000d, 2));

            renderItem();
        }

    }

    private void renderItem() {
        // Row i shows datas[i], with the login date turned off before setData so the setting
        // applies; rows past the list's size are hidden. With two subordinates, rows 0 and 1 show
        // and row 2 is GONE, and a fifth entry would never appear.
        for (int index = 0; index < vItemContainer.getChildCount(); index++) {
            RemindView view = (RemindView) vItemContainer.getChildAt(index);
            if (index < ArrayUtil.getCount(datas)) {
                ViewUtil.setVisibility(View.VISIBLE, view);
                view.setShowLoginDate(false);
                view.setData(datas.get(index));
            } else {
                ViewUtil.setVisibility(GONE, view);
            }
        }
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }
}
