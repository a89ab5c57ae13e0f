/*
 * Hosts the record screen: a titled header with a back button and a three-tab ViewPager of
 * MyDuoBaoFragment pages, with a PagerSlidingTabStrip bound to the pager. initView sets the
 * adapter on the pager before attaching the strip, which takes its tabs and titles from that
 * adapter. A later intent delivered to a running instance can change the visible tab through
 * onNewIntent and setCurPage.
 */
package com.lantavo.smartlocker.android.presenter.activity.duobao;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.library.PagerSlidingTabStrip;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.duobao.MyDuoBaoFragment;

/**
 * 夺宝记录 activity入口<BR>
 */
public class DuoBaoRecordActivity extends BaseActivity {
    private static final String INTENT_EXTRA_PAGE = "page_position";
    private PagerSlidingTabStrip mVTabs;
    private ViewPager mVPager;
    private PagerAdapter mPagerAdapter;

    /**
     * The launch intent carries no page extra, so the screen opens on the first tab.
     * DuoBaoNativeActivity starts it only after its login check passes.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, DuoBaoRecordActivity.class);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_duobao_record;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText("夺宝记录");
        mVTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mVPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mVPager.setAdapter(mPagerAdapter);
        mVTabs.setViewPager(mVPager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null or non-numeric extra makes parseInt throw; the exception is caught and printed,
        // and the tab stays as it is.
        String page = intent.getStringExtra(INTENT_EXTRA_PAGE);
        try {
            setCurPage(Integer.parseInt(page));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps to the range 0 to getCount() - 1 before selecting, so 5 becomes 2 with three pages.
     * The method does nothing until initView has set the pager and adapter.
     */
    public void setCurPage(int pos) {
        if (mVPager != null && mPagerAdapter != null) {
            if (pos < 0) {
                pos = 0;
            }

            if (pos > mPagerAdapter.getCount() - 1) {
                pos = mPagerAdapter.getCount() - 1;
            }

            mVPager.setCurrentItem(pos);
        }
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Positions 0, 1 and 2 pass 2, 3 and 4 to MyDuoBaoFragment.newFragment. These
                    // are the same arguments DuoBaoNativeActivity passes to DuoBaoFragment under
                    // the same tab titles. Other positions yield null, but the pager never
                    // requests them because getCount returns 3.
                    fragment = MyDuoBaoFragment.newFragment(2);
                    break;
                case 1:
                    fragment = MyDuoBaoFragment.newFragment(3);
                    break;
                case 2:
                    fragment = MyDuoBaoFragment.newFragment(4);
                    break;
                default:

                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = "正在进行";
                    break;
                case 1:
                    title = "即将开奖";
                    break;
                case 2:
                    title = "已揭晓";
                    break;
                default:

                    break;
            }
            return title;
        }
    }
}
