/*
 * Shows a two-tab message screen, with subscription accounts first and notifications second, using
 * a PagerSlidingTabStrip bound to a ViewPager. The inner adapter creates each tab's fragment on
 * first request and reuses it afterwards. It also reports which RedDotModel2 type key belongs to
 * each tab. Page switches are logged by name through Misc.basicLogInfo. setMsgCount lets callers
 * turn the notification red dot on or off, which changes the shared RedDotModel2.redDotCache entry
 * and saves it.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.library.PagerSlidingTabStrip;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.fragment.ConversationListFragment;
import com.lantavo.smartlocker.android.presenter.fragment.SpectacularAccountsFragment;
import com.lantavo.smartlocker.android.utils.Misc;

public class MessageActivity extends BaseActivity {

    ViewPager mVPager;
    PagerSlidingTabStrip mVTabs;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText("消息");

        mVTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mVPager = (ViewPager) findViewById(R.id.pagers);
        FragmentPagerAdapter pagerAdapte = new MFragmentPagerAdapter(getSupportFragmentManager());
        mVPager.setAdapter(pagerAdapte);
        mVTabs.setViewPager(mVPager);
        // Logs a page name whenever the selected tab changes; positions other than 0 and 1 log
        // nothing.
        mVTabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0:
                        Misc.basicLogInfo("SpectacularPage");
                        break;
                    case 1:
                        Misc.basicLogInfo("MessagePage");
                        break;
                }
            }
        });

        // Logs the first page once at start, because the pager opens on page 0 without a page
        // change event.
        Misc.basicLogInfo("SpectacularPage");
    }

    /**
     * Only the sign of count matters: any positive count shows the dot, and zero or a negative
     * count hides it.
     */
    public void setMsgCount(int count, long lastestMsgTime) {
        if (count > 0) {
            showRedDotMsg(true);
        } else {
            showRedDotMsg(false);
        }
    }

    /**
     * 消息page
     */
    private void showRedDotMsg(boolean show) {
        // Does nothing if the cache, its map or the ZCHAT_MESSAGE_ROOT_TYPE2 entry is missing. The
        // cache is saved only when the shown flag actually changes, so repeated calls with the
        // same value cause no save.
        if (RedDotModel2.redDotCache != null && RedDotModel2.redDotCache.getMap() != null) {
            RedDotEntity redDotEntity = (RedDotEntity) RedDotModel2.redDotCache.getMap().get(RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE2);
            if (redDotEntity != null) {
                if (redDotEntity.isShow() != show) {
                    redDotEntity.setShow(show);
                    RedDotModel2.saveCache();
                }
            }
        }
    }


    public class MFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip
            .RedIconTabProvider {

        /**
         * Tab order fixes the fragment order in getItem and the type order in getPageType.
         */
        private String[] pageTitles = {"订阅号", "通知"};
        private Fragment[] fragments = new Fragment[pageTitles.length];

        public MFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are built lazily and kept in the array, so each position gets one instance
            // for the adapter's lifetime.
            Fragment fragment = fragments[position];
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new SpectacularAccountsFragment();
                        break;
                    case 1:
                        fragment = new ConversationListFragment();
                        break;
                }
                fragments[position] = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public String getPageType(int position) {
            // Position 0 maps to the subscription red dot type; every other position maps to
            // ZCHAT_MESSAGE_ROOT_TYPE2, the same entry that showRedDotMsg updates.
            String type;
            switch (position) {
                case 0:
                    type = RedDotModel2.ZCHAT_SPECTACULAR_TYPE;
                    break;
                default:
                    type = RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE2;
                    break;
            }
            return type;
        }
    }
}
