/*
 * getContext returns the support library's FragmentActivity, not a plain Context, so callers also
 * get its support fragment manager.
 */
package com.lantavo.zchat.utils;

import android.support.v4.app.FragmentActivity;

/**
 * What the chat module needs of the screen it works for (the app's BaseActivity): the activity,
 * whether it still runs, and its progress bar.
 */
public interface ContextInfo {

    boolean isActivityRunning();

    FragmentActivity getContext();

    void showProgressBar(boolean isShow);
}
