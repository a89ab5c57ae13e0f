/*
 * Shows a list of exchangeable commodities grouped under type headings, with pull-to-refresh.
 * initView attaches the refresh listener and asks for the first load. In this class
 * getExchangeList only shows the progress bar. The protected callbacks onSuccess, onFailure and
 * onTokenError each hide the progress bar and stop the refresh spinner. onSuccess rebuilds the
 * shared commodities list in place, creating the adapter and click listener on the first result
 * that carries an array and only notifying the adapter afterwards; tapping a non-heading row that
 * has a URL opens it in a web view behind a login check and closes this screen.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.Commodity;
import com.lantavo.smartlocker.android.entity.market.CommodityListInfo;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.presenter.adapter.TransferOutItemListViewAdapter;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.internet.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ExchangeActivity extends BaseActivity implements IPull2RefreshRule.OnRefreshListener {

    /**
     * Rows for the list: heading rows (show type 1) mixed with commodity rows (show type 2). The
     * same list object is handed to the adapter and indexed by click position.
     */
    protected List<Commodity> commodities;
    private TransferOutItemListViewAdapter adapter;
    private DogRunningRefreshLayout mVRefresh;//刷新控件
    private ListView mVList;//列表


    @Override
    protected int getContentView() {
        return R.layout.exchange_activity;
    }

    @Override
    protected void initView() {
        setHeaderShow(true);
        isShowBack(true);
        mVRefresh = (DogRunningRefreshLayout) findViewById(R.id.refresh_layout);

        mVList = (ListView) findViewById(R.id.list);
        // 设置刷新监听器
        mVRefresh.setOnRefreshListener(this);

        // Runs after the listener is attached, so a pull can start a reload right away; true shows
        // the progress bar for this first load.
        getExchangeList(true);
    }

    /**
     * 获取兑换列表
     */
    protected void getExchangeList(boolean isShowProgress) {
        // Only the progress-bar flag is handled here; pull-to-refresh passes false because the
        // refresh layout has its own indicator.
        if (isShowProgress) {
            showProgressBar(true);
        }
    }

    /**
     * A null result or a null commodity array leaves the list and adapter untouched; the spinner
     * is still stopped at the end.
     */
    protected void onSuccess(CommodityListInfo commodityListInfo) {
        showProgressBar(false);
        if (commodityListInfo != null) {
            if (commodityListInfo.getCommodityArray() != null) {
                handlerCommodityList(commodityListInfo);
                // The adapter and click listener are created once; later results reuse them,
                // because handlerCommodityList refilled the same list object.
                if (adapter == null) {
                    adapter = new TransferOutItemListViewAdapter(this, commodities);
                    mVList.setAdapter(adapter);
                    mVList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes commodities directly, so heading rows count as
                            // positions too: with rows [heading A, A1, A2], tapping A2 gives
                            // position 2.
                            Commodity commodity = commodities.get(position);
                            // Heading rows carry only a type name and do nothing when tapped.
                            if (commodity.getShowType() != 1) {
                                double withdrawPrice = commodity.getPrice();
                                int worthPrice = commodity.getWorth();
                                int type = commodity.getCommoditytype();
                                String commodityId = commodity.getCommodityid();
                                String userId = UserSecretInfoUtil.getUserId();
                                int minLevel = commodity.getMinlevel();
                                int maxLevel = commodity.getMaxlevel();

                                // LinkedHashMap keeps insertion order, so the map is iterated in
                                // the order the parameters are put here.
                                LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
                                param.put("Token", UserSecretInfoUtil.readAccessToken().getToken());
                                // amount comes from the commodity price (a double), and price
                                // comes from its worth (an int).
                                param.put("amount", Double.toString(withdrawPrice));
                                param.put("price", Integer.toString(worthPrice));
                                //兑换类型，也就是商品的字段commoditytype
                                param.put("type", Integer.toString(type));
                                //商品的ID
                                param.put("commodityId", commodityId);
                                param.put("userId", userId);
                                param.put("minLevel", Integer.toString(minLevel));
                                param.put("maxLevel", Integer.toString(maxLevel));

                                // A commodity without a URL does nothing when tapped.
                                if (commodity.getUrl() != null && !commodity.getUrl().isEmpty()) {
                                    Bundle bundle = new Bundle();

                                    String commodityUrl = UrlUtils.joint(commodity.getUrl(), param);

                                    bundle.putString("WEB_VIEW_TITLE", commodity.getCommodityname());
                                    bundle.putString("WEB_VIEW_LOAD_URL", commodityUrl);

                                    Intent intent = new Intent(ExchangeActivity.this, RefreshWebViewActivity.class);
                                    intent.putExtra("WebviewBundelName", bundle);
                                    // Navigation goes through LoginManager with a login action,
                                    // and this screen finishes without animation right after.
                                    LoginManager.navigateToWithLoginAction(ExchangeActivity.this, intent);
                                    finishWithNoAnimation();
                                }

                            }

                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        mVRefresh.setRefreshing(false);
    }

    /**
     * Rebuilds commodities from the response, inserting a heading row before each run of
     * consecutive commodities whose type differs from the one before. For types A, A, B, A the
     * result is [heading A, A, A, heading B, B, heading A, A]; the input is not sorted, so a type
     * can get several headings. It also raises the cached red-dot commodity ID to the largest
     * numeric ID seen.
     */
    private void handlerCommodityList(CommodityListInfo commodityListInfo) {
        // Cleared and refilled instead of replaced, so the list object the adapter was built with
        // stays the one holding the current rows.
        if (commodities != null) {
            commodities.clear();
        } else {
            commodities = new ArrayList<>();
        }
        List<Commodity> commodities2 = new ArrayList<>();
        Commodity lastCommodity = null;
        List<Integer> commodityIds = new ArrayList<Integer>();
        for (Commodity commodity : commodityListInfo.getCommodityArray()) {
            try {
                // IDs that do not parse as integers are left out of the red-dot check but are
                // still listed.
                commodityIds.add(Integer.valueOf(commodity.getCommodityid()));
            } catch (Exception e) {
            }
            // Every real commodity is set to show type 2 here, whatever the response carried.
            commodity.setShowType(2);
            if (lastCommodity == null) {
                Commodity commodity1 = new Commodity();
                commodity1.setShowType(1);
                commodity1.setCommoditytypename(commodity.getCommoditytypename());

                commodities2.add(commodity1);
                commodities2.add(commodity);
            } else {
                // Headings are chosen by comparing the numeric type but labelled with the type
                // name of the first commodity in the run.
                if (lastCommodity.getCommoditytype() == commodity.getCommoditytype()) {
                    commodities2.add(commodity);
                } else {
                    Commodity commodity1 = new Commodity();
                    commodity1.setShowType(1);
                    commodity1.setCommoditytypename(commodity.getCommoditytypename());
                    commodities2.add(commodity1);
                    commodities2.add(commodity);
                }
            }
            lastCommodity = commodity;
        }

        // Sorting and taking the last element gives the largest ID: IDs 12, 40 and 7 give 40,
        // which is saved only if it exceeds the cached value.
        if (commodityIds.size() != 0) {
            Collections.sort(commodityIds);
            Integer commodityId = commodityIds.get(commodityIds.size() - 1).intValue();

            if (commodityId > RedDotModel2.redDotCache.getCommodityId()) {
                RedDotModel2.redDotCache.setCommodityId(commodityId);
                RedDotModel2.setRedDotCache(RedDotModel2.redDotCache);
            }
        }


        // The rows are added only after grouping completes, in a single addAll.
        commodities.addAll(commodities2);
    }

    protected void onFailure() {
        mVRefresh.setRefreshing(false);
        showProgressBar(false);
    }

    protected void onTokenError(long startTimeTag) {
        showProgressBar(false);
        mVRefresh.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // false: no progress bar during a pull, since the refresh layout shows its own indicator.
        getExchangeList(false);
    }

}
