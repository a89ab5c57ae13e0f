/*
 * Provides the shared base for the app's screens: it builds each page's content and common header,
 * tracks page views and where navigation came from, and manages the back key and app exit across
 * every open screen. onCreate inflates the subclass layout from getContentView, then wires the
 * header, calls initView, and reads the launch intent, in that order. Every instance sits in one
 * static list from onCreate to onDestroy, and the back-key logic and the quitAll methods use that
 * list. The class also receives activity results for contact picking, SMS sending and QQ or Weibo
 * sharing, and routes QQ share results to one static listener that logs the share and credits
 * score.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaroria.sdk.AgrantAnalytics;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.lantavo.network.InternetManager;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.constant.SharedConstants;
import com.lantavo.smartlocker.android.entity.ShareTextEntity;
import com.lantavo.smartlocker.android.entity.dogsdk.DogEvent;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSource;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSourceChain;
import com.lantavo.smartlocker.android.manager.ScoreManager;
import com.lantavo.smartlocker.android.manager.ShareCallbackManager;
import com.lantavo.smartlocker.android.manager.WeiboShareManager;
import com.lantavo.smartlocker.android.model.activity.ActivityModel;
import com.lantavo.smartlocker.android.model.adapter.mobile.MobileAdapterModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.PageViewModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.UmengEventModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.FootprintsTracking;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.Zone;
import com.lantavo.smartlocker.android.model.cointask.RelayModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.InputDialogFragment;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.receiver.SendSmsReceiver;
import com.lantavo.smartlocker.android.service.DaemonService;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.smartlocker.android.view.LoadContainerView;
import com.lantavo.smartlocker.android.view.dialog.CommonAlertDialog;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.ContactsUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.utils.ContextInfo;
import com.lantavo.zchat.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, ContextInfo, Zone {
    /**
     * Key under which the support FragmentActivity saves its fragment state; onCreate removes it
     * so no fragments are restored after the process is recreated.
     */
    static final String FRAGMENTS_TAG = "android:support:fragments";
    /**
     * 自定义title
     */
    public static final String EXTRA_CUSTOM_TITLE = "extra_cus_title";
    /**
     * 跳转的上一个页面的id
     */
    public static final String EXTRA_PRE_PAGE = "extra_pre_page";
    /**
     * 记入上一个页面的SOURCE路径
     */
    public static final String EXTRA_VIA_SOURCE_CHAIN = "via_source_chain";
    public static final String PUSH_INTENT = "PUSH_INTENT";
    private static final String TAG = "BaseActivity";
    /**
     * Holds every BaseActivity between onCreate and onDestroy, in creation order; its size drives
     * the back-key branches.
     */
    private static List<BaseActivity> baseActivityList = new ArrayList<>();
    /**
     * Set in each onResume, so getInstance returns the most recently resumed screen while it is
     * still reachable.
     */
    private static WeakReference<BaseActivity> weakReference;
    private static int shareType;
    /**
     * Request code of the last QQ or QZone share result, stored before the result is handed to the
     * SDK so that BaseUiListener can tell the two channels apart.
     */
    private static int qqshareRequestCode;
    /**
     * Created lazily by getBaseUiListener and shared by every screen.
     */
    private static BaseUiListener baseUiListener;
    /**
     * 退出app的时间间隔,2s
     */
    private static int EXIT_INTERVAL = 2000;
    public static String CROP_HEADER_ICON_NAME = "cropped.jpg";
    /**
     * Time in milliseconds of the last "press again to exit" prompt; 0 means no prompt yet, so the
     * first qualifying press always shows it.
     */
    private long exitOnclickTime = 0;
    public View mVHeader;
    public RelativeLayout mVHeaderBack;
    public TextView mVHeaderContent;
    protected View mVContent;
    /**
     * Set true in onDestroy; isActivityRunning reads it together with isFinishing.
     */
    protected boolean isDestoryed;
    public RelativeLayout mVHeaderSettings;
    public RelativeLayout mVHeaderShare;
    protected ImageView mVSetting;
    protected ImageView mVShare;
    private FootprintsTracking footprintsTracking;
    protected LoadContainerView containerView;
    private InputDialogFragment dialogFragment;
    private PageViewModel pageViewModel;
    private CommonAlertDialog progressbar;
    private View mVHeaderRightTextContainer;
    protected View mVHeaderRightImgContainer;
    private TextView mVHeaderRightText;
    protected ImageView mVHeaderRightImg;
    /**
     * True when the current intent carried PUSH_INTENT. It then hides the header back button and
     * sends the back key to MainActivity.
     */
    public boolean originPush = false;
    /**
     * Receives header share clicks through onShareClick; it stays null until a subclass registers
     * one.
     */
    private OnHeaderOperationListener mOnHeaderOperationListener;

    /**
     * Stores the title that getTitleWithIntentExtra later prefers over the default, and returns
     * the same intent so calls can be chained.
     */
    public static Intent setArguments(Intent intent, String title) {
        intent.putExtra(EXTRA_CUSTOM_TITLE, title);
        return intent;
    }

    protected abstract int getContentView();

    protected abstract void initView();

    /**
     * The order matters: requestWindowFeature must run before setContentView, initHeader needs the
     * content view in place, and initView runs before handlerIntent so that a push intent can hide
     * the back button that initHeader found.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Dropping the saved fragment state makes the superclass start with no fragments instead
        // of recreating those of the old process.
        if (savedInstanceState != null) {
            /** 去掉Fragment数据 */
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);

        // Called first so the source chain is read from the launch intent, and the extra cleared,
        // before anything else reads that intent.
        getFootprintsTracking();
        isDestoryed = false;
        baseActivityList.add(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        logActivityCreate(getClass().getSimpleName());

        mVContent = View.inflate(this, getContentView(), null);
        mVHeader = mVContent.findViewById(R.id.main_header);
        // The loading container is used only when a subclass opts in, the root is a LinearLayout,
        // and the header is its first child. The header is then moved into a new vertical layout
        // above a LoadContainerView that wraps the rest of the original root. In every other case
        // the inflated view is used unchanged.
        if (addLoadingView() && mVContent instanceof LinearLayout && ((LinearLayout) mVContent).indexOfChild(mVHeader) == 0) {
            LinearLayout main = (LinearLayout) mVContent;
            LinearLayout content = new LinearLayout(this);
            containerView = new LoadContainerView(this);
            content.setOrientation(LinearLayout.VERTICAL);
            main.removeView(mVHeader);
            content.addView(mVHeader);
            containerView.addContent(main);
            content.addView(containerView);
            setContentView(content);
        } else {
            setContentView(mVContent);
        }

        initHeader();
        initView();
        handlerIntent(getIntent());

        // Built after initView so that subclass overrides of getPageViewId and getPageViewParams
        // can use fields that initView sets.
        pageViewModel = new PageViewModel(getPageViewId(), getPageViewParams());
        Misc.setWindowStatusBarColor(this, getResources().getColor(R.color.transparent_b));
    	AgrantAnalytics.getInstance().bindActivity(this);
    }

    protected String getPageViewId() {
        return getClass().getSimpleName();
    }

    /**
     * Every content layout must contain all these header ids, because listeners are set on the
     * results without null checks. The settings, back, share and both right-side containers all
     * route clicks to onClick.
     */
    private void initHeader() {
        mVHeader.setBackgroundColor(getResources().getColor(R.color.cm_blue_bg2));
        mVHeaderBack = (RelativeLayout) findViewById(R.id.main_header_iv_back);
        mVHeaderSettings = (RelativeLayout) findViewById(R.id.main_header_iv_setting);
        mVSetting = (ImageView) findViewById(R.id.iv_setting);
        mVHeaderShare = (RelativeLayout) findViewById(R.id.main_header_share);
        mVShare = (ImageView) findViewById(R.id.main_header_header_share_icon);
        mVHeaderContent = (TextView) findViewById(R.id.main_header_content_tv);
        mVHeaderSettings.setOnClickListener(this);
        mVHeaderBack.setOnClickListener(this);
        mVHeaderShare.setOnClickListener(this);

        mVHeaderRightTextContainer = findViewById(R.id.main_header_right_txt_container);
        mVHeaderRightText = (TextView) findViewById(R.id.main_header_right_text);
        mVHeaderRightImgContainer = findViewById(R.id.main_header_right_img_btn_container);
        mVHeaderRightImg = (ImageView) findViewById(R.id.main_header_right_img_btn);

        mVHeaderRightTextContainer.setOnClickListener(this);
        mVHeaderRightImgContainer.setOnClickListener(this);
    }

    /**
     * Subclasses return true to have their content wrapped in a LoadContainerView stored in
     * containerView.
     */
    public boolean addLoadingView() {
        return false;
    }

    /**
     * Replaces the share icon with the animated drawable and starts it. The bottom padding then
     * becomes one third of the icon's natural height.
     */
    protected void enableSettingGif() {
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_share);
        mVShare.setImageDrawable(animationDrawable);
        setViewPadding(mVShare, 0, 0, 0);
        animationDrawable.start();
    }

    /**
     * Measures the view with unspecified specs to get its natural height, then uses a third of
     * that as the bottom padding. A 60 px tall view gets 20 px at the bottom and the given left,
     * top and right values. No bottom argument is taken.
     */
    private void setViewPadding(View v, int l, int t, int r) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        int viewHeight = v.getMeasuredHeight();
        v.setPadding(l, t, r, viewHeight / 3);
    }

    /**
     * Extra parameters for the page-view record; the base class sends none.
     */
    public LinkedHashMap<String, String> getPageViewParams() {
        return null;
    }

    /**
     * A null intent leaves originPush unchanged. Once the back button is hidden, a later intent
     * without the flag clears originPush but does not show the button again.
     */
    protected void handlerIntent(Intent intent) {
        if (intent != null) {

            originPush = intent.getBooleanExtra(PUSH_INTENT, false);
        }
        if (originPush) {
            mVHeaderBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlerIntent(intent);
    }

    /**
     * Returns null when no screen has resumed yet or the last resumed one has been garbage
     * collected.
     */
    public static BaseActivity getInstance() {
        return (weakReference != null && weakReference.get() != null) ? weakReference.get() : null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-view timing that onResume began, using the same page id.
        pageViewModel.endShow(getPageViewId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        weakReference = new WeakReference<BaseActivity>(this);
        pageViewModel.beginShow();
        // Clears the tracked source on every return to the screen, so a source recorded before
        // leaving is not reused.
        getFootprintsTracking().cleanSource();
    }

    @Override
    public void onBackPressed() {
		
		/*
         * 退出口：
		 * 如果是push进来的，退回到主页
		 * 最后一个页面或主页内就双击退出程序
		 */

        if (baseActivityList.size() <= 1 && originPush && UserSecretInfoUtil.tokenIsAvailable() && !(BaseActivity.this instanceof MainActivity)) {


            startActivity(new Intent(BaseActivity.this, MainActivity.class));
            finish();
        } else if ((System.currentTimeMillis() - exitOnclickTime) > EXIT_INTERVAL && (baseActivityList.size() <= 1 || BaseActivity.this instanceof MainActivity)) {
            Misc.alert(R.string.exit_msg);
            exitOnclickTime = System.currentTimeMillis();
        } else if (baseActivityList.size() > 1 && !(BaseActivity.this instanceof MainActivity)) {
            finish();
            logBack("navigation");
        } else {
            quitAllExclusiveThis(BaseActivity.this);
            finishWithNoAnimation();
            ImageLoader.clearMemory(this);
        }
    }

    public void setHeaderShow(boolean isShow) {
        if (isShow) {
            mVHeader.setVisibility(View.VISIBLE);
        } else {
            mVHeader.setVisibility(View.GONE);
        }
    }

    public void setCenterText(int resourceId) {
        mVHeaderContent.setText(resourceId);
    }

    /**
     * A null title is ignored and the current text is kept.
     */
    public void setCenterText(String content) {
        if (content != null) {
            mVHeaderContent.setText(content);
        }
    }

    public String getTitleWithIntentExtra(int defaultTitleRes) {
        return getTitleWithIntentExtra(getString(defaultTitleRes));
    }

    /**
     * An extra that is missing or empty falls back to the given default.
     */
    protected String getTitleWithIntentExtra(String defaultTitle) {
        String intentTitle;
        final Intent intent = getIntent();
        if (intent != null) {
            intentTitle = intent.getStringExtra(EXTRA_CUSTOM_TITLE);
            if (!TextUtils.isEmpty(intentTitle)) {
                return intentTitle;
            }
        }
        return defaultTitle;
    }

    public void isShowBack(boolean isShow) {
        if (isShow) {
            mVHeaderBack.setVisibility(View.VISIBLE);
        } else {
            mVHeaderBack.setVisibility(View.GONE);
        }
    }

    public void showHeaderShare(boolean show) {
        if (show) {
            mVHeaderShare.setVisibility(View.VISIBLE);
        } else {
            mVHeaderShare.setVisibility(View.GONE);
        }
    }

    public void isShowSetting(boolean isShow) {
        if (isShow) {
            mVHeaderSettings.setVisibility(View.VISIBLE);
        } else {
            mVHeaderSettings.setVisibility(View.GONE);
        }
    }

    /**
     * A click on the settings container falls to default and does nothing here, so subclasses that
     * need it override onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_header_iv_back:
                onBackClick(v);
                break;
            case R.id.main_header_share:
                onShareClick(v);
                break;
            case R.id.main_header_right_txt_container:
                onRightTxtClick(v);
                break;
            case R.id.main_header_right_img_btn_container:
                onRightImgBtnClick(v);
                break;
            default:
                break;
        }
    }

    public void isRightImgBtnShow(boolean isShow) {
        if (isShow) {
            show(mVHeaderRightImgContainer, View.VISIBLE);
        } else {
            show(mVHeaderRightImgContainer, View.GONE);
        }
    }

    public void onShareClick(View view) {
        if (mOnHeaderOperationListener != null) {
            mOnHeaderOperationListener.onShare();
        }
    }

    /**
     * Sets the visibility only when it differs from the current one.
     */
    public void show(View view, int visibility) {
        if (visibility != view.getVisibility()) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Always shows the container, whereas the String version hides it for empty text.
     */
    public void setRightTxt(int resId) {
        mVHeaderRightText.setText(resId);
        mVHeaderRightTextContainer.setVisibility(View.VISIBLE);
    }

    public void setRightTxt(String rightTxt) {
        mVHeaderRightText.setText(rightTxt);
        // Null or empty text hides the whole right-text container, so clearing the label also
        // removes its click area.
        int i = TextUtils.isEmpty(rightTxt) ? View.GONE : View.VISIBLE;
        mVHeaderRightTextContainer.setVisibility(i);
    }

    public void setRightTxtSize(int size) {
        mVHeaderRightText.setTextSize(size);
    }

    public void setRightTxtSize(int unit, int size) {
        mVHeaderRightText.setTextSize(unit, size);
    }

    public void setRightImg(int resid) {
        mVHeaderRightImg.setBackgroundResource(resid);
    }

    /**
     * Uses the animated finish, so the header button and the back key on a non-last screen play
     * the same exit transition.
     */
    public void onBackClick(View view) {
        finish();
        logBack("header");
    }

    /**
     * Empty hook for subclasses that show the right text button.
     */
    public void onRightTxtClick(View view) {
    }

    public void onRightImgBtnClick(View view) {
    }

    public void setRightTxtBackground(int resourceId) {
        mVHeaderRightTextContainer.setBackgroundResource(resourceId);
        mVHeaderRightTextContainer.setVisibility(View.VISIBLE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 行为统计点击返回
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 是否记录返回点击，记录项 from+position。
     */
    protected boolean isLogBack() {
        return false;
    }

    protected void addExtraParamsToLogBack(Map<String, Object> params) {
    }

    /**
     * Records nothing unless a subclass turns on isLogBack. The position is "header" or
     * "navigation" depending on the caller, and it is left out when empty. Subclasses may add
     * fields before the map is sent.
     */
    private void logBack(String position) {
        if (isLogBack()) {
            Logger.d(TAG, "#logBack " + this.getClass().getSimpleName() + " " + position);
            final LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(position)) {
                valueMap.put("position", position);
            }
            valueMap.put("from", this.getClass().getSimpleName());
            addExtraParamsToLogBack(valueMap);
            Misc.basicLogInfo("PageBackClicked", valueMap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs MobileAdapterModel.checkNeedOpenWindowManager again when its screen returns, and
        // calls MobclickAgent.onKillProcess when that check is true.
        if (requestCode == 1007) {
            if (MobileAdapterModel.checkNeedOpenWindowManager(this)) {
                Logger.d("windowOpenTest", "false");
                MobclickAgent.onKillProcess(this);
            } else {
                Logger.d("windowOpenTest", "true");
            }
        } else if (requestCode == 10011) {
            // Kills the app's own process 1500 ms after this result arrives, whatever the result
            // code.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 1500);
        } else if (requestCode == 123) {
            // Treats the returned data as a contact and texts the first phone number found. If no
            // number is found, or reading the contact throws, the user is asked to type one
            // instead. A cancelled pick does nothing.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri result = data.getData();
                    List<String> list = ContactsUtil.getContactPhone(BaseApplication.getContext(), result);
                    if (list == null || list.isEmpty()) {
                        showInputPhoneNumberDialog();
                    } else {
                        String phoneNumber = list.get(0);
                        sendSms(phoneNumber);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showInputPhoneNumberDialog();
                }
            }

        } else if (requestCode == 1234) {
            Logger.d(TAG, "SEND_MESSAGE_FROM_SYSTEM_SMS_ACTIVITY==" + resultCode);
            if (resultCode != Activity.RESULT_OK) {
                Misc.alert("发送短信失败");
            }
        } else {
            // Any other request code is offered to a pending Weibo sign-on handler. QQ and QZone
            // share results go on to the Tencent SDK.
            if (WeiboShareManager.mSsoHandler != null) {
                WeiboShareManager.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE) {
                // Stored before the SDK call because the listener may run on a later main-thread
                // post and reads this static to pick the channel.
                qqshareRequestCode = requestCode;
                Tencent.onActivityResultData(requestCode, resultCode, data, getBaseUiListener());
            }
        }
    }

    /**
     * 使用手动输入手机号码
     */
    private void showInputPhoneNumberDialog() {
        // The dialog is built once per screen and reused. Its text is cleared before every show,
        // so an earlier entry never reappears.
        if (dialogFragment == null) {
            dialogFragment = InputDialogFragment.getInstance(this).setLeftText(R.string.mannual_input_phone_number)
                    .setRightText("")
                    .setInputType(InputType.TYPE_CLASS_TEXT).setDialogCancelListener(new InputDialogFragment.DialogCancelListener() {

                        @Override
                        public void onClick() {
                            if (dialogFragment != null && dialogFragment.isVisible()) {
                                dialogFragment.dismiss();
                            }
                        }
                    }).setDialogConfirmListener(new InputDialogFragment.DialogConfirmListener() {

                        @Override
                        public void onClick() {
                            String phoneNumber = dialogFragment.getContent();
                            // The dialog stays open when the number fails the check, so the user
                            // can correct it.
                            if (PhoneAndPasswordCheckUtil.isPhoneRight(BaseApplication.getContext(), phoneNumber, false)) {
                                sendSms(phoneNumber);
                                dialogFragment.dismiss();
                            }
                        }
                    });
        }
        dialogFragment.setContent("");
        dialogFragment.show(getSupportFragmentManager(), "phoneNumber");
    }

    private void sendSms(String phoneNumber) {
        // FLAG_UPDATE_CURRENT with the fixed request code 1235 reuses one PendingIntent and
        // replaces its extras, so the receiver gets the latest phone number.
        Intent receiverIntent = new Intent(this, SendSmsReceiver.class);
        receiverIntent.putExtra("PHONE_NUMBER", phoneNumber);
        PendingIntent receiverPendingIntent = PendingIntent.getBroadcast(BaseApplication.getContext(),
                1235, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        ContactsUtil.sendSms(this, phoneNumber, 1234,
                SnsShare.getSmsShareContent(), receiverPendingIntent);

        Logger.d(TAG, "CONTENT==" + SnsShare.getSmsShareContent());
    }

    /**
     * Any exception from stopping the service or finishing screens is swallowed, so the call never
     * throws.
     */
    public void quitApp() {
        try {
            stopService(new Intent(BaseActivity.this, DaemonService.class));
            quitAll();
        } catch (Exception e) {
        }
    }


    /**
     * 显示进度条
     */
    @Override
    public void showProgressBar(boolean isShow) {
        showProgressBar(isShow, false);
    }

    /**
     * The dialog is created only when showing, so hiding before the first show does nothing.
     * isTransparent takes effect only on that first creation. A finishing screen dismisses the
     * dialog instead of showing it.
     */
    public void showProgressBar(boolean isShow, boolean isTransparent) {
        if (isShow || progressbar != null) {
            if (progressbar == null) {
                View view = View.inflate(this, R.layout.common_progressbar, null);
                progressbar = new CommonAlertDialog(this, view, isTransparent);
            }
            if (isShow && !isFinishing()) {
                progressbar.show();
            } else {
                progressbar.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so it does not outlive the screen's window.
        showProgressBar(false);
        isDestoryed = true;
        baseActivityList.remove(this);
        // Cancels the network requests registered under this screen.
        InternetManager.cancel(this);
    }

    /**
     * Removes each entry through the iterator while finishing it, so the list is empty on return.
     * The later onDestroy removals then find nothing.
     */
    public static void quitAll() {
        Iterator<BaseActivity> iterator = baseActivityList.iterator();
        while (iterator.hasNext()) {
            BaseActivity baseActivity = iterator.next();
            baseActivity.finishWithNoAnimation();
            iterator.remove();
        }
        ImageLoader.clearMemory(BaseApplication.getContext());
    }

    /**
     * 释放所有的activity,除了指定的activity
     *
     * @param classz
     */
    public static void quitAllExclusive(Class classz) {
        Iterator<BaseActivity> iterator = baseActivityList.iterator();
        while (iterator.hasNext()) {
            BaseActivity baseActivity = iterator.next();
            if (!baseActivity.getClass().getName().equals(classz.getName())) {
                baseActivity.finishWithNoAnimation();
            }
        }

        ImageLoader.clearMemory(BaseApplication.getContext());
    }

    /**
     * 释放所有的activity,除了指定的activity
     *
     * @param nowBaseActivity
     */
    public static void quitAllExclusiveThis(BaseActivity nowBaseActivity) {
        Iterator<BaseActivity> iterator = baseActivityList.iterator();
        while (iterator.hasNext()) {
            BaseActivity baseActivity = iterator.next();
            if (baseActivity != nowBaseActivity) {
                baseActivity.finishWithNoAnimation();
            }
        }

        ImageLoader.clearMemory(BaseApplication.getContext());
    }

    /**
     * Passes the source chain to the started screen and plays the forward transition.
     */
    @Override
    public void startActivity(Intent intent) {
        insertChainToIntent(intent);
        super.startActivity(intent);
        overridePendingTransition(R.anim.trans_next_enter, R.anim.trans_pre_exit);
    }

    @SuppressWarnings("unused")
    public void startActivityWithNoAnimation(Intent intent) {
        insertChainToIntent(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.trans_next_enter, R.anim.trans_pre_exit);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.trans_pre_enter, R.anim.trans_next_exit);

    }

    /**
     * Calls the superclass directly to skip the transition that the overridden finish adds.
     */
    public void finishWithNoAnimation() {
        super.finish();
    }

    @Override
    public String getPagePositionId() {
        return getClass().getSimpleName();
    }

    /**
     * Final and lazy, so exactly one tracker exists per screen. The first call, from onCreate,
     * also consumes the incoming chain.
     */
    @Override
    public final FootprintsTracking getFootprintsTracking() {
        if (footprintsTracking == null) {
            footprintsTracking = createFootprintsTracking(this, getAndCleanPreSourceChain());
        }
        return footprintsTracking;
    }

    protected FootprintsTracking createFootprintsTracking(Zone zone, ViaSourceChain preSourceChain) {
        return new FootprintsTracking(zone, preSourceChain);
    }

    /**
     * Leaves an existing chain extra in place, so a caller can set its own chain before starting a
     * screen.
     */
    public final void insertChainToIntent(Intent intent) {
        if (intent.getSerializableExtra(EXTRA_VIA_SOURCE_CHAIN) == null) {
            insertChainToIntent(intent, getFootprintsTracking().getViaSourceChain());
        }
    }

    /**
     * Replaces the extra with an empty list after reading it, so the chain is taken only once. If
     * there is no chain, a pre-page of "messagePush" yields a one-step chain for push. Any other
     * case returns null.
     */
    protected ViaSourceChain getAndCleanPreSourceChain() {
        ViaSourceChain viaSourceChain = null;
        final Intent intent = getIntent();
        ArrayList<String[]> chainArray = (ArrayList<String[]>) intent.getSerializableExtra(EXTRA_VIA_SOURCE_CHAIN);
        intent.putExtra(EXTRA_VIA_SOURCE_CHAIN, new ArrayList<String>());
        if (chainArray != null) {
            viaSourceChain = ViaSourceChain.create(chainArray);
        } else {
            String prePage = intent.getStringExtra(EXTRA_PRE_PAGE);
            if ("messagePush".equals(prePage)) {
                viaSourceChain = ViaSourceChain.create(ViaSource.create("messagePush", null, "messagePush"));
            }
        }
        return viaSourceChain;
    }

    /**
     * Passing a null chain stores a null extra.
     */
    public static void insertChainToIntent(Intent intent, ViaSourceChain chain) {
        intent.putExtra(EXTRA_VIA_SOURCE_CHAIN, chain == null ? null : chain.toArray());
    }

    /**
     * 隐藏软键盘
     */
    public void hideInputWindow() {
        // peekDecorView returns null before the window's decor exists. Nothing is hidden then.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // QQ分享回调
    ///////////////////////////////////////////////////////////////////////////

    private static class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(final Object response) {
            // Only JSON responses count as success. Any other response is ignored.
            if (response instanceof JSONObject) {
                BaseApplication.getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        // The matching transaction is always announced as successful first. The
                        // text of SnsShare.QQ_TRANSACTION then picks one of three follow-ups: a
                        // toast only, a toast plus an article share log, or the full reward and
                        // logging path.
                        if (qqshareRequestCode == Constants.REQUEST_QQ_SHARE) {
                            SnsShare.notifyOnShareSuccess(SnsShare.QQ_TRANSACTION);
                        } else if (qqshareRequestCode == Constants.REQUEST_QZONE_SHARE) {
                            SnsShare.notifyOnShareSuccess(SnsShare.QQ_ZONE_TRANSACTION);
                        }
                        if (SnsShare.QQ_TRANSACTION.contains("ShareContent")) {
                            if (qqshareRequestCode == Constants.REQUEST_QQ_SHARE) {
                                Misc.alert("QQ好友分享成功");
                            } else if (qqshareRequestCode == Constants.REQUEST_QZONE_SHARE) {
                                Misc.alert("QQ空间分享成功");
                            }
                        } else if (SnsShare.QQ_TRANSACTION.contains("ARTICLE_SHARE_TRANSACTION_ID")) {
                            if (qqshareRequestCode == Constants.REQUEST_QQ_SHARE) {
                                Misc.alert("QQ好友分享成功");
                                // Field 5 of the transaction string split on underscores must hold
                                // JSON with articleId. If it does not, an empty id is logged.
                                doShareLog(getExtraId(SnsShare.QQ_TRANSACTION, 5), 2, "snsQqFriend");
                            } else if (qqshareRequestCode == Constants.REQUEST_QZONE_SHARE) {
                                Misc.alert("QQ空间分享成功");
                                doShareLog(getExtraId(SnsShare.QQ_TRANSACTION, 5), 2, "snsQqZone");
                            }
                        } else {
                            // For QQ and QZone, the text entry for the channel comes from saved
                            // settings, with a default entry when none is saved. Score is
                            // deposited per channel, and the entry's id and group id are sent to
                            // the share callback, the info log and the Umeng event.
                            Hashtable<Integer, ShareTextEntity> shareTextEntityListKV = ActivityModel.getSpShareTextEntityInfo();
                            ShareTextEntity shareTextEntity = shareTextEntityListKV.get(SharedConstants.SHARE_TYPE_QQ);

                            if (qqshareRequestCode == Constants.REQUEST_QQ_SHARE) {
                                Misc.alert("QQ好友分享成功");
                                ArrayList<String> list = new ArrayList<String>();
                                list.add(UserSecretInfoUtil.getUserId());
                                list.add(DogEvent.QQ_SHARE);
                                AgrantAnalytics.getInstance().getRequest(DogEvent.ShareEvent, null, list);
                                ScoreManager.deposit(
                                        SharedConstants.SHARE_TYPE_QQ, "QQ好友分享成功");

                                shareTextEntity = shareTextEntityListKV.get(SharedConstants.SHARE_TYPE_QQ);

                                if (shareTextEntity == null) {
                                    shareTextEntity = ActivityModel.getDefaultShareTextEntity(SharedConstants.SHARE_TYPE_QQ);
                                }
                            } else if (qqshareRequestCode == Constants.REQUEST_QZONE_SHARE) {
                                Misc.alert("QQ空间分享成功");
                                ArrayList<String> list = new ArrayList<String>();
                                list.add(UserSecretInfoUtil.getUserId());
                                list.add(DogEvent.QQ_ZONE);
                                AgrantAnalytics.getInstance().getRequest(DogEvent.ShareEvent, null, list);
                                ScoreManager.deposit(
                                        SharedConstants.SHARE_TYPE_QQ_ZONE, "QQ空间分享成功");

                                shareTextEntity = shareTextEntityListKV.get(SharedConstants.SHARE_TYPE_QQ_ZONE);

                                if (shareTextEntity == null) {
                                    shareTextEntity = ActivityModel.getDefaultShareTextEntity(SharedConstants.SHARE_TYPE_QQ_ZONE);
                                }
                            }
                            ShareCallbackManager.shareSuccess(shareTextEntity);
                            LinkedHashMap<String, Object> lantavoLogMap = new LinkedHashMap<String, Object>();
                            lantavoLogMap.put("userId", UserSecretInfoUtil.getUserId());
                            lantavoLogMap.put("shareId", shareTextEntity.getId());
                            lantavoLogMap.put("shareGroupId", shareTextEntity.getGroupId());
                            InfoCollectionModel.log("", "QQShareSuccess", lantavoLogMap);

                            LinkedHashMap<String, Object> umengLogMap = new LinkedHashMap<String, Object>();
                            umengLogMap.put("userId", UserSecretInfoUtil.getUserId());
                            umengLogMap.put("shareId", shareTextEntity.getId());
                            umengLogMap.put("shareGroupId", shareTextEntity.getGroupId());
                            UmengEventModel.onEvent("QQShareSuccess", umengLogMap);
                        }
                    }
                });
            }

        }


        /**
         * Shows the SDK's error message, which appears as the text "null" when there is none.
         */
        @Override
        public void onError(final UiError e) {
            BaseApplication.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    Misc.alert("" + e.errorMessage);
                }
            });
        }

        /**
         * A cancelled share does nothing.
         */
        @Override
        public void onCancel() {
        }
    }

    /**
     * Lazy and unsynchronized, so it is meant to be called on the main thread, as onActivityResult
     * does.
     */
    public static BaseUiListener getBaseUiListener() {
        if (baseUiListener == null) {
            baseUiListener = new BaseUiListener();
        }
        return baseUiListener;
    }

    /**
     * 记录Activity
     */
    public static void logActivityCreate(String pageName) {
        LinkedHashMap<String, Object> zcdoglogMap = new LinkedHashMap<>();
        zcdoglogMap.put("userId", UserSecretInfoUtil.getUserId());
        zcdoglogMap.put("PageName", pageName);
        InfoCollectionModel.log("", "PageCreated", zcdoglogMap);

        HashMap<String, String> umengKV = new HashMap<>();
        umengKV.put("userId", UserSecretInfoUtil.getUserId());
        umengKV.put("PageName", pageName);
        UmengEventModel.onEvent("PageCreated", umengKV);
    }

    @Override
    public boolean isActivityRunning() {

        return !isFinishing() && !isDestoryed;
    }

    @Override
    public FragmentActivity getContext() {
        return this;
    }

    /**
     * Splits on underscores and parses the part at the given index as JSON. Example: with index 5
     * the string needs at least six parts, and the sixth must hold JSON with articleId. Returns ""
     * when there are too few parts or the JSON cannot be read.
     */
    public static String getExtraId(String res, int index) {
        String articleId = "";
        String[] stringList = res.split("_");
        if (stringList.length > index) {
            String articleJson = stringList[index];
            try {
                JSONObject object = new JSONObject(articleJson);
                articleId = object.get("articleId").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return articleId;
    }

    /**
     * actionType 执行行为，2 表示分享成功上报
     * sharedChannel 分享的渠道，如 snsQqFriend、snsQqZone
     */
    public static void doShareLog(String articleId, int actionType, String sharedChannel) {
        RelayModel.postShareLog(articleId, actionType, sharedChannel);
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setOnHeaderOperationListener(OnHeaderOperationListener listener) {
        mOnHeaderOperationListener = listener;
    }

    public interface OnHeaderOperationListener {
        /**
         * onShareClick ignores the returned boolean.
         */
        boolean onShare();
    }

    /**
     * Returns this screen, for anonymous inner classes that need a BaseActivity reference.
     */
    public BaseActivity activitySelf() {
        return this;
    }
}
