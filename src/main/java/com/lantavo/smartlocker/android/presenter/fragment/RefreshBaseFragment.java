/*
 * Base for fragments that wrap a subclass view, returned by inflateView, inside a RelativeLayout
 * from refresh_base_fragment. The wrapper is built once and then reused across onCreateView calls.
 * Subclasses supply initView, which runs once after the wrapper is built, and getRefreshData,
 * which runs 300 ms after each onCreateView and on each onRefresh call.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lantavo.network.InternetManager;
import com.lantavo.smartlocker.android.R;

public abstract class RefreshBaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    protected RelativeLayout view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view field outlives view destruction, so inflateView and initView run once per
        // fragment instance.
        if (view == null) {
            View childView = inflateView(inflater);
            view = (RelativeLayout) View.inflate(getActivity(), R.layout.refresh_base_fragment, null);
            view.addView(childView);
            initView();
        }
        // A reused view can still be attached to its old parent; it is detached first, since a
        // view can have only one parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRefreshData();
            }
        }, 300);
        return view;
    }

    @Override
    public void onRefresh() {
        getRefreshData();
    }

    protected abstract void getRefreshData();

    protected abstract View inflateView(LayoutInflater inflater);

    protected abstract void initView();

    @Override
    public void onClick(View v) { }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InternetManager.cancel(this);
    }

}
