package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.SimpleResultInfo;
import com.lantavo.smartlocker.android.entity.coupon.Coupon;
import com.lantavo.smartlocker.android.entity.coupon.CouponBase;
import com.lantavo.smartlocker.android.entity.coupon.CouponTitle;
import com.lantavo.smartlocker.android.entity.coupon.CouponWithState;
import com.lantavo.smartlocker.android.entity.coupon.CouponWithStateInfo;
import com.lantavo.smartlocker.android.model.coupon.CouponModel;
import com.lantavo.smartlocker.android.presenter.activity.mall.ShoppingCartActivity;
import com.lantavo.smartlocker.android.presenter.adapter.couponcenter.ShoppingCartCouponAdapter;
import com.lantavo.smartlocker.android.utils.Misc;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons for the cart's chosen items (the body of skuToBuyList the cart built): those usable
 * now, those that can be claimed (claimed here, after which the list and the cart reload) and
 * those not usable, each under its heading.
 */
public class CouponShowFragmentDialog extends DialogFragment implements ShoppingCartCouponAdapter.OnFetchButtonClickListener {

    private static final String SKU_TO_BUY = "sku_to_buy";

    private ShoppingCartCouponAdapter mAdapter;
    private ListView mVList;
    private TextView mVEmpty, mVQuotaHint;

    public static CouponShowFragmentDialog newInstance(String skuToBuyJson) {
        CouponShowFragmentDialog dialog = new CouponShowFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString(SKU_TO_BUY, skuToBuyJson);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_coupon_show, container, false);
        mVList = (ListView) view.findViewById(R.id.coupon_show_list);
        mVEmpty = (TextView) view.findViewById(R.id.coupon_show_empty);
        mVQuotaHint = (TextView) view.findViewById(R.id.coupon_show_quota_hint);
        view.findViewById(R.id.coupon_show_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter = new ShoppingCartCouponAdapter(getActivity());
        mAdapter.setOnFetchButtonListener(this);
        mVList.setAdapter(mAdapter);
        loadCoupons();
        return view;
    }

    private void loadCoupons() {
        CouponModel.getCouponAndShowState(getArguments().getString(SKU_TO_BUY),
                new ZSimpleInternetCallback<CouponWithStateInfo>(getActivity(), CouponWithStateInfo.class, false, false) {
                    @Override
                    public void onSuccess(boolean fromCache, CouponWithStateInfo info) {
                        super.onSuccess(fromCache, info);
                        if (isAdded() && info != null && info.getCoupon_list() != null) {
                            CouponWithState state = info.getCoupon_list();
                            mAdapter.setDatas(sections(getActivity(), state));
                            // "None" shows only once the answer is in, not while loading.
                            mVList.setEmptyView(mVEmpty);
                            mVQuotaHint.setVisibility(state.isAnyTagMeetButQuotaNot() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        super.onFailure(e);
                        if (isAdded()) {
                            Misc.alert(e.getDesc());
                        }
                    }
                });
    }

    /**
     * Usable, claimable, then unusable coupons, each group under its heading; empty groups are left
     * out.
     */
    static List<CouponBase> sections(Context context, CouponWithState state) {
        List<CouponBase> items = new ArrayList<>();
        addSection(items, context.getString(R.string.coupon_show_useable), state.getUseables());
        addSection(items, context.getString(R.string.coupon_show_notdrawn), state.getNotdrawn());
        addSection(items, context.getString(R.string.coupon_show_unuseable), state.getUnuseables());
        return items;
    }

    private static void addSection(List<CouponBase> items, String title, List<Coupon> coupons) {
        if (coupons != null && !coupons.isEmpty()) {
            CouponTitle couponTitle = new CouponTitle();
            couponTitle.couponTypeName = title;
            items.add(couponTitle);
            items.addAll(coupons);
        }
    }

    @Override
    public void onFetch(Coupon coupon) {
        final Context context = getActivity().getApplicationContext();
        CouponModel.fetchCoupon(coupon.getCouponId(),
                new ZSimpleInternetCallback<SimpleResultInfo>(context, SimpleResultInfo.class, false, false) {
                    @Override
                    public void onSuccess(boolean fromCache, SimpleResultInfo info) {
                        super.onSuccess(fromCache, info);
                        if (info != null && info.getResult() != null && info.getResult().isStatus()) {
                            Misc.alert(R.string.coupon_fetch_success);
                            // A claimed coupon changes the cart's prices: the cart reloads.
                            Intent intent = new Intent(ShoppingCartActivity.SHOPPING_CART_DATA_CHANGED_RECEIVER_INTENT_ACTION);
                            intent.putExtra(ShoppingCartActivity.SHOPPING_CART_DATA_CHANGED_ADD, true);
                            context.sendBroadcast(intent);
                            if (isAdded()) {
                                loadCoupons();
                            }
                        } else {
                            Misc.alert(R.string.coupon_fetch_fail);
                        }
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        super.onFailure(e);
                        Misc.alert(e.getDesc());
                    }
                });
    }
}
