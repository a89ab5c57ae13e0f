/*
 * Shows one commodity's detail screen: a header area above three swipeable tabs joined to a
 * sliding tab strip, with buy and add-to-cart buttons and a red-dot cart badge. initView looks up
 * the views, wires the adapter and tab strip, reads the commodity id from the fragment arguments
 * and registers a cart broadcast receiver, which onDestroy unregisters. Each refresh asks
 * MarketModel for the detail by id, and the result is handed to both the header pager and the
 * first tab's pager. On failure, a sample parsed from a local string is handed over instead. The
 * mPagers list is shared by the adapter and the fetch callback, so whichever runs first creates
 * the first-tab pager and the other reuses it.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailInfo;
import com.lantavo.smartlocker.android.library.tab.PagerSlidingTabStrip;
import com.lantavo.smartlocker.android.model.market.MarketModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.presenter.pager.mall.BasePager;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityDetailHeaderPager;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityViewCommodityNoticeFooter;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityViewDetailFooterPager;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityViewRecommendFooterPager;
import com.lantavo.smartlocker.android.view.user.RedDotView;
import com.lantavo.util.json.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every lookup in initView goes through the inherited view field, so initView depends on that root
 * layout already being set by RefreshBaseFragment.
 */
public class CommodityDetailFragment extends RefreshBaseFragment {

    /**
     * Read from the arguments under CommodityDetailActivity.COMMODITY_ID and sent unchanged with
     * every detail request.
     */
    private String commodityId;
    private List mList = new ArrayList();
    /**
     * Tab labels by position; the array length, three, is also the page count the adapter reports.
     */
    private String[] titles = {"图文详情", "售后咨询", "热推商品"};
    /**
     * Filled lazily by both the adapter and getViewDetailFooter; destroyItem never removes
     * entries, so each tab keeps one pager object for the fragment's life.
     */
    private List<BasePager> mPagers = new ArrayList<>(3);
    private Button mVAddToShoppingCart, mVBuy;
    /**
     * Wraps the layout's top view and receives the same result object as the first tab on every
     * fetch.
     */
    private CommodityDetailHeaderPager mHeader;
    private MyPagerAdapter myPagerAdapter;
    private ViewPager mVPagers;
    private PagerSlidingTabStrip mVPagerSlidingTab;
    private View mVHeader;
    /**
     * Held in a field so onDestroy unregisters the very instance that registerBroadcastReceiver
     * registered.
     */
    private BroadcastReceiver shoppingCartDataChangedBroadcastReceiver;
    private RedDotView mVRedDot;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        // With a null root, the layout's top-level layout_* attributes are not resolved against a
        // parent at inflation time.
        return inflater.inflate(R.layout.commodity_detail_fragment, null);
    }

    @Override
    protected void initView() {
        mVPagers = (ViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        mVPagerSlidingTab = (PagerSlidingTabStrip) view.findViewById(R.id.id_stickynavlayout_indicator);
        mVBuy = (Button) view.findViewById(R.id.buy);
        mVAddToShoppingCart = (Button) view.findViewById(R.id.add_to_shopping_cart);
        mVRedDot = (RedDotView) view.findViewById(R.id.red_dot);
        mVHeader = view.findViewById(R.id.id_stickynavlayout_topview);
        // The header pager is given an existing view from this layout as its root, rather than
        // being added to the ViewPager.
        mHeader = new CommodityDetailHeaderPager(getContext());
        mHeader.setRootView(mVHeader);

        // The adapter is attached first, so the tab strip linked next sees a pager that already
        // has its three titled pages.
        myPagerAdapter = new MyPagerAdapter();
        mVPagers.setAdapter(myPagerAdapter);
        mVPagerSlidingTab.setViewPager(mVPagers);

        // Needs arguments to have been set. getArguments() returns null otherwise, and the lookup
        // below would then throw.
        getDataFromArguments();
        // The fragment itself is the click listener, and onClick dispatches by view id.
        mVBuy.setOnClickListener(this);
        mVAddToShoppingCart.setOnClickListener(this);
        // Draws the badge once from the current global count. Later changes arrive through the
        // receiver registered next.
        renderShoppingCartRedDot();

        registerBroadcastReceiver();


    }

    private void getDataFromArguments() {
        Bundle bundle = getArguments();
        // Bundle.getString returns null when the key is absent, which leaves commodityId null for
        // the request.
        commodityId = bundle.getString(CommodityDetailActivity.COMMODITY_ID);
    }

    private void registerBroadcastReceiver() {
        shoppingCartDataChangedBroadcastReceiver = new ShoppingCartDataChangedBroadcastReceiver();
        // One receiver listens for two action strings. onReceive does not tell them apart and
        // checks only the boolean extra.
        IntentFilter intentFilter = new IntentFilter("SHOPPING_CART_DATA_CHANGED_RECEIVER_INTENT_ACTION");
        intentFilter.addAction("SHOPPING_CART_COUNT_CHANGED");
        // Registered on the fragment's Context, so onDestroy must unregister through the same
        // Context.
        getContext().registerReceiver(shoppingCartDataChangedBroadcastReceiver, intentFilter);
    }

    private void renderShoppingCartRedDot() {
        // The count is a static field on BaseApplication read at call time. The broadcast itself
        // carries no number.
        int count = BaseApplication.shoppingCartDataNum;
        mVRedDot.setNumber(count);
    }


    @Override
    protected void getRefreshData() {
        // Every refresh issues a new request. Nothing is cleared first; the header and first tab
        // are simply overwritten by the next result.
        getCommodityDetail();
    }

    private void getCommodityDetail() {
        // The callback is told to map the response into CommodityDetailInfo, so onSuccess receives
        // the parsed object and passes its result to the views.
        MarketModel.getCommodityDetail(this, getContext(), commodityId, new ZSimpleInternetCallback<CommodityDetailInfo>(getContext(), CommodityDetailInfo.class, false, false) {
            @Override
            public void onSuccess(boolean cache, CommodityDetailInfo info) {
                // The base callback runs first, and only then are the views filled.
                super.onSuccess(cache, info);
                // Goes through getViewDetailFooter rather than reading mPagers directly, because
                // the adapter may not have built page 0 yet. The data then lands in the pager that
                // page 0 will show.
                CommodityViewDetailFooterPager footerPager = getViewDetailFooter();
                footerPager.setData(info.result);
                mHeader.setData(info.result);
            }

            @Override
            public void onFailure(ResponseException e) {
                super.onFailure(e);
                // On failure, the fixed sample from falseData is used and both views are filled
                // exactly as on success, so the screen shows that sample rather than staying
                // empty.
                CommodityDetailInfo info = falseData();
                CommodityViewDetailFooterPager footerPager = getViewDetailFooter();
                footerPager.setData(info.result);
                mHeader.setData(info.result);
            }
        });
    }

    /**
     * Returns the pager at index 0, creating and inserting one when the list is empty. Example: if
     * the fetch finishes before the ViewPager builds page 0, mPagers is empty and a new detail
     * pager goes in at index 0. When instantiateItem(0) runs later, 1 >= 0 + 1 holds, so it reuses
     * this filled pager instead of making a blank one.
     */
    private CommodityViewDetailFooterPager getViewDetailFooter() {
        BasePager pager = mPagers.isEmpty() ? null : mPagers.get(0);
        if (pager == null) {
            pager = new CommodityViewDetailFooterPager(getContext());
            mPagers.add(0, pager);
        }
        // The cast relies on index 0 holding the detail pager. In this file, only this method and
        // position 0 of instantiateItem put a pager at that index, and both create that type.
        return (CommodityViewDetailFooterPager) pager;
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; the id is matched only afterwards.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.buy:
                break;
            case R.id.add_to_shopping_cart:
                break;
            default:
                break;
        }
    }


    /**
     * Builds the tab pages on demand from mPagers and returns each page's View itself as the key
     * object that ViewPager tracks.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions come from ViewPager within 0..getCount()-1, so this index stays inside
            // titles.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        // object是instantiateItem()方法返回的View
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            BasePager basePager;
            // A position counts as cached only when the list already has an entry at that index.
            // Example: with only the detail pager stored (size 1), position 0 reuses it because 1
            // >= 1, while position 1 builds a new pager because 1 < 2.
            if (mPagers.size() >= position + 1) {
                basePager = mPagers.get(position);
            } else {
                basePager = null;
            }

            if (basePager == null) {
                switch (position) {
                    case 0:
                        //图文
                        basePager = new CommodityViewDetailFooterPager(getContext());
                        break;
                    case 1:
                        //售后
                        basePager = new CommodityViewCommodityNoticeFooter(getContext());
                        break;
                    // Because getCount is three, this branch serves position 2.
                    default:
                        //热推
                        basePager = new CommodityViewRecommendFooterPager(getContext());

                        break;
                }
                // Inserting at the position keeps each list index equal to its tab position when
                // pages are first built in ascending order, as the reuse check above expects.
                mPagers.add(position, basePager);
            }
            // A cached pager can hand back a View that is still attached to an earlier container.
            // Android allows a View only one parent, so the block below detaches it first;
            // otherwise addView would throw.
            View view=basePager.getView();
            //防止重复加载
            if (view.getParent() !=null){
                ((ViewGroup)(view.getParent())).removeView(view);
            }
            container.addView(view);
            // Returning the View as the key lets isViewFromObject compare by identity and lets
            // destroyItem cast the object back to View.
            return view;
        }

        // 这里的object参数就是instantiateItem()方法返回的Object
        // 所以我们这里也应该要移除的是该Object
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the View is detached. The pager stays in mPagers, so coming back to this tab
            // reuses it with the data it already holds.
            container.removeView((View) object);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcastReceiver. It runs after super.onDestroy and relies on
        // getContext() still returning the Context used to register.
        getContext().unregisterReceiver(shoppingCartDataChangedBroadcastReceiver);
    }

    private class ShoppingCartDataChangedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to false. Broadcasts that lack it, or carry false, leave the
            // badge unchanged, whichever of the two actions they use.
            boolean add = intent.getBooleanExtra("SHOPPING_CART_DATA_CHANGED_ADD", false);
            if (add) {
                renderShoppingCartRedDot();
            }
        }
    }


    // 请求失败时使用的本地示例数据
    public CommodityDetailInfo falseData() {

        // The sample is parsed through JsonUtils into CommodityDetailInfo, the same class the
        // network callback maps into, so its keys have to match that class's JSON mapping for the
        // views to get filled fields.
        String dataStr ="{\n" +
                "    \"message\": \"成功\",\n" +
                "    \"result\": {\n" +
                "        \"shareMessage\": {\n" +
                "            \"qqDescription\": \"泰硕焖烧壶\",\n" +
                "            \"qqTitle\": \"焖烧壶\",\n" +
                "            \"qqImgUrl\": \"http://static.shop.example/mall/thumbnail/20161214_1481704119997660.jpg\",\n" +
                "            \"wechatImgUrl\": \"http://static.shop.example/mall/thumbnail/20161214_1481704119997660.jpg\",\n" +
                "            \"weiboTitle\": \"焖烧壶\",\n" +
                "            \"circleDescription\": \"泰硕焖烧壶\",\n" +
                "            \"qzoneTitle\": \"焖烧壶\",\n" +
                "            \"qzoneDescription\": \"泰硕焖烧壶\",\n" +
                "            \"weiboDescription\": \"泰硕焖烧壶\",\n" +
                "            \"qzoneImgUrl\": \"http://static.shop.example/mall/thumbnail/20161214_1481704119997660.jpg\",\n" +
                "            \"circleTitle\": \"焖烧壶\",\n" +
                "            \"wechatDescription\": \"泰硕焖烧壶\",\n" +
                "            \"wechatTitle\": \"焖烧壶\",\n" +
                "            \"weiboImgUrl\": \"http://static.shop.example/mall/thumbnail/20161214_1481704119997660.jpg\",\n" +
                "            \"circleImgUrl\": \"http://static.shop.example/mall/thumbnail/20161214_1481704119997660.jpg\"\n" +
                "        },\n" +
                "        \"commodityImageList\": {\n" +
                "            \"bannerImage\": [\n" +
                "                {\n" +
                "                    \"commodityImageId\": \"IMG1612141632223222444311644\",\n" +
                "                    \"commodityImageType\": 1,\n" +
                "                    \"commodityImageSequence\": 0,\n" +
                "                    \"commodityImageUrl\": \"http://static.shop.example/mall/small_banner/20161214_1481704144473792.jpg\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"commodityImageId\": \"IMG1612141632223222444949277\",\n" +
                "                    \"commodityImageType\": 1,\n" +
                "                    \"commodityImageSequence\": 0,\n" +
                "                    \"commodityImageUrl\": \"http://static.shop.example/mall/small_banner/20161214_1481704151239905.jpg\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"listImage\": [\n" +
                "                {\n" +
                "                    \"commodityImageId\": \"IMG1612141632223222444358729\",\n" +
                "                    \"commodityImageType\": 0,\n" +
                "                    \"commodityImageSequence\": 0,\n" +
                "                    \"commodityImageUrl\": \"http://static.shop.example/mall/thumbnail/20161214_1481704119997660.jpg\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        \"commodityTagInfo\": [\n" +
                "            {\n" +
                "                \"sequence\": \"100\",\n" +
                "                \"tagName\": \"abroad\",\n" +
                "                \"tagId\": \"TG161220144511033_abroad\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"sequence\": \"0\",\n" +
                "                \"tagName\": \"mobao\",\n" +
                "                \"tagId\": \"TG160918144511111\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"commodity\": {\n" +
                "            \"commodityDescription\": \"神奇焖烧罐，比肩膳魔师！90-120分钟搞定营养粥，6小时超长冷暖保温！350ML，304真空不锈钢，5色随机发货，特价包邮！\",\n" +
                "            \"publishTime\": \"2016-12-14 16:31:51\",\n" +
                "            \"groupLimitTime\": 0,\n" +
                "            \"freePost\": 1,\n" +
                "            \"commodityStatus\": 0,\n" +
                "            \"commodityType\": 0,\n" +
                "            \"commodityName\": \"泰硕焖烧壶 包邮\",\n" +
                "            \"outUrlName\": \"焖烧壶11111\",\n" +
                "            \"endTime\": \"2050-01-01 00:00:01\",\n" +
                "            \"htmlContent\": \"\",\n" +
                "            \"startTime\": \"1970-01-01 00:00:01\",\n" +
                "            \"title\": \"焖烧壶\",\n" +
                "            \"costType\": 3,\n" +
                "            \"price\": 10000,\n" +
                "            \"logisticsCompanyName\": \"一件代发\",\n" +
                "            \"originalPrice\": \"10000\",\n" +
                "            \"outUrl\": \"焖烧壶哈哈哈\",\n" +
                "            \"groupNeedPeople\": 0,\n" +
                "            \"vipPrice\": 10000,\n" +
                "            \"groupForegift\": 0,\n" +
                "            \"commodityId\": \"ZMCOMD517161214163222444\",\n" +
                "            \"channel\": 3\n" +
                "        },\n" +
                "        \"commodityInfo\": [\n" +
                "            {\n" +
                "                \"propertyRelationIdList\": \"114817042727141&214817042727141\",\n" +
                "                \"price\": 1115111,\n" +
                "                \"inventory\": 77,\n" +
                "                \"displayInventory\": 0,\n" +
                "                \"createTime\": \"2016-12-14 16:32:22\",\n" +
                "                \"updateTime\": \"2017-02-07 16:41:53\",\n" +
                "                \"commodityId\": \"ZMCOMD517161214163222444\",\n" +
                "                \"originalPrice\": \"1111111\",\n" +
                "                \"vipPrice\": 1000000,\n" +
                "                \"postPrice\": 100000000,\n" +
                "                \"costType\": 3,\n" +
                "                \"description\": \"红色  大号\",\n" +
                "                \"commodityInfoId\": \"ZMCOMD517161214163222444161214163222144\",\n" +
                "                \"groupForegift\": 0,\n" +
                "                \"thumbnail\": \"http://static.shop.example/mall/thumbnail/20161214_1481704119997660.jpg\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"propertyRelationIdList\": \"114817042727142&214817042727141\",\n" +
                "                \"price\": 10000,\n" +
                "                \"inventory\": 97,\n" +
                "                \"displayInventory\": 0,\n" +
                "                \"createTime\": \"2016-12-14 16:32:22\",\n" +
                "                \"updateTime\": \"2016-12-23 15:11:13\",\n" +
                "                \"commodityId\": \"ZMCOMD517161214163222444\",\n" +
                "                \"originalPrice\": \"1000000\",\n" +
                "                \"vipPrice\": 1000000,\n" +
                "                \"postPrice\": 10000000,\n" +
                "                \"costType\": 3,\n" +
                "                \"description\": \"红色  小号\",\n" +
                "                \"commodityInfoId\": \"ZMCOMD517161214163222444161214163222180\",\n" +
                "                \"groupForegift\": 0,\n" +
                "                \"thumbnail\": \"http://static.shop.example/mall/thumbnail/20161214_1481704119997660.jpg\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"propertyRelationIdList\": \"114817042727141&214817042727142\",\n" +
                "                \"price\": 10000,\n" +
                "                \"inventory\": 90,\n" +
                "                \"displayInventory\": 0,\n" +
                "                \"createTime\": \"2016-12-14 16:32:22\",\n" +
                "                \"updateTime\": \"2016-12-28 16:56:44\",\n" +
                "                \"commodityId\": \"ZMCOMD517161214163222444\",\n" +
                "                \"originalPrice\": \"1000000\",\n" +
                "                \"vipPrice\": 1000000,\n" +
                "                \"postPrice\": 10000000,\n" +
                "                \"costType\": 3,\n" +
                "                \"description\": \"绿色  大号\",\n" +
                "                \"commodityInfoId\": \"ZMCOMD517161214163222444161214163222838\",\n" +
                "                \"groupForegift\": 0,\n" +
                "                \"thumbnail\": \"http://static.shop.example/mall/thumbnail/20161214_1481704119997660.jpg\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"propertyRelationIdList\": \"114817042727142&214817042727142\",\n" +
                "                \"price\": 10000,\n" +
                "                \"inventory\": 7,\n" +
                "                \"displayInventory\": 0,\n" +
                "                \"createTime\": \"2016-12-14 16:32:22\",\n" +
                "                \"updateTime\": \"2016-12-29 10:23:01\",\n" +
                "                \"commodityId\": \"ZMCOMD517161214163222444\",\n" +
                "                \"originalPrice\": \"1000000\",\n" +
                "                \"vipPrice\": 1000000,\n" +
                "                \"postPrice\": 10000000,\n" +
                "                \"costType\": 3,\n" +
                "                \"description\": \"绿色  小号\",\n" +
                "                \"commodityInfoId\": \"ZMCOMD517161214163222444161214163222168\",\n" +
                "                \"groupForegift\": 0,\n" +
                "                \"thumbnail\": \"http://static.shop.example/mall/thumbnail/20161214_1481704119997660.jpg\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"propertyList\": [\n" +
                "            {\n" +
                "                \"propertyName\": \"Color\",\n" +
                "                \"commodityPropertyArray\": [\n" +
                "                    {\n" +
                "                        \"propertyRelationId\": \"214817042727141\",\n" +
                "                        \"propertyDescription\": \"\",\n" +
                "                        \"propertyImg\": \"\",\n" +
                "                        \"propertyId\": \"2\",\n" +
                "                        \"displayType\": 0,\n" +
                "                        \"propertyValue\": \"红色\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"propertyRelationId\": \"214817042727142\",\n" +
                "                        \"propertyDescription\": \"\",\n" +
                "                        \"propertyImg\": \"\",\n" +
                "                        \"propertyId\": \"2\",\n" +
                "                        \"displayType\": 0,\n" +
                "                        \"propertyValue\": \"绿色\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            {\n" +
                "                \"propertyName\": \"Size\",\n" +
                "                \"commodityPropertyArray\": [\n" +
                "                    {\n" +
                "                        \"propertyRelationId\": \"114817042727141\",\n" +
                "                        \"propertyDescription\": \"\",\n" +
                "                        \"propertyImg\": \"\",\n" +
                "                        \"propertyId\": \"1\",\n" +
                "                        \"displayType\": 0,\n" +
                "                        \"propertyValue\": \"大号\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"propertyRelationId\": \"114817042727142\",\n" +
                "                        \"propertyDescription\": \"\",\n" +
                "                        \"propertyImg\": \"\",\n" +
                "                        \"propertyId\": \"1\",\n" +
                "                        \"displayType\": 0,\n" +
                "                        \"propertyValue\": \"小号\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        ],\n" +
                "        \"commodityTag\": [\n" +
                "            \"TG161220144511033_abroad\",\n" +
                "            \"TG160918144511111\"\n" +
                "        ]\n" +
                "    },\n" +
                "    \"code\": 20000\n" +
                "}";
        // Stays null if parsing throws IOException. The exception is only printed, and null is
        // returned in that case.
        CommodityDetailInfo  detailInfo = null;
        try {
            detailInfo = JsonUtils.parse(dataStr, CommodityDetailInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return detailInfo;
    }
}
