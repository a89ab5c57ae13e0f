/*
 * Footer for a list that switches between a LoadView for the loading, error and idle states and a
 * separate end view shown once everything is loaded. Each state makes one of the two visible and
 * the other INVISIBLE, so neither gives up its layout space.
 */
package com.lantavo.smartlocker.android.view.refresh;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantavo.smartlocker.android.R;

public class HomeShareListLoadview extends FrameLayout implements ILoadmoreFooterRule {
    private LoadView loadView;
    private View endView;

    public HomeShareListLoadview(@NonNull Context context) {
        this(context, null);
    }

    public HomeShareListLoadview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeShareListLoadview(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_sharelist_loadmore, this);
        loadView = (LoadView) findViewById(R.id.loadmore);
        endView = findViewById(R.id.end);
    }

    /**
     * Does nothing if the inflated layout has no view with id end.
     */
    public void setOnEndClickListener(OnClickListener onEndClickListener){
        if(endView!=null){
            endView.setOnClickListener(onEndClickListener);
        }
    }

    @Override
    public void showLoading() {
        setVis();
        loadView.showLoading();
    }

    @Override
    public void showLoadError(OnClickListener onClickListener) {
        setVis();
        loadView.failedToLoad();
        // Replaces any earlier listener, so a tap runs the retry action from the latest call.
        loadView.setOnClickListener(onClickListener);
    }

    @Override
    public void showLoadFinish() {
        endView.setVisibility(VISIBLE);
        loadView.setVisibility(INVISIBLE);
        // Resets the hidden LoadView to its idle state, which clears its loading flag so a later
        // showLoading takes effect again.
        loadView.finishLoadingWithMore();
    }

    @Override
    public void showStatic() {
        setVis();
        loadView.finishLoadingWithMore();
    }

    private void setVis() {
        endView.setVisibility(INVISIBLE);
        loadView.setVisibility(VISIBLE);
    }
}
