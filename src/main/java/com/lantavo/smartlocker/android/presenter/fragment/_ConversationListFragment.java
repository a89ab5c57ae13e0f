package com.lantavo.smartlocker.android.presenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lantavo.zchat.rong.UnreadCountMsg;

/**
 * A fragment without a view that follows the user's unread chat messages for the fragment it is
 * added to (MeFragment, whose message entry shows a red dot): its listener hears the count each
 * time it changes and each time the host comes back to the screen.
 */
public class _ConversationListFragment extends Fragment implements UnreadCountMsg.OnUnreadCountChangedListener {
    private static final String TAG = "_ConversationListFragment";

    public interface ConversationListListener {
        /**
         * isNotMainPage: no unread message is to be flagged on the main screen, because there is
         * none or because the main screen is not the one shown.
         */
        void unreadMsgCount(int count, boolean isNotMainPage);
    }

    private ConversationListListener mListener;

    /**
     * Adds the counter to host (once; a host recreated finds the one it had) and returns it.
     */
    public static _ConversationListFragment add_ConversationListFragment(Fragment host) {
        _ConversationListFragment fragment = (_ConversationListFragment) host.getChildFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new _ConversationListFragment();
            host.getChildFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    public void setConversationListListener(ConversationListListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnreadCountMsg.addListener(this);
        UnreadCountMsg.initIfNot();
    }

    @Override
    public void onResume() {
        super.onResume();
        UnreadCountMsg.refresh();
    }

    @Override
    public void onUnreadCountChanged(int count) {
        if (mListener != null) {
            mListener.unreadMsgCount(count, count <= 0 || !isResumed());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UnreadCountMsg.removeListener(this);
    }
}
