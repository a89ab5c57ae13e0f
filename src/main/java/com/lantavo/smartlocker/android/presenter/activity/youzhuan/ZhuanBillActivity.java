/*
 * Shows two ZhuanBillFragment pages in a ViewPager with tab headers. Page 0 is created with 1 and
 * page 1 with 2. Both page-id methods report "newBillPage".
 */
package com.lantavo.smartlocker.android.presenter.activity.youzhuan;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.library.tab.MPagerSlidingTabStrip;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.youzhuan.ZhuanBillFragment;

public class ZhuanBillActivity extends BaseActivity {
    private MPagerSlidingTabStrip mVTabs;
    private ViewPager mVPager;

    private MFragmentPagerAdapter fragmentPagerAdapte;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ZhuanBillActivity.class);
        return intent;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText("收支明细");
        mVTabs = (MPagerSlidingTabStrip) findViewById(R.id.tabs);
        mVPager = (ViewPager) findViewById(R.id.pager);
        fragmentPagerAdapte = new MFragmentPagerAdapter(getSupportFragmentManager());
        mVPager.setAdapter(fragmentPagerAdapte);
        // The adapter is attached before the strip is bound, so the pager already has its pages
        // and titles when the strip is linked to it.
        mVTabs.setViewPager(mVPager);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_zhuan_bill;
    }

    @Override
    protected String getPageViewId() {
        return getPagePositionId();
    }

    @Override
    public String getPagePositionId() {
        return "newBillPage";
    }

    /**
     * An inner, non-static class. FragmentPagerAdapter calls getItem only when the manager holds
     * no fragment for that position, so a fragment that is kept is reused rather than rebuilt.
     */
    public class MFragmentPagerAdapter extends FragmentPagerAdapter {
        public MFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets the value 2; getCount limits positions to 0 and 1.
            return position == 0 ? ZhuanBillFragment.newIntent(1) : ZhuanBillFragment.newIntent(2);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same mapping as getItem: position 0 is income and position 1
            // is expense.
            return position == 0 ? "收入账单" : "支出账单";
        }
    }
}
