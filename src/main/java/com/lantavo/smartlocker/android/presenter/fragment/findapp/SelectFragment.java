/*
 * Shows one category's apps in a ListView fed by mList. initData loads page 1, onScroll requests
 * the next page whenever the last row comes into view, and each response appends to mList and
 * refreshes the adapter. mLoading and mHasMore keep at most one request running and stop paging
 * after a short page. Every scroll stop saves the first visible row in FindAppActivity.positionMap
 * and DayOperationModel, and restoreScroll jumps back to it once enough rows are loaded. Tapping a
 * row logs the click and opens RefreshWebViewActivity on the app's page.
 */
package com.lantavo.smartlocker.android.presenter.fragment.findapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvorix.download.utils.AppStoreUtils;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.App.AppStoreAppInfo;
import com.lantavo.smartlocker.android.entity.App.AppStoreCategory;
import com.lantavo.smartlocker.android.entity.App.AppStoreListInfo;
import com.lantavo.smartlocker.android.manager.interval.ZcgAppStoreManager;
import com.lantavo.smartlocker.android.model.DayOperationModel;
import com.lantavo.smartlocker.android.model.app.AppStoreModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.UmengEventModel;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.FindAppActivity;
import com.lantavo.smartlocker.android.presenter.adapter.appstore.AppStoreAdapter;
import com.lantavo.smartlocker.android.presenter.fragment.ViewpagerBaseFragment;
import com.lantavo.user.UserSecretInfoUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 找应用: one category's tab (the AppStoreCategory of the argument "CategoryName"), its apps page
 * by page as the list reaches its end. The list comes back to the row the user left it at (kept
 * per category), and an app opens its page.
 */
public class SelectFragment extends ViewpagerBaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Rows asked for per request; a reply with fewer rows ends paging.
     */
    private static final int PAGE_SIZE = 30;
    /** Apps of a category, not of a subject list. */
    private static final String IS_NOT_SUBJECT = "0";

    private final List<AppStoreAppInfo> mList = new ArrayList<>();
    private final AppStoreModel mAppStoreModel = new AppStoreModel();
    private AppStoreAdapter mAdapter;
    private ListView mVList;
    private View mVNone;
    /** Pages loaded from the server. */
    private int mPage;
    private boolean mLoading;
    /**
     * Stays true until a server reply returns fewer than PAGE_SIZE rows.
     */
    private boolean mHasMore = true;
    /**
     * Set once the saved row has been jumped to, so later pages do not pull the list back.
     */
    private boolean mScrollRestored;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_select_app, null);
    }

    @Override
    protected void initData() {
        mVList = (ListView) findViewById(R.id.select_app_list);
        mVNone = findViewById(R.id.select_app_none);
        mAdapter = new AppStoreAdapter(mList, getContext());
        mVList.setAdapter(mAdapter);
        mVList.setOnItemClickListener(this);
        mVList.setOnScrollListener(this);
        loadPage(true);
    }

    private int getCategoryId() {
        // Read from the arguments on every call, so they must hold an AppStoreCategory under
        // "CategoryName".
        return ((AppStoreCategory) getArguments().getSerializable("CategoryName")).getCategoryid();
    }

    private void loadPage(final boolean firstPage) {
        mLoading = true;
        // Page 1 for a fresh load, otherwise the page after the last one the server answered.
        // Example: with mPage at 2, the request is for page 3.
        final int page = firstPage ? 1 : mPage + 1;
        mAppStoreModel.getAppStoreAppList(this, UserSecretInfoUtil.getTokenStr(), String.valueOf(getCategoryId()), IS_NOT_SUBJECT,
                String.valueOf(page), String.valueOf(PAGE_SIZE),
                new ZSimpleInternetCallback<AppStoreListInfo>(getContext(), AppStoreListInfo.class, firstPage, firstPage) {
                    @Override
                    public void onSuccess(boolean fromCache, AppStoreListInfo info) {
                        super.onSuccess(fromCache, info);
                        // A reply that arrives after the fragment stopped running is dropped and
                        // touches neither the list nor the views.
                        if (!isFragmentRunning()) {
                            return;
                        }
                        // A reply without a list or an app list counts as empty.
                        List<AppStoreAppInfo> apps = info.getListsInfo() == null ? null : info.getListsInfo().getApplist();
                        if (firstPage) {
                            // Page 1 replaces the list, so a cached first page followed by the
                            // server's first page is not shown twice.
                            mList.clear();
                        }
                        if (apps != null) {
                            mList.addAll(apps);
                        }
                        // The kept first page is shown first; the server's answer decides the paging.
                        if (!fromCache) {
                            mPage = page;
                            // Example: 30 apps returned means there may be more; 12 means the end.
                            mHasMore = apps != null && apps.size() >= PAGE_SIZE;
                            mLoading = false;
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty view shows only when no rows are loaded at all.
                        mVNone.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                        restoreScroll();
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        super.onFailure(e);
                        // Clears the flag so the next scroll to the end retries the same page,
                        // since mPage did not move.
                        mLoading = false;
                    }
                });
    }

    /**
     * Goes back once to the row the user left this category at, when that row is loaded.
     */
    private void restoreScroll() {
        Integer position = FindAppActivity.positionMap == null ? null : FindAppActivity.positionMap.get(getCategoryId());
        // Waits while the saved row lies beyond the loaded rows. Example: a saved row 45 with 30
        // rows loaded is restored only after page 2 arrives.
        if (!mScrollRestored && position != null && position < mList.size()) {
            mScrollRestored = true;
            mVList.setSelection(position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            int position = view.getFirstVisiblePosition();
            if (FindAppActivity.positionMap != null) {
                // Keyed by category id, so each tab keeps its own row.
                FindAppActivity.positionMap.put(getCategoryId(), position);
            }
            DayOperationModel.setCurrentScrollToPosition(position, getCategoryId());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row is visible. Example: 25 first plus 5 visible against 30 total
        // triggers page 2. An empty list never triggers, and the flags block a second request
        // while one runs or after the last page.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && mHasMore && !mLoading) {
            loadPage(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions map straight to mList, since this list adds no header rows.
        AppStoreAppInfo app = mList.get(position);
        ZcgAppStoreManager.postDownloadState(app.getAppid(), "5");
        LinkedHashMap<String, Object> logInfo = new LinkedHashMap<>();
        logInfo.put("userId", UserSecretInfoUtil.getUserId());
        logInfo.put("appId", app.getAppid());
        InfoCollectionModel.log("", "AppStoreList", logInfo);
        UmengEventModel.onEvent("AppStoreList", logInfo);
        // Entries 0 and 1 become the page's appState and progress parameters.
        String[] appState = AppStoreUtils.getAppDownloadStateProgress(getContext(), app.getAppid(), app.getPackagename());
        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_TITLE", app.getAppname());
        bundle.putString("WEB_VIEW_LOAD_URL", ServiceUrlConstants.URL.getFindAppWebViewUrl() + "?appId=" + app.getAppid()
                + "&appState=" + appState[0] + "&progress=" + appState[1]);
        bundle.putString("appId", app.getAppid());
        Intent intent = new Intent(getActivity(), RefreshWebViewActivity.class);
        intent.putExtra("WebviewBundelName", bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Stops the adapter's observer so it no longer runs once the fragment is gone.
            mAdapter.stopObserver();
        }
    }
}
