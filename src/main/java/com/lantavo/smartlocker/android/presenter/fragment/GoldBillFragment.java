/*
 * Shows the user's income and expense records for the last 30 days in a pull-to-refresh list, with
 * an empty-state message when there are none. initData binds the views and requests bills with the
 * flag set to true; each pull-to-refresh requests again with false. On success mBills is replaced
 * in place, and the single BillAdapter that shares it is created once and notified after that.
 * Tapping a record that has an order number opens a web page with that order's details.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.adapter.BillAdapter;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Bill;
import com.lantavo.user.bean.BillInfo;
import com.lantavo.user.model.BillModel;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.internet.UrlUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoldBillFragment extends BaseFragmentNoHeader {

    private Button makeMoneyMethodButton;
    private TextView emptyBillsMessageTextView;

    private DogRunningRefreshLayout mVRefresh;
    private ListView mVList;
    private BillAdapter billAdapter;
    /**
     * The same list instance is handed to BillAdapter and read by the item click handler, so it
     * must be changed in place (clear and addAll) and never reassigned.
     */
    private List<Bill> mBills=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.gold_bill_fragment, null);
    }


    @Override
    protected void initData() {
        makeMoneyMethodButton = (Button) view.findViewById(R.id.income_bill_make_money_method_button);
        emptyBillsMessageTextView = (TextView) view.findViewById(R.id.income_bill_empty_message_tv);

        makeMoneyMethodButton.setOnClickListener(this);


        // Both empty-state views start hidden and stay that way until the first response decides
        // which content to show.
        makeMoneyMethodButton.setVisibility(View.GONE);
        emptyBillsMessageTextView.setVisibility(View.GONE);

        mVRefresh = (DogRunningRefreshLayout) findViewById(R.id.refresh_layout);
        mVList = (ListView) findViewById(R.id.list);
        mVRefresh.setOnRefreshListener(new IPull2RefreshRule.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBills(false);
            }
        });
        mVList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mBills directly, which is the list the adapter displays, so the
                // row and the record match.
                Bill bill = mBills.get(position);
                // Records without an order number, null or empty, do nothing when tapped.
                if (null != bill.getOrderNo() && !bill.getOrderNo().isEmpty()) {
                    String url = ServiceUrlConstants.URL.getWithdrawItemDetails();
                    // LinkedHashMap keeps the query parameters in insertion order (userId,
                    // orderId, deviceId) when UrlUtils.joint appends them to the details URL.
                    Map<String, String> queryParameters = new LinkedHashMap<>();
                    queryParameters.put("userId", UserSecretInfoUtil.getUserId());
                    queryParameters.put("orderId", bill.getOrderNo());
                    queryParameters.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));

                    url = UrlUtils.joint(url, queryParameters);
                    // The page title is the record's description. The title and URL travel inside
                    // one Bundle stored under the WebviewBundelName extra.
                    Bundle webViewParams = new Bundle();
                    webViewParams.putString("WEB_VIEW_TITLE", bill.getDesc());
                    webViewParams.putString("WEB_VIEW_LOAD_URL", url);

                    Intent intentToWebView = new Intent(getActivity(), RefreshWebViewActivity.class);
                    intentToWebView.putExtra("WebviewBundelName", webViewParams);
                    startActivity(intentToWebView);
                }
            }
        });
        getBills(true);
    }

    private void getBills(boolean loadCacheFirst) {
        BillModel.getBillsIn30Days(loadCacheFirst, BaseApplication.getContext(),
                UserSecretInfoUtil.readAccessToken().getToken(),
                UserSecretInfoUtil.getUserId(),
                new BillModel.BillModelGetBillsIn30DaysListener() {
                    @Override
                    public void onSuccess(BillInfo billInfo) {
                        // Results that arrive while the fragment is not running update no views
                        // and leave mBills unchanged.
                        if (isFragmentRunning()){
                            mVRefresh.setRefreshing(false);
                            // 收支明细
                            if (billInfo == null || billInfo.getMonthlyBalance() == null || billInfo.getMonthlyBalance().isEmpty()) {
                                emptyBillsMessageTextView.setVisibility(View.VISIBLE);
                                mVRefresh.setVisibility(View.GONE);
                            } else {
                                emptyBillsMessageTextView.setVisibility(View.GONE);
                                makeMoneyMethodButton.setVisibility(View.GONE);
                                mVRefresh.setVisibility(View.VISIBLE);
                            }
                            // Bills are replaced only when the list is non-empty, so an empty
                            // response hides the list but leaves the old records in mBills.
                            if (null != billInfo && null != billInfo.getMonthlyBalance() && !billInfo.getMonthlyBalance().isEmpty()) {
                                mBills.clear();
                                mBills.addAll(billInfo.getMonthlyBalance());
                                // The adapter is built on the first non-empty response; later
                                // responses reuse it and only notify it, because mBills is the
                                // list it already holds.
                                if (null == billAdapter) {
                                    billAdapter = new BillAdapter(getActivity(), mBills);
                                    mVList.setAdapter(billAdapter);
                                } else {
                                    billAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(ResponseException responseException) {
                        // Failure and token errors only stop the spinner, and the list keeps what
                        // it showed before.
                        mVRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onTokenError() {
                        mVRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.income_bill_make_money_method_button:
                break;
            default:
                break;
        }
    }
}
