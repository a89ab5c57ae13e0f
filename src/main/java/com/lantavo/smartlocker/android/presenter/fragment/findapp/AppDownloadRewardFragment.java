/*
 * Shows a list of reward apps under a header pager that displays a reward description, and opens a
 * web page for the tapped app. inflateView builds the ListView, adds the pager as a header and
 * binds the adapter to the shared mList. initData then calls getPageData, whose two callbacks fill
 * mList and the header text independently of each other. Tapping a row posts a download state and
 * logs the tap to two event models. It then launches RefreshWebViewActivity with a URL built from
 * the app id, its local download state and progress, and its first reward amount.
 */
package com.lantavo.smartlocker.android.presenter.fragment.findapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.App.AppStoreAppInfo;
import com.lantavo.smartlocker.android.entity.App.AppStoreListInfo;
import com.lantavo.smartlocker.android.entity.App.AppStoreRewardDescInfo;
import com.lantavo.smartlocker.android.entity.App.Reward;
import com.lantavo.smartlocker.android.manager.interval.ZcgAppStoreManager;
import com.lantavo.smartlocker.android.model.app.AppStoreModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.UmengEventModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.adapter.appstore.AppStoreAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.appstore.AppStoreHolder;
import com.lantavo.smartlocker.android.presenter.fragment.BaseFragmentNoHeader;
import com.lantavo.smartlocker.android.view.app.AppDownloadRewardDescPager;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.MiscUtil;
import com.jalvorix.download.utils.AppStoreUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 赚钱专区 赚钱任务
 * <p/>
 */
public class AppDownloadRewardFragment extends BaseFragmentNoHeader implements AdapterView.OnItemClickListener {

    private AppStoreAdapter appStoreAdapter;
    /**
     * Backing list shared by reference with appStoreAdapter; callbacks change it in place and then
     * call notifyDataSetChanged, so it must not be reassigned.
     */
    private List<AppStoreAppInfo> mList = new ArrayList<>();
    private AppStoreModel mAppStoreModel = new AppStoreModel();
    private ListView mVList;
    private AppDownloadRewardDescPager mHeaderPager;
    /**
     * Page number and size are sent as strings in the app list request; currentPage starts at 1.
     */
    private int currentPage = 1;
    private int pageSize = 30;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        mVList = (ListView) inflater.inflate(R.layout.app_download_reward_fragment, null);
        mHeaderPager = new AppDownloadRewardDescPager(getContext());
        View view = mHeaderPager.getView();
        // The header occupies list position 0, so onItemClick must subtract getHeaderViewsCount
        // from a position before indexing mList.
        mVList.addHeaderView(view);
        appStoreAdapter = new AppStoreAdapter(mList, getContext(), AppStoreHolder.AppDownloadMode.REWARD);
        mVList.setAdapter(appStoreAdapter);
        mVList.setOnItemClickListener(this);
        return mVList;
    }

    @Override
    protected void initData() {
        getPageData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before inflateView has created the adapter.
        if (null != appStoreAdapter) {
            appStoreAdapter.stopObserver();
        }
    }

    /**
     * firstPage is passed to the callback as both of its boolean flags, and it decides whether a
     * successful response replaces mList or appends to it.
     */
    private void getPageData(final boolean firstPage) {
        ZSimpleInternetCallback zSimpleInternetCallback = new ZSimpleInternetCallback<AppStoreListInfo>(getContext(), AppStoreListInfo.class,
                                                                                                        firstPage, firstPage) {
            @Override
            public void onSuccess(boolean cache, AppStoreListInfo info) {
                super.onSuccess(cache, info);
                // Clearing only for the first page lets later pages append: a first page of 30
                // apps leaves mList at 30, and a further page of 30 brings it to 60.
                if (firstPage) {
                    mList.clear();
                }
                mList.addAll(info.getListsInfo().getApplist());
                appStoreAdapter.notifyDataSetChanged();
            }
        };
        mAppStoreModel.getAppStoreAppList(this, UserSecretInfoUtil.getTokenStr(), AppStoreModel.REWARD_CATEGORY_ID,
                                          AppStoreModel.REWARD_IS_SUBJECT, currentPage + "", pageSize + "", zSimpleInternetCallback);
        // The description request is issued on every call of getPageData, not only for the first
        // page, and its callback always passes true for both flags.
        ZSimpleInternetCallback<AppStoreRewardDescInfo> appStoreRewardDescInfoZSimpleInternetCallback = new ZSimpleInternetCallback<AppStoreRewardDescInfo>(
                getContext(), AppStoreRewardDescInfo.class, true, true) {
            @Override
            public void onSuccess(boolean cache, AppStoreRewardDescInfo info) {
                super.onSuccess(cache, info);
                // The pager takes a list, so the single content string is wrapped in a one-element
                // list.
                List<String> description = new ArrayList<>();
                description.add(info.result.content);
                mHeaderPager.setData(description);
            }

        };
        AppStoreModel.getRewardDesc(this, appStoreRewardDescInfoZSimpleInternetCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the header have positions below the header count and are ignored.
        if (position < mVList.getHeaderViewsCount()) {
            return;
        }
        // With one header, tapping position 3 reads mList index 2.
        AppStoreAppInfo currentAppstoreAppinfo = mList.get(position - mVList.getHeaderViewsCount());
        ZcgAppStoreManager.postDownloadState(currentAppstoreAppinfo.getAppid(), "5");
        LinkedHashMap<String, Object> logInfo = new LinkedHashMap<>();
        logInfo.put("userId", UserSecretInfoUtil.getUserId());
        logInfo.put("appId", currentAppstoreAppinfo.getAppid());
        InfoCollectionModel.log("", "AppStoreList", logInfo);
        UmengEventModel.onEvent("AppStoreList", logInfo);
        // The returned array is read at index 0 for the appState parameter and at index 1 for the
        // progress parameter below.
        String[] appStateInfos = AppStoreUtils.getAppDownloadStateProgress(getContext(), currentAppstoreAppinfo.getAppid(), currentAppstoreAppinfo.getPackagename());
        Bundle bundle = new Bundle();
        String amount = "";
        List<Reward> rewardlist = currentAppstoreAppinfo.getRewardlist();
        // Only the first reward's value is used; with a null or empty reward list, amount stays an
        // empty string and the URL ends with amount=.
        if (!MiscUtil.listIsEmpty(rewardlist)) {
            Reward reward = rewardlist.get(0);
            amount = reward.getReward();
        }
        // For app id 42, state s, progress p and amount 1.5 the query becomes
        // ?appId=42&appState=s&progress=p&amount=1.5.
        String url = ServiceUrlConstants.URL.getFindAppWebViewUrl() + "?appId=" + currentAppstoreAppinfo.getAppid() + "&appState=" +
                     appStateInfos[0] + "&progress=" + appStateInfos[1] + "&amount=" + amount;
        bundle.putString("WEB_VIEW_TITLE", currentAppstoreAppinfo.getAppname());
        bundle.putString("WEB_VIEW_LOAD_URL", url);
        bundle.putString("appId", currentAppstoreAppinfo.getAppid());
        // The activity is started from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is set; the bundle travels under the WebviewBundelName extra key.
        Intent intent1 = new Intent(BaseApplication.getContext(), RefreshWebViewActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.putExtra("WebviewBundelName", bundle);
        BaseApplication.getContext().startActivity(intent1);
    }

}
