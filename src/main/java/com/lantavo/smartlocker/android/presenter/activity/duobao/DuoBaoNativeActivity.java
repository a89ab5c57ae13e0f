/*
 * Hosts the native screen: a header with a back button, two clickable views and a three-tab
 * ViewPager of DuoBaoFragment pages, with a PagerSlidingTabStrip bound to the pager so tabs and
 * pages stay in step. initView wires the click targets first, then sets the adapter on the pager
 * before the strip is attached, because the strip reads its tabs from the pager's adapter. Clicks
 * arrive in onClick. A later intent delivered to a running instance can change the visible tab
 * through onNewIntent and setCurPage.
 */
package com.lantavo.smartlocker.android.presenter.activity.duobao;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.library.PagerSlidingTabStrip;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.fragment.duobao.DuoBaoFragment;
import com.lantavo.zchat.utils.ViewUtil;

/**
 * native 夺宝 容器 activity<BR>
 */
public class DuoBaoNativeActivity extends BaseActivity {
    /**
     * Extra key read by onNewIntent; its value is a page index stored as a string, not an int, so
     * it must be parsed.
     */
    private static final String INTENT_EXTRA_PAGE = "page_position";
    private PagerSlidingTabStrip mVTabs;
    private ViewPager mVPager;
    private PagerAdapter mPagerAdapter;

    private View mVDuoBaoRule;
    private View mVMyDuoBao;

    /**
     * Builds a plain launch intent with no extras, so the screen opens on the pager's first tab.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, DuoBaoNativeActivity.class);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_duobao_native;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText("一元夺宝");
        setHeaderShow(true);

        mVDuoBaoRule = findViewById(R.id.duobao_rule);
        mVMyDuoBao = findViewById(R.id.my_duobao);
        // Registers this activity as the listener for both views, which is why onClick tells them
        // apart by comparing view references.
        ViewUtil.setClicks(this, mVDuoBaoRule, mVMyDuoBao);

        mVTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mVPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mVPager.setAdapter(mPagerAdapter);
        // Attached after setAdapter because the tab strip builds its tabs from the pager adapter's
        // count and page titles.
        mVTabs.setViewPager(mVPager);
    }

    @Override
    public void onClick(View v) {
        // mVDuoBaoRule opens a web page with the rule URL and a title. mVMyDuoBao opens
        // DuoBaoRecordActivity only when LoginManager.isLoginWithLoginAction returns true. Any
        // other view falls through to BaseActivity's handling.
        if (v == mVDuoBaoRule) {
            startActivity(RefreshWebViewActivity.newIntent(this, ServiceUrlConstants.URL.getDuobaoRuleUrl(), "夺宝规则"));
        } else if (v == mVMyDuoBao) {
            if(LoginManager.isLoginWithLoginAction(this)){
                startActivity(DuoBaoRecordActivity.newIntent(this));
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives null, and null or non-numeric text makes Integer.parseInt throw;
        // the exception is caught and printed, and the current tab stays as it is.
        String page = intent.getStringExtra(INTENT_EXTRA_PAGE);
        try {
            setCurPage(Integer.parseInt(page));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps the index to the adapter's range before selecting it: with 3 pages, -2 becomes 0 and
     * 7 becomes 2. Does nothing until initView has created the pager and adapter.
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

    /**
     * Fixed three-page adapter in which getCount, getItem and getPageTitle all cover positions 0
     * to 2, so adding a page means changing all three together. FragmentPagerAdapter calls getItem
     * only when the fragment manager holds no fragment for that position.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Positions 0, 1 and 2 pass 2, 3 and 4 to DuoBaoFragment.newFragment. Any
                    // other position returns null, and the pager never asks for one because
                    // getCount returns 3.
                    fragment = DuoBaoFragment.newFragment(2);
                    break;
                case 1:
                    fragment = DuoBaoFragment.newFragment(3);
                    break;
                case 2:
                    fragment = DuoBaoFragment.newFragment(4);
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
