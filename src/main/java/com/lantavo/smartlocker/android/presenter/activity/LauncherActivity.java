/*
 * Entry screen that, on creation, shows the launch pager fragment when LauncherHelper reports no
 * successful launch yet, and the plain launcher layout otherwise. Resume and pause feed page-view
 * statistics to PageViewModel and MobclickAgent. Starting a single activity from here plays a
 * custom transition and finishes this screen.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.model.behaviorstatistic.PageViewModel;
import com.lantavo.smartlocker.android.presenter.fragment.LaunchPagerFragment;
import com.lantavo.smartlocker.android.utils.LauncherHelper;
import com.lantavo.smartlocker.android.utils.Misc;

public class LauncherActivity extends FragmentActivity {
    private PageViewModel pageViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initial();
        if (!LauncherHelper.isSuccessFulLaunch(this)) {
            // No setContentView on this path; the fragment is placed straight into the window's
            // content container.
            showFragment(LaunchPagerFragment.newInstance());
        } else {
            setContentView(R.layout.activity_launcher);
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().
                replace(android.R.id.content, fragment).
                commit();
    }

    private void initial() {
        pageViewModel = new PageViewModel(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the display period begun by beginShow in onResume.
        pageViewModel.endShow(getClass().getSimpleName());
        MobclickAgent.onPageEnd("LauncherActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageViewModel.beginShow();
        MobclickAgent.onPageStart("LauncherActivity");
        MobclickAgent.onResume(this);
        Misc.setWindowStatusBarColor(this, getResources().getColor(R.color.transparent));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.trans_next_enter, R.anim.trans_pre_exit);
        // Every single-intent start also forces non-fullscreen and finishes this activity, so it
        // is not left on the back stack. startActivities below does neither.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        finish();
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
        overridePendingTransition(R.anim.trans_next_enter, R.anim.trans_pre_exit);
    }

}
