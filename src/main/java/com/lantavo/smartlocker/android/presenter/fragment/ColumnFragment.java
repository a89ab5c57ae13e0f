/*
 * Column page built on MallFragment: a carousel header sits above the goods list, and the banners
 * (by bannerId) and the column content (by columnId) are loaded on init and on each refresh. Both
 * ids are stored in the fragment arguments next to MallFragment's own keys. Carousel sliding
 * follows visibility: onPageResume starts it, onPagePause and onPause stop it, and the pager
 * checks isShowCurrentPage through HostPager. Column content goes to the inherited goods adapter,
 * which then enables the refresh task.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ActivitiesEntityInfo;
import com.lantavo.smartlocker.android.entity.home.HomePageContentInfo;
import com.lantavo.smartlocker.android.entity.home.TitleBean;
import com.lantavo.smartlocker.android.model.activity.ActivityModel;
import com.lantavo.smartlocker.android.model.home.HomeModel;
import com.lantavo.smartlocker.android.view.ActivitiesPager;
import com.lantavo.zchat.utils.ViewUtil;

/**
 * 品牌专栏的fragment，列表，轮播图，页头等等
 */
public class ColumnFragment extends MallFragment {
    private static final String BUNDLE_BANNERID = "bannerId";
    private static final String BUNDLE_COLUMNID = "columnId";


    protected ActivitiesPager mVCarouselPager;

    //页面需要的参数
    public static Fragment setArguments(ColumnFragment fragment, String bannerId, String columnId, TitleBean title, String commodityType, String tagId, String tabId, String eventId) {
        //需要保存从mallFragment传来的参数
        MallFragment.setArguments(fragment, title, commodityType, tagId, tabId, eventId);
        Bundle args = fragment.getArguments();
        // If no Bundle was set, a new one is created and then holds only the two ids.
        if (args == null) {
            args = new Bundle();
        }
        args.putString(BUNDLE_BANNERID, bannerId);
        args.putString(BUNDLE_COLUMNID, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

        super.initData();
        // Passes true on the first load; onRefresh passes false.
        this.getBannerList(true);
        getHomePageContent();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        this.getBannerList(false);
        getHomePageContent();
    }

    /**
     * 由外面控制是否可见 （在onResume后）
     */
    @Override
    public void onPageResume() {
        super.onPageResume();
        carousePagerAutoSlideStart();
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        carousePagerAutoSlideStop();
    }

    @Override
    protected void addHeaderAndFooter(ListView listView) {
        super.addHeaderAndFooter(listView);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_carousel, null);
        mVCarouselPager = (ActivitiesPager) headerView.findViewById(R.id.carousel_pager);
        // The carousel asks this fragment whether its page is on screen via isShowCurrentPage.
        mVCarouselPager.setHostPager(new ActivitiesPager.HostPager() {
            @Override
            public boolean isPageShowing() {
                return ColumnFragment.this.isShowCurrentPage();
            }
        });
        // The carousel stays hidden until banners arrive.
        ViewUtil.setVisibility(View.GONE, mVCarouselPager);
        listView.addHeaderView(headerView);
    }

    //大banner需要

    public void carousePagerAutoSlideStart() {
        if (mVCarouselPager != null)
            mVCarouselPager.autoSlideStart();
    }

    public void carousePagerAutoSlideStop() {
        if (mVCarouselPager != null)
            mVCarouselPager.autoSlideStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sliding on the fragment's own pause as well, not only when the outer pager calls
        // onPagePause.
        carousePagerAutoSlideStop();
    }

    /**
     * 获取轮播图列表
     */
    protected void getBannerList(boolean isFirstLoadingCache) {
        ActivityModel.getActivities(this, getActivity(), getBannerId(), new ActivityModel.ActivitiesModelListener() {
            @Override
            public void onSuccess(ActivitiesEntityInfo info) {
                // A null or empty result hides the carousel, so a refresh that returns no banners
                // also removes old ones.
                if (info != null && info.getResults() != null && !info.getResults().isEmpty()) {
                    // The pager is tagged with this page's event id before it receives the
                    // banners.
                    mVCarouselPager.setEventId(getEventId());//归属哪个专题
                    mVCarouselPager.setData(info.getResults());
                    ViewUtil.setVisibility(View.VISIBLE, mVCarouselPager);
                } else {
                    ViewUtil.setVisibility(View.GONE, mVCarouselPager);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 获取商品和品牌列表
     */
    private void getHomePageContent() {
        HomeModel.getHomePageContent(true, getColumnId(),
                new BaseWithCacheCallBackListener<HomePageContentInfo>() {
                    @Override
                    public void onSuccess(HomePageContentInfo info, boolean fromCache) {
                        // Runs for both cached and network results and replaces the adapter's
                        // column data each time, then enables the refresh task.
                        mGoodsAdapter.setColumnDatas(info.getMallcontent());
                        enableRefreshTask();
                    }

                    @Override
                    public void onFailure(ResponseException e) {

                    }

                    @Override
                    public void tokenError() {
                    }
                });

    }

    protected String getBannerId() {
        Bundle args = getArguments();
        // Returns null when no arguments were set or the key is missing; the same applies in
        // getColumnId.
        return args == null ? null : args.getString(BUNDLE_BANNERID);
    }

    protected String getColumnId() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(BUNDLE_COLUMNID);
    }
}
