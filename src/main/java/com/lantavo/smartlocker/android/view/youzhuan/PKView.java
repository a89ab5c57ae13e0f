/*
 * Shows a two-sided comparison: a title plus a left and a right figure, with a background and a
 * caption chosen by which side is larger. Callers set the title and then call one of the two
 * setData overloads, which pick the background and caption the same way and differ only in how
 * they format the numbers. Every constructor calls init, which inflates the layout once, so the
 * child views exist before any setter runs.
 */
package com.lantavo.smartlocker.android.view.youzhuan;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.Misc;

public class PKView extends FrameLayout implements View.OnClickListener {
    private TextView vTitle;
    private TextView vLeft;
    private TextView vRight;
    private TextView vRightDesc;
    private View vPKContainer;

    public PKView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PKView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PKView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_pk, this, true);
        vTitle = (TextView) findViewById(R.id.title);
        vPKContainer = findViewById(R.id.pk_container);
        vLeft = (TextView) findViewById(R.id.left);
        vRight = (TextView) findViewById(R.id.right);
        vRightDesc = (TextView) findViewById(R.id.right_desc);
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        vTitle.setText(title);
    }

    /**
     * Both values are divided by 1,000,000 and then formatted by Misc.scaleDoubleAsRequest with
     * scale 2, so 2,500,000 becomes 2.5 before formatting. The win background and the first
     * caption are used only when left is strictly less than right, so a tie takes the lose branch.
     */
    public void setData(double left, double right) {
        vPKContainer.setBackgroundResource(left < right ? R.drawable.bg_pk_win : R.drawable.bg_pk_lose);
        vLeft.setText(Misc.scaleDoubleAsRequest(left / 1000000d, 2));
        vRight.setText(Misc.scaleDoubleAsRequest(right / 1000000d, 2));
        vRightDesc.setText(left < right ? "你很棒哦！" : "同志需努力！");
    }

    public void setData(int left, int right) {
        vPKContainer.setBackgroundResource(left < right ? R.drawable.bg_pk_win : R.drawable.bg_pk_lose);
        vLeft.setText(String.valueOf(left));
        vRight.setText(String.valueOf(right));
        vRightDesc.setText(left < right ? "你很棒哦！" : "同志需努力！");
    }

    @Override
    public void onClick(View v) {

    }
}
