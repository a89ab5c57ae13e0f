/*
 * Inflates a header layout into this FrameLayout, wires two of its children to this view's own
 * click handler, and lets the host fade the container's background. One child starts
 * PlayingWayActivity; the other creates an InviteFriendsDialog on first use, shows it and records
 * a log event. setData reapplies the same data key to the dialog only once that dialog exists, so
 * calling it before the first invite click has no effect.
 */
package com.lantavo.smartlocker.android.view.youzhuan;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.youzhuan.PlayingWayActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.InviteFriendsDialog;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.LinkedHashMap;

public class YouZhuanHeaderView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "YouZhuanHeaderView";

    private View mVContainer;
    private View mVPlayingWay;
    private View mVAddFriends;
    private InviteFriendsDialog mInviteFriendsDialog;

    public YouZhuanHeaderView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public YouZhuanHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YouZhuanHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors run this; inflating with attachToRoot true makes the layout a child
     * of this view, which is why findViewById on this works, and it must finish before
     * setBackgroundAlpha can use mVContainer.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_youzhuan_header, this, true);
        mVContainer = findViewById(R.id.container);
        mVPlayingWay = findViewById(R.id.playing_way);
        mVAddFriends = findViewById(R.id.add_firends);
        ViewUtil.setClicks(this, mVPlayingWay, mVAddFriends);
    }

    /**
     * Alpha is expected in 0..1 and scaled to 0..255 with a truncating cast, e.g. 0.5 gives 127;
     * only the alpha channel changes, the colour stays (29, 139, 250).
     */
    public void setBackgroundAlpha(float alpha){
        Logger.d(TAG, "alpha=" + (int) (alpha * 255));
        mVContainer.setBackgroundColor(Color.argb((int) (alpha * 255), 29, 139, 250));
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // Views are compared by reference with the stored children, so any other view reaching
        // this handler does nothing.
        if (v == mVPlayingWay) {
            context.startActivity(PlayingWayActivity.newIntent(context));
        } else if (v == mVAddFriends) {
            showInviteFriendsDialog();
            log("inviteButtonClick");
        }
    }

    private void log(String logId) {
        // A null or empty id skips logging; otherwise an empty parameter map is sent with the id.
        if (!TextUtils.isEmpty(logId)) {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            Misc.basicLogInfo(logId, params);
        }
    }

    private void showInviteFriendsDialog() {
        // The dialog is built and given its data once, then reused on every later click.
        if (mInviteFriendsDialog == null) {
            mInviteFriendsDialog = new InviteFriendsDialog(getContext());
            mInviteFriendsDialog.setData("inviteFriendShotcutModule");
        }
        mInviteFriendsDialog.show();
    }

    public void setData() {
        if (mInviteFriendsDialog != null) {
            mInviteFriendsDialog.setData("inviteFriendShotcutModule");
        }
    }
}
