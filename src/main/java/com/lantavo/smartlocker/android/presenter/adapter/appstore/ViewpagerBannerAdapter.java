/*
 * Drives an endlessly swiping banner of carousel images. getCount reports a very large page count,
 * and each page uses position modulo the list size, so the same images repeat in order. autoMove
 * and cancelMove start and stop a timer that moves the pager forward one page at a time. Tapping a
 * page records the tap, looks up the app's local download state and progress, and opens a web view
 * page for that app carrying those values.
 */
package com.lantavo.smartlocker.android.presenter.adapter.appstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.App.CarouselList;
import com.lantavo.smartlocker.android.manager.interval.ZcgAppStoreManager;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.UmengEventModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.utils.ImageLoader;
import com.jalvorix.download.utils.AppStoreUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ViewpagerBannerAdapter extends PagerAdapter {

    private List<CarouselList> list;
    private ImageView image_banner;
    private ViewPager viewPager;
    private Context context;
    /**
     * Timer and task are replaced together by autoMove and cleared together by cancelMove; both
     * methods are synchronized, so a start and a stop do not interleave.
     */
    private Timer timer;
    private TimerTask timerTask;

    public ViewpagerBannerAdapter(Context context, ViewPager viewPager, List<CarouselList> list) {
        this.context = context;
        this.viewPager = viewPager;
        this.list = list;
    }

    public synchronized void autoMove() {
        if (timer != null) {
            // Cancels any earlier timer first, so calling autoMove repeatedly leaves only one
            // timer moving the pager.
            timer.cancel();
        }
        timer = null;
        timerTask = null;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own background thread, so the page change is posted
                // through the application handler instead of touching the ViewPager directly.
                BaseApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getCount() != 0) {
                            Log.d("SelectFragmetnOnresume", "rinnnnnnnn");
                            int nowPosition = viewPager.getCurrentItem();//获取当前位置
                            ++nowPosition;
                            // Moves one page forward with a smooth scroll; the large page count
                            // leaves room for the index to keep growing.
                            viewPager.setCurrentItem(nowPosition, true);// 切换到下一个位置
                        }
                    }
                });
            }
        };
        // First move comes 2000 ms after starting, then one every 2000 ms until cancelMove.
        timer.schedule(timerTask, 2000, 2000);
    }

    public synchronized void cancelMove() {
        Log.d("SelectFragmetnOnresume", "cancelMove");
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
    }

    @Override
    public int getCount() {
        // Rounds the count down to a whole multiple of the list size, so position % size cycles
        // through full rounds; e.g. with 2 images the odd 1073741823 drops to 1073741822.
        return list.size() == 0 ? 0 : 1073741823 - 1073741823 % list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches because instantiateItem returns the page view itself as its key object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_banner_item, null);
        image_banner = (ImageView) view;
        ViewParent vp = view.getParent();
        // Each listener captures its own position, so every tap resolves the carousel entry with
        // position % list.size() at click time.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZcgAppStoreManager.postDownloadState(list.get(position % list.size()).getAppid(), "5");

                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("userId", UserSecretInfoUtil.getUserId());
                map.put("appId", list.get(position % list.size()).getAppid());
                InfoCollectionModel.log("", "AppStoreBanner", map);
                /**统计上传服务器*/
                UmengEventModel.onEvent("AppStoreBanner", map);


                CarouselList carouselList = list.get(position % list.size());
                // Returns an array of at least two values here: index 0 is passed as appState and
                // index 1 as progress in the query string.
                String[] appState = AppStoreUtils.getAppDownloadStateProgress(BaseApplication.getContext(), carouselList.getAppid(),
                        carouselList.getPackageName());
                Bundle bundle = new Bundle();
                String url = ServiceUrlConstants.URL.getFindAppWebViewUrl() + "?appId=" + list.get(position % list.size()).getAppid() + "&appState=" + appState[0] + "&progress=" + appState[1];
                bundle.putString("WEB_VIEW_TITLE", "");
                bundle.putString("WEB_VIEW_LOAD_URL", url);
                bundle.putString("appId", list.get(position % list.size()).getAppid());
                Intent intent = new Intent(BaseApplication.getContext(), RefreshWebViewActivity.class);
                // The activity is started from the application context rather than an activity,
                // which Android requires to carry FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("WebviewBundelName", bundle);
                BaseApplication.getContext().startActivity(intent);
            }
        });
        // A view can have only one parent, so any existing parent is detached before the container
        // adds it.
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        ImageLoader.loadImage(list.get(position % list.size()).getCarouselpageurl(), image_banner);

        return view;
    }

}
