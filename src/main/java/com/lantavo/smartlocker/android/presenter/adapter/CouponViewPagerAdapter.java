/*
 * Shows coupons on two pager pages, each holding a ListView and an empty-state panel, with page N
 * drawn from lists.get(N). A page whose list is missing, null or empty, or whose setup throws,
 * shows only the panel; otherwise its ListView gets a CouponListViewAdapter. Only rows on page 0
 * respond to taps, opening RefreshWebViewActivity with the coupon's name and URL. Each page's root
 * view is added to the pager container and serves as the page key that destroyItem later removes.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.coupon.CouponEntity;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;

import java.util.List;

/**
 * 优惠券ViewPager适配器
 *
 */
public class CouponViewPagerAdapter extends PagerAdapter {

    private BaseActivity activity;
    private List<List<CouponEntity>> lists;

    public CouponViewPagerAdapter(BaseActivity activity,List<List<CouponEntity>> lists){
        this.activity = activity;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // Fixed at two pages whatever the size of lists; if lists holds a single list, page 1
        // throws in lists.get and the catch below shows the empty panel.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View couponLayout = View.inflate(activity, R.layout.coupon_view_pager_item, null);
        RelativeLayout coupon_notHaveInfo = (RelativeLayout) couponLayout.findViewById(R.id.coupon_notHaveInfo);
        ListView listView = (ListView) couponLayout.findViewById(R.id.item_coupon_listView);
        TextView textInfo = (TextView) couponLayout.findViewById(R.id.coupon_notHaveInfoText);
        // The empty-state text is chosen per page; the default case does not run because getCount
        // returns 2.
        switch (position){
            case 0 :
                textInfo.setText(R.string.no_unusable_coupon);
                break;
            case 1 :
                textInfo.setText(R.string.no_usable_coupon);
                break;
            default:
                break;
        }

        // A null or empty outer list blanks both pages.
        if(lists == null || lists.isEmpty()){
            coupon_notHaveInfo.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            // Any exception while fetching the page's list or setting its adapter falls back to
            // the empty panel.
            try{
                final List<CouponEntity> couponEntityList = lists.get(position);
                if(couponEntityList == null || couponEntityList.isEmpty()){
                    coupon_notHaveInfo.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else{
                    coupon_notHaveInfo.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    CouponListViewAdapter couponListViewAdapter = new CouponListViewAdapter(activity,couponEntityList);
                    listView.setAdapter(couponListViewAdapter);
                    if(position == 0){
                        //添加点击监听，弹出优惠信息
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                CouponEntity entity = couponEntityList.get(position);
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_VIEW_TITLE", entity.getGiftName());
                                bundle.putString("WEB_VIEW_LOAD_URL", entity.getGiftUrl());
                                Intent intent = new Intent(activity, RefreshWebViewActivity.class);
                                // The title and URL travel in a nested Bundle under plain string
                                // keys, so these keys must match wherever the extras are read.
                                intent.putExtra("WebviewBundelName", bundle);
                                activity.startActivity(intent);
                            }
                        });
                    }
                }
            }catch(Exception e){
                coupon_notHaveInfo.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

        }
        // The same view is added and returned, which lets isViewFromObject compare by identity and
        // destroyItem remove it.
        container.addView(couponLayout);
        return couponLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
