/*
 * A settings row that inflates its own child views and takes its title from android:text. The
 * caller picks the active right-hand control by which setter it calls. Taps on the whole row go to
 * onClick, which starts the upgrade spinner when an upgrade listener is set and otherwise toggles
 * the switch. Row taps and switch taps therefore end in the same OpenListener call.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.DensityUtil;

/**
 * One row of the settings screen: its title (android:text in the layout) on the left and, on the
 * right, one of a text (setRightText), an on/off switch (setOpen, setOpenListener) or, for the
 * upgrade row, a spinner that turns from a tap until cancelAnimation.
 */
public class SettingRelativeLayout extends RelativeLayout implements View.OnClickListener {

    private TextView mVTitle;
    private TextView mVRightText;
    private CheckBox mVSwitch;
    private View mVProgress;
    private OpenListener mOpenListener;
    private UpgradeListener mUpgradeListener;

    public SettingRelativeLayout(Context context) {
        this(context, null);
    }

    public SettingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row layout is inflated into this view itself, so the find calls below search its
        // children.
        inflate(context, R.layout.views_setting_row, this);
        mVTitle = (TextView) findViewById(R.id.views_setting_title);
        mVRightText = (TextView) findViewById(R.id.views_setting_right_text);
        mVSwitch = (CheckBox) findViewById(R.id.views_setting_switch);
        mVProgress = findViewById(R.id.views_setting_progress);
        // Only android:text is read from the layout attributes, and the TypedArray is recycled
        // right after, as the framework requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mVTitle.setText(a.getText(0));
        a.recycle();
        // The 16dp side padding and 50dp minimum height are set in code, replacing any padding
        // given in the layout.
        int padding = DensityUtil.dip2px(context, 16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(DensityUtil.dip2px(context, 50));
        // This fires for user taps, for toggle from onClick and for setChecked, which is why
        // setOpen detaches the listener while it sets the state.
        mVSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOpenListener != null) {
                    mOpenListener.setOpen(isChecked);
                }
            }
        });
    }

    public void setRightText(String text) {
        mVRightText.setText(text);
    }

    /** Shows the switch in the given state without telling the listener. */
    public void setOpen(boolean open) {
        OpenListener listener = mOpenListener;
        // With the listener set to null, the change callback finds nothing to call; the saved
        // listener is put back afterwards.
        mOpenListener = null;
        mVSwitch.setVisibility(VISIBLE);
        mVSwitch.setChecked(open);
        mOpenListener = listener;
    }

    /** Told each time the user turns the switch on or off; a tap on the row turns it too. */
    public void setOpenListener(OpenListener openListener) {
        mOpenListener = openListener;
        mVSwitch.setVisibility(VISIBLE);
        setOnClickListener(this);
    }

    /** Makes the row an upgrade check: a tap starts the spinner and tells the listener. */
    public void setUpgradeListener(UpgradeListener upgradeListener) {
        mUpgradeListener = upgradeListener;
        setOnClickListener(this);
    }

    public void cancelAnimation() {
        mVProgress.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (mUpgradeListener != null) {
            // While the spinner shows, a check is taken to be running, and further taps are
            // ignored until cancelAnimation hides it.
            if (mVProgress.getVisibility() != VISIBLE) {
                mVProgress.setVisibility(VISIBLE);
                mUpgradeListener.onClick();
            }
        } else if (mVSwitch.getVisibility() == VISIBLE) {
            // toggle goes through the switch's change callback, so a row tap reaches OpenListener
            // just as a direct switch tap does.
            mVSwitch.toggle();
        }
    }

    public interface OpenListener {
        void setOpen(boolean open);
    }

    public interface UpgradeListener {
        void onClick();
    }
}
