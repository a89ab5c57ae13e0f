package com.lantavo.smartlocker.android.presenter.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ab.xz.zc.StatAgent;
import cn.ab.xz.zc.HomeSession;
import cn.ab.xz.zc.HomeTaskQueue;
import cn.ab.xz.zc.StartupHelper;
import cn.ab.xz.zc.ActivityRegistry;
import cn.ab.xz.zc.SyncManager;
import cn.ab.xz.zc.BaseModules;
import cn.ab.xz.zc.ChannelPopup;
import cn.ab.xz.zc.HomeRedDotObserver;
import cn.ab.xz.zc.WealthPageListener;
import cn.ab.xz.zc.HomePageChangeListener;
import cn.ab.xz.zc.ChannelPopupCallback;
import cn.ab.xz.zc.TokenRefreshReceiver;
import cn.ab.xz.zc.HomePage;
import cn.ab.xz.zc.AccountPage;
import cn.ab.xz.zc.TransferOutPage;
import cn.ab.xz.zc.MessagePage;
import cn.ab.xz.zc.WealthPage;
import cn.ab.xz.zc.AppInitializer;
import cn.ab.xz.zc.StorageUtil;
import cn.ab.xz.zc.LogUtil;
import cn.ab.xz.zc.ConfigManager;
import cn.ab.xz.zc.ExtensionLoader;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.pager.MyViewPager;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.user.RedDotView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Host screen with four pages in a ViewPager and a bottom tab bar. The static accessors below let
 * helper classes outside this package reach private views and pages.
 */
public class HomeActivity extends BaseActivity {
  /**
   * Static, so it is shared across instances. It is true from initView until onDestroy.
   */
  public static boolean isHomeShowing = false;//用于判断Home页是否在显示
  private ImageView msgIcon;
  public List<HomePage> pages;
  private HomePagerAdapter pagerAdapter;
  private RelativeLayout wealthLayout;
  private RelativeLayout msgLayout;
  private RelativeLayout accountLayout;
  private RelativeLayout exteriorLayout;
  private ImageView wealthIcon;
  private ImageView accountIcon;
  private ImageView exteriorIcon;
  private StartupHelper startupHelper;
  private RedDotView msgRedDot;
  private RedDotView exteriorRedDot;
  private RedDotView personalCenterRedDot;
  private AccountPage ucenter;
  private WealthPage wealth;
  private TransferOutPage exterior;
  private MessagePage majorMsg;
  private MyViewPager viewPager;
  private HomeRedDotObserver redDotObserver;
  /**
   * Tab index last set through setCurrentPage. 0 is the wealth page.
   */
  private int currentPageIndex = 0;//底部当前位置

  /**
   * Registered in initView and unregistered in onDestroy. Keep the pair balanced, since
   * unregistering a receiver that was never registered throws.
   */
  private BroadcastReceiver tokenRefreshReceiver = new TokenRefreshReceiver(this);

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      // -1 marks a missing extra, so only an explicit page number moves the pager. viewPager is
      // null until initView has run.
      int number = intent.getIntExtra("VIEW_PAGER_NUMBER", -1);
      LogUtil.debug("HomeActivityTag", "number==" + number);
      if (viewPager != null && number != -1) viewPager.setCurrentItem(number);
    }
  }

  @Override
  protected void initView() {
    setLeftArrowVisible(false);
    setTouchEdge(false);
    setRightButtonVisible(true);
    setHeaderTitle(R.string.app_name);
    isHomeShowing = true;
    startupHelper = new StartupHelper(this);
    startupHelper.prepare();
    startupHelper.start();
    AppInitializer.getInstance().start();
    RedDotModel2.initRedDotCache();
    redDotObserver = new HomeRedDotObserver(this);
    RedDotModel2.addObserver(new WeakReference(redDotObserver));
    registerTokenReceiver();
    ucenter = new AccountPage(this);
    wealth = new WealthPage(this);
    exterior = new TransferOutPage(this);
    majorMsg = new MessagePage(this);

    accountLayout = ((RelativeLayout) findViewById(R.id.home_account_rl));
    wealthLayout = ((RelativeLayout) findViewById(R.id.home_wealth_rl));
    exteriorLayout = ((RelativeLayout) findViewById(R.id.home_transferOut_rl));
    msgLayout = ((RelativeLayout) findViewById(R.id.home_message_rl));

    msgRedDot = ((RedDotView) findViewById(R.id.msgRedDot));
    exteriorRedDot = ((RedDotView) findViewById(R.id.withdrawRedDot));
    personalCenterRedDot = ((RedDotView) findViewById(R.id.personalCenterRedDot));
    // Needs the three red dot views found just above and the cache filled by initRedDotCache.
    bindRedDots();
    wealthIcon = ((ImageView) findViewById(R.id.home_wealth_icon));
    accountIcon = ((ImageView) findViewById(R.id.home_account_icon));
    exteriorIcon = ((ImageView) findViewById(R.id.home_transferOut_icon));
    msgIcon = ((ImageView) findViewById(R.id.home_msg_icon));

    accountLayout.setOnClickListener(this);
    wealthLayout.setOnClickListener(this);
    exteriorLayout.setOnClickListener(this);
    msgLayout.setOnClickListener(this);

    viewPager = (MyViewPager) findViewById(R.id.home_viewPager);
    // This order fixes the page indexes used elsewhere: 0 wealth, 1 message, 2 transfer-out, 3
    // account. onClick and onResume rely on these numbers.
    pages = new ArrayList();
    pages.add(wealth);
    pages.add(majorMsg);
    pages.add(exterior);
    pages.add(ucenter);
    wealth.setListener(new WealthPageListener(this));
    pagerAdapter = new HomePagerAdapter();
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
    initSdks();
    checkChannelPopup();
  }

  private void checkChannelPopup() {
    String channel = Misc.getChannelValue();
    // Only this one channel value shows the popup, and only when isShown() reports false.
    if (channel.equals("Kivend2WeiMaJQ")) {
      final ChannelPopup popup = new ChannelPopup();
      if (!popup.isShown()) {
        popup.show(new ChannelPopupCallback(this, popup));
      }
    }
  }

  private void initSdks() {
    initBaseModules();
    ActivityRegistry.register(this);
    ConfigManager.getInstance().load(null);
    ExtensionLoader.load();
    SyncManager.getInstance().start();
  }


  private void initBaseModules() {
    BaseModules.init();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.home_fragment;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Each request code routes a result to a page. 6709 hands it to handleCropResult, 6809 crops
    // the fixed camera.png in the image dir, 9162 crops the returned Uri, and 10045 gives a
    // returned Bitmap to both the account and wealth pages.
    switch (requestCode) {
      case 6709:
        if (data != null) {
          wealth.handleCropResult(resultCode, data);
        }
        break;
      case 6809:
        if (resultCode == RESULT_OK) {
          File file = new File(StorageUtil.getImageDir(BaseApplication.getContext()), "camera.png");
          try {
            Uri uri = Uri.fromFile(file);
            wealth.beginCrop(uri);
          } catch (Exception e) {
            e.printStackTrace();
            Misc.alert(R.string.crop__pick_error);
          }
        }
        break;
      case 9162:
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
          try {
            wealth.beginCrop(data.getData());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      case 10045:
        if (data != null) {
          Bitmap bitmap = (Bitmap) data.getParcelableExtra("BITMAP_INTENT_TAG");
          if (bitmap != null) {
            ucenter.setBitmap(bitmap);
            wealth.setBitmap(bitmap);
          }
        }
        break;
      default:
        break;
    }
  }

  class HomePagerAdapter extends PagerAdapter {
    private HomePagerAdapter() {
    }

    public int getCount() {
      // Reports no pages if the adapter is queried before pages is set.
      return pages == null ? 0 : pages.size();
    }

    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as the key, so comparing identity is enough.
      return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
      HomePage activity = pages.get(position);
      // Page views are reused each time the pager instantiates them, and a View that still has a
      // parent cannot be added again (addView throws), so it is detached first.
      ViewGroup parent = (ViewGroup) activity.getView().getParent();
      if (parent != null) {
        parent.removeView(activity.getView());
      }
      container.addView(activity.getView());
      return activity.getView();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }

  public interface BitmapCallback {
    void onBitmapSelected(Bitmap bitmap);
  }

  public static void refreshRedDots(HomeActivity homeActivity) {
    homeActivity.bindRedDots();
  }

  private void bindRedDots() {
    // Does nothing when the cache or its map is null. A view whose type has no entry keeps its
    // current state.
    if (RedDotModel2.redDotCache != null && RedDotModel2.redDotCache.getMap() != null) {
      RedDotEntity msg = (RedDotEntity) RedDotModel2.redDotCache.getMap().get(msgRedDot.getType());
      RedDotEntity exterior = (RedDotEntity) RedDotModel2.redDotCache.getMap().get(exteriorRedDot.getType());
      RedDotEntity personalCenter = (RedDotEntity) RedDotModel2.redDotCache.getMap().get(personalCenterRedDot.getType());
      if (msg != null) msg.setRedDotIcon(msgRedDot);
      if (exterior != null) exterior.setRedDotIcon(exteriorRedDot);
      if (personalCenter != null) personalCenter.setRedDotIcon(personalCenterRedDot);
    }
  }

  public int getCurrentPageIndex() {
    return currentPageIndex;
  }

  /**
   * Keeps currentPageIndex and the pager in step.
   */
  public void setCurrentPage(int currenPage) {
    this.currentPageIndex = currenPage;
    viewPager.setCurrentItem(currenPage);
  }

  private void registerTokenReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("Action_refresh_token_finish");
    registerReceiver(tokenRefreshReceiver, intentFilter);
  }

  private void unregisterTokenReceiver() {
    unregisterReceiver(tokenRefreshReceiver);
  }

  @Override
  public void onPause() {
    super.onPause();
    StatAgent.onPause(this);
    wealth.onPause();
    majorMsg.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    StatAgent.onResume(this);
    wealth.onResume();
    majorMsg.onResume();
    // The transfer-out page is resumed only when it is the visible item (index 2). The wealth and
    // message pages are always resumed.
    if (viewPager.getCurrentItem() == 2) {
      exterior.onResume();
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.home_wealth_rl:
        setCurrentPage(0);
        break;
      case R.id.home_transferOut_rl:
        // Reports the transfer-out red dot type to the server before switching to that page.
        RedDotModel2.updateProductRedDotToServer(exteriorRedDot.getType());
        setCurrentPage(2);
        break;
      case R.id.home_message_rl:
        setCurrentPage(1);
        break;
      case R.id.home_account_rl:
        setCurrentPage(3);
        break;
    }
    // For ids not handled above, this re-selects the stored index and leaves the pager where it
    // was.
    viewPager.setCurrentItem(getCurrentPageIndex());
  }

  private void initBottomView() {
    accountIcon.setBackgroundResource(R.drawable.account_default);
    wealthIcon.setBackgroundResource(R.drawable.home_default);
    exteriorIcon.setBackgroundResource(R.drawable.withdraw_default);
    msgIcon.setBackgroundResource(R.drawable.tab_home_msg);
  }

  public static void resetBottomView(HomeActivity homeActivity) {
    homeActivity.initBottomView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterTokenReceiver();
    if (wealth != null) {
      wealth.release();
    }
    if (pages != null) {
      for (HomePage page : pages) {
        page.onDestroy();
      }
    }
    // Resets static and shared state so the next HomeActivity starts from nothing.
    isHomeShowing = false;
    HomeTaskQueue.clear();
    HomeSession.clear();
    ActivityRegistry.entries.clear();
    this.startupHelper = null;
  }

  public static ImageView getWealthIcon(HomeActivity homeActivity) {
    return homeActivity.wealthIcon;
  }

  public static ImageView getMessageIcon(HomeActivity homeActivity) {
    return homeActivity.msgIcon;
  }

  public static ImageView getAccountIcon(HomeActivity homeActivity) {
    return homeActivity.accountIcon;
  }

  public static ImageView getTransferOutIcon(HomeActivity homeActivity) {
    return homeActivity.exteriorIcon;
  }

  public static AccountPage getAccountPage(HomeActivity homeActivity) {
    return homeActivity.ucenter;
  }

  public static WealthPage getHomePage(HomeActivity homeActivity) {
    return homeActivity.wealth;
  }


}
