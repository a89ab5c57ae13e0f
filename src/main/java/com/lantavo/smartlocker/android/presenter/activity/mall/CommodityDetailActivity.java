/*
 * Shows one commodity's detail page, loaded by the id passed in the launching intent, and lets the
 * user buy it, open a group purchase, add it to the cart or share it. initView binds the views and
 * posts the first load. Each successful detail reply fills the header, the tab pager and the
 * property/count pager, then initCommodityType and initCommodityStatus decide which purchase
 * buttons are shown. The property pager reports the chosen SKU and count into fields that the buy,
 * cart and logging paths read. A broadcast receiver updates the cart badge, resumes buy or cart
 * actions handed to the login screen, opens group details and reloads after order status changes.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gxz.library.StickyNavLayout;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.database.HistoryDB;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailCount;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailGroupMsgItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailInfo;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityInfo;
import com.lantavo.smartlocker.android.entity.newmall.CommodityShareInfo;
import com.lantavo.smartlocker.android.entity.newmall.FirstPlaceOrderStatusInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartInfoToWeb;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartItemToWeb;
import com.lantavo.smartlocker.android.entity.personal.HistoryCommodity;
import com.lantavo.smartlocker.android.library.tab.MPagerSlidingTabStrip;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.PagePositionId;
import com.lantavo.smartlocker.android.model.mall.ShoppingCartModel;
import com.lantavo.smartlocker.android.model.market.MarketModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CommonPromptDialogFragment;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityDetailFooterViewPager;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityDetailHeaderPager;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityDetailPropertyAndBuyCountPager;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityGroupListPager;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.ObjectConvertUtils;
import com.lantavo.smartlocker.android.view.dialog.ShareCommodityDialog;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.smartlocker.android.view.user.RedDotView;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.util.json.JsonUtils;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommodityDetailActivity extends BaseActivity implements StickyNavLayout.onStickStateChangeListener, IPull2RefreshRule.OnRefreshListener {
    /**
     * Intent extra key for the commodity id; initView reads it back and logging and page ids use
     * it.
     */
    public static String COMMODITY_ID = "CommodityId";
    private static final String COMMODITY_TYPE_EXTRA_NAME = "CommodityTypeExtraName";
    private static final String EXTRA_REFERER = "referer";
    private static final String TAG = "CommodityDetailActivity";
    private static final String ADD_SHOPPING_CART_ACTION = "AddToShoppingCartAction";
    private static final String BUY_ACTION = "BuyAction";
    public static final String VIEW_GROUP_INFO_ACTION = "ViewGroupInfoAction";
    public static final String GROUP_ID_EXTRA_NAME = "GroupIdExtraName";
    /**
     * Id taken from the launching intent; every detail request uses it, and it is also the id sent
     * to the cart.
     */
    private String commodityId;
    /**
     * Starts as the intent's type (0 when absent) and is replaced by the server's type after each
     * successful load.
     */
    private int mCommodityType;
    /**
     * Holds a non-null default until the property pager's count listener replaces it; its count is
     * what buy and cart requests send.
     */
    private CommodityDetailCount mCommodityDetailCount = new CommodityDetailCount();
    private CommodityDetailHeaderPager mHeader;
    /**
     * Null until the first successful detail reply; the buy, cart, share and logging paths check
     * for null before reading it.
     */
    private CommodityDetailItem mData;
    private ShareCommodityDialog shareCommodityDialog;
    private View mVHeader;
    private CommodityDetailFooterViewPager mViewPager;
    private ShoppingCartModel shoppingCartModel = new ShoppingCartModel();

    private CommodityDetailPropertyAndBuyCountPager mPropertyAndCountPager;
    private View mVShoppingCart;


    private Button mVInvalidCommodity;
    private Button mVGroupBuy;//拼团
    /**
     * Set by initCommodityType; a BUY_ACTION broadcast uses it to choose between a group purchase
     * and a normal purchase.
     */
    private boolean isGroupCommodity;
    private RelativeLayout mVGroupBuyContainer;
    /**
     * Stays false until the first-order status reply arrives, so a type 6 purchase made before
     * then shows the price prompt.
     */
    private boolean isFirstBuyOnSaleUser;
    /**
     * Null means no type 6 commodity has been seen yet; set to true on the first type 6, which
     * starts the one status request.
     */
    private Boolean isFirstBuyOnSaleCommodity;

    private Button mVBuy;
    private Button mVAddToShoppingCart;//加入购物车

    /**
     * The SKU chosen in the property pager; stays null until the user picks one, which blocks
     * buying and adding to cart.
     */
    private CommodityInfo mCommodityInfo;
    private BroadcastReceiver broadcastReceiver;
    private CommonPromptDialogFragment mDialogFragment;
    private LinearLayout mVGroupContainer;//商品团购列表容器
    private CommodityGroupListPager mCommodityGroupListPager;
    private RedDotView mVRedDot;
    private View mVToTop;
    private StickyNavLayout mVStickyNav;
    private DogRunningRefreshLayout mVSwipe;
    private TextView mVCommodityStatus;
    private LinearLayout mVBuyContainer;

    private MPagerSlidingTabStrip mVPagerSlidingTab;
    private TextView mVCommodityType;

    /**
     * Two-argument variant that passes commodity type 0, so initView first lays out the normal buy
     * buttons until the server reply gives the real type.
     */
    public static Intent getIntent(Context context, String commodityId, String referer) {
        return getIntent(context, commodityId, 0, referer);
    }

    public static Intent getIntent(Context context, String commodityId, int commodityType, String referer) {
        Intent intent = new Intent(context, CommodityDetailActivity.class);
        intent.putExtra(COMMODITY_ID, commodityId);
        intent.putExtra(COMMODITY_TYPE_EXTRA_NAME, commodityType);
        intent.putExtra(EXTRA_REFERER, referer);
        return intent;
    }

    @Override
    protected void initView() {
        setCenterText("商品详情");
        isShowBack(true);
        showHeaderShare(true);
        Intent intent = getIntent();
        commodityId = intent.getStringExtra(COMMODITY_ID);
        mCommodityType = intent.getIntExtra(COMMODITY_TYPE_EXTRA_NAME, 0);
        mVCommodityType = (TextView) findViewById(R.id.commodity_type);
        //头部初始化
        mVHeader = findViewById(R.id.header);
        mHeader = new CommodityDetailHeaderPager(getContext());
        mHeader.setRootView(mVHeader);
        enableSettingGif();
        mVGroupContainer = (LinearLayout) mVHeader.findViewById(R.id.group_container);

        mViewPager = (CommodityDetailFooterViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        mVPagerSlidingTab = (MPagerSlidingTabStrip) findViewById(R.id.id_stickynavlayout_indicator);
        mPropertyAndCountPager = (CommodityDetailPropertyAndBuyCountPager) findViewById(R.id.property_and_count_pager);


        mVBuy = (Button) findViewById(R.id.buy);
        mVGroupBuy = (Button) findViewById(R.id.group_buy);
        mVInvalidCommodity = (Button) findViewById(R.id.invalid_commodity);
        mVBuyContainer = (LinearLayout) findViewById(R.id.cm_buy_container);
        mVGroupBuyContainer = (RelativeLayout) findViewById(R.id.group_buy_container);
        mVShoppingCart = findViewById(R.id.shopping_cart_icon);
        mVAddToShoppingCart = (Button) findViewById(R.id.add_to_shopping_cart);
        mVRedDot = (RedDotView) findViewById(R.id.red_dot);

        mVStickyNav = (StickyNavLayout) findViewById(R.id.id_stick);
        mVCommodityStatus = (TextView) findViewById(R.id.commodity_status);
        mVToTop = findViewById(R.id.to_top);
        initCommodityType(mCommodityType);
        mVSwipe = (DogRunningRefreshLayout) findViewById(R.id.swipe);
        mVSwipe.setOnRefreshListener(this);

        // Posting defers the spinner and the first request until after the current UI pass, by
        // which time the listeners below are wired.
        mVSwipe.post(new Runnable() {
            @Override
            public void run() {
                mVSwipe.setRefreshing(true);
                getCommodityDetail();
            }
        });

        mVPagerSlidingTab.setViewPager(mViewPager);
        //添加点击监听
        mVBuy.setOnClickListener(this);
        mVGroupBuy.setOnClickListener(this);
        mVAddToShoppingCart.setOnClickListener(this);
        mVStickyNav.setOnStickStateChangeListener(this);
        mVShoppingCart.setOnClickListener(this);
        mVToTop.setOnClickListener(this);
        //设置购物车数量气泡
        renderShoppingCartRedDot();
        registerBroadcastReceiver();
    }

    @Override
    public LinkedHashMap<String, String> getPageViewParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("commodityId", commodityId);

        String referer = getIntent().getStringExtra(EXTRA_REFERER);
        if (!TextUtils.isEmpty(referer))
            params.put("referer", referer);
        return params;
    }

    private void getUserFirstPlaceOrderStatus() {
        MarketModel.getFirstPlaceOrderStatus(this, new ZSimpleInternetCallback<FirstPlaceOrderStatusInfo>(this, FirstPlaceOrderStatusInfo.class) {
            @Override
            public void onSuccess(boolean isCacheData, FirstPlaceOrderStatusInfo firstPlaceOrderStatusInfo) {
                super.onSuccess(isCacheData, firstPlaceOrderStatusInfo);
                // A null result in the reply is treated as the user never having placed a first
                // order, which makes them eligible for the first-order price.
                isFirstBuyOnSaleUser = firstPlaceOrderStatusInfo.result == null;
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.commodity_detail_fragment;
    }

    private void registerBroadcastReceiver() {
        broadcastReceiver = new MyBroadcastReceiver();
        // One receiver handles cart changes, the two actions resumed after login, group viewing
        // and order changes; on API 33 and later it is registered as not exported.
        IntentFilter intentFilter = new IntentFilter("SHOPPING_CART_DATA_CHANGED_RECEIVER_INTENT_ACTION");
        intentFilter.addAction("SHOPPING_CART_COUNT_CHANGED");
        intentFilter.addAction(BUY_ACTION);
        intentFilter.addAction(ADD_SHOPPING_CART_ACTION);
        intentFilter.addAction(VIEW_GROUP_INFO_ACTION);
        intentFilter.addAction("ORDER_STATUS_CHANGED_INTENT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * 获取商品详情
     */
    private void getCommodityDetail() {
        // Runs on the first load, on pull-to-refresh and after an order status broadcast, and
        // redoes all rendering each time.
        MarketModel.getCommodityDetail(this, getContext(), commodityId, new ZSimpleInternetCallback<CommodityDetailInfo>(getContext(), CommodityDetailInfo.class, false, false) {
            @Override
            public void onSuccess(boolean isCacheData, CommodityDetailInfo commodityDetailInfo) {
                super.onSuccess(isCacheData, commodityDetailInfo);
                //有数据时给历史记录插入一条数据
                HistoryDB.getInstance().createOrUpdate(HistoryCommodity.convert(commodityDetailInfo));

                mData = commodityDetailInfo.result;
                setCenterText(mData.commodity.getCommodityName());
                mViewPager.setData(mData);
                mHeader.setData(mData);
                mPropertyAndCountPager.setData(mData);
                //设置数量变化事件
                mPropertyAndCountPager.setCountChangedListener(new CommodityDetailPropertyAndBuyCountPager.BuyCountChangedListener() {
                    @Override
                    public void countChanged(CommodityDetailCount detailCount) {
                        mCommodityDetailCount = detailCount;
                    }
                });
                //设置属性变化事件
                mPropertyAndCountPager.setPropertyChangedListener(new CommodityDetailPropertyAndBuyCountPager.PropertyChangedListener() {
                    @Override
                    public void propertyCheckedChanged(CommodityInfo commodityInfo) {
                        mCommodityInfo = commodityInfo;
                        mHeader.renderPrice(commodityInfo);
                    }
                });
                initGroupContainer();
                //设置商品类型
                mCommodityType = mData.commodity.getCommodityType();
                // initCommodityType runs before initCommodityStatus because status can hide
                // containers that type has just made visible.
                initCommodityType(mCommodityType);
                //重新调整header高度
                mVStickyNav.updateTopViews();

                //商品有效状态
                initCommodityStatus();

                if (TextUtils.isEmpty(mData.commodityTypeTagName)) {
                    mVCommodityType.setVisibility(View.GONE);
                } else {
                    mVCommodityType.setText(mData.commodityTypeTagName);
                    mVCommodityType.setVisibility(View.VISIBLE);
                }
                // The spinner is stopped only after all rendering, and the failure path stops it
                // as well.
                mVSwipe.setRefreshing(false);

            }

            @Override
            public void onFailure(ResponseException exception) {
                super.onFailure(exception);
                mVSwipe.setRefreshing(false);
                Misc.alert(exception.getDesc());
            }
        });
    }


    /**
     * 设置商品的有效状态
     */
    private void initCommodityStatus() {
        // A status of -1 disables the group button and shows the invalid marker; the end and start
        // times are not checked in that case.
        if (mData.commodity.getCommodityStatus() == -1) {//商品已失效
            mVGroupBuy.setEnabled(false);
            mVGroupBuy.setText(getString(R.string.commodity_invalid));
            mVInvalidCommodity.setVisibility(View.VISIBLE);
        } else {//商品有效
            String endTime = mData.commodity.getEndTime();
            // End and start strings are parsed with the same DateUtil format and compared in
            // milliseconds against DateUtil.nowDate for this context.
            Date endDate = DateUtil.parseDateStringWithFormart(endTime, DateUtil.getS2ASimpleFormat8());
            if (endDate.getTime() < DateUtil.nowDate(this).getTime()) {//商品已过期
                mVCommodityStatus.setText(R.string.commodity_out_of_time);
                mVCommodityStatus.setVisibility(View.VISIBLE);
                mVCommodityStatus.setBackgroundResource(R.drawable.bg_b8b8b8_2_rectangle);
                // An expired commodity hides both purchase containers and shows the grey status
                // label, overriding what initCommodityType set.
                mVBuyContainer.setVisibility(View.GONE);
                mVGroupBuyContainer.setVisibility(View.GONE);
                mVGroupBuy.setEnabled(false);
            } else {
                String startTime = mData.commodity.getStartTime();
                Date date = DateUtil.parseDateStringWithFormart(startTime, DateUtil.getS2ASimpleFormat8());
                // Before the start time both containers are hidden too; inside the sale window the
                // visibility from initCommodityType is left alone.
                if (date.getTime() > DateUtil.nowDate(this).getTime()) {//商品尚未开始售卖
                    mVCommodityStatus.setText(R.string.be_ready_to_sale);
                    mVCommodityStatus.setVisibility(View.VISIBLE);
                    mVBuyContainer.setVisibility(View.GONE);
                    mVGroupBuyContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Types 2 and 5 are group commodities, type 6 is a first-order commodity, and any other type
     * uses the normal buy and cart bar.
     */
    public void initCommodityType(int commodityType) {
        if (commodityType == 2
                || commodityType == 5) {
            mVBuyContainer.setVisibility(View.GONE);
            mVGroupBuyContainer.setVisibility(View.VISIBLE);
            // Read when a BUY_ACTION broadcast arrives after login, to resume the right kind of
            // purchase.
            isGroupCommodity = true;

            //如果是拼团商品，不显示购买数量
            mPropertyAndCountPager.showBuyCountContainer(false);

        } else if (commodityType == 6) {
            //首单商品不显示购买数量
            if (isFirstBuyOnSaleCommodity == null) {
                // Marked before the request so that later loads of the same type 6 commodity do
                // not fetch the user's status again.
                isFirstBuyOnSaleCommodity = true;
                getUserFirstPlaceOrderStatus();
            }
            // Type 6 leaves container visibility and isGroupCommodity as they were before.
            mPropertyAndCountPager.showBuyCountContainer(false);
            //首单商品不能加入购物车
            mVAddToShoppingCart.setEnabled(false);

        } else {
            // The normal branch does not re-enable the add-to-cart button or show the count
            // container again.
            mVBuyContainer.setVisibility(View.VISIBLE);
            mVGroupBuyContainer.setVisibility(View.GONE);
            isGroupCommodity = false;
        }
    }

    /**
     * 每次拼团信息回调后更新拼团container
     */
    private void initGroupContainer() {
        // Called on every reply; a null or empty group list hides the container.
        List<CommodityDetailGroupMsgItem> groupItemList = mData.groupArray;
        if (groupItemList != null && groupItemList.size() > 0) {
            mVGroupContainer.setVisibility(View.VISIBLE);

            // The group list pager is created and added to the container only once; later replies
            // only pass it new data.
            if (mCommodityGroupListPager == null) {
                mCommodityGroupListPager = new CommodityGroupListPager(this, new CommodityGroupListPager.CountChangedListener() {
                    @Override
                    public void changed() {
                        // The group list can change height, so the sticky header measures its top
                        // views again.
                        mVStickyNav.updateTopViews();
                    }
                });
                mVGroupContainer.addView(mCommodityGroupListPager.getView());
            }
            mCommodityGroupListPager.setData(groupItemList);
        } else {
            if (mCommodityGroupListPager != null) {
                mCommodityGroupListPager.finish();
            }
            mVGroupContainer.setVisibility(View.GONE);
        }
    }

    private void addCommodityToShoppingCart() {
        // Needs a loaded commodity and a chosen SKU with a non-empty id; otherwise the user is
        // asked to choose a property.
        if (mData == null || mCommodityInfo == null || TextUtils.isEmpty(mCommodityInfo.getCommodityId())) {
            Misc.alert(getString(R.string.no_choice_commodity_property));
        } else {
            if (verifySKU()) {
                shoppingCartModel.addCommodityToShoppingCartOnAndroid(this,
                        mCommodityInfo.getInventory(),
                        commodityId,
                        mCommodityInfo.getCommodityInfoId(),
                        mCommodityDetailCount.count,
                        null
                );
            }
        }
    }

    private boolean verifySKU() {
        // Rejects a count above the chosen SKU's inventory, e.g. count 3 with inventory 2 fails,
        // while count 2 with inventory 2 passes.
        if (mCommodityDetailCount != null && mCommodityInfo != null && mCommodityDetailCount.count > mCommodityInfo.getInventory()) {
            Misc.alert(CommodityDetailActivity.this, "库存不足，请修改购买数量");
            return false;
        }
        return true;
    }

    /**
     * 查看团详情
     *
     * @param groupId 团id
     */
    private void viewGroupInfo(String groupId) {
        startActivity(CommodityGroupDetailActivity.getIntent(this, groupId));
    }

    /**
     * isGroup true opens the pay page as a new group; false is a normal purchase, which for a
     * non-first-order user buying a type 6 commodity first shows a price prompt.
     */
    private void buyOrOpenNewGroup(boolean isGroup) {
        if (mData == null || mCommodityInfo == null || TextUtils.isEmpty(mCommodityInfo.getCommodityId())) {
            Misc.alert(getString(R.string.no_choice_commodity_property));
        } else {
            if (verifySKU()) {
                String url = ServiceUrlConstants.URL.getPayPagerUrl();
                LinkedHashMap<String, String> data = new LinkedHashMap<>();
                data.put("s_source", "2");
                // s_status carries the commodity type, and both userId and fromUserId carry the
                // current user's id.
                data.put("s_status", mData.commodity.getCommodityType() + "");
                data.put("userId", UserSecretInfoUtil.getUserId());
                data.put("fromUserId", UserSecretInfoUtil.getUserId());

                if (isGroup) {//拼团
                    data.put("isopenGroup", "1");
                    url = UrlUtils.joint(url, data);
                    startPayPagerWebView(url, false);
                } else {
                    //非首单用户购买首单商品时，先弹窗提示价格
                    if (!isFirstBuyOnSaleUser && mData.commodity.getCommodityType() == 6) {
                        final String insideUrl = url;
                        // The stored price is divided by 1000000, so 12500000 becomes 12.5, then
                        // handed to Misc.scale with scale 2.
                        String price = Misc.scale(mCommodityInfo.getInitialPrice() / 1000000.0, 2);//X元
                        Spanned msg = Html.fromHtml(String.format(getString(R.string.not_first_buy_desc), price));

                        // The dialog and its confirm listener are built only on the first prompt,
                        // so confirm uses the url and parameters from that first call; only the
                        // message is refreshed before each show.
                        if (mDialogFragment == null) {
                            mDialogFragment = CommonPromptDialogFragment.getInstance(this);
                            mDialogFragment.setTitleText(getString(R.string.not_first_buy_title))
                                    .setCancelText(getString(R.string.cancel))
                                    .setConfirmText(getString(R.string.confirm))
                                    .setCancelTextColor(getResources().getColor(R.color.cm_black_text))
                                    .setConfirmTextColor(getResources().getColor(R.color.cm_black_text6))
                                    .setContentString(msg)
                                    .setOnClickConfirmListener(new CommonPromptDialogFragment.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            String newUrl = UrlUtils.joint(insideUrl, data);
                                            // Confirming passes needShowInitialPrice as true into
                                            // the cart item sent to the pay page.
                                            startPayPagerWebView(newUrl, true);
                                            mDialogFragment.dismiss();
                                        }
                                    })
                                    .setOnClickCancelListener(new CommonPromptDialogFragment.OnClickCancelListener() {
                                        @Override
                                        public void cancel() {
                                            mDialogFragment.dismiss();
                                        }
                                    });
                        }

                        mDialogFragment.setContentString(msg);

                        mDialogFragment.show(getSupportFragmentManager(), "price");
                    } else {
                        url = UrlUtils.joint(url, data);
                        startPayPagerWebView(url, false);
                    }
                }
            }
        }
    }

    /**
     * 打开支付页
     *
     * @param url                  支付页链接
     * @param needShowInitialPrice 首单爆款是否显示专享价
     */
    private void startPayPagerWebView(String url, boolean needShowInitialPrice) {
        // Sends the single chosen SKU to the pay page as cart JSON in the extra bundle; any
        // exception while building it is printed and the page is not opened.
        Map<String, String> otherData = new HashMap<>();
        try {
            ShoppingCartInfoToWeb shoppingCartInfo = new ShoppingCartInfoToWeb();
            List<ShoppingCartItemToWeb> commodityList = new ArrayList<>();
            ShoppingCartItemToWeb shoppingCartItemToWeb =
                    ObjectConvertUtils.convertToWeb(mData,
                            mCommodityInfo,
                            mCommodityDetailCount,
                            "",
                            needShowInitialPrice);
            commodityList.add(shoppingCartItemToWeb);
            shoppingCartInfo.commodityList = commodityList;
            // The total is unit price times quantity, e.g. price 300 and num 2 give 600, in
            // whatever unit convertToWeb uses.
            shoppingCartInfo.totalAmount = shoppingCartItemToWeb.price * shoppingCartItemToWeb.num;
            String shoppingCartInfoJson = JsonUtils.generate(shoppingCartInfo);
            otherData.put("WEB_VIEW_BUNDLE_SHOPPING_CART_DATA", shoppingCartInfoJson);

            MarketWebViewActivity.startWebViewActivityInsertOtherBundleData(this, url, "提交订单", null, otherData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置购物车小红点显示
     */
    private void renderShoppingCartRedDot() {
        // The count is read from the application-wide field; zero or a negative value hides the
        // badge.
        int number = BaseApplication.shoppingCartDataNum;
        if (number <= 0) {
            mVRedDot.setVisibility(View.GONE);
        } else {
            mVRedDot.setVisibility(View.VISIBLE);
            mVRedDot.setNumber(number);
        }
    }

    @Override
    public void onRefresh() {
        getCommodityDetail();
        Logger.i("zhjh", "onRefresh");
    }

    @Override
    public void isStick(boolean stickState) {
        ViewUtil.setVisibility(stickState ? View.VISIBLE : View.GONE, mVToTop);
    }

    @Override
    public void scrollPercent(float percent) {
        // Pull-to-refresh works only at percent exactly 0; any other value disables the swipe
        // layout and removes its listener until the scroll returns to 0.
        if (percent == 0) {
            mVSwipe.setEnabled(true);
            mVSwipe.setOnRefreshListener(this);
        } else {
            mVSwipe.setEnabled(false);
            mVSwipe.setOnRefreshListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.to_top:
                // Scrolls the sticky layout back to y 0 and keeps the current x.
                mVStickyNav.scrollTo(mVStickyNav.getScrollX(), 0);
                break;

            case R.id.shopping_cart_icon:
                //如果未登录，跳转至登录
                if (LoginManager.isLogin())
                    startActivity(new Intent(this, ShoppingCartActivity.class));
                else
                    startActivity(LoginActivity.newIntent(this, PendingIntent.getActivity(this, 1020, new Intent(this, ShoppingCartActivity.class), PendingIntent.FLAG_UPDATE_CURRENT)));
                break;

            case R.id.buy: {
                if (LoginManager.isLogin()) {
                    // The click is logged only when a SKU is selected, even when the purchase
                    // itself is refused.
                    buyOrOpenNewGroup(false);
                    //点击“立即购买”,记录日志
                    logBuyRightNow();
                } else {
                    // The logged-out path gives the login screen a broadcast PendingIntent; when
                    // BUY_ACTION arrives, the receiver resumes with
                    // buyOrOpenNewGroup(isGroupCommodity).
                    Intent intent = new Intent(BUY_ACTION);
                    intent.putExtra(COMMODITY_TYPE_EXTRA_NAME, mCommodityType);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    startActivity(LoginActivity.newIntent(this, pendingIntent));
                }
            }
            break;
            case R.id.add_to_shopping_cart: {
                if (LoginManager.isLogin()) {
                    addCommodityToShoppingCart();
                    //点击“加入购物车”，记录日志
                    logAddToShoppingCart();
                } else {
                    Intent intent = new Intent(ADD_SHOPPING_CART_ACTION);
                    // Shares request code 0 with the buy PendingIntent, but the two are told apart
                    // by their different actions.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    startActivity(LoginActivity.newIntent(this, pendingIntent));
                }
            }
            break;

            case R.id.group_buy: {
                if (LoginManager.isLogin()) {
                    buyOrOpenNewGroup(true);
                    //"拼团商品，点击"立即购买"，记录日志
                    logGroupBuying();
                } else {
                    // The group button uses the same BUY_ACTION broadcast as the buy button; the
                    // receiver picks the group path from isGroupCommodity.
                    Intent intent = new Intent(BUY_ACTION);
                    intent.putExtra(COMMODITY_TYPE_EXTRA_NAME, mCommodityType);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    startActivity(LoginActivity.newIntent(this, pendingIntent));
                }

            }
            break;

        }
    }

    @Override
    public void onShareClick(View view) {
        shareClicked();
    }

    private void shareClicked() {
        // Sharing does nothing until a detail reply has loaded the commodity.
        if (mData == null || mData.commodity == null)
            return;
        // The dialog is built once from the data loaded at that moment; later refreshes do not
        // rebuild its share info.
        if (shareCommodityDialog == null) {
            shareCommodityDialog = new ShareCommodityDialog(this, CommodityShareInfo.commodityShareInfoSet(mData));
            shareCommodityDialog.setShareTitle("分享给新用户购买成功，可获得钻石奖励");
            shareCommodityDialog.setOnShareListener(new SnsShare.SimpleOnShareListener() {
                @Override
                public boolean onStart(String channelName) {
                    logShare(channelName);
                    return true;
                }

                @Override
                public boolean onSuccess(String channelName) {
                    logShareSuccess(channelName);
                    return true;
                }
            });
        }
        // Each time the dialog is shown, a "shareEntry" click is logged.
        shareCommodityDialog.show();

        //分享弹窗弹出，记录日志
        logShare("shareEntry");
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initView, then finishes the group list and header
        // pagers.
        super.onDestroy();
        //unregister
        unregisterReceiver(broadcastReceiver);
        if (mCommodityGroupListPager != null)
            mCommodityGroupListPager.finish();
        if (mHeader != null)
            mHeader.finish();
        mViewPager = null;
    }

    @Override
    protected boolean isLogBack() {
        return true;
    }

    @Override
    protected void addExtraParamsToLogBack(Map<String, Object> map) {
        super.addExtraParamsToLogBack(map);
        // Adds the commodity id to the back-navigation log only when it is non-empty.
        if (!TextUtils.isEmpty(commodityId))
            map.put(NewMarketCommodityListInfo.COMMODITY_ID, commodityId);
    }

    private void logShare(String shareChannel) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("shareChannel", shareChannel);
        logInfo("CommodityShareClicked", params);
    }

    private void logShareSuccess(String shareChannel) {
        Logger.d(TAG, "#logShareSuccess");
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("shareChannel", shareChannel);
        logInfo("CommodityShareSuccess", params);
    }

    private void logAddToShoppingCart() {
        // Each of the click logs is written only when isSKUSelected passes.
        if (isSKUSelected()) {
            logInfo("AddToShoppingCartClicked");
        }
    }

    private void logBuyRightNow() {
        if (isSKUSelected()) {
            logInfo("BuyRightNowClicked");
        }
    }

    private void logGroupBuying() {
        if (isSKUSelected()) {
            logInfo("GroupBuying");
        }
    }

    private void logInfo(String logId) {
        logInfo(logId, null);
    }

    private void logInfo(String logId, Map<String, Object> extra) {
        // Logs nothing before the commodity is loaded; the commodity id is put first, so an extra
        // with the same key would replace it.
        if (mData == null || mData.commodity == null)
            return;
        Logger.d(TAG, "#logInfo=" + logId);
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put(NewMarketCommodityListInfo.COMMODITY_ID, mData.commodity.getCommodityId());
        if (extra != null)
            params.putAll(extra);
        Misc.basicLogInfo(logId, params);
    }

    //判断SKU是否已被选择
    private boolean isSKUSelected() {
        // Same check as the buy and cart guards: a loaded commodity and a chosen SKU with a
        // non-empty id.
        if (mData == null || mCommodityInfo == null || TextUtils.isEmpty(mCommodityInfo.getCommodityId()))
            return false;
        else
            return true;
    }

    @Override
    public String getPagePositionId() {
        // The page position id is built from the intent's commodity id, so it is available before
        // any detail loads.
        return PagePositionId.getProductDetailPageId(commodityId);
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receiverAction = intent.getAction();
            Logger.d(TAG, "ReceiverAction==" + receiverAction);

            if ("SHOPPING_CART_COUNT_CHANGED".equals(receiverAction)) {
                renderShoppingCartRedDot();
            } else if (ADD_SHOPPING_CART_ACTION.equals(receiverAction)) {
                addCommodityToShoppingCart();
            } else if (BUY_ACTION.equals(receiverAction)) {
                // Resumes the purchase that was handed to the login screen, using the type from
                // the latest initCommodityType call.
                buyOrOpenNewGroup(isGroupCommodity);
            } else if (VIEW_GROUP_INFO_ACTION.equals(receiverAction)) {
                // The group id comes from the broadcast's GROUP_ID_EXTRA_NAME extra and goes
                // straight to the group detail screen.
                String groupId = intent.getStringExtra(GROUP_ID_EXTRA_NAME);
                viewGroupInfo(groupId);
            } else if ("ORDER_STATUS_CHANGED_INTENT".equals(receiverAction)) {
                //订单状态变化时，更新商品的信息
                mVSwipe.post(new Runnable() {
                    @Override
                    public void run() {
                        getCommodityDetail();
                        if (isFirstBuyOnSaleCommodity != null && isFirstBuyOnSaleCommodity)
                            getUserFirstPlaceOrderStatus();
                    }
                });
            }
        }
    }


}
