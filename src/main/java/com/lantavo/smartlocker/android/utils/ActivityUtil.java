/*
 * Tells whether a Context or Activity can no longer be used for UI work, and finds the Activity
 * behind a wrapped Context.
 */
package com.lantavo.smartlocker.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;

/**
 * Activity 帮助类
 */
public class ActivityUtil {
    /**
     * A null context counts as finished. A context that is not an Activity, such as the
     * application context, counts as usable.
     */
    public static boolean assertFinishingOrDestoryed(Context cont) {
        if (cont == null) {
            return true;
        } else if (cont instanceof Activity) {
            return assertFinishingOrDestoryed((Activity) cont);
        }
        return false;
    }

    public static boolean assertFinishingOrDestoryed(Activity activity) {
        if (activity == null) {
            return true;
        }
        // For a BaseActivity its own isActivityRunning decides alone; isFinishing and isDestroyed
        // are not consulted.
        if (activity instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) activity;
            return !base.isActivityRunning();
        }

        if (activity.isFinishing()) {
            return true;
        }
        return assertDestroyed(activity);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean assertDestroyed(Activity activity) {
        // isDestroyed exists only from API 17, so on older devices this returns false and only
        // isFinishing can mark the activity as gone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed();
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity appears, and returns
     * null if the chain ends on any other context.
     */
    public static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }
}
