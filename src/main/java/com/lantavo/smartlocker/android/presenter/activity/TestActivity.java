package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.ab.xz.zc.TestInterstitialListener;
import cn.ab.xz.zc.TestGridWallListener;
import cn.ab.xz.zc.TestBannerListener;

import com.qq.e.ads.appwall.APPWall;
import com.qq.e.ads.appwall.GridAPPWall;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.ad.SplashAdActivity;

import java.util.List;

/**
 * Function ：广点通
 */
public class TestActivity extends BaseActivity implements NativeAD.NativeAdListener {
  ViewGroup bannerContainer;
  Button appWallButton;
  Button insertButton;
  Button gridButton;
  Button adButton;
  Button allButton;
  BannerView bannerView;

  @Override protected void initView() {
    setLeftArrowVisible(true);
    setTouchEdge(true);
    setRightButtonVisible(false);
    setHeaderTitleText("GDT测试");
    // Must be found before createBanner runs, because the banner is added to this container.
    bannerContainer = (ViewGroup) findViewById(R.id.bannerContainer);
    findViewById(R.id.refreshBanner).setOnClickListener(this);
    findViewById(R.id.closeBanner).setOnClickListener(this);
    createBanner();
    bannerView.loadAD();
    appWallButton = (Button) findViewById(R.id.appwallbtn);
    appWallButton.setOnClickListener(this);
    insertButton = (Button) findViewById(R.id.insert);
    insertButton.setOnClickListener(this);
    gridButton = (Button) findViewById(R.id.grid);
    gridButton.setOnClickListener(this);
    adButton = (Button) findViewById(R.id.ad);
    adButton.setOnClickListener(this);
    allButton = (Button) findViewById(R.id.all);
    allButton.setOnClickListener(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.test_activity;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.refreshBanner:
        refreshBanner();
        break;
      case R.id.closeBanner:
        closeBanner();
        break;
      case R.id.appwallbtn:
        new APPWall(this, "YOUR_GDT_APP_ID", "YOUR_APPWALL_POS_ID").doShowAppWall();
        break;
      case R.id.insert:
        final InterstitialAD iad = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
        // The listener receives the same InterstitialAD instance that loadAD is called on.
        iad.setADListener(new TestInterstitialListener(this, iad));
        iad.loadAD();
        break;
      case R.id.grid:
        showGridAppWall(bannerContainer);
        break;
      case R.id.all:
        startActivity(new Intent(this, SplashAdActivity.class));
        break;
    }
  }

  private void showGridAppWall(View view) {
    // The grid wall is shown relative to the banner container.
    new GridAPPWall(this, "YOUR_GDT_APP_ID", "YOUR_APPWALL_POS_ID", new TestGridWallListener(this)).showRelativeTo(view);
  }

  private void createBanner() {
    bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
    // Sets the banner's automatic refresh interval to 30.
    bannerView.setRefresh(30);
    bannerView.setADListener(new TestBannerListener(this));
    bannerContainer.addView(bannerView);
  }

  private void refreshBanner() {
    // closeBanner sets bannerView to null, so a refresh after a close creates the banner first.
    if (bannerView == null) {
      createBanner();
    }
    bannerView.loadAD();
  }

  private void closeBanner() {
    // banner关闭时，调用其destroy方法销毁
    bannerContainer.removeAllViews();
    // removeAllViews has already detached the banner. destroy still releases it, and nulling the
    // field makes refreshBanner build a new one.
    if (bannerView != null) {
      bannerView.destroy();
      bannerView = null;
    }
  }

  @Override protected void onDestroy() {
    if (bannerView != null) {
      bannerView.destroy();
      bannerView = null;
    }
    super.onDestroy();
  }

  @Override public void onADLoaded(List<NativeADDataRef> list) {

  }

  @Override public void onNoAD(int i) {

  }

  @Override public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

  }

  @Override public void onADError(NativeADDataRef nativeADDataRef, int i) {

  }
}
