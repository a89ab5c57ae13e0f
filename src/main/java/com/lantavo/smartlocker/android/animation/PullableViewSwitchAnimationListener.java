/*
 * Turns pulling off when the animation starts and back on when it ends, and ignores repeats. A
 * null view is allowed and leaves every callback doing nothing.
 */
package com.lantavo.smartlocker.android.animation;

import android.view.animation.Animation;

import com.lantavo.smartlocker.android.view.refresh.Pullable;

/**
 * Keeps a pullable view from being pulled while the animation that switches it in or out runs.
 */
public class PullableViewSwitchAnimationListener<T extends Pullable> implements Animation.AnimationListener {

    private final T mPullable;

    public PullableViewSwitchAnimationListener(T pullable) {
        mPullable = pullable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (mPullable != null) {
            mPullable.setPullable(false);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This always sets true rather than restoring the earlier state, so a view that was not
        // pullable before the animation is pullable after it.
        if (mPullable != null) {
            mPullable.setPullable(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
