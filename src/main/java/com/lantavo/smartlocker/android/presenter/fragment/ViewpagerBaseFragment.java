package com.lantavo.smartlocker.android.presenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pages of a ViewPager: the view is built once, as in BaseFragmentNoHeader, but its
 * data is loaded (initData, once) only when the page is first shown, not when the pager builds it
 * beside the page shown. Outside a pager a fragment counts as shown.
 */
public abstract class ViewpagerBaseFragment extends BaseFragmentNoHeader {
    private boolean dataLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflateView(inflater);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        loadDataIfShown();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDataIfShown();
    }

    private void loadDataIfShown() {
        if (!dataLoaded && view != null && getUserVisibleHint()) {
            dataLoaded = true;
            initData();
        }
    }
}
