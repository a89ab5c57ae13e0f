/*
 * Lists brands for one brand key. initView wires a pull-to-refresh ListView to a BrandListAdapter,
 * turns on the refresh indicator and requests the list through BrandModel, and each pull calls
 * onRefresh to request it again. Results replace the adapter's data; a failed request or a non-OK
 * status stops the indicator. The skip chain given to the adapter and reported as referer is the
 * incoming chain extended with an entry naming the brand key.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.BrandInfo;
import com.lantavo.smartlocker.android.model.market.BrandModel;
import com.lantavo.smartlocker.android.presenter.adapter.BrandListAdapter;
import com.lantavo.smartlocker.android.utils.SkipChain;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.util.info.android.Logger;

import java.util.LinkedHashMap;

public class BrandListActivity extends BaseActivity implements IPull2RefreshRule.OnRefreshListener {

    private static final String TAG = "BrandListActivity";

    private static final String INTENT_BRAND = "brand";
    private static final String INTENT_SKIP_CHAIN = "skip_chain";

    public static Intent newIntent(Context context, String brand, String tag, String skipChain) {
        Intent intent = new Intent(context, BrandListActivity.class);
        intent.putExtra(INTENT_BRAND, brand);
        intent.putExtra(INTENT_SKIP_CHAIN, skipChain);
        // The tag goes under a literal key, unlike the two constants above; initView's title comes
        // from getTitleWithIntentExtra with 超值大牌 passed in.
        intent.putExtra("extra_cus_title", tag);
        return intent;
    }

    private IPull2RefreshRule mVRefreshLayout;
    private ListView mVList;
    private BrandListAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_brand_list;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(getTitleWithIntentExtra("超值大牌"));
        mVRefreshLayout = (IPull2RefreshRule) findViewById(R.id.swipe_refresh_layout);
        mVList = (ListView) findViewById(R.id.list);

        mAdapter = new BrandListAdapter(this, getSkipChain());
        mVList.setAdapter(mAdapter);

        mVRefreshLayout.setOnRefreshListener(this);
        // Turns the indicator on before the first request so the initial load shows the same way a
        // user pull does.
        mVRefreshLayout.setRefreshing(true);
        getBrandList();
    }

    @Override
    public LinkedHashMap<String, String> getPageViewParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String skipChain = getSkipChain();
        Logger.d(TAG, "#getPageViewParams=" + skipChain);
        params.put("referer", skipChain);
        return params;
    }

    private void getBrandList() {
        BrandModel.getBrandList(getBrand(), new ZSimpleInternetCallback<BrandInfo>(this, BrandInfo.class, true, true) {
            @Override
            public void onSuccess(boolean statusOK, BrandInfo brandInfo) {
                super.onSuccess(statusOK, brandInfo);
                // The indicator is switched off here only for a non-OK status; the data is handed
                // to the adapter in either case.
                if (!statusOK) {
                    mVRefreshLayout.setRefreshing(false);
                }
                // The adapter takes the response's tag array as its new data set.
                mAdapter.setDatas(brandInfo.getTagArray());
            }

            @Override
            public void onFailure(ResponseException e) {
                super.onFailure(e);
                // A failed request leaves the current list in place and only stops the indicator,
                // so the user can pull again.
                mVRefreshLayout.setRefreshing(false);
            }
        });
    }

    private String getBrand() {
        Intent intent = getIntent();
        return intent.getStringExtra(INTENT_BRAND);
    }

    private String getSkipChain() {
        String skipChain = getIntent().getStringExtra(INTENT_SKIP_CHAIN);
        // Example: brand key Nike gives the entry 超值大牌（Nike）; a missing brand extra yields
        // 超值大牌（null） through string concatenation.
        return new SkipChain(skipChain).to("超值大牌（" + getBrand() + "）");
    }

    @Override
    public void onRefresh() {
        getBrandList();
    }
}
