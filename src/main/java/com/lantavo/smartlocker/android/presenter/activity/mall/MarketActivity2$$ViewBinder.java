/*
 * Binds MarketActivity2's two view fields: bind finds each required view by id in source, casts it
 * and assigns mVSwipeToLoadLayout and swipeTarget on the target, while unbind sets both back to
 * null.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lantavo.smartlocker.android.R;

public class MarketActivity2$$ViewBinder<T extends MarketActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the required
    // view is missing.
    view = finder.findRequiredView(source, R.id.swipe_to_load_layout, "field 'mVSwipeToLoadLayout'");
    target.mVSwipeToLoadLayout = finder.castView(view, R.id.swipe_to_load_layout, "field 'mVSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
  }

  @Override public void unbind(T target) {
    target.mVSwipeToLoadLayout = null;
    target.swipeTarget = null;
  }
}
