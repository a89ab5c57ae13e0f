/*
 * Renders the signed-in user's profile page: avatar, nickname, coin and diamond balances, member
 * level, order-status red dots and a menu of entries that open other activities. Data arrives by
 * the observer pattern: initData registers one weakly referenced copy of this fragment with seven
 * managers, prepareWork and onPageResume fire requests, and update() dispatches each payload by
 * its type to a render method. Login state drives both the layout (showAccordingToLoginState) and
 * the clicks (onClick sends logged-out users to login, except for Settings). A broadcast receiver
 * lives from onCreate to onDestroy and re-fetches order counts when a web page reports a status
 * change.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.entity.home.UserLevelInfo;
import com.lantavo.smartlocker.android.entity.market.AlertOrderInfo;
import com.lantavo.smartlocker.android.manager.AlertOderManager;
import com.lantavo.smartlocker.android.manager.BalanceManager;
import com.lantavo.smartlocker.android.manager.ConfigurationManager;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.manager.RefreshTokenManager;
import com.lantavo.smartlocker.android.manager.ScoreManager;
import com.lantavo.smartlocker.android.manager.UploadHeaderIconManager;
import com.lantavo.smartlocker.android.manager.UserManager;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.ZonePartition;
import com.lantavo.smartlocker.android.model.home.HomeModel;
import com.lantavo.smartlocker.android.model.spectacular.SpectacularModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.PagerLifecycle;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.BrowserActivity;
import com.lantavo.smartlocker.android.presenter.activity.DuoBaoWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.MessageActivity;
import com.lantavo.smartlocker.android.presenter.activity.MyCouponActivity;
import com.lantavo.smartlocker.android.presenter.activity.RechargeConvertActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.SettingActivity;
import com.lantavo.smartlocker.android.presenter.activity.billing.MoreWithdrawActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.OrderActivity2;
import com.lantavo.smartlocker.android.presenter.activity.user.FindAppActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.GradeActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.MyHistoryActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.PersonalInfoActivity;
import com.lantavo.smartlocker.android.utils.BitmapUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.ShareDialog;
import com.lantavo.smartlocker.android.view.user.PersonalSetting;
import com.lantavo.smartlocker.android.view.user.RedDotView;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.AmountEntityInfo;
import com.lantavo.user.bean.Score;
import com.lantavo.user.bean.UserInfo;
import com.lantavo.user.bean.UserInfoObject;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.entity.LoginStatus;
import com.lantavo.zchat.entity.ZChatDiamondBalanceInfo;
import com.lantavo.zchat.entity.ZChatFriend;
import com.lantavo.zchat.entity.ZChatUserInfo;
import com.lantavo.zchat.manager.ZChatDiamondBalanceManager;
import com.lantavo.zchat.model.FriendModel;
import com.lantavo.zchat.presenter.BaseContext;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Receives manager results through update(), unread chat counts through unreadMsgCount, and pager
 * visibility through the PagerLifecycle callbacks, of which only onPageResume does any work.
 */
public class MeFragment extends BaseFragmentNoHeader implements Observer, _ConversationListFragment.ConversationListListener,
		PagerLifecycle, ZonePartition {
	private static final String TAG = "MeFragmentTag";

	/**
	 * One reference object is passed to every addObserver call in initData and every
	 * deleteObserver call in onDestroy, so it is kept in a field rather than rebuilt each time.
	 */
	private WeakReference<Observer> observerWeakReference;

	/**
	 * Created in onCreate and checked for null before unregistering in onDestroy.
	 */
	private RefreshOrderNumReceiver refreshOrderNumReceiver; //用于接收web页面更改数据后，需要重新获取改变的订单数目

	private View mVOrder, mVToPay, mVToDeliver, mVToTake, mVAfterSale;
	/**
	 * The four order dots are driven by order status 1 to 4 in renderRedDotInfoOlderStyle; only
	 * the first two ever show a number.
	 */
	private RedDotView mVRedDotToPay, mVRedDotToDeliver, mVRedDotToTake, mVRedDotAfterSale;

	private View loginHint;

	private View mVRecommend; //推荐APP
	private View mVHistory;// 游戏记录

	private PersonalSetting mVInvitation;//邀请码

	//个人基本信息
	private ImageView mVAvatar;
	private TextView mVNickname;
	private TextView mVCoin;
	private View mVDiamondContainer;
	private TextView mVDiamond;
	private View mVDiamondRecharge;
	private View mVDiamondTag;

	private View mVBackBtn;
	private View mVMsg;
	private RedDotView mVRedDotMsg;

	//加入会员特权
	private TextView tvLevel;
	private View mViewLevel;
	private ImageView ivLevelIcon;
	/**
	 * Copied from the latest Score in fillWithScore.
	 */
	private int level;

	private View mVVipPrivilege;

	//浏览器
	private View mVBrowser;

	private View mVMyAddress; // 我的地址
	private View mVMyCouponContainer;
	private PersonalSetting mVMyCoupon;
	private View mVSetting;

	private View mVQNA; //常见问题

	/**
	 * Request code that onActivityResult checks before reloading the chat friend info from cache.
	 */
	private static final int REQUEST_CODE_SET_INFO = 1 << 12;

	/**
	 * Flag values passed to skipToTargetActivity to choose which web view activity class the
	 * intent targets.
	 */
	private final int SKIP_TO_DUOBAO_ADDRESS = 69633;// 去夺宝地址WebView
	private final int SKIP_TO_VIP = 69634;// 去会员WebView

	/**
	 * Any count of zero or less hides a dot in showRedDotView; this value forces the hidden state.
	 */
	private final int NOT_SHOW_ORDER_DOT = -1;

	private ShareDialog shareDialog;
	/**
	 * Quota string taken from the latest user update that carries an invitation code; while it is
	 * empty, showShareDialog returns without showing anything.
	 */
	private String availableTimes = "";
	/**
	 * Set both from ZChatUserInfo updates and from the cache in onActivityResult.
	 */
	private ZChatFriend mZChatFriend;

	// 用户信息
	private UserInfoObject userInfo;

	private Score mScoreInfo;

	/**
	 * Arguments are an empty Bundle; the fragment reads nothing from them.
	 */
	public static MeFragment newInstance() {
		Bundle args = new Bundle();
		MeFragment fragment = new MeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hooks a conversation list fragment to this one and registers as its listener, so
		// unread-message changes reach unreadMsgCount.
		_ConversationListFragment fragment = _ConversationListFragment.add_ConversationListFragment(this);
		fragment.setConversationListListener(this);
		// Registered here and removed in onDestroy, so order-count refreshes are received for the
		// fragment's whole lifetime, not only while it is visible.
		registerBroadcastReceiver();
	}

	@Override
	protected View inflateView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.fragment_me, null);
	}

	/**
	 * Runs once the layout is inflated, because every lookup goes through view; it binds views,
	 * subscribes to the managers, requests red-dot data, renders the current login state and wires
	 * clicks to onClick.
	 */
	@Override
	protected void initData() {
		mVBackBtn = view.findViewById(R.id.back_btn);
		mVMsg = view.findViewById(R.id.msg);
		mVRedDotMsg = (RedDotView) view.findViewById(R.id.red_dot_view);
		mVAvatar = (ImageView) view.findViewById(R.id.avatar);
		mVNickname = (TextView) view.findViewById(R.id.nickname);
		mVCoin = (TextView) view.findViewById(R.id.coin);
		mVDiamondTag = view.findViewById(R.id.tag_diamond);
		mVDiamondContainer = view.findViewById(R.id.diamond_container);
		mVDiamondRecharge = view.findViewById(R.id.diamond_recharge);
		mVDiamond = (TextView) view.findViewById(R.id.diamond);
		loginHint = view.findViewById(R.id.login_hint);

		tvLevel = (TextView) view.findViewById(R.id.tv_me_level);
		ivLevelIcon = (ImageView) view.findViewById(R.id.iv_me_levelicon);

		mVOrder = view.findViewById(R.id.order);
		mVToPay = view.findViewById(R.id.to_pay);
		mVToDeliver = view.findViewById(R.id.to_deliver);
		mVToTake = view.findViewById(R.id.to_take);
		mVAfterSale = view.findViewById(R.id.after_sale);
		mVRedDotToPay = (RedDotView) view.findViewById(R.id.red_dot_to_pay);
		mVRedDotToDeliver = (RedDotView) view.findViewById(R.id.red_dot_to_deliver);
		mVRedDotToTake = (RedDotView) view.findViewById(R.id.red_dot_to_take);
		mVRedDotAfterSale = (RedDotView) view.findViewById(R.id.red_dot_after_sale);

		mViewLevel = view.findViewById(R.id.img_me_levelicon);

		mVMyAddress = view.findViewById(R.id.my_address);
		mVMyCouponContainer = findViewById(R.id.my_coupon_container);
		mVMyCoupon = (PersonalSetting) view.findViewById(R.id.my_coupon);
		mVSetting = view.findViewById(R.id.setting);
		mVRecommend = view.findViewById(R.id.recommend_app);
		mVHistory = (View) view.findViewById(R.id.my_history);


		//加入会员特权
		mVVipPrivilege = view.findViewById(R.id.vip_privilege);

		mVQNA = (View) view.findViewById(R.id.qna);

		mVInvitation = (PersonalSetting) view.findViewById(R.id.invitation);

		//浏览器
		mVBrowser = view.findViewById(R.id.browser) ;
		// Subscribing before showAccordingToLoginState matters: that call starts the requests
		// whose results come back through update().
		observerWeakReference = new WeakReference<Observer>(this);
		ScoreManager.addObserver(observerWeakReference);
		UserManager.addObserver(observerWeakReference);
		LoginManager.addObserver(observerWeakReference);
		AlertOderManager.addObserver(observerWeakReference);
		UploadHeaderIconManager.addObserver(observerWeakReference);
		BalanceManager.addObserver(observerWeakReference);
		ZChatDiamondBalanceManager.addObserver(observerWeakReference);

		//获取红点信息
		SpectacularModel.getSpectacularReddotList(true, null);

		// The default bitmap is set first; the logged-out branch then replaces it with
		// ic_avatar_default, while the logged-in branch keeps it until renderUserInfo or an
		// uploaded header bitmap supplies a new image.
		initDefaultHeaderIcon();
		//加载用户信息
		showAccordingToLoginState(LoginManager.isLogin());

		// Every listed view routes to this fragment's onClick; mVDiamondRecharge is not in the
		// list and only changes visibility.
		ViewUtil.setClicks(this, mVBackBtn, mVMsg, mVAvatar, mVDiamondContainer, mViewLevel, mVOrder, mVToPay, mVToDeliver, mVToTake, mVAfterSale,
				mVRecommend, mVHistory, mVVipPrivilege, mVMyAddress, mVMyCoupon, mVSetting, mVQNA, mVInvitation, mVBrowser);

		//内测可见，外测不可见
		ViewUtil.setVisibility(Logger.DEBUG ? View.VISIBLE : View.GONE, mVBrowser);
	}

	//显示或隐藏 我的优惠券
	private void showCouponCenterAccordingToConfig() {
		// Called from onPageResume, so the coupon entry follows the configuration each time the
		// page comes back into view.
		if (ConfigurationManager.isShowMyCoupon()) {
			mVMyCouponContainer.setVisibility(View.VISIBLE);
		} else {
			mVMyCouponContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from initData and again for each LoginStatus update. Logged in, it shows placeholders
	 * and the member-only views, then starts prepareWork; the real values are filled later by
	 * update(). Logged out, it resets texts to placeholders and hides the to-pay and to-deliver
	 * dots.
	 */
	void showAccordingToLoginState(boolean loginState) {
		// Runs first so the message dot is hidden or bound according to the same login state.
		initRedDotList();

		if(loginState){
			mVNickname.setText("----");
			ViewUtil.setVisibility(View.VISIBLE, mVInvitation, mVDiamondRecharge, mViewLevel, tvLevel);
			loginHint.setVisibility(View.GONE);
			mVMyCoupon.setInfoStr("商城消费可抵扣");
			prepareWork();
		}else{
			ViewUtil.setVisibility(View.GONE, mVInvitation, mVDiamondRecharge, mViewLevel, tvLevel);
			ViewUtil.setVisibility(View.VISIBLE, loginHint);
			mVAvatar.setImageResource(R.drawable.ic_avatar_default);
			mVNickname.setText("点击登录");
			mVDiamond.setText("----");
			mVCoin.setText("----");
			showRedDotView(mVRedDotToPay, NOT_SHOW_ORDER_DOT);
			showRedDotView(mVRedDotToDeliver, NOT_SHOW_ORDER_DOT);
			mVMyCoupon.setInfoStr("");
		}
	}

	/**
	 * When a token refresh is in progress, the requests are queued through RefreshTokenManager
	 * instead of being sent now. The queued path requests score, user, order count and balances;
	 * level info is then fetched by the next onPageResume.
	 */
	public void prepareWork() {
		if (!RefreshTokenManager.isRefreshingToken.get()) {
			BaseActivity activity = (BaseActivity) getActivity();
			ScoreManager.getScore(activity);
			UserManager.getUser(activity);
			AlertOderManager.getOrderNumber();
			// Passing true lets the managers answer from cache; onPageResume passes false.
			getBalance(true);
			getLevelInfo();
		} else {
			RefreshTokenManager.addRequestToQueue(new Runnable() {
				@Override
				public void run() {
					BaseActivity activity = (BaseActivity) getActivity();
					ScoreManager.getScore(activity);
					UserManager.getUser(activity);
					AlertOderManager.getOrderNumber();
					getBalance(true);
				}
			});
		}
	}

	/**
	 * On success the rank icon URL and rank name are read through getUserLevel().getRankInfo(), so
	 * the response must carry both objects non-null.
	 */
	private void getLevelInfo() {
		HomeModel.getLevelInfo(new ZSimpleInternetCallback<UserLevelInfo>(getContext(), UserLevelInfo.class, false, false) {
			@Override
			public void onSuccess(boolean isFromCache, UserLevelInfo userLevelInfo) {
				super.onSuccess(isFromCache, userLevelInfo);
				String iconUrl = userLevelInfo.getUserLevel().getRankInfo().getHonorUrl();
				//设置网络图片
				ImageLoader.loadImage(getActivity(), iconUrl, ivLevelIcon);
				//设置名称
				tvLevel.setText(userLevelInfo.getUserLevel().getRankInfo().getRankName());
			}
		});
	}

	/**
	 * Logged out, the message dot is simply hidden. Logged in, the shared red-dot cache gets an
	 * entry for ME_MESSAGE_ROOT_TYPE, created if missing, which is bound to the message dot and
	 * saved. When the cache or its map is null, nothing changes.
	 */
	private void initRedDotList() {
		if (!LoginManager.isLogin()) {
			mVRedDotMsg.setVisibility(View.GONE);
		} else if (RedDotModel2.redDotCache != null && RedDotModel2.redDotCache.getMap() != null) {
			RedDotEntity redDotEntity = (RedDotEntity) RedDotModel2.redDotCache.getMap().get(RedDotModel2.ME_MESSAGE_ROOT_TYPE);
			if (redDotEntity == null) {
				redDotEntity = new RedDotEntity();
				redDotEntity.setType(RedDotModel2.ME_MESSAGE_ROOT_TYPE);
				RedDotModel2.redDotCache.getMap().put(RedDotModel2.ME_MESSAGE_ROOT_TYPE, redDotEntity);
			}
			redDotEntity.setRedDotIcon(mVRedDotMsg);
			mVRedDotMsg.mShowType = 2;

			RedDotModel2.saveCache();
		}
	}

	private void initDefaultHeaderIcon() {
		Bitmap defaultBmp = BitmapUtil.decodeResources(R.drawable.header_default);
		mVAvatar.setImageBitmap(defaultBmp);
	}

	/**
	 * Keeps the object for later use and renders name, avatar and coupon text.
	 */
	private void renderUserInfo(UserInfoObject userInfo) {
		this.userInfo = userInfo;
		String nickName = userInfo.getNickname();
		// Without a nickname, the name is a fixed prefix plus the last four characters of the
		// mobile number, e.g. a number ending in 5678 gives the prefix followed by 5678; the
		// number must have at least four characters.
		if (nickName == null || TextUtils.isEmpty(nickName)) {
			String mobileNo = userInfo.getMobileNo();
			mVNickname.setText("小骨头" + mobileNo.substring(mobileNo.length() - 4));
		} else {
			mVNickname.setText(nickName);
		}
		// ic_avatar_default is the fallback resource handed to the loader for the head URL.
		ImageLoader.loadImageNoAnim(BaseApplication.getContext(), userInfo.getHeadUrl(), mVAvatar, R.drawable.ic_avatar_default);

		// The coupon amount is parsed as a float: "12.5" shows the text with 12.5 and the currency
		// unit appended, "0" clears it, and a null or non-numeric value throws and leaves the
		// previous text in place.
		try {
			if (Float.parseFloat(userInfo.getUsableCouponAmount()) > 0) {
				mVMyCoupon.setRightText("商城消费可抵扣" + userInfo.getUsableCouponAmount() + "元");
			} else {
				mVMyCoupon.setRightText("");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Dispatches by identity against the stored view fields; anything unmatched falls through to
	 * the base fragment.
	 */
	@Override
	public void onClick(View view) {
		Activity activity = getActivity();
		// Logged out, every click except Settings opens the login screen and stops here.
		if (!LoginManager.isLogin() && view != mVSetting) {
			startActivity(LoginActivity.newIntent(activity));
			return;
		}
		if (view == mVBackBtn) {
			activity.finish();
		} else if (view == mVMsg) {
			startActivity(MessageActivity.newIntent(activity));
		} else if (view == mVAvatar) {
			PersonalInfoActivity.launch(activity);
		}  else if (view == mViewLevel) {
			GradeActivity.launch(activity);
		} else if (view == mVDiamondContainer) {
			Intent intent = new Intent(activity, RechargeConvertActivity.class);
			startActivity(intent);
		} else if (view == mVOrder) {
			// The page index sent to OrderActivity2 is 0 for the order entry and 1 to 4 for the
			// four status entries, in the same order as the status cases in
			// renderRedDotInfoOlderStyle.
			skipToOrderActivity(0);
		} else if (view == mVToPay) {
			skipToOrderActivity(1);
		} else if (view == mVToDeliver) {
			skipToOrderActivity(2);
		} else if (view == mVToTake) {
			skipToOrderActivity(3);
		} else if (view == mVAfterSale) {
			skipToOrderActivity(4);
		} else if (view == mVMyAddress) {
			/* webView */
			String mVMyZooAddressUrl = ServiceUrlConstants.URL.getDeliveryAddress();
			// The address URL gets userId and deviceId appended and opens in
			// DuoBaoWebViewActivity.
			skipToTargetActivity(activity, SKIP_TO_DUOBAO_ADDRESS, mVMyZooAddressUrl,
					BaseApplication.getContext().getString(R.string.account_address));
		} else if (view == mVMyCoupon) {
			if (LoginManager.isLogin()) {
				startActivity(MyCouponActivity.newIntent(activity));
			} else {
				PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 1209, MyCouponActivity.newIntent(getActivity()),
						PendingIntent.FLAG_UPDATE_CURRENT);
				Intent intent = LoginActivity.newIntent(getActivity(), pendingIntent);
				getActivity().startActivity(intent);
			}
		} else if (view == mVSetting) {
			Intent intent = new Intent(activity, SettingActivity.class);
			startActivity(intent);
		} else if (view == mVQNA) {
			//常见问题
			RefreshWebViewActivity.startWebViewActivityInsertOtherBasicInfo(getActivity(), ServiceUrlConstants.URL.getCommonQuestionUrl(), "常见问题",
					null);

		} else if (view == mVRecommend) {
			// 推荐App
			Intent intent = new Intent(activity, FindAppActivity.class);
			activity.startActivity(intent);
		} else if (view == mVHistory) {

			if (LoginManager.isLogin()) {
				MyHistoryActivity.launch(activity);
			} else {
				activity.startActivity(LoginActivity.newIntent(activity));
			}
		} else if (view == mVVipPrivilege) {
			Intent intent = new Intent(activity, MoreWithdrawActivity.class);
			activity.startActivity(intent);
		} else if (view == mVInvitation) {
			// Whether the dialog appears depends on the quota stored from the last user update.
			showShareDialog((BaseActivity) getActivity());
		} else if (view == mVBrowser) {
			// Opens the browser with two empty strings; the entry is visible only when
			// Logger.DEBUG is set.
			startActivity(BrowserActivity.newIntent(activity,"",""));
		} else {
			super.onClick(view);
		}
	}

	/**
	 * An empty or null quota returns at once. A quota of "3" shows the dialog, "0" or a negative
	 * number shows nothing, and a non-numeric value such as "abc" throws in parseInt and reaches
	 * the catch, which shows it anyway. The dialog is built on first use and reused afterwards.
	 */
	private void showShareDialog(BaseActivity activity) {
		try {
			if (availableTimes == null || availableTimes.isEmpty()) {
				return;
			}

			int quota = Integer.parseInt(availableTimes);

			if (quota > 0) {
				if (shareDialog == null) {
					shareDialog = new ShareDialog(activity, "DEFAULT_TRANSACTION_ID", null, null, null, null, null);
				}
				shareDialog.show();
			}
		} catch (Exception e) {
			// 配额无法解析时也显示分享对话框
			if (shareDialog == null) {
				shareDialog = new ShareDialog(activity, "DEFAULT_TRANSACTION_ID", null, null, null, null, null);
			}
			shareDialog.show();
		}
	}

	/**
	 * The chosen tab is passed as the OrderActivity2.PAGE_INDEX extra.
	 */
	private void skipToOrderActivity(int indexPage) {
		Intent intent = new Intent(getActivity(), OrderActivity2.class);
		intent.putExtra(OrderActivity2.PAGE_INDEX, indexPage);
		startActivity(intent);
	}

	/**
	 * Builds the URL with user and device query parameters, wraps title and URL in a bundle under
	 * the keys the web view activities read, picks the activity class from skipFlag, and hands the
	 * intent to LoginManager instead of starting it directly.
	 */
	private void skipToTargetActivity(Activity activity, int skipFlag, String url, String bundleTitle) {

		// A LinkedHashMap keeps insertion order, so userId is placed before deviceId when the URL
		// is joined.
		Map<String, String> queryParameters = new LinkedHashMap<String, String>();
		queryParameters.put("userId", UserSecretInfoUtil.getUserId());
		queryParameters.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
		String s = UrlUtils.joint(url, queryParameters);

		Bundle bundle1 = new Bundle();
		bundle1.putString("WEB_VIEW_TITLE", bundleTitle);
		bundle1.putString("WEB_VIEW_LOAD_URL", s);
		Intent intent = new Intent();
		if (skipFlag == SKIP_TO_VIP) {
			intent.setClass(activity, RefreshWebViewActivity.class);
		} else if (skipFlag == SKIP_TO_DUOBAO_ADDRESS) {
			intent.setClass(activity, DuoBaoWebViewActivity.class);
		}
		intent.putExtra("WebviewBundelName", bundle1);
		LoginManager.navigateToWithLoginAction(activity, intent);
	}

	/**
	 * A null info or null category list returns early and leaves the dots as they were. Status 1
	 * and 2 show their length, e.g. status 1 with length 3 shows 3 on the to-pay dot; statuses 3
	 * and 4 are always hidden whatever their length; any other status is ignored.
	 */
	private void renderRedDotInfoOlderStyle(AlertOrderInfo alertOrderInfo) {
		if (alertOrderInfo == null || alertOrderInfo.getCategoriesLen() == null) {
			return;
		}
		for (AlertOrderInfo.SubAlertOrder subAlertOrder : alertOrderInfo.getCategoriesLen()) {
			switch (subAlertOrder.getOrderstatus()) {
				case 1:
					showRedDotView(mVRedDotToPay, subAlertOrder.getLength());
					break;
				case 2:
					showRedDotView(mVRedDotToDeliver, subAlertOrder.getLength());
					break;
				case 3:
					showRedDotView(mVRedDotToTake, NOT_SHOW_ORDER_DOT);
					break;
				case 4:
					showRedDotView(mVRedDotAfterSale, NOT_SHOW_ORDER_DOT);
					break;
			}
		}
	}

	/**
	 * Starts both coin and diamond balance requests; prepareWork passes true, onPageResume passes
	 * false.
	 */
	private void getBalance(boolean useCache) {
		BalanceManager.getCoinBalance(getContext(), this, useCache);
		ZChatDiamondBalanceManager.getDiamondBalance(getContext(), this, useCache);
	}

	/**
	 * Counts of zero or less reset the number to 0 and hide the dot; e.g. -1 hides, 2 shows 2.
	 */
	private void showRedDotView(RedDotView redDotView, int redDotNumber) {
		if (redDotNumber <= 0) {
			redDotView.setNumber(0);
			redDotView.setVisibility(View.GONE);
		} else {
			redDotView.setNumber(redDotNumber);
			redDotView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The value returned by getUserInfoFromCache is dereferenced directly, so the cache must hold
	 * an entry for the current user id; a null friend keeps the previous mZChatFriend.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_SET_INFO && resultCode == Activity.RESULT_OK) {
			//修改过信息后
			ZChatFriend friend = FriendModel.getUserInfoFromCache(BaseContext.context, UserSecretInfoUtil.getUserId()).getFriendInfo();
			if (friend != null) {
				mZChatFriend = friend;
			}
		}
	}

	//被观察者变化后调用的动作
	@Override
	public void update(Observable observable, final Object data) {
		if (isFragmentRunning()) {
			if (data instanceof Score) {
				Score score = (Score) data;
				fillWithScore(score);
			} else if (data instanceof UserInfo) {

				UserInfo user = (UserInfo) data;
				// renderUserInfo runs for every user object; quota and invitation code are updated
				// only when the code is non-null.
				if(user != null && user.getUser() != null){
					if (user.getUser().getInvitatecode() != null) {
						availableTimes = user.getUser().getQuota();
						// 设置邀请码
						mVInvitation.setInfoStr(user.getUser().getInvitatecode());
					}
					renderUserInfo(user.getUser());
				}

			} else if (data instanceof ZChatUserInfo) {
				ZChatUserInfo zChatUserInfo = ((ZChatUserInfo) data);
				mZChatFriend = zChatUserInfo.getFriendInfo();
			} else if (data instanceof AlertOrderInfo) {
				renderRedDotInfoOlderStyle((AlertOrderInfo) data);
			} else if (data instanceof UploadHeaderIconManager.HeaderIconBitmap) {
				mVAvatar.setImageBitmap(((UploadHeaderIconManager.HeaderIconBitmap) data).bitmap);
			} else if (data instanceof AmountEntityInfo) {
				renderBalance((AmountEntityInfo) data);
			} else if (data instanceof ZChatDiamondBalanceInfo) {
				renderDiamondBalance((ZChatDiamondBalanceInfo) data);
			} else if (data instanceof LoginStatus) {
				// Only a status of 4096 counts as logged in; any other value renders the
				// logged-out state.
				showAccordingToLoginState(((LoginStatus) data).getStatus()==4096);
			}
		}
	}

	/**
	 * A null score is ignored; otherwise the score and its level are stored.
	 */
	public void fillWithScore(Score scoreInfo) {
		if (scoreInfo != null) {
			mScoreInfo = scoreInfo;
			String levelText = String.format(BaseApplication.getContext().getString(R.string.home_top_level), "" + scoreInfo.getLevel());
			level = scoreInfo.getLevel();
			int maxLevelScore = scoreInfo.getMaxBalanceInCurrentLevel();
			int balance = scoreInfo.getBalance();
			// 离升级需要多少积分
			String levelScore = String.format(getString(R.string.grade_score_distance), "" + balance, "" + maxLevelScore);
		}
	}

	/**
	 * A null info shows the default_money string; otherwise the balance is formatted by
	 * Misc.formatDoubleMoney.
	 */
	private void renderDiamondBalance(ZChatDiamondBalanceInfo zChatDiamondBalanceInfo) {
		String balanceStr = zChatDiamondBalanceInfo == null ? getString(R.string.default_money) :
				Misc.formatDoubleMoney(zChatDiamondBalanceInfo.getBalance());
		mVDiamond.setText(balanceStr);
	}

	/**
	 * Falls back to default_money when either the info or its amount is null.
	 */
	private void renderBalance(AmountEntityInfo entityInfo) {
		String balanceStr = entityInfo == null || entityInfo.getAmount() == null ? getString(R.string.default_money) :
				Misc.formatDoubleMoney(entityInfo.getAmount().doubleValue());
		mVCoin.setText(balanceStr);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks for the user again on each resume, so nickname, avatar and coupon text are
		// refreshed through update().
		UserManager.getUser((BaseActivity) getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Each manager is unsubscribed with the same reference given in initData, then the order
		// receiver is removed.
		super.onDestroy();
		ScoreManager.deleteObserver(observerWeakReference);
		UserManager.deleteObserver(observerWeakReference);
		LoginManager.deleteObserver(observerWeakReference);
		AlertOderManager.deleteObserver(observerWeakReference);
		UploadHeaderIconManager.deleteObserver(observerWeakReference);
		BalanceManager.deleteObserver(observerWeakReference);
		ZChatDiamondBalanceManager.deleteObserver(observerWeakReference);
		unReigerBroadcastReceiver();
	}

	/**
	 * Works only while the fragment is running and only when the cache already has an entry for
	 * ZCHAT_MESSAGE_ROOT_TYPE2; that entry is shown when isNotMainPage is false, and the cache is
	 * saved.
	 */
	@Override
	public void unreadMsgCount(int count, boolean isNotMainPage) {

		if (isFragmentRunning()) {
			if (RedDotModel2.redDotCache != null && RedDotModel2.redDotCache.getMap() != null) {
				RedDotEntity redDotEntity = (RedDotEntity) RedDotModel2.redDotCache.getMap().get(RedDotModel2.ZCHAT_MESSAGE_ROOT_TYPE2);
				if (redDotEntity != null) {
					redDotEntity.setShow(!isNotMainPage);
					RedDotModel2.saveCache();
				}
			}
		}
	}

	@Override
	public void onPageAttach() {

	}

	/**
	 * Refreshes user, coupon visibility, level and balances each time the page becomes visible,
	 * with balances bypassing the cache.
	 */
	@Override
	public void onPageResume() {
		UserManager.getUser((BaseActivity) getActivity());
		showCouponCenterAccordingToConfig();
		getLevelInfo();
		getBalance(false);
	}

	@Override
	public void onPagePause() {

	}

	@Override
	public void onPageDetach() {

	}

	@Override
	public String getPagePositionId() {
		return "myPage";
	}

	/**
	 * The same action string builds the intent filter and is checked in onReceive, so senders must
	 * broadcast exactly this action.
	 */
	public static final String WEB_ORDER_STATUS_CHANGED = "WEB_ORDER_STATUS_CHANGED";

	/**
	 * On a matching broadcast, the order-count request is posted on the application handler to run
	 * 2000 ms later.
	 */
	private class RefreshOrderNumReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter only admits this action; the check repeats it before scheduling.
			if (intent.getAction().equals(WEB_ORDER_STATUS_CHANGED)) {
				BaseApplication.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						AlertOderManager.getOrderNumber(); //请求数据改变后的订单数据
					}
				}, 2000);
			}
		}
	}

	/**
	 * 设置广播接收者
	 */
	private void registerBroadcastReceiver() {
		// Registered on getContext(), so the fragment must already be attached when onCreate runs.
		refreshOrderNumReceiver = new RefreshOrderNumReceiver();
		IntentFilter intentFilter = new IntentFilter(WEB_ORDER_STATUS_CHANGED);
		getContext().registerReceiver(refreshOrderNumReceiver, intentFilter);
	}

	private void unReigerBroadcastReceiver() {
		// The null check avoids unregistering a receiver that was never created.
		if (refreshOrderNumReceiver != null)
			getContext().unregisterReceiver(refreshOrderNumReceiver);
	}

}
