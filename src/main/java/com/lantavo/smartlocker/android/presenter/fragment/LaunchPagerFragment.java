/*
 * Shows a first-run guide: a ViewPager of three full-screen images with a row of dots that tracks
 * the current page. The dot for the selected page is disabled and the others are enabled, and this
 * is swapped on each page change. Tapping the last page records a successful launch, starts the
 * daemon service and opens MainActivity behind a progress dialog, which onDestroy dismisses.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.service.DaemonServiceManager;
import com.lantavo.smartlocker.android.utils.LauncherHelper;
import com.lantavo.smartlocker.android.view.dialog.CommonAlertDialog;

/**
 * 启动引导页Fragment
 */
public class LaunchPagerFragment extends BaseFragmentNoHeader {
    private ViewPager viewPager;
    /**
     * Page whose dot is currently disabled; it starts at 0 to match the dot that initIndicator
     * disables first.
     */
    private int lastPosition;
    private LinearLayout indicator;
    /**
     * Guide images in page order; their count sets the number of pages and dots.
     */
    private static final int[] ids=new int[]{R.drawable.launcher_page_1,R.drawable.launcher_page_2,R.drawable.launcher_page_3};
    /**
     * Context from onAttach; the last-page click falls back to getActivity() if it is null.
     */
    private Context host;



    @Override
    protected View inflateView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fragment_launcher_viewpager, null);
    }

    @Override
    protected void initData() {
        viewPager = (ViewPager)view.findViewById( R.id.launcher_viewPager);
        indicator = (LinearLayout)view.findViewById(R.id.launcherLL);
        viewPager.setAdapter(new LauncherViewPagerAdapter());
        initIndicator();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Moves the disabled state from the previous dot to the selected one.
                indicator.getChildAt(position).setEnabled(false);
                indicator.getChildAt(lastPosition).setEnabled(true);
                lastPosition = position;
            }
        });
    }

    private void initIndicator() {
        // With a single page no dots are added.
        if(ids.length>1){
            //添加点
            for(int i=0;i<ids.length;i++){
                ImageView point =  new ImageView(BaseApplication.getContext());
                point.setBackgroundResource(R.drawable.point_bg);
                // Only the first dot starts disabled, marking page 0 as selected.
                if(i==0){
                    point.setEnabled(false);
                }else{
                    point.setEnabled(true);
                }
                //设置布局参数
                LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each dot gets cm_padding_4 on both sides.
                param.leftMargin=getResources().getDimensionPixelOffset(R.dimen.cm_padding_4);
                param.rightMargin=getResources().getDimensionPixelOffset(R.dimen.cm_padding_4);
                point.setLayoutParams(param);
                indicator.addView(point);
            }
        }
    }

    public static LaunchPagerFragment newInstance() {
        Bundle args = new Bundle();
        LaunchPagerFragment fragment = new LaunchPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = context;
    }

    private class LauncherViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ids.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself, so object here is that view.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView view = new ImageView(getActivity());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundResource(ids[position]);
            // Only the last page reacts to taps.
            if (position == ids.length - 1) {
                //在最后一页添加点击事件
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turning off clicks stops a second tap from starting MainActivity again.
                        view.setClickable(false);
                        showProgressBar(true);
                        // The guide is marked done and the daemon service is started before
                        // MainActivity opens.
                        LauncherHelper.setSuccessFulLaunch(getActivity());
                        DaemonServiceManager.startDaemonService(getActivity());
                        if (host == null) {
                            host = getActivity();
                        }
                        host.startActivity(MainActivity.newIntent(host));
                    }
                });
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            view.setBackgroundResource(ids[position]);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check against the view returned by instantiateItem.
            return view==object;
        }
    }

    private CommonAlertDialog progressbar;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it was ever created, so it is not left showing after the
        // fragment is destroyed.
        showProgressBar(false);
    }

    @Override
    public void showProgressBar(boolean isShow) {
        // The dialog is created only on a show request; a hide request before any show does
        // nothing.
        if(isShow||progressbar!=null){
            if(progressbar==null){
                View view=View.inflate(getActivity(), R.layout.common_progressbar,null);
                progressbar=new CommonAlertDialog(getActivity(),view,true);
            }
            // A finishing activity gets a dismiss instead of a show.
            if(isShow&&!getActivity().isFinishing()){
                progressbar.show();
            }else{
                progressbar.dismiss();
            }
        }
    }
}
