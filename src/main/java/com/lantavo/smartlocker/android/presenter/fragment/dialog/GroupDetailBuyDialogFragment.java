package com.lantavo.smartlocker.android.presenter.fragment.dialog;

import java.io.IOException;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailCount;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartInfoToWeb;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartItemToWeb;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.pager.mall.CommodityDetailPropertyAndBuyCountPager;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.ObjectConvertUtils;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the SKU and count of a group-buy commodity, then opens the order page either to open a new
 * group or to join the group shown.
 */
public class GroupDetailBuyDialogFragment extends DialogFragment {

    private static final String COMMODITY = "commodity";
    private static final String GROUP_ID = "groupId";

    private CommodityDetailItem mCommodity;
    private String mGroupId;
    private boolean mOpenGroup;
    private CommodityInfo mCommodityInfo;
    private CommodityDetailCount mCount = new CommodityDetailCount();
    private TextView mVConfirm;

    public static GroupDetailBuyDialogFragment getInstance(CommodityDetailItem commodity, String groupId) {
        GroupDetailBuyDialogFragment dialog = new GroupDetailBuyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COMMODITY, commodity);
        bundle.putString(GROUP_ID, groupId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * true: the order opens a new group; false: it joins this group.
     */
    public void setOpenGroup(boolean isOpenGroup) {
        mOpenGroup = isOpenGroup;
        if (mVConfirm != null) {
            mVConfirm.setText(mOpenGroup ? R.string.group_buy_open : R.string.group_buy_join);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        mCommodity = (CommodityDetailItem) getArguments().getSerializable(COMMODITY);
        mGroupId = getArguments().getString(GROUP_ID);
        // Each showing starts with a fresh picker, so no earlier choice carries over.
        mCommodityInfo = null;
        mCount = new CommodityDetailCount();

        View view = inflater.inflate(R.layout.dialog_group_detail_buy, container, false);
        CommodityDetailPropertyAndBuyCountPager pager =
                (CommodityDetailPropertyAndBuyCountPager) view.findViewById(R.id.group_buy_property_pager);
        pager.setData(mCommodity);
        pager.setCountChangedListener(new CommodityDetailPropertyAndBuyCountPager.BuyCountChangedListener() {
            @Override
            public void countChanged(CommodityDetailCount commodityDetailCount) {
                mCount = commodityDetailCount;
            }
        });
        pager.setPropertyChangedListener(new CommodityDetailPropertyAndBuyCountPager.PropertyChangedListener() {
            @Override
            public void propertyCheckedChanged(CommodityInfo commodityInfo) {
                mCommodityInfo = commodityInfo;
            }
        });
        mVConfirm = (TextView) view.findViewById(R.id.group_buy_confirm);
        mVConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        view.findViewById(R.id.group_buy_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOpenGroup(mOpenGroup);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * As the detail page's own purchase: a chosen SKU with enough stock, then the order page with
     * the item (and the group it joins) handed over.
     */
    private void confirm() {
        if (mCommodity == null || mCommodityInfo == null || TextUtils.isEmpty(mCommodityInfo.getCommodityId())) {
            Misc.alert(getString(R.string.no_choice_commodity_property));
            return;
        }
        if (mCount.count > mCommodityInfo.getInventory()) {
            Misc.alert(getActivity(), getString(R.string.group_buy_low_inventory));
            return;
        }
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("s_source", "2");
        data.put("s_status", mCommodity.commodity.getCommodityType() + "");
        data.put("userId", UserSecretInfoUtil.getUserId());
        data.put("fromUserId", UserSecretInfoUtil.getUserId());
        if (mOpenGroup) {
            data.put("isopenGroup", "1");
        }
        String url = UrlUtils.joint(ServiceUrlConstants.URL.getPayPagerUrl(), data);

        ShoppingCartItemToWeb item = ObjectConvertUtils.convertToWeb(mCommodity, mCommodityInfo, mCount,
                mOpenGroup ? "" : mGroupId, false);
        ShoppingCartInfoToWeb cart = new ShoppingCartInfoToWeb();
        cart.commodityList = new ArrayList<>();
        cart.commodityList.add(item);
        cart.totalAmount = item.price * item.num;
        Map<String, String> otherData = new HashMap<>();
        try {
            otherData.put("WEB_VIEW_BUNDLE_SHOPPING_CART_DATA", JsonUtils.generate(cart));
        } catch (IOException e) {
            e.printStackTrace();
        }
        MarketWebViewActivity.startWebViewActivityInsertOtherBundleData(getActivity(), url, "提交订单", null, otherData);
        dismiss();
    }
}
