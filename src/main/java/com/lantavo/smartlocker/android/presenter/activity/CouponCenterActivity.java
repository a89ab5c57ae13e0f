/*
 * Coupon center with two swipeable tabs and a rules dialog. initView sets up the header, including
 * a right-side rules text, and binds a ViewPager to a tab strip through MFragmentPagerAdapter.
 * Each tab is a CouponFragment created with a type value chosen by its position. Tapping the rules
 * text fetches the coupon rules from the server each time and shows them in a dialog that is built
 * once and then reused with fresh content.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.coupon.CouponRuleInfo;
import com.lantavo.smartlocker.android.library.tab.MPagerSlidingTabStrip;
import com.lantavo.smartlocker.android.model.coupon.CouponModel;
import com.lantavo.smartlocker.android.presenter.fragment.CouponFragment;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CouponRuleDialog;
import com.lantavo.smartlocker.android.utils.Misc;

/**
 * 领券中心
 *
 */
public class CouponCenterActivity extends BaseActivity {

    private MPagerSlidingTabStrip mVIndicator;
    private ViewPager mVPager;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CouponCenterActivity.class);
        return intent;
    }

    /**
     * Unlike newIntent, this starts the activity directly from the given context, with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CouponCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText("领券中心");
        setRightTxt("用券规则");
        // The rules text is sized in scaled pixels, so it follows the user's font-size setting.
        setRightTxtSize(TypedValue.COMPLEX_UNIT_SP, 15);

        mVIndicator = (MPagerSlidingTabStrip) findViewById(R.id.indicator);
        mVPager = (ViewPager) findViewById(R.id.view_pager);
        mVPager.setAdapter(new MFragmentPagerAdapter(getSupportFragmentManager()));
        mVIndicator.setViewPager(mVPager);

        mVPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon_center;
    }

    @Override
    public void onRightTxtClick(View view) {
        super.onRightTxtClick(view);
        // A network request is made on each tap, so the dialog shows the rules text as last
        // returned by the server.
        getCouponRules();
    }

    private void getCouponRules() {
        CouponModel.getCouponRules(new ZSimpleInternetCallback<CouponRuleInfo>(this, CouponRuleInfo.class, true, true) {
            @Override
            public void onSuccess(boolean statusOK, CouponRuleInfo couponRuleInfo) {
                super.onSuccess(statusOK, couponRuleInfo);
                // Nothing is shown when the response or its rule is null; a non-OK status is not
                // checked separately here.
                if (couponRuleInfo != null && couponRuleInfo.getCouponRule() != null) {
                    // The dialog is built on the first successful fetch and kept in ruleDialog;
                    // later fetches only replace its content before showing it again.
                    if (ruleDialog == null) {
                        ruleDialog = new CouponRuleDialog(CouponCenterActivity.this, couponRuleInfo.getCouponRule().getDesc(), R.layout.layout_coupon_rule);
                    }
                    ruleDialog.setContent(couponRuleInfo.getCouponRule().getDesc());
                    ruleDialog.show();
                }
            }

            @Override
            public void onFailure(ResponseException e) {
                super.onFailure(e);
                // On failure the user gets a short alert that the rules could not be fetched, and
                // no dialog opens.
                Misc.alert("获取规则失败");
            }
        });
    }

    /**
     * Holds the single rules dialog, null until the first successful rules fetch.
     */
    private CouponRuleDialog ruleDialog;

    @Override
    public String getPagePositionId() {
        return "couponCenter";
    }

    public class MFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * The titles fix both the tab count and the order: index 0 is the to-be-claimed tab, index
         * 1 the claimed tab.
         */
        private String[] titles = {"待领取", "已领取"};
        private Fragment[] fragments = new Fragment[titles.length];

        public MFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments[position];
            if (fragment == null) {
                // Position 0 maps to type 4 and position 1 to type 5. FragmentPagerAdapter calls
                // getItem only when it holds no fragment for that position yet.
                fragment = CouponFragment.getInstance(position == 0 ? 4 : 5);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
