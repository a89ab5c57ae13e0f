/*
 * Shows the user's download tasks split into two groups, or an empty-state layout when there are
 * none. freshData reads every task from DownloadManager and sorts each task's AppStoreAppInfo into
 * isDown or isUp by state. It then hands the two-element list to ManagerAdapter, which also
 * receives this fragment. It runs from inflateView, after the views it touches have been looked
 * up.
 */
package com.lantavo.smartlocker.android.presenter.fragment.findapp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.App.AppStoreAppInfo;
import com.lantavo.smartlocker.android.presenter.adapter.appstore.ManagerAdapter;
import com.lantavo.smartlocker.android.presenter.fragment.ViewpagerBaseFragment;
import com.jalvorix.download.simple.DownloadInfo;
import com.jalvorix.download.simple.DownloadManager;
import com.jalvorix.download.utils.AppStoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中心 -》 我的 应用管理
 */
public class ManagerFragment extends ViewpagerBaseFragment {

    private ListView loading;
    /**
     * After freshData it holds exactly two inner lists, isDown at index 0 and isUp at index 1; the
     * adapter keeps this same outer list.
     */
    private List<List<AppStoreAppInfo>> list = new ArrayList<>();
    private ManagerAdapter loadingAdapter;
    private LinearLayout ll_no, ll_yes;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.layout_manager, null);
        ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        ll_yes = (LinearLayout) view.findViewById(R.id.ll_yes);
        loading = (ListView) view.findViewById(R.id.loading);
        ll_no.setVisibility(View.VISIBLE);
        freshData();
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (loadingAdapter != null) {
            loadingAdapter.stopObserver();
        }
        super.onDestroy();
    }

    public void freshData() {
        // The outer list is cleared and refilled with new inner lists, so an existing adapter sees
        // the new groups after notifyDataSetChanged.
        list.clear();
        List<AppStoreAppInfo> isDown = new ArrayList<>();
        List<AppStoreAppInfo> isUp = new ArrayList<>();
        list.add(isDown);
        list.add(isUp);

        List<DownloadInfo> listAll = DownloadManager.getInstance().getAllTask();

        if (listAll != null && !listAll.isEmpty()) {
            for (DownloadInfo info : listAll) {
                // getData3 is cast to AppStoreAppInfo; tasks that return null are skipped.
                AppStoreAppInfo data = (AppStoreAppInfo) info.getData3();
                if (data == null) {
                    continue;
                }

                int state = info.getState();
                // 已安装的应用按状态4处理
                if (AppStoreUtils.isAppInstalled(getContext(), data.getPackagename())) {
                    state = 4;
                }
                // States 1, 2, 5 and 6 go to isDown, 3 and 4 go to isUp, and any other state is
                // left out. A task in state 6 goes to isDown, but the same task goes to isUp once
                // its package is installed.
                if (state == 2 || state == 6 || state == 1 || state == 5) {
                    isDown.add(data);
                } else if (state == 3 || state == 4) {
                    isUp.add(data);
                }
            }

            // If every task was skipped or had another state, the empty layout is shown even
            // though tasks exist.
            if (!isDown.isEmpty() || !isUp.isEmpty()) {
                ll_no.setVisibility(View.GONE);
                ll_yes.setVisibility(View.VISIBLE);

                // The adapter is created only on the first non-empty result; later calls just
                // notify it.
                if (loadingAdapter == null) {
                    loadingAdapter = new ManagerAdapter(getActivity(), list, this);
                    loading.setAdapter(loadingAdapter);
                } else {
                    loadingAdapter.notifyDataSetChanged();
                }
            } else {
                ll_no.setVisibility(View.VISIBLE);
                ll_yes.setVisibility(View.GONE);
            }
        } else {
            ll_no.setVisibility(View.VISIBLE);
            ll_yes.setVisibility(View.GONE);
        }
    }

    /**
     * 没有下载任务时显示空页面
     */
    public void showEmptyPage(boolean isFullScreen) {
        if (isFullScreen) {
            ll_no.setVisibility(View.VISIBLE);
            ll_yes.setVisibility(View.GONE);
        } else {
            ll_no.setVisibility(View.VISIBLE);
            ll_yes.setVisibility(View.GONE);
        }
    }

}
