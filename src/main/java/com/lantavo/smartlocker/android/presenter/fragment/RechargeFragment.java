/*
 * Shows a two-column grid of diamond recharge products and a group of payment-method radio
 * buttons, and starts a payment for the checked product with the checked method. initData binds
 * the views and then requests both the product list and the enabled pay channels. The product
 * callback fills the shared list and either builds the adapter or refreshes it. The channel
 * callback hides disabled buttons and checks the first visible one. A click on the recharge button
 * reads the group's checked id and calls one of three pay methods, each of which takes the
 * adapter's recentlyCheckedZChatDiamondRecharge, shows a progress bar while the order request
 * runs, and hands the returned data to the matching pay helper.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.zchat.entity.ZChatAliPayInfo;
import com.lantavo.zchat.entity.ZChatDiamondRecharge;
import com.lantavo.zchat.entity.ZChatDiamondRechargeInfo;
import com.lantavo.zchat.entity.ZChatLianLianPayInfo;
import com.lantavo.zchat.entity.ZChatPayChannel;
import com.lantavo.zchat.entity.ZChatPayChannelInfo;
import com.lantavo.zchat.entity.ZChatWXinPrePayInfo;
import com.lantavo.zchat.model.DiamondModel;
import com.lantavo.zchat.model.ZChatWXPayModel;
import com.lantavo.zchat.presenter.BaseContext;
import com.lantavo.zchat.presenter.activity.ZChatRechargeRecordActivity;
import com.lantavo.zchat.presenter.adapter.ZChatDiamondRechargeAdapter;
import com.lantavo.zchat.utils.MiscUtil;
import com.lantavo.zchat.utils.pay.ZChatAliPay;
import com.lantavo.zchat.utils.pay.ZChatLianlianPay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 充值钻石Fragment
 */
public class RechargeFragment extends BaseFragmentNoHeader {
    /* 填充钻石数据的RecyclerView */
    private RecyclerView recyclerView;
    /* zChatDiamondRechargeAdapter */
    private ZChatDiamondRechargeAdapter zChatDiamondRechargeAdapter;
    /* 钻石数据集合 */
    private List<ZChatDiamondRecharge> list;
    /* 支付方式容器 */
    private RadioGroup payMethodContainer;
    /* 微信支付按钮 */
    private RadioButton payWechat;
    /* 连连支付 */
    private RadioButton payLianlian;
    /* 支付宝支付 */
    private RadioButton payAli;
    /* 充值按钮 */
    private Button zchat_diamond_recharge_button;

    /**
     * Adds nothing of its own and only delegates to the superclass.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View inflateView(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are not resolved against a
        // container at this point.
        return inflater.inflate(R.layout.recharge_fragment, null);
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) view.findViewById(R.id.zchat_diamond_recharge_recyclerview);
        // Two columns; MyDecoration relies on this, because it picks the column from whether a
        // position is even or odd.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new MyDecoration());
        RecyclerViewHeader header = (RecyclerViewHeader) view.findViewById(R.id.header);
        // Attaches the header to the grid so that it scrolls with the grid's content.
        header.attachTo(recyclerView);
        // Requested before the pay buttons are bound, which works because its callback only
        // touches list, the adapter and recyclerView, and recyclerView is already set.
        getDiamondProductList(true);

        payMethodContainer = (RadioGroup) view.findViewById(R.id.pay_container);
        payWechat = (RadioButton) view.findViewById(R.id.pay_wechat);
        payLianlian = (RadioButton) view.findViewById(R.id.pay_lianlian);
        payAli = (RadioButton) view.findViewById(R.id.pay_ali);

        zchat_diamond_recharge_button = (Button) view.findViewById(R.id.zchat_diamond_recharge_button);
        // The fragment itself is the listener, and onClick dispatches by view id.
        zchat_diamond_recharge_button.setOnClickListener(this);
        // The enabled channels decide which radio buttons stay visible and which one is checked
        // first.
        payChannels(true);
    }

    /**
     * Spaces the grid items: each item gets padding3 on top, the outer screen edges get padding1,
     * and the gutter between the columns is padding3 split in half. For example, with padding3 =
     * 20px and padding1 = 10px, position 0 gets left 10 and right 10, and position 1 gets left 10
     * and right 10, so the gap between the columns is 20px.
     */
    class MyDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int top = 0, left = 0, right = 0, bottom = 0;
            top = getResources().getDimensionPixelOffset(R.dimen.zchat_cm_padding3);
            // Even positions (0, 2, 4, ...) are the left column and odd positions are the right
            // column, which matches the two-span GridLayoutManager when each item takes one span.
            if (itemPosition % 2 == 0) {
                left = getResources().getDimensionPixelOffset(R.dimen.zchat_cm_padding1);
                right = getResources().getDimensionPixelOffset(R.dimen.zchat_cm_padding3) / 2;
            } else {
                left = getResources().getDimensionPixelOffset(R.dimen.zchat_cm_padding3) / 2;
                right = getResources().getDimensionPixelOffset(R.dimen.zchat_cm_padding1);
            }
            // bottom stays 0, so the vertical gap between rows comes only from each item's top
            // offset.
            outRect.set(left, top, right, bottom);
        }
    }
    /**
     * 获取钻石数据列表
     *
     * @param needCache
     */
    private void getDiamondProductList(final boolean needCache){
        DiamondModel.getDiamondProductList(needCache, new DiamondModel.DiamondProductListListener() {
            @Override
            public void onSuccess(ZChatDiamondRechargeInfo info) {
                // Drops a late result once the fragment has stopped, since the code below touches
                // views and getActivity().
                if (!isFragmentRunning()) {
                    return;
                }
                // A null info or a null commodity list leaves the grid unchanged, while an empty
                // list passes this check and clears the grid.
                if (info == null || info.getCoinCommodityList() == null) {
                    return;
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The same list instance is refilled, so the adapter built around it sees the new
                // items when it is notified.
                list.clear();
                list.addAll(info.getCoinCommodityList());
                if (zChatDiamondRechargeAdapter == null) {
                    // On the first load only, the first product is marked checked before the
                    // adapter is built, so a selection exists without a tap.
                    if (!list.isEmpty()) {
                        list.get(0).setChecked(true);
                    }
                    zChatDiamondRechargeAdapter = new ZChatDiamondRechargeAdapter(recyclerView, getActivity(), list);
                    recyclerView.setAdapter(zChatDiamondRechargeAdapter);
                } else {
                    // On a reload, each new item that equals the product the adapter last recorded
                    // as checked is marked checked again, so the selection survives the refresh.
                    // If no item matches, none is set checked here.
                    ZChatDiamondRecharge zChatDiamondRecharge = zChatDiamondRechargeAdapter.recentlyCheckedZChatDiamondRecharge;
                    if (zChatDiamondRecharge != null) {
                        for (ZChatDiamondRecharge inRecharge : list) {
                            if (inRecharge.equals(zChatDiamondRecharge)) {
                                inRecharge.setChecked(true);
                            }
                        }
                    }
                    zChatDiamondRechargeAdapter.notifyDataSetChanged();
                }
            }

            // Failures and token errors are ignored, and the grid keeps whatever it showed before.
            @Override
            public void onFailure(ResponseException e) {

            }

            @Override
            public void tokenError() {

            }
        });
    }
    /**
     * 获取支付渠道
     *
     * @param needCache
     */
    private void payChannels(final boolean needCache) {
        ZChatWXPayModel.payChannels(true, new ZChatWXPayModel.ZChatPayChannelsListener() {
            @Override
            public void onSuccess(ZChatPayChannelInfo info) {
                // Hands the channel list on; resetPayChannels returns early if the list is null.
                resetPayChannels(info.getChannelList());
            }

            @Override
            public void onFailure(ResponseException e) {

            }

            @Override
            public void tokenError() {

            }
        });
    }

    /**
     * 重新设置支付渠道
     * @param channels
     */
    private void resetPayChannels(List<ZChatPayChannel> channels) {
        // A null list leaves every button with the visibility it has in the layout.
        if (channels == null) {
            return;
        }
        int visible = View.GONE;
        for (ZChatPayChannel channel : channels) {
            // Channel ids 0, 1 and 2 map to pay_wechat, pay_lianlian and pay_ali, and any other id
            // is ignored. A button whose id never appears keeps its layout visibility. If an id
            // appears twice, the last entry wins.
            visible = channel.isEnabled() ? View.VISIBLE : View.GONE;
            switch (channel.getId()) {
                case 0:
                    payWechat.setVisibility(visible);
                    break;
                case 1:
                    payLianlian.setVisibility(visible);
                    break;
                case 2:
                    payAli.setVisibility(visible);
                    break;
                default:
                    break;
            }
        }
        // Checks the first visible RadioButton in child order, so a default method is selected. If
        // no button is visible, none is checked here.
        for (int i = 0; i< payMethodContainer.getChildCount(); i++) {
            View view = payMethodContainer.getChildAt(i);
            if (view instanceof RadioButton) {
                if (view.getVisibility() == View.VISIBLE) {
                    ((RadioButton) view).setChecked(true);
                    break;
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The header send icon opens the recharge record screen, and the recharge button starts a
        // payment.
        if (v.getId() == R.id.zchat_main_header_iv_send) {
            startActivity(ZChatRechargeRecordActivity.newIntent(getActivity()));
        } else if (v.getId() == R.id.zchat_diamond_recharge_button) {
            onPayClick();
        }
    }
    /**
     * Logs the event id with an empty parameter map; a null or empty id logs nothing.
     */
    private void log(String logId) {
        if (!TextUtils.isEmpty(logId)) {
            LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
            Misc.basicLogInfo(logId, params);
        }
    }

    /**
     * 支付按钮点击
     */
    private void onPayClick() {
        // getCheckedRadioButtonId returns -1 when no button is checked, so no branch runs and only
        // the log call follows.
        int selectedId = payMethodContainer.getCheckedRadioButtonId();
        if (selectedId == R.id.pay_wechat) {
            payWechat();
        } else if (selectedId == R.id.pay_ali) {
            payAli();
        } else if (selectedId == R.id.pay_lianlian) {
            payLianlian();
        }
        // Logged after the dispatch whether or not a payment request was actually started.
        log("rechargeButtonClick");
    }

    /**
     * 微信支付
     */
    private void payWechat() {
        // Asks BaseContext.zChatListener whether the client for this channel is installed; if it
        // is not, an alert is shown and no request is sent.
        if (!BaseContext.zChatListener.wxIsInstalled()) {
            MiscUtil.alert(BaseContext.context, getString(R.string.zchat_wx_is_not_installed));
            return;
        }
        // Returns silently, before any progress bar is shown, while the product list has not
        // loaded or no product is checked.
        if (zChatDiamondRechargeAdapter == null) {return;}
        ZChatDiamondRecharge zChatDiamondRecharge = zChatDiamondRechargeAdapter.recentlyCheckedZChatDiamondRecharge;
        if (zChatDiamondRecharge == null) {return;}
        showProgressBar(true);
        // Sends the current user id and the checked product's commodity id to obtain prepay data.
        ZChatWXPayModel.getWeiXinPrePay(UserSecretInfoUtil.getUserId(), zChatDiamondRecharge.getCommodityid(), 1, new ZChatWXPayModel.ZChatWXinPrePayListener() {
            @Override
            public void onSuccess(ZChatWXinPrePayInfo info) {
                // Each callback, including tokenError, hides the progress bar so that it does not
                // stay on screen.
                showProgressBar(false);
                BaseContext.zChatListener.wxPay(info.getPrepayinfo());
            }

            @Override
            public void onFailure(ResponseException e) {
                showProgressBar(false);
                MiscUtil.alert(BaseContext.context, e.getDesc());
            }

            @Override
            public void tokenError() {
                showProgressBar(false);
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void payAli() {
        // Same guards as payWechat, but with no install check.
        if (zChatDiamondRechargeAdapter == null) {return;}
        ZChatDiamondRecharge zChatDiamondRecharge = zChatDiamondRechargeAdapter.recentlyCheckedZChatDiamondRecharge;
        if (zChatDiamondRecharge == null) {return;}
        showProgressBar(true);
        ZChatWXPayModel.aliPay(zChatDiamondRecharge.getCommodityid(), 1, new ZChatWXPayModel.ZChatAliPayListener() {
            @Override
            public void onSuccess(ZChatAliPayInfo info) {
                showProgressBar(false);
                // The activity may be gone by the time the response arrives, and the pay helper
                // needs one.
                if (getActivity() == null) {return;}
                // ZChatAliPay receives req_data in its constructor, whereas ZChatLianlianPay below
                // receives it in pay().
                ZChatAliPay pay = new ZChatAliPay(getActivity(), info.getReq_data());
                pay.pay();
            }

            @Override
            public void onFailure(ResponseException e) {
                showProgressBar(false);
                MiscUtil.alert(BaseContext.context, e.getDesc());
            }

            @Override
            public void tokenError() {
                showProgressBar(false);
            }
        });
    }

    /**
     * 连连支付
     */
    private void payLianlian() {
        if (zChatDiamondRechargeAdapter == null) {return;}
        ZChatDiamondRecharge zChatDiamondRecharge = zChatDiamondRechargeAdapter.recentlyCheckedZChatDiamondRecharge;
        if (zChatDiamondRecharge == null) {return;}
        showProgressBar(true);
        ZChatWXPayModel.lianlianPay(zChatDiamondRecharge.getCommodityid(), 1, "", "", "", new ZChatWXPayModel.ZChatLianlianPayListener() {
            @Override
            public void onSuccess(ZChatLianLianPayInfo info) {
                showProgressBar(false);
                if (getActivity() == null) {return;}
                ZChatLianlianPay pay = new ZChatLianlianPay(getActivity());
                pay.pay(info.getReq_data());
            }

            @Override
            public void onFailure(ResponseException e) {
                showProgressBar(false);
                MiscUtil.alert(BaseContext.context, e.getDesc());
            }

            @Override
            public void tokenError() {
                showProgressBar(false);
            }
        });
    }
}
