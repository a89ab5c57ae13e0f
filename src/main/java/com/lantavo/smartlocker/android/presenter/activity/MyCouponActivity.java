/*
 * Shows the user's coupons in three tabs (unused, used and expired), each a CouponFragment created
 * for a numeric type. The static titles array is shared between the activity and its static
 * adapter: setTitles replaces it with new counts and pushes the labels to the tab strip. Tapping
 * the right header text fetches the coupon rules through CouponModel and shows them in a
 * CouponRuleDialog, or alerts on failure. setTitles needs initView to have run first, since it
 * uses the indicator found there.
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
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    //显示tabs
    private MPagerSlidingTabStrip mVIndicator;
    private ViewPager mVPager;
    private MFragmentPagerAdapter adapter;
    //用巻规则dialog
    private CouponRuleDialog ruleDialog;

    /**
     * Static, so the static adapter can read it without an activity reference; every count shows
     * zero until setTitles is called.
     */
    private static String[] titles = new String[]{"未使用(0)", "已使用(0)", "已失效(0)"};

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        return intent;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText("我的优惠券");

        //用卷规则
        setRightTxt("用券规则");
        setRightTxtSize(TypedValue.COMPLEX_UNIT_SP, 15);

        mVIndicator = (MPagerSlidingTabStrip) findViewById(R.id.indicator);
        mVPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new MFragmentPagerAdapter(getSupportFragmentManager());
        mVPager.setAdapter(adapter);
        mVIndicator.setViewPager(mVPager);
    }

    @Override
    public void onRightTxtClick(View view) {
        super.onRightTxtClick(view);
        getCouponRules();
    }

    /**
     * 获取用劵规则
     */
    private void getCouponRules() {
        // The dialog is created only on the first success and reused afterwards; each successful
        // response replaces its content with the latest rule description before showing it. A null
        // response or a missing rule shows nothing.
        CouponModel.getCouponRules(new ZSimpleInternetCallback<CouponRuleInfo>(this, CouponRuleInfo.class, true, true) {
            @Override
            public void onSuccess(boolean isCache, CouponRuleInfo couponRuleInfo) {
                super.onSuccess(isCache, couponRuleInfo);
                if (couponRuleInfo != null && couponRuleInfo.getCouponRule() != null) {
                    if(ruleDialog == null){
                        ruleDialog = new CouponRuleDialog(MyCouponActivity.this,couponRuleInfo.getCouponRule().getDesc(),R.layout.layout_coupon_rule);
                    }
                    ruleDialog.setContent(couponRuleInfo.getCouponRule().getDesc());
                    ruleDialog.show();
                }
            }

            @Override
            public void onFailure(ResponseException responseException) {
                super.onFailure(responseException);
                Misc.alert("获取规则失败");
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_coupon;
    }

    public void setTitles(int unused, int used, int expired) {
        // For example, setTitles(2, 5, 1) yields the labels 未使用(2), 已使用(5) and 已失效(1); the array
        // length stays three, so getCount is unchanged.
        titles = new String[]{"未使用(" + unused + ")", "已使用(" + used + ")", "已失效(" + expired + ")"};
        mVIndicator.setTitleText(titles);
    }

    public static class MFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * 类型(1-可用未过期,2-已使用,3-已过期)
         */
        private int[] types = new int[]{1, 2, 3};

        /**
         * Sized from titles when the adapter is built, and titles always holds three entries.
         */
        private Fragment[] fragments = new Fragment[titles.length];

        public MFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments[position];
            if (fragment == null) {
                // The position selects the coupon type through types, so position 0 requests type
                // 1, position 1 requests type 2 and position 2 requests type 3.
                fragment = CouponFragment.getInstance(types[position]);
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
