/*
 * Hosts an InviteFriendsView in a title-less Dialog pinned to the bottom of the screen at full
 * width. setData forwards the module name straight to that view.
 */
package com.lantavo.smartlocker.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.view.youzhuan.InviteFriendsView;

/**
 * The invite module (share channels and contacts, InviteFriendsView) as a panel at the bottom.
 */
public class InviteFriendsDialog extends Dialog {

    private InviteFriendsView mVInviteFriends;

    public InviteFriendsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invite_friends);
        mVInviteFriends = (InviteFriendsView) findViewById(R.id.invite_friends_dialog_view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with content height, together with the bottom gravity, shows the panel as a
        // sheet across the screen. A tap above it closes the dialog.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    /**
     * moduleName goes with the view's click logs as "from"; each call counts the contacts again.
     */
    public void setData(String moduleName) {
        mVInviteFriends.setData(moduleName);
    }
}
