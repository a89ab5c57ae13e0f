/*
 * Shows a tabbed app-store screen whose tabs come from a category list loaded by AppStoreModel,
 * plus a manager view opened from the header. Each successful response rebuilds the tab titles and
 * the parallel category list, optionally appends an app-wall tab, then moves one chosen tab to the
 * front. It binds a fresh adapter and reselects the previously shown tab by title. Fragments are
 * cached per category id in map, and per-category scroll positions live in the static positionMap,
 * which is cleared in initView and dropped in onDestroy.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.App.AppStoreCategory;
import com.lantavo.smartlocker.android.entity.App.AppStoreCategoryInfo;
import com.lantavo.smartlocker.android.library.PagerSlidingTabStrip;
import com.lantavo.smartlocker.android.model.DayOperationModel;
import com.lantavo.smartlocker.android.model.advertisement.AdShowConfigModel;
import com.lantavo.smartlocker.android.model.app.AppStoreModel;
import com.lantavo.smartlocker.android.model.app.FindAppTabShowStrategy;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.findapp.AppWallFragment;
import com.lantavo.smartlocker.android.presenter.fragment.findapp.ManagerFragment;
import com.lantavo.smartlocker.android.presenter.fragment.findapp.SelectFragment;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;

import java.util.ArrayList;
import java.util.List;

public class FindAppActivity extends BaseActivity {
    private MyPagerAdapter adapter;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    /**
     * Tab titles in display order, index-aligned with the category list given to the adapter; null
     * until the first response arrives.
     */
    private ArrayList<String> list;
    /**
     * Index of the tab moved to the front; -1 means not chosen yet, so the choice is made once and
     * kept across later responses.
     */
    private int randomPosition = -1;
    private static final String TAG = "FindAppActivityTag";
    /**
     * Per-category scroll position keyed by category id; static, so it outlives a single activity
     * instance until onDestroy nulls it.
     */
    public static SparseArray<Integer> positionMap;
    private RelativeLayout mainHeaderManager;
    private RelativeLayout managerRl;
    /**
     * Fragment cache keyed by category id, so getItem returns the same fragment for a category
     * even after tabs are reordered.
     */
    private SparseArray<Fragment> map = new SparseArray<Fragment>();
    /**
     * Synthetic category ids for tabs that come from no server category; they also key the
     * fragment cache and adapter item ids.
     */
    private static final int APP_WALL_ID = 1100;
    private static final int APP_MANAGER_ID = 1101;
    public static int enterFindAppTimes;
    /**
     * Number of extra tabs appended after the server categories, 1 or 0; it widens the index range
     * used for clamping and the build loop.
     */
    private int otherCategorySize = 1;
    /**
     * Title of the tab selected before a rebuild, used to restore the selection afterwards.
     */
    private String lastTabName;

    @Override
    protected int getContentView() {
        return R.layout.find_app_activity;
    }

    @Override
    protected void initView() {
        setHeaderShow(true);
        isShowBack(true);
        isShowSetting(false);
        setCenterText(R.string.find_app);

        enterFindAppTimes = DayOperationModel.getFindAppEnterTimesInDay();

        // Recreated here because onDestroy sets the static map to null; cleared so positions from
        // an earlier visit are reseeded from DayOperationModel.
        if (positionMap == null) {
            positionMap = new SparseArray<Integer>();
        }

        positionMap.clear();

        // 如果开关打开，会向三方多加一个tab
        otherCategorySize = AdShowConfigModel.getShowThirdAppWallGdtAd() || AdShowConfigModel.getShowThirdAppWallBaiduAd() ? 1 : 0;


        tabs = (PagerSlidingTabStrip) findViewById(R.id.find_app_tabs);
        tabs.setActivity(this);
        // Clicking any tab leaves the manager view and shows the pager again.
        tabs.setTabClickListener(new TabClickListener() {
            @Override
            public void onClick() {
                managerRl.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.find_app_viewPager);

        managerRl = (RelativeLayout) findViewById(R.id.find_app_manager_rl);
        mainHeaderManager = (RelativeLayout) findViewById(R.id.main_header_manager);
        mainHeaderManager.setVisibility(View.VISIBLE);
        mainHeaderManager.setOnClickListener(this);

        AppStoreModel appStoreModel = new AppStoreModel();
        appStoreModel.getCategoryList(this, UserSecretInfoUtil.getTokenStr(), new ZSimpleInternetCallback<AppStoreCategoryInfo>(FindAppActivity.this.getApplicationContext(), AppStoreCategoryInfo.class, true,true) {
            @Override
            public void onSuccess(boolean isCache, AppStoreCategoryInfo response) {
                super.onSuccess(isCache, response);
                // Skips the rebuild once the activity is no longer running, because the views
                // below would be touched.
                if (isActivityRunning()) {
                    /* 获取上一个显示在标题的位置 */
                    try {
                        // On the first response list is still null, so this throws, the exception
                        // is caught, and lastTabName stays unchanged.
                        lastTabName = list.get(tabs.selectedPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    /* 如果开关打开，会从原有列表基础之上多加一个tab ，所以position要-1 */
                    if (randomPosition == -1) {
                        randomPosition = new FindAppTabShowStrategy().getTabShowRandom(response.getAppcategorylist(), otherCategorySize);
                    }

                    // Clamps to the last valid tab index; with 3 categories and one extra tab, a
                    // stored 7 becomes 3.
                    if (randomPosition > response.getAppcategorylist().size() + otherCategorySize - 1) {
                        randomPosition = response.getAppcategorylist().size() + otherCategorySize - 1;
                    }
                    list = new ArrayList<String>();
                    List<AppStoreCategory> appCategoryList = response.getAppcategorylist();

                    // The bound is fixed before the loop even though the wall tab is appended to
                    // appCategoryList inside it; with 3 categories and otherCategorySize 1, i runs
                    // 0 to 3.
                    int length = appCategoryList.size() + otherCategorySize;
                    for (int i = 0; i < length; i++) {
                        if (i < appCategoryList.size()) {
                            int categoryId = appCategoryList.get(i).getCategoryid();
                            Integer position = positionMap.get(categoryId);
                            // Seeds a category's scroll position only when none is stored, so
                            // positions set during this visit survive a rebuild.
                            if (position == null) {
                                int currentPosition = DayOperationModel.getCurrentScrollToPosition(categoryId);
                                positionMap.put(categoryId, currentPosition);
                            }
                            list.add(appCategoryList.get(i).getCategoryname());
                        } else if (i == appCategoryList.size()) {
                            list.add(getString(R.string.find_add_title_name_other));
                            AppStoreCategory appCategory = new AppStoreCategory();
                            appCategory.setCategoryid(APP_WALL_ID);
                            appCategoryList.add(appCategory);
                        } else if (i == appCategoryList.size() + 1) {
                            list.add(getString(R.string.find_app_tab_title_manager));
                            AppStoreCategory appCategory = new AppStoreCategory();
                            appCategory.setCategoryid(APP_MANAGER_ID);
                            appCategoryList.add(appCategory);
                        }
                    }
                    // Moves the chosen tab to the front in both lists: with [A, B, C, Other] and
                    // randomPosition 2, both become [C, A, B, Other].
                    if (randomPosition >= 0) {
                        AppStoreCategory appCategory = appCategoryList.get(randomPosition);
                        appCategoryList.remove(appCategory);
                        appCategoryList.add(0, appCategory);
                        String tabStr = list.get(randomPosition);
                        list.remove(tabStr);
                        list.add(0, tabStr);
                    }
                    Logger.d(TAG, "LIST==" + list.toString() + "position==" + randomPosition + "::lastTabName==" + lastTabName);

                    // The adapter holds these same list objects, so the lists must not change
                    // after this point.
                    adapter = new MyPagerAdapter(getSupportFragmentManager(), list, appCategoryList);
                    viewPager.removeAllViews();
                    viewPager.setAdapter(adapter);
                    tabs.setViewPager(viewPager);
                    try {
                        lastTabName = list.get(tabs.selectedPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reselects the tab whose title matches the remembered one; if titles repeat,
                    // the last match is selected.
                    if (lastTabName != null&&!lastTabName.isEmpty()) {

                        for (int i = 0; i < list.size(); i++) {
                            if (lastTabName.equals(list.get(i))) {
                                viewPager.setCurrentItem(i);
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_header_manager:
                // Clears tab highlighting and the indicator line so no tab looks selected while
                // the manager view covers the pager.
                tabs.initAllTextViewTextColor();
                tabs.canDrawLine = false;
                tabs.invalidate();
                viewPager.setVisibility(View.GONE);
                managerRl.setVisibility(View.VISIBLE);
                // commitAllowingStateLoss lets this run even after the activity state has been
                // saved, where commit would throw.
                getSupportFragmentManager().beginTransaction().replace(R.id.find_app_manager_rl, new ManagerFragment()).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Serves one page per category, with titles from list and fragments from the activity's cache,
     * both indexed by the same position.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> list;
        private List<AppStoreCategory> appCategoryList;

        public MyPagerAdapter(FragmentManager fm, ArrayList<String> list, List<AppStoreCategory> appCategoryList) {
            super(fm);
            this.list = list;
            this.appCategoryList = appCategoryList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size() == 0 ? 0 : list.size();
        }

        /**
         * Returning the category id makes FragmentPagerAdapter tag and reuse fragments by category
         * instead of by position, so reordered tabs keep their fragments.
         */
        @Override
        public long getItemId(int position) {
            AppStoreCategory appCategory = appCategoryList.get(position);
            return appCategory.getCategoryid();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            AppStoreCategory appCategory = appCategoryList.get(position);
            int categoryId = appCategory.getCategoryid();
            Logger.d(TAG, "getItem:categoryId==" + categoryId);
            fragment = map.get(categoryId);
            // Picks the fragment type by id: app wall, manager, or a SelectFragment that receives
            // the whole category as a serializable argument.
            if (fragment == null) {
                if (categoryId == APP_WALL_ID) {//应用墙
                    fragment = new AppWallFragment();

                } else if (categoryId == APP_MANAGER_ID) {//管理
                    fragment = new ManagerFragment();
                } else {
                    SelectFragment selectFragment = new SelectFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CategoryName", appCategory);
                    selectFragment.setArguments(bundle);
                    Logger.d(TAG, "getItem==selectFragment");
                    fragment = selectFragment;

                }
                map.put(categoryId, fragment);
            }
            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static map so it does not outlive the activity; initView recreates it.
        if(positionMap!=null){
            positionMap.clear();
            positionMap=null;
        }
    }

    /**
     * Callback the tab strip invokes on a tab click; here it switches from the manager view back
     * to the pager.
     */
    public interface TabClickListener {
        public void onClick();
    }
}
