/*
 * Base fragment that inflates its content once through subclass hooks and reuses it whenever the
 * view is created again, optionally wrapped in a LoadContainerView. onCreateView calls inflateView
 * and then initData only while the cached view is null; later calls detach that same view from its
 * old parent and return it again. Activity launches pass the intent through the host
 * BaseActivity's chain insertion and then apply a slide transition. On destroy, the fragment is
 * handed to InternetManager.cancel.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.network.InternetManager;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.view.LoadContainerView;
import com.lantavo.util.info.android.Logger;

public abstract class BaseFragmentNoHeader extends Fragment implements View.OnClickListener {
    private static final String TAG = "BaseFragmentNoHeaderTag";
    public LoadContainerView containerView;
    protected View view;
    //是否“处于”运行状态
    protected boolean fragmentRunning = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the view is cached in a field, initData runs once per fragment instance, not
        // once per onCreateView, so subclasses can set up widgets here without repeating the work.
        if (view == null) {
            view = inflateView(inflater);
            initData();
        }

        // The cached view can still be attached to the container from an earlier onCreateView, and
        // a ViewGroup refuses to add a child that already has a parent, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        View containerView;/*
         * 如果需要加载中布局，添加LoadContainerView作为最外层布局
		 */
        if (addLoadingView()) {
            // A fresh wrapper is created on each call, while the inner content view stays the same
            // instance.
            this.containerView = new LoadContainerView(getActivity());
            this.containerView.addContent(view);
            containerView = this.containerView;
        } else
            containerView = view;
        return containerView;
    }

    /**
     * 如果需要加载中布局，在子类重写此方法，返回true
     *
     * @return
     */
    public boolean addLoadingView() {
        return false;
    }

    protected abstract View inflateView(LayoutInflater inflater);

    protected abstract void initData();

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public void showProgressBar(boolean isShow) {
        // Expects the host to be a BaseActivity; does nothing when the fragment is detached and
        // getActivity() returns null.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.showProgressBar(isShow);
        }
    }

    public boolean isFragmentRunning() {
        // Counts as running only while the flag is set and the fragment is still attached to an
        // activity.
        return fragmentRunning && getActivity() != null;
    }

    public void setFragmentRunning(boolean fragmentRunning) {
        this.fragmentRunning = fragmentRunning;
    }

    @Override
    public void startActivity(Intent intent) {
        insertChainToIntent(intent);
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.trans_next_enter,
                R.anim.trans_pre_exit);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        this.insertChainToIntent(intent);
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.trans_next_enter,
                R.anim.trans_pre_exit);
    }

    private void insertChainToIntent(Intent intent) {
        // Only a BaseActivity host adds its chain to the intent; with any other host the intent is
        // left unchanged.
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.insertChainToIntent(intent);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing this fragment lets InternetManager cancel requests tied to it once the fragment
        // is gone.
        InternetManager.cancel(this);
        Logger.d(TAG, "onDestroy");
    }
}
