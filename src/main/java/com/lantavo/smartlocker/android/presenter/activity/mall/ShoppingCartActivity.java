/*
 * Shows the user's shopping cart as a ListView whose rows live in a ShoppingCartVariables holder:
 * commodity rows, title and clear rows, and recommended goods. Each onResume reloads the cart
 * through ShoppingCartModel and splits rows into payable, full-reduction and invalid groups.
 * reCalculateShoppingCart then recounts checked rows, money and the bottom button, and
 * setCheckedState restores the checks that onPause saved. A header toggle switches between a
 * default state, where the bottom button pays, and an edit state, where it deletes checked rows
 * after a confirm dialog. Deletes, quantity edits and broadcasts all end in a recount and an
 * adapter refresh, and onPause pushes the cart back to the server.
 */
package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.network.listener.SimpleBaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.SearchFilter;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.newmall.RecommendationCommoditiesParam;
import com.lantavo.smartlocker.android.entity.newmall.shopping.CommodityClearItem;
import com.lantavo.smartlocker.android.entity.newmall.shopping.CommodityTitleItem;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ReduceRuleBean;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartCommodity;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartCommodityListInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartDataItemToServer;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartDataStatusInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartInfoToWeb;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartVariables;
import com.lantavo.smartlocker.android.model.mall.ShoppingCartModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.adapter.mall.ShoppingAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.mall.ShoppingCartClearViewholder;
import com.lantavo.smartlocker.android.presenter.adapter.mall.ShoppingCartCommodityViewHolder;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CommonPromptDialogFragment;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CouponShowFragmentDialog;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.FullReduceRulesDialogFragment;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.ShoppingCartNumInputDialogFragment;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.ToTopView;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShoppingCartActivity extends BaseActivity{

    public static final String SHOPPING_CART_COUNT_CHANGED = "SHOPPING_CART_COUNT_CHANGED";
    /**
     * Boolean extra key read by the receiver. True makes it reload the whole cart from the server.
     * False or missing makes it apply the serializable "data" extra locally.
     */
    public static final String SHOPPING_CART_DATA_CHANGED_ADD = "SHOPPING_CART_DATA_CHANGED_ADD";
    /**
     * Action the receiver is registered for. A broadcast must use it for this screen to react.
     */
    public static final String SHOPPING_CART_DATA_CHANGED_RECEIVER_INTENT_ACTION = "SHOPPING_CART_DATA_CHANGED_RECEIVER_INTENT_ACTION";
    /**
     * 记录列表中选中的条目
     */
    public static Set<ShoppingCartCommodity> checkedList = new HashSet<ShoppingCartCommodity>();
    /**
     * 普通状态 和 编辑状态
     */
    public static final int DEFAULT_STATE = 1109;
    private static final int EDIT_STATE = 1110;
    /**
     * Holds either DEFAULT_STATE or EDIT_STATE. It decides what the bottom button does, whether
     * unpayable rows may stay checked, and it is passed to the adapter.
     */
    private int currentSate  = DEFAULT_STATE;
    /**
     * 购物车中存储的一些数据
     **/
    private ShoppingCartVariables shoppingCartVariables = new ShoppingCartVariables();

    /**
     * Created in initView. It serves the cart load, delete, sync and recommendation requests.
     */
    private ShoppingCartModel model;

    private View mVBottom;
    private TextView mVSettlementAmount;
    private View mVSettlementArea;
    private TextView mVBottomButton;
    private TextView mVReducePriceAndPostageRule;
    private ListView listView;
    private CheckBox mVCheckAll;
    private View mVHeaderClose;
    private View mVHeaderRuleShow;
    private View mVDefaultHeader;
    private RelativeLayout mVCheckContainer ;
    /**
     * Created lazily by initHeaderAndShoppingAdapter, so it stays null until a cart load or a
     * recommendation result reaches that method. Several callers check it for null first.
     */
    private ShoppingAdapter shoppingAdapter;
    private View mVHasCouponNotice;
    private TextView mVFreePostageRule;
    private View mVFreePostageHeader;
    private RelativeLayout mVGoToFreePostagePageLayout;
    private ImageView hasNoCouponNotice;
    /**
     * 全场满减文字展示
     */
    private TextView mVReduceRuleShow;
    private TextView mVHeaderGoToHomeMarketLayout;
    /**
     * 空视图相关
     */
    private View mVEmptyHeader;
    private View mVEmptyHeaderToMall;
    private ShoppingCartNumInputDialogFragment mShoppingCartNumInputDialogFragment;
    private CommonPromptDialogFragment commonPromptDialogFragment;
    private CouponShowFragmentDialog couponShowFragmentDialog;
    /**
     * 广播接收器，商品详情加入购物车或者领取优惠券成功回调
     **/
    private ShoppingCartDataChangedBroadcastReceiver shoppingCartDataChangedBroadcastReceiver;
    /** 是否有全场满减标识，用来决定满减按钮是否存在 */
    private boolean isHasFullReduceActivity = false;
    /**
     * Bound to the main looper, so the refresh task runs on the UI thread where it may touch the
     * adapter.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null once the one-second refresh loop has been posted. enableRefreshTask checks it so it
     * does not start a second loop.
     */
    protected Runnable mRefreshTask;
    private FullReduceRulesDialogFragment fullReduceRulesDialogFragment;
    /**
     * Replaced on every non-empty cart load with the rules the server sent. Until then it holds a
     * freshly built bean.
     */
    private ReduceRuleBean reduceRuleBean = new ReduceRuleBean();

    /**
     * Only looks up views, points click listeners at this activity's onClick and registers the
     * receiver. No cart data is loaded here; that happens in onResume.
     */
    @Override
    protected void initView() {
        setCenterText("购物车");
        isShowBack(true);
        mVBottom = findViewById(R.id.shopping_cart_bottom);
        mVSettlementAmount = (TextView) findViewById(R.id.settlement_amount);
        mVReducePriceAndPostageRule = (TextView) findViewById(R.id.reduce_price_and_postage_rule);
        mVSettlementArea = findViewById(R.id.settlement_area);
        mVBottomButton = (TextView) findViewById(R.id.bottom_button);
        listView = (ListView) findViewById(R.id.list);
        mVCheckAll = (CheckBox) findViewById(R.id.check_all);
        mVCheckContainer = (RelativeLayout) findViewById(R.id.check_all_container);
        // The bottom bar stays hidden until a non-empty cart load makes it visible.
        mVBottom.setVisibility(View.GONE);
        /**免邮头部相关**/
        mVFreePostageHeader = findViewById(R.id.free_postage_header);
        hasNoCouponNotice = (ImageView) mVFreePostageHeader.findViewById(R.id.have_no_coupon_notice);
        mVHasCouponNotice = mVFreePostageHeader.findViewById(R.id.has_coupon_notice);
        mVFreePostageRule = (TextView) mVFreePostageHeader.findViewById(R.id.free_postage_rule);
        mVGoToFreePostagePageLayout = (RelativeLayout) mVFreePostageHeader.findViewById(R.id.go_to_free_postage_page);

        ToTopView mVToTop = (ToTopView) findViewById(R.id.to_top);
        mVToTop.setScrollView(listView);
        // Every listener is this activity, so all these clicks land in onClick and are told apart
        // by view id.
        mVGoToFreePostagePageLayout.setOnClickListener(this);
        mVCheckContainer.setOnClickListener(this);
        mVBottomButton.setOnClickListener(this);
        mVHasCouponNotice.setOnClickListener(this);
        model = new ShoppingCartModel();
        setRightTxt("编辑");
        setRightTxtSize(14);
        // Registered here and unregistered in onDestroy, so the receiver also gets broadcasts
        // while the activity is paused.
        registerReceiver();
    }

    /**
     * 广播接收器，初始化
     */
    private void registerReceiver() {
        shoppingCartDataChangedBroadcastReceiver = new ShoppingCartDataChangedBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SHOPPING_CART_DATA_CHANGED_RECEIVER_INTENT_ACTION);
        // From API 33 (TIRAMISU) a runtime receiver takes an export flag, and NOT_EXPORTED keeps
        // other apps' broadcasts out. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shoppingCartDataChangedBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shoppingCartDataChangedBroadcastReceiver, intentFilter);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.shopping_cart_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from other screens. This reload is also where
        // the checks saved in onPause are restored.
        getShoppingCartCommodityList();
    }

    /**
     * 填充数据的时候设置过checked = true 的标签
     */
    private void setCheckedState(){
        // Entries in checkedList are objects from before the reload, so rows are matched by
        // commodityId plus commodityInfoId, not by identity. A saved pair with no matching row has
        // no effect.
        for (ShoppingCartCommodity shoppingCartCommodity : checkedList) {
            for (Object commodityItem : shoppingCartVariables.commodityItems) {
                if (commodityItem instanceof ShoppingCartCommodity) {
                    if(shoppingCartCommodity.commodityId.equals(((ShoppingCartCommodity) commodityItem).commodityId)
                            && shoppingCartCommodity.commodityInfoId.equals(((ShoppingCartCommodity) commodityItem).commodityInfoId)){
                        ((ShoppingCartCommodity) commodityItem).checked = true;
                    }
                }
            }
        }
        // The recount runs before the clear so money and the select-all box reflect the restored
        // checks. The list is cleared only here, so after an empty or failed load the saved
        // entries stay until a later non-empty load.
        updateCheckedCount();
        checkedList.clear();
    }

    @Override
    public void onClick(View v) {

        //bottom order settlement button
        if (v.getId() == R.id.bottom_button) {
            if(currentSate == DEFAULT_STATE){
                /**普通状态直接提交支付**/
                shoppingCartVariables.calculatePayData(this);
            }else{
                /**编辑状态进行进行删除的逻辑**/
                int checkedCount = reCalculateShoppingCart(false);
                // reCalculateShoppingCart(false) recounts without deleting and returns the number
                // of checked rows. Zero shows the hint instead of the dialog.
                if (checkedCount > 0) {
                    if (shoppingCartVariables.commodityItems != null
                            && !shoppingCartVariables.commodityItems.isEmpty()) {
                        // Passes a null object with clearItems false, so confirming runs
                        // reCalculateShoppingCart(true), which queues and deletes every checked
                        // row.
                        setDeleteDialogFragment(null,"商品很抢手，真要删除吗？","确定","暂不",false);
                    } else {
                        Misc.alert("请先选择要删除的商品");
                    }
                } else {
                    Misc.alert("请先选择要删除的商品");
                }
            }
        } else if (v.getId() == R.id.main_header_right_txt_container) {
            //right text 为编辑或者完成状态的转化

            if (currentSate == DEFAULT_STATE) {
                // Entering edit: the recount runs under the new state, which sets the delete
                // button and hides the settlement area. The recommendation rows are then taken out
                // of the list.
                setRightTxt("完成");
                currentSate = EDIT_STATE;
                reCalculateShoppingCart(false);
                shoppingCartVariables.removeRecommendCommodityList();
            } else {
                // Leaving edit: the recount under the default state unchecks any invalid or
                // sold-out row ticked while editing. Recommendations go back in only if some were
                // loaded.
                setRightTxt("编辑");
                currentSate = DEFAULT_STATE;
                reCalculateShoppingCart(false);
                if(!shoppingCartVariables.recommendCommodityList.isEmpty()){
                    shoppingCartVariables.addRecommendCommodityList();
                }
            }
            // The adapter receives the new state and the list, which now has or lacks the
            // recommendation rows.
            if(shoppingAdapter != null){
                shoppingAdapter.setShoppingCartState(currentSate);
                shoppingAdapter.setDatas(shoppingCartVariables.commodityItems);
            }

        } else if(v.getId() == R.id.close){
            //关闭全场满减按钮
            removeDefaultHeader();
        }else if(v.getId() == R.id.rules_dialog_show){
            //全场满减展示按钮
            if (fullReduceRulesDialogFragment==null) {
                // Built on the first click and reused after that, so setDatas receives the
                // reduceRuleBean held at that first click.
                fullReduceRulesDialogFragment = new FullReduceRulesDialogFragment();
                fullReduceRulesDialogFragment.setDatas(reduceRuleBean);
            }
            fullReduceRulesDialogFragment.show(getSupportFragmentManager(), "full_reduce");
        }else if(v.getId() == R.id.go_to_market_tv){
            startActivity(DiscountCommoditiesActivity.newIntent(this,reduceRuleBean));
            Misc.basicLogInfo("GoToDiscountPageClicked");
        } else if(v.getId() == R.id.check_all_container){
            // The container takes the click, so the box is flipped by hand and the new value is
            // applied to every row.
            boolean checked = !mVCheckAll.isChecked();
            mVCheckAll.setChecked(checked);
            checkBoxClicked(checked,true);
        } else if(v.getId() == R.id.go_to_free_postage_page){
            List<SearchFilter.TagCondition> list = new ArrayList<>();
            shoppingCartVariables.setConditionTag();
            list.addAll(shoppingCartVariables.tagConditionList);
            // Payable amount after reductions. Example: totalMoney 80, reduceNum 10 and
            // couponCommodityTotalMoney 5 give 65.
            double calculateMoney = shoppingCartVariables.totalMoney - (shoppingCartVariables.reduceNum+shoppingCartVariables.couponCommodityTotalMoney);
            // Rounds the gap to free postage up to a whole number. With mFreePostagePrice 99.5 and
            // 65 payable, 34.5 becomes 35. With a threshold of 60 the gap is -5.
            int waitForCalulateFree = (int) Math.ceil(shoppingCartVariables.mFreePostagePrice - calculateMoney);
            // A negative gap means the threshold is already met, so 0.0 is passed instead.
            if (waitForCalulateFree < 0) {
                startActivity(FreePostageActivity.newIntent(this, 0.0,list));
            } else {
                startActivity(FreePostageActivity.newIntent(this, waitForCalulateFree,list));
            }
            Misc.basicLogInfo("GoToFreePostagePageClicked");
        } else if(v.getId() == R.id.has_coupon_notice){
            showCouponFragmentDialog();
        } else if(v.getId() == R.id.empty_go_to_market_tv){
            goToHomeMarket();
        } else{
            // Ids not matched above are handled by BaseActivity.
            super.onClick(v);
        }
    }

    @Override
    protected boolean isLogBack() {
        return true;
    }

    /**
     * 封装全选按钮执行的逻辑为一个共用方法
     */
    private void checkBoxClicked(boolean checked , boolean separate){
        // A null or empty list returns at once, leaving the box and the counts as they were.
        if(shoppingCartVariables.commodityItems == null || shoppingCartVariables.commodityItems.isEmpty()){
            return ;
        }
        // With separate false the loop only unchecks unpayable rows in the default state. With
        // true every other row takes the checked value.
        for (Object commodityItem : shoppingCartVariables.commodityItems) {
            if (commodityItem instanceof ShoppingCartCommodity) {
                //全选逻辑增加过滤，过期商品和卖完等不选中
                if((!(((ShoppingCartCommodity) commodityItem).valid && ((ShoppingCartCommodity) commodityItem).inventory >0)) && currentSate == DEFAULT_STATE){
                    ((ShoppingCartCommodity) commodityItem).checked = false;
                    // In the default state an invalid or sold-out row (valid false or inventory 0
                    // or below) is forced unchecked and skipped, so select-all ticks only payable
                    // rows. In the edit state such rows are ticked too, so they can be deleted.
                    continue;
                }
                //separate 为分开点击还是全选点击
                if(separate){
                    ((ShoppingCartCommodity) commodityItem).checked = checked;
                }
            }
        }
        if (shoppingAdapter != null) {
            shoppingAdapter.notifyDataSetChanged();
        }
        // The recount runs after the flags change so money, the select-all box and the button
        // match them.
        updateCheckedCount();
    }

    /**
     * 把选中的商品缓存一下，在重新填充数据的时候恢复选中状态
     */
    public void saveCheckedCommodities(){
        // Called from onPause. It adds to the static checkedList, which outlives this instance and
        // is read back by setCheckedState after the onResume reload. Nothing is cleared here.
        for (Object commodityItem : shoppingCartVariables.commodityItems) {
            if (commodityItem instanceof ShoppingCartCommodity) {
                if (((ShoppingCartCommodity) commodityItem).checked) {
                    checkedList.add(((ShoppingCartCommodity) commodityItem));
                }
            }
        }
    }

    /**
     * 更新所有需要动态加减的计算值
     */
    public void updateCheckedCount() {
        // The counters are reset first (initalMoneyNum here, resetCouponNum inside
        // setTotalMoneyAndCouponMoney), as in reCalculateShoppingCart, and then the rows are
        // counted.
        shoppingCartVariables.initalMoneyNum();
        setTotalMoneyAndCouponMoney();
        // totalCommodityCount counts every commodity row, invalid ones included, while the default
        // state unchecks invalid rows. So the box shows checked only when no invalid row is
        // present. Example: 3 checked valid rows plus 1 sold-out row give 3 of 4, so it stays
        // unchecked.
        if (shoppingCartVariables.checkedCount == shoppingCartVariables.totalCommodityCount) {
            mVCheckAll.setChecked(true);
        } else {
            mVCheckAll.setChecked(false);
        }
        // The default state shows the pay button and the settlement area. The edit state shows the
        // delete button and hides the settlement area.
        if(currentSate == DEFAULT_STATE){
            shoppingCartVariables.renderPayButton(this,mVBottomButton,shoppingCartVariables.checkedCount);
            mVSettlementArea.setVisibility(View.VISIBLE);
        }else{
            shoppingCartVariables.renderDelteButton(this,mVBottomButton,shoppingCartVariables.checkedCount);
            mVSettlementArea.setVisibility(View.GONE);
        }

        // Rule text and the settlement amount are refreshed only in the default state, where the
        // settlement area is visible.
        if(currentSate == DEFAULT_STATE){
            shoppingCartVariables.setRuleTextByReduceAndCouponMoney(reduceRuleBean, mVSettlementAmount, mVReducePriceAndPostageRule,
                    this, mVReduceRuleShow, mVHeaderGoToHomeMarketLayout, mVFreePostageRule, mVGoToFreePostagePageLayout);
        }
    }

    /**
     * 获取购物车数据
     */
    private void getShoppingCartCommodityList() {

        // Progress is shown before the request and hidden in every callback. Cart rows are cleared
        // up front but recommendations are kept, so an existing recommendation list survives the
        // reload.
        showProgressBar(true, true);
        shoppingCartVariables.clearShoppingCartDataExceptRecommendGoods();

        model.getServiceShoppingCartGoods(new BaseCallBackListener<ShoppingCartCommodityListInfo>() {
            @Override
            public void onSuccess(ShoppingCartCommodityListInfo info) {
                shoppingCartVariables.clearShoppingCartCommoditySetValue();
                shoppingCartVariables.removeShoppingCartCommodity();
                // Reset before the scan. It is set again when at least one payable row has a
                // nonzero quotaDeduction.
                isHasFullReduceActivity = false;
                if (info != null && info.result != null && !info.result.isEmpty()) {
                    mVFreePostageHeader.setVisibility(View.VISIBLE);
                    // Stores the number of cart rows, not the sum of quantities.
                    BaseApplication.shoppingCartDataNum = info.result.size();
                    shoppingCartVariables.mFreePostagePrice = info.freePostagePrice;
                    reduceRuleBean = info.reduceRuleBean;
                    // Creates the adapter and headers if needed, which the setDatas call below
                    // depends on. It runs before the scan sets isHasFullReduceActivity, so the
                    // header is rendered again at defaultRulerHeaderIsShow with the final flag.
                    addDefaultHeaderView(reduceRuleBean);

                    if (shoppingCartVariables.commodityItems == null) {
                        shoppingCartVariables.commodityItems = new ArrayList<>();
                    }
                    shoppingCartVariables.setTempValue();
                    // seperateCounter only guards the first time the flag is set. Rows with a
                    // nonzero quotaDeduction go to validListJoinFullReduce either way.
                    int seperateCounter = 0;
                    for (ShoppingCartCommodity shoppingCart : info.result) {

                        // Rows split three ways: payable with a full reduction, payable without
                        // one, and invalid or sold out, which go to invalidList.
                        if (shoppingCart.valid && shoppingCart.inventory > 0) {

                            // The coupon entry is turned on by the first payable row that has a
                            // discount coupon. This loop never turns it off.
                            if(shoppingCart.isHaveDiscountCoupon && (!shoppingCartVariables.isShowCouponEntry)){
                                shoppingCartVariables.isShowCouponEntry = true;
                            }

                            if(!(shoppingCart.quotaDeduction==0)){
                                if(seperateCounter == 0){
                                    isHasFullReduceActivity = true;
                                    seperateCounter++;
                                }
                                shoppingCartVariables.validListJoinFullReduce.add(shoppingCart);
                                continue;
                            }

                            shoppingCartVariables.setShoppingCartCommoditySetValue(shoppingCart);
                            continue;
                        }
                        shoppingCartVariables.invalidList.add(shoppingCart);
                    }

                    judgeIsShowCouponEntry(shoppingCartVariables.isShowCouponEntry);

                    shoppingCartVariables.defaultRulerHeaderIsShow(reduceRuleBean, isHasFullReduceActivity, mVDefaultHeader, mVReduceRuleShow, mVHeaderGoToHomeMarketLayout);
                    // Builds commodityItems from the groups. The adapter receives the list only
                    // after this.
                    shoppingCartVariables.addSortedShoppingCartCommoditys(info,isHasFullReduceActivity);
                    // The title count here comes from the raw result size. reCalculateShoppingCart
                    // below sets it again from its own row count.
                    setShoppingCartCount(info.result.size());
                    shoppingAdapter.setDatas(shoppingCartVariables.commodityItems);
                    mVBottom.setVisibility(View.VISIBLE);
                    // The box starts unchecked. The recount and setCheckedState that follow set it
                    // from the real counts.
                    mVCheckAll.setChecked(false);
                    reCalculateShoppingCart(false);
                    // Recommendations are requested with the cart's commodity ids. setCheckedState
                    // runs right after, without waiting for that reply.
                    getRecommendCommodities(ShoppingCartVariables.getShoppingCartCommodityIds(info.result));
                    setCheckedState();
                    
                } else {
                    // Empty cart: the recount finds no commodity rows and switches to the empty
                    // header and hidden bottom bar.
                    reCalculateShoppingCart(false);
                    BaseApplication.shoppingCartDataNum = 0;
                    mVFreePostageHeader.setVisibility(View.GONE);
                    getRecommendCommodities(null);
                }
                showProgressBar(false);

            }

            @Override
            public void onFailure(ResponseException e) {
                // On failure and on a token error the edit text is cleared and progress hidden.
                // Recommendations are still requested, with no ids.
                Misc.alert("加载购物车信息失败");
                setRightTxt("");
                showProgressBar(false);
                getRecommendCommodities(null);
            }
            @Override
            public void tokenError() {
                setRightTxt("");
                showProgressBar(false);
                getRecommendCommodities(null);
            }

        });
    }

    /**
     * Exactly one of the two coupon notice views is visible at a time.
     */
    public void judgeIsShowCouponEntry(boolean isShowCouponEntry) {
        if(isShowCouponEntry){
            hasNoCouponNotice.setVisibility(View.GONE);
            mVHasCouponNotice.setVisibility(View.VISIBLE);
        } else{
            hasNoCouponNotice.setVisibility(View.VISIBLE);
            mVHasCouponNotice.setVisibility(View.GONE);
        }
    }

    public void setShoppingCartCount(int count) {
        // Zero shows the plain title. A count of 3 shows the title followed by "(3)".
        if (count == 0) {
            setCenterText("购物车");
        } else {
            setCenterText("购物车(" + count + ")");
        }
    }

    /** 获取推荐商品数据 */
    public void getRecommendCommodities(List<String> commodityIdArray) {
        // Empty or failed loads pass a null id list as it is.
        RecommendationCommoditiesParam param = new RecommendationCommoditiesParam();
        param.setCommodityIdArray(commodityIdArray);
        model.getRecommendCommodities(param, new SimpleBaseCallBackListener<List<Recommendation>>() {
            @Override
            public void onSuccess(List<Recommendation> info) {
                // After the held recommendations are replaced, the list is rebuilt only if the new
                // set is non-empty. The refresh loop then starts, but only when the adapter
                // already has rows.
                shoppingCartVariables.removeOldAddNew(info);
                if (!shoppingCartVariables.recommendCommodityList.isEmpty()) {
                    resetShoppingCartDatas();
                }
                enableRefreshTask();
            }
        });
    }

    /**
     * 初始化购物车ListView HeaderView和Adapter
     */
    private void initHeaderAndShoppingAdapter() {
        // Header views are added before setAdapter, which ListView required before API 19. The
        // default header is added first, so it sits above the empty header.
        if (shoppingAdapter == null) {
            initMVDefaultHeader();
            initMVEmptyHeader();
            if (shoppingAdapter == null) {
                // 初始化Adapter
                shoppingAdapter = new ShoppingAdapter(this,
                        new ShoppingCartCommodityViewHolder.DataChangedListener() {
                    @Override
                    public void countChanged(Object commodityItem) {
                        // A quantity change refreshes money and rule text only.
                        updateSettlementMoney();
                    }

                    @Override
                    public void checkedChanged() {
                        // A check change runs the full recount, including the select-all box and
                        // the bottom button.
                        updateCheckedCount();
                    }

                    @Override
                    public void itemCountChanged(Object shoppingCartItem) {
                        showCountModifyDialog(shoppingCartItem);
                    }

                    @Override
                    public void delete(Object object) {

                        // Ignores a null row and an empty cart.
                        if (object == null) {
                            return;
                        }

                        if ((shoppingCartVariables.commodityItems == null)
                                || shoppingCartVariables.commodityItems.isEmpty()) {
                            return;
                        }
                        // Only commodity rows open the delete dialog; other row types are ignored.
                        if (object instanceof ShoppingCartCommodity) {
                            setDeleteDialogFragment(object, "商品很抢手，真要删除吗？", "确定", "暂不", false);
                        } else {
                            return;
                        }
                    }
                },new ShoppingCartClearViewholder.ShoppingClearInvalidListener(){
                    @Override
                    public void clear() {
                        // clearItems true makes confirm delete the rows returned by
                        // getInvalidCommodity.
                        setDeleteDialogFragment(null, "确认要清空失效商品吗？", "清空", "暂不", true);
                    }
                });
                // 设置Adapter
                listView.setAdapter(shoppingAdapter);
            }
        }
    }

    /**
     * （当购物车数据没有或者效果隐藏时）作为空头部使用
     */
    private void initMVEmptyHeader() {
        // Inflated once. Its root starts hidden; addEmptyHeaderView shows it and
        // addDefaultHeaderView hides it.
        if (mVEmptyHeader == null) {
            mVEmptyHeader = View.inflate(getContext(),
                    R.layout.shopping_cart_empty_header,
                    null);
            mVEmptyHeaderToMall = mVEmptyHeader.findViewById(R.id.empty_go_to_market_tv);
            mVEmptyHeaderToMall.setOnClickListener(this);
            ViewUtil.setVisibility(View.GONE,
                    mVEmptyHeader.findViewById(R.id.root));

            listView.addHeaderView(mVEmptyHeader);
        }
    }

    /** 购物车ListView 默认Header视图 */
    private void initMVDefaultHeader() {
        // Inflated once, with its close, rules and market views wired to onClick. Its root starts
        // hidden until addDefaultHeaderView shows it.
        if (mVDefaultHeader == null) {
            mVDefaultHeader = View.inflate(getContext(),
                    R.layout.shopping_cart_header,
                    null);
            mVHeaderClose = mVDefaultHeader.findViewById(R.id.close);
            mVHeaderRuleShow = mVDefaultHeader.findViewById(R.id.rules_dialog_show);
            mVHeaderGoToHomeMarketLayout = (TextView) mVDefaultHeader.findViewById(R.id.go_to_market_tv);
            mVReduceRuleShow = (TextView) mVDefaultHeader.findViewById(R.id.reduce_rule);
            mVHeaderClose.setOnClickListener(this);
            mVHeaderRuleShow.setOnClickListener(this);
            mVHeaderGoToHomeMarketLayout.setOnClickListener(this);
            ViewUtil.setVisibility(View.GONE,
                    mVDefaultHeader.findViewById(R.id.root));

            listView.addHeaderView(mVDefaultHeader);
        }
    }

    /** 隐藏ListView HeaderView */
    private void removeDefaultHeader() {
        // Does nothing before the header exists. With a full-reduction activity only the top part
        // is hidden and the full-reduction part shown; otherwise the whole header is hidden.
        if (mVDefaultHeader != null) {
            if(isHasFullReduceActivity){
                ViewUtil.setVisibility(View.VISIBLE,
                        mVDefaultHeader.findViewById(R.id.root));
                ViewUtil.setVisibility(View.GONE ,
                        mVDefaultHeader.findViewById(R.id.num_top_show_layout));
                ViewUtil.setVisibility(View.VISIBLE ,
                        mVDefaultHeader.findViewById(R.id.full_reduce_show_layout));
            } else{
                ViewUtil.setVisibility(View.GONE,
                        mVDefaultHeader.findViewById(R.id.root));
            }
        }
    }

    protected void enableRefreshTask() {
        // Starts only when the adapter has rows and no loop exists. Each run refreshes the rows
        // and posts itself again after 1000 ms while the activity is running.
        if (shoppingAdapter != null && shoppingAdapter.getCount() > 0) {
            if (mRefreshTask == null) {
                mRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityRunning()) {
                            shoppingAdapter.notifyDataSetChanged(); // 刷新界面中时间数据
                            mHandler.postDelayed(mRefreshTask, 1000);
                        }
                    }
                };
                mHandler.postDelayed(mRefreshTask, 1000);
            }
        }
    }

    protected void removeRefreshTask() {
        // Drops the pending post and clears the reference, so enableRefreshTask can start a new
        // loop.
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
            mRefreshTask = null;
        }
    }


    /** 跳转至首页 */
    private void goToHomeMarket(){
        startActivity(MainActivity.newIntent(this, 2));
    }
    /** 添加空Header */
    private void addEmptyHeaderView() {
        initHeaderAndShoppingAdapter();
        if (mVEmptyHeader != null) {
            ViewUtil.setVisibility(View.VISIBLE,
                    mVEmptyHeader.findViewById(R.id.root));
        }
    }
    /** 修改商品数量弹窗 */
    private void showCountModifyDialog(final Object shoppingCartItem) {
        // Ignores a null row and an empty cart.
        if (shoppingCartItem == null) {
            return;
        }
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.start();
        if ((shoppingCartVariables.commodityItems == null)
                || shoppingCartVariables.commodityItems.isEmpty()) {
            return;
        }

        if (shoppingCartItem instanceof ShoppingCartCommodity) {
            // Only commodity rows get the dialog, which is prefilled with the row's current count.
            mShoppingCartNumInputDialogFragment = ShoppingCartNumInputDialogFragment
                    .getInstance(this).setContent("" + ((ShoppingCartCommodity) shoppingCartItem).count)
                    .setDialogConfirmListener(new ShoppingCartNumInputDialogFragment.OnClickConfirmListener() {
                        @Override
                        public void confirm(int num) {
                            // Bounds check: 0 shows one alert, 1000 shows the other, and neither
                            // changes the row.
                            if (num < 1) {
                                Misc.alert(ShoppingCartActivity.this,"受不了了，宝贝不能再减少了哦");
                            } else if( num > 999){
                                Misc.alert(ShoppingCartActivity.this,"受不了了，宝贝最多999个哟");
                            } else {
                                if (shoppingAdapter != null) {
                                    // Clamps to stock. Example: entering 5 with inventory 3 stores
                                    // 3 and shows the low-stock alert.
                                    if(num > ((ShoppingCartCommodity) shoppingCartItem).inventory){
                                        num = ((ShoppingCartCommodity) shoppingCartItem).inventory;
                                        Misc.alert("商品库存不足");
                                    }
                                    ((ShoppingCartCommodity) shoppingCartItem).count = num;
                                    // The list goes to the adapter, then the recount and money
                                    // refresh follow. The dialog is dismissed on every confirm
                                    // path if it is visible.
                                    shoppingAdapter.setDatas(shoppingCartVariables.commodityItems);
                                    reCalculateShoppingCart(false);
                                    updateSettlementMoney();
                                }
                            }
                            if(mShoppingCartNumInputDialogFragment!= null && mShoppingCartNumInputDialogFragment.isVisible()){
                                mShoppingCartNumInputDialogFragment.dismiss();
                            }
                        }
                    }).setDialogCancelListener(new ShoppingCartNumInputDialogFragment.OnClickCancelListener() {
                @Override
                public void cancel() {
                    if(mShoppingCartNumInputDialogFragment!= null && mShoppingCartNumInputDialogFragment.isVisible()){
                        mShoppingCartNumInputDialogFragment.dismiss();
                    }
                }
            });
            mShoppingCartNumInputDialogFragment.show(getSupportFragmentManager(), "shoppingCart");
        }
    }

    private void setDeleteDialogFragment(final Object object,String titlteText,String confirmText,String cancelText,final boolean clearItems){
        // A new dialog is built on every call. The object, clearItems and the texts are captured
        // by its listeners.
        if(commonPromptDialogFragment!=null){
            commonPromptDialogFragment = null;
        }
        if (commonPromptDialogFragment == null) {

            commonPromptDialogFragment = CommonPromptDialogFragment.getInstance(this)
                    .setCancelText(cancelText)
                    .setTitleText(titlteText)
                    .setOnClickCancelListener(new CommonPromptDialogFragment.OnClickCancelListener() {
                        @Override
                        public void cancel() {
                                commonPromptDialogFragment.dismiss();
                        }
                    }).setConfirmText(confirmText)
                    .setOnClickConfirmListener(new CommonPromptDialogFragment.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            // Three confirm cases: clearItems deletes the invalid rows; a given
                            // object deletes that one row; otherwise reCalculateShoppingCart(true)
                            // queues and deletes every checked row. Local removal happens later in
                            // the delete callback, so setDatas here shows the list as it stood at
                            // confirm.
                            if(clearItems){
                                deleteServiceShoppingCartData( shoppingCartVariables.getInvalidCommodity(),null);
                            }else if( object != null){
                                if(shoppingCartVariables.commodityItems != null){
                                    final ShoppingCartCommodity shoppingCartCommodity = (ShoppingCartCommodity) object;
                                    deleteServiceShoppingCartData(null,shoppingCartCommodity);
                                }
                            }else{
                                reCalculateShoppingCart(true);
                            }

                            if (shoppingAdapter != null) {
                                shoppingAdapter.setDatas(shoppingCartVariables.commodityItems);
                            }
                            commonPromptDialogFragment.dismiss();
                        }
                    });
        }
        // The fragment tag tells the clear-invalid prompt apart from the delete prompt.
        if(clearItems){
            commonPromptDialogFragment.show(getSupportFragmentManager(), "clearItems");
        }else{
            commonPromptDialogFragment.show(getSupportFragmentManager(), "deleteItems");
        }
    }

    /**更新所有需要动态加减的结算金额*/
    private void updateSettlementMoney() {
        // Unlike updateCheckedCount, this leaves the select-all box and the bottom button alone
        // and refreshes the rule text in either state.
        shoppingCartVariables.initalMoneyNum();
        setTotalMoneyAndCouponMoney();
        shoppingCartVariables.setRuleTextByReduceAndCouponMoney(reduceRuleBean, mVSettlementAmount, mVReducePriceAndPostageRule,
                this, mVReduceRuleShow, mVHeaderGoToHomeMarketLayout, mVFreePostageRule, mVGoToFreePostagePageLayout);
    }

    /**
     * 重新计算购物车数据，以及删除缓存checked 的商品
     */
    private int reCalculateShoppingCart(boolean isDeleteCommodity) {

        // Counters and coupon numbers are reset before the loop increments them.
        shoppingCartVariables.initalMoneyNum();
        Object commodityTitleItem = null;
        Object commodityClearItem = null;
        boolean isHaveInvalid = false;    
        boolean isHaveItems = false;
        
        shoppingCartVariables.resetCouponNum();

        if (shoppingCartVariables.commodityItems != null && !shoppingCartVariables.commodityItems.isEmpty()) {

            Iterator<Object> iterator = shoppingCartVariables.commodityItems.iterator();
            List<ShoppingCartCommodity> needDeleteShoppingCarts = new ArrayList<ShoppingCartCommodity>();

            while (iterator.hasNext()) {
                Object inCommodityItem = iterator.next();
                if (inCommodityItem instanceof ShoppingCartCommodity) {
                    ShoppingCartCommodity shoppingCartCommodity = (ShoppingCartCommodity) inCommodityItem;
                    // In the default state a checked invalid or sold-out row is unchecked first. A
                    // row that stays checked is either queued for deletion or counted and added to
                    // the money totals.
                    if (shoppingCartCommodity.checked) {
                        //普通状态下失效或卖完的商品取消选中
                        if ((!(shoppingCartCommodity.valid && shoppingCartCommodity.inventory > 0)) && currentSate == DEFAULT_STATE) {
                            shoppingCartCommodity.checked = false;
                        }

                        if (shoppingCartCommodity.checked) {

                            if (isDeleteCommodity) {
                                needDeleteShoppingCarts.add(shoppingCartCommodity);
                                // Queued rows skip the counting below, so they add nothing to
                                // totalCommodityCount and do not set isHaveItems. Example:
                                // deleting 2 checked of 3 rows leaves a count of 1; deleting all 3
                                // leaves isHaveItems false, and the empty view appears before the
                                // server replies.
                                continue;
                            } else {
                                shoppingCartVariables.checkedCount++;
                                shoppingCartVariables.calculateMoneyData(shoppingCartCommodity);
                            }
                        }
                    }
                    isHaveItems = true;
                    shoppingCartVariables.totalCommodityCount++;
                    if(!(shoppingCartCommodity.valid && shoppingCartCommodity.inventory > 0)){
                        isHaveInvalid = true;
                    }
                    
                } else if (inCommodityItem instanceof CommodityTitleItem) {
                    // The last title and clear rows found are passed to removeClearAndTitleItem,
                    // which decides with isHaveInvalid whether they stay.
                    commodityTitleItem = inCommodityItem;
                } else if (inCommodityItem instanceof CommodityClearItem) {
                    commodityClearItem = inCommodityItem;
                }
            }
            // All queued rows go in one request, which is sent even when the queue is empty.
            if (isDeleteCommodity) {
                deleteServiceShoppingCartData(needDeleteShoppingCarts,null);
            }
        }

        //移除标题行判断
        shoppingCartVariables.removeClearAndTitleItem(isHaveInvalid,commodityClearItem,commodityTitleItem);

        //是否有数据逻辑
        if(isHaveItems){
            // With rows present, the button, the settlement area and the right text follow the
            // current state.
            if(currentSate == DEFAULT_STATE){
                shoppingCartVariables.renderPayButton(this,mVBottomButton,shoppingCartVariables.checkedCount);
                mVSettlementArea.setVisibility(View.VISIBLE);
                shoppingCartVariables.setRuleTextByReduceAndCouponMoney(reduceRuleBean, mVSettlementAmount,
                        mVReducePriceAndPostageRule, this, mVReduceRuleShow, mVHeaderGoToHomeMarketLayout,
                        mVFreePostageRule, mVGoToFreePostagePageLayout);
            } else{
                shoppingCartVariables.renderDelteButton(this,mVBottomButton,shoppingCartVariables.checkedCount);
                mVSettlementArea.setVisibility(View.GONE);
            }
            if(currentSate == DEFAULT_STATE){
                setRightTxt("编辑");
            } else{
                setRightTxt("完成");
            }
        }else{
            // Any error from removeHeaderView is caught and printed. The empty header is then
            // shown and the bottom bar, free-postage header and right text are hidden.
            try {
                listView.removeHeaderView(mVDefaultHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }
            addEmptyHeaderView();
            setRightTxt("");
            mVBottom.setVisibility(View.GONE);
            mVFreePostageHeader.setVisibility(View.GONE);

            // Held recommendations are put back into the list; otherwise they are requested with
            // no ids.
            if(!shoppingCartVariables.recommendCommodityList.isEmpty()){
                resetShoppingCartDatas();
            }else{
                getRecommendCommodities(null);
            }
        }
        // The title uses the counted rows. The returned checked count is what callers compare with
        // zero.
        setShoppingCartCount(shoppingCartVariables.totalCommodityCount);
        return shoppingCartVariables.checkedCount;
    }

    private void resetShoppingCartDatas(){
        // Recommendations are appended to commodityItems first. The adapter may be created here
        // when no cart load has made it, and then it receives the list.
        shoppingCartVariables.addRecommendCommodityList();
        initHeaderAndShoppingAdapter();
        shoppingAdapter.setDatas(shoppingCartVariables.commodityItems);
    }


    /**
     * 购物车删除数据方法
     * @param shoppingCartCommodityList
     * @param shoppingCartCommodity
     */
    private void deleteServiceShoppingCartData(final List<ShoppingCartCommodity> shoppingCartCommodityList , final ShoppingCartCommodity shoppingCartCommodity){
        //构建删除数据
        List<ShoppingCartDataItemToServer> serviceDataResults = shoppingCartVariables.addServiceShoppingCartData(shoppingCartCommodityList,shoppingCartCommodity);
        // The request is built from whichever of the list or the single row was given.
        model.deleteServiceShoppingCartGoods(serviceDataResults, new BaseCallBackListener<ShoppingCartDataStatusInfo>() {
            @Override
            public void onSuccess(ShoppingCartDataStatusInfo info) {
                if(info!= null){
                    // Local rows are removed only when the server reports success. Any message the
                    // server sends is shown either way.
                    if(info.result.status){
                        shoppingCartVariables.removeNeedDeleteCommodity(reduceRuleBean,shoppingCartCommodityList,shoppingCartCommodity,isHasFullReduceActivity
                        ,mVDefaultHeader,mVReduceRuleShow,mVHeaderGoToHomeMarketLayout);
                        shoppingAdapter.setDatas(shoppingCartVariables.commodityItems);
                    }
                    if(info.result.msg!= null){
                        Misc.alert(info.result.msg);
                    }
                }
                // A single-row delete recounts afterwards. List deletes start from a recount
                // already, so none is run here.
                if(shoppingCartCommodity!= null){
                    reCalculateShoppingCart(false);
                }
            }
            @Override
            public void onFailure(ResponseException e) {
                // Failure shows the server's description and leaves the local rows untouched.
                Misc.alert(e.getDesc());
            }
            @Override
            public void tokenError() {
            }
        });
    }

    /**
     * 单子修改时重新设置总价 以及 优惠券可以使用的商品总价
     */
    private void setTotalMoneyAndCouponMoney(){
        // Counts every commodity row, and a checked row adds money only when valid and in stock.
        // In the default state a checked invalid row is unchecked and not counted. In the edit
        // state it counts as checked but adds no money.
        shoppingCartVariables.resetCouponNum();
        if(shoppingCartVariables.commodityItems!= null && (!shoppingCartVariables.commodityItems.isEmpty())){
            for (Object commodityItem : shoppingCartVariables.commodityItems) {
                if (commodityItem instanceof ShoppingCartCommodity) {
                    shoppingCartVariables.totalCommodityCount++;
                    ShoppingCartCommodity shoppingCartCommodity = (ShoppingCartCommodity) commodityItem;
                    if (shoppingCartCommodity.checked) {
                        if(shoppingCartCommodity.valid && shoppingCartCommodity.inventory > 0){
                            shoppingCartVariables.calculateMoneyData(shoppingCartCommodity);
                        }else if(currentSate == DEFAULT_STATE){
                            shoppingCartCommodity.checked = false;
                            continue;
                        }
                        shoppingCartVariables.checkedCount++;
                    }
                }
            }
        }
    }

    /** 更新Header数据 */
    private void addDefaultHeaderView(ReduceRuleBean reduceRuleBean) {
        // Makes sure the adapter and headers exist, then hides the empty header and shows the
        // default one without its top number part.
        initHeaderAndShoppingAdapter();
        if (mVEmptyHeader != null) {
            ViewUtil.setVisibility(View.GONE,
                    mVEmptyHeader.findViewById(R.id.root));
        }
        if (mVDefaultHeader != null) {
            ViewUtil.setVisibility(View.VISIBLE,
                    mVDefaultHeader.findViewById(R.id.root));
            ViewUtil.setVisibility(View.GONE ,
                    mVDefaultHeader.findViewById(R.id.num_top_show_layout));
            shoppingCartVariables.defaultRulerHeaderIsShow(reduceRuleBean, isHasFullReduceActivity, mVDefaultHeader, mVReduceRuleShow, mVHeaderGoToHomeMarketLayout);
        }
    }

    private void showCouponFragmentDialog() {
        // A new dialog is built on every click from verifyChoseCommodity.
        if(couponShowFragmentDialog!=null){
            couponShowFragmentDialog = null;
        }
        if(couponShowFragmentDialog == null){
            couponShowFragmentDialog = CouponShowFragmentDialog.newInstance(shoppingCartVariables.verifyChoseCommodity());
        }
        couponShowFragmentDialog.show(getSupportFragmentManager(), "coupon_dialog_show");
    }

    /**
     * 把购物车数据同步到服务端
     */
    private void updateShoppingCartData(){

        // The current cart is sent with first argument 1. All callbacks are empty, so the result
        // of the sync does not affect this screen.
        List<ShoppingCartDataItemToServer> ShoppingCartDataItemToServerList = shoppingCartVariables.calculateShoppingCartDataItemToServerList();
        model.addServiceShoppingCartGoods(1,ShoppingCartDataItemToServerList , new BaseCallBackListener<ShoppingCartDataStatusInfo>() {
            @Override
            public void onSuccess(ShoppingCartDataStatusInfo info) {
            }
            @Override
            public void onFailure(ResponseException e) {
            }

            @Override
            public void tokenError() {

            }
        });
    }

    @Override
    /**
     * onPause 时刷新一下网络的购物车数据
     */
    protected void onPause() {
        // The sync is sent before the checks are saved. Both happen before the next onResume
        // reload, which reads the saved checks back.
        super.onPause();
        updateShoppingCartData();
        saveCheckedCommodities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. The refresh loop is removed so nothing posts to
        // the adapter after destroy.
        unregisterReceiver(shoppingCartDataChangedBroadcastReceiver);
        removeRefreshTask();
    }

    @Override
    public String getPagePositionId() {
        return "shoppingCart";
    }

    /**
     * 广播接收器，商品详情加入购物车或者领取优惠券成功回调
     **/
    private class ShoppingCartDataChangedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "data" extra is read even when needAdd is true, but it is used only in the
            // local-update branch.
            ShoppingCartInfoToWeb shoppingCartInfoToWeb = (ShoppingCartInfoToWeb) intent.getSerializableExtra("data");
            boolean needAdd = intent.getBooleanExtra(SHOPPING_CART_DATA_CHANGED_ADD, false);

            // True reloads from the server. Otherwise the extra is applied locally, the list
            // refreshed and recounted, and any exception is printed and the broadcast otherwise
            // ignored.
            if (needAdd) {
                getShoppingCartCommodityList();
            } else {
                try {
                    shoppingCartVariables.calculateToWebData(shoppingCartInfoToWeb);
                    shoppingAdapter.setDatas(shoppingCartVariables.commodityItems);
                    reCalculateShoppingCart(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
