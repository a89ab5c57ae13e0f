/*
 * Shows a pull-to-refresh list of commodities grouped under type headers, built lazily from a
 * ViewStub. The constructor only inflates the outer layout. inflateViewStub inflates the list
 * once, wires the pull handlers and starts a first load that uses cached data. Each load goes
 * through CommodityModel. On success, handlerCommodityList rebuilds the shared commodities list
 * with header rows inserted, and then the adapter is either created or told the data changed.
 * Tapping a non-header row opens a web view for that commodity, with user and item details joined
 * onto its URL.
 */
package com.lantavo.smartlocker.android.presenter.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.Commodity;
import com.lantavo.smartlocker.android.entity.market.CommodityListInfo;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.model.market.CommodityModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.adapter.TransferOutItemListViewAdapter;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.internet.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页下方的转出界面
 */
public class HomeTransferOutPage extends BasePage {

    private ViewStub viewStub;
    private PullToRefreshListView pullToRefreshListView;
    private TransferOutItemListViewAdapter adapter;
    private List<Commodity> commodities;
    /**
     * Set once the stub has been inflated, which turns later inflateViewStub calls into no-ops.
     */
    private boolean isViewStubInflate = false;

    public HomeTransferOutPage(BaseActivity activity) {
        super(activity);

    }

    @Override
    protected View initView() {
        // Runs from the BasePage constructor, so viewStub is assigned before this class's field
        // initializers run. viewStub has no initializer, so it keeps this value.
        View view = View.inflate(activity, R.layout.home_transferout_pager, null);
        viewStub = (ViewStub) view.findViewById(R.id.transfer_out_pager_viewStub);
        return view;
    }

    public void inflateViewStub() {
        if (!isViewStubInflate) {
            viewStub.inflate();
            // The list only exists after the stub is inflated, so it is looked up under the page's
            // root view afterwards.
            pullToRefreshListView = (PullToRefreshListView) view
                    .findViewById(R.id.home_transfer_out_list_view);
            pullToRefreshListView.getLoadingLayoutProxy(true, true)
                    .setPullLabel("下拉刷新");
            pullToRefreshListView.getLoadingLayoutProxy(true, true)
                    .setRefreshingLabel("加载中");
            pullToRefreshListView.getLoadingLayoutProxy(true, true)
                    .setReleaseLabel("松开加载数据");
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull down reloads from the network without cache. The load callbacks stop
                    // the spinner.
                    pullToRefreshListView.setRefreshing();
                    getTransferOutItemInfo(false);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull up loads nothing and just ends the refresh animation at once.
                    pullToRefreshListView.onRefreshComplete();
                }
            });
            pullToRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The first load asks for cached data, which is why its success path does not end a
            // refresh.
            loadUrlData();
            isViewStubInflate = true;
        }
    }

    @Override
    public void loadUrlData() {
        super.loadUrlData();
        // This path always asks for cache; only a pull down passes false.
        getTransferOutItemInfo(true);
    }

    /**
     * 获取列表的信息
     *
     * @param isNeedCache 是否需要加载缓存
     */
    public void getTransferOutItemInfo(boolean isNeedCache) {
        // The four empty strings are passed unchanged to CommodityModel.getCommodityList. Every
        // callback touches pullToRefreshListView, so this must only run after inflateViewStub has
        // found it.
        CommodityModel.getCommodityList(isNeedCache, activity, "", "", "", "",
                new CommodityModel.CommodityListListener() {
                    long startTimeTag = System.currentTimeMillis();

                    @Override
                    public void onSuccess(CommodityListInfo info) {
                        // A null response or null commodity array leaves the current list and
                        // adapter untouched. A non-cache load still ends the refresh below.
                        if (info != null && info.getCommodityArray() != null) {
                            handlerCommodityList(info);
                            // The adapter and item click listener are created on the first
                            // successful load only. Later loads refill the same commodities list
                            // object in place and just notify the adapter.
                            if (adapter == null) {
                                adapter = new TransferOutItemListViewAdapter(activity, commodities);
                                pullToRefreshListView.setAdapter(adapter);
                                pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Subtracting one maps the list view position back to a
                                        // commodities index; the code treats position 1 as the
                                        // first entry.
                                        Commodity commodity = commodities.get(position - 1);
                                        // showType 1 marks a category header row
                                        if (commodity.getShowType() != 1) {
                                            double withdrawPrice = commodity.getPrice();
                                            int worthPrice = commodity.getWorth();
                                            int type = commodity.getCommoditytype();
                                            String commodityId = commodity.getCommodityid();
                                            String userId = UserSecretInfoUtil.getUserId();
                                            int minLevel = commodity.getMinlevel();
                                            int maxLevel = commodity.getMaxlevel();

                                            // LinkedHashMap keeps these query values in insertion
                                            // order for UrlUtils.joint.
                                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                            map.put("Token", UserSecretInfoUtil.readAccessToken().getToken());
                                            map.put("amount", Double.toString(withdrawPrice));
                                            map.put("price", Integer.toString(worthPrice));
                                            map.put("type", Integer.toString(type));
                                            map.put("commodityId", commodityId);
                                            map.put("userId", userId);
                                            map.put("minLevel", Integer.toString(minLevel));
                                            map.put("maxLevel", Integer.toString(maxLevel));
                                            // A commodity with a null or empty URL does nothing on
                                            // tap. Otherwise the joined URL and the type name are
                                            // put in a bundle for RefreshWebViewActivity.
                                            if (commodity.getUrl() != null && !commodity.getUrl().isEmpty()) {
                                                Bundle bundle = new Bundle();
                                                String commodityUrl = UrlUtils.joint(commodity.getUrl(), map);
                                                bundle.putString("WEB_VIEW_TITLE", commodity.getCommoditytypename());
                                                bundle.putString("WEB_VIEW_LOAD_URL", commodityUrl);
                                                Intent intent = new Intent(activity, RefreshWebViewActivity.class);
                                                intent.putExtra("WebviewBundelName", bundle);
                                                activity.startActivity(intent);
                                            }
                                        }
                                    }
                                });
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // On success, only pull-down loads stop the refresh indicator; the failure
                        // and token error callbacks below always stop it.
                        if (!isNeedCache) {
                            pullToRefreshListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        pullToRefreshListView.onRefreshComplete();
                        activity.showProgressBar(false);
                    }

                    @Override
                    public void onTokenError() {
                        // 处理异地登陆
                        activity.showProgressBar(false);
                        pullToRefreshListView.onRefreshComplete();
                    }

                });
    }

    /**
     * Rebuilds commodities as header rows plus items. Every item gets show type 2. A new show type
     * 1 header carrying the item's type name is inserted before the first item, and again whenever
     * the type differs from the previous item's. Types A, A, B give header A, A, A, header B, B.
     * Only adjacent items are compared, so a type that reappears later gets a second header.
     */
    private void handlerCommodityList(CommodityListInfo info) {
        if (commodities != null) {
            commodities.clear();
        } else {
            commodities = new ArrayList<Commodity>();
        }
        List<Commodity> list = new ArrayList<Commodity>();
        List<Integer> commodityIdList = new ArrayList<Integer>();
        Commodity lastCommodity = null;
        for (Commodity commodity : info.getCommodityArray()) {
            try {
                // Ids that fail to parse as integers are left out of the red dot check, but the
                // item is still listed.
                commodityIdList.add(Integer.valueOf(commodity.getCommodityid()));
            } catch (Exception e) {
            }
            commodity.setShowType(2);
            if (lastCommodity == null) {
                Commodity commodity1 = new Commodity();
                commodity1.setShowType(1);
                commodity1.setCommoditytypename(commodity.getCommoditytypename());
                list.add(commodity1);
                list.add(commodity);
            } else {
                if (lastCommodity.getCommoditytype() == commodity.getCommoditytype()) {
                    list.add(commodity);
                } else {
                    Commodity commodity1 = new Commodity();
                    commodity1.setShowType(1);
                    commodity1.setCommoditytypename(commodity.getCommoditytypename());
                    list.add(commodity1);
                    list.add(commodity);
                }
            }
            lastCommodity = commodity;
        }
        // After sorting, the last id is the largest. It replaces the red dot cache's commodity id
        // only when strictly greater: for ids 3, 9 and 7 with 8 cached, 9 is stored and saved.
        if (commodityIdList.size() != 0) {
            Collections.sort(commodityIdList);
            Integer commodityId = commodityIdList.get(commodityIdList.size() - 1);
            if (commodityId > RedDotModel2.redDotCache.getCommodityId()) {
                RedDotModel2.redDotCache.setCommodityId(commodityId);
                RedDotModel2.setRedDotCache(RedDotModel2.redDotCache);
            }
        }
        // Items are added only after the red dot update, into the same list object the adapter was
        // built with.
        commodities.addAll(list);
    }
}
