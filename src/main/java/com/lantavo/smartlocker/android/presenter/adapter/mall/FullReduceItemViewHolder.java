/*
 * Holder for the full-reduction row of the shopping list. Its two click targets, the
 * show-all-rules area and the go-to-market text, are forwarded to a
 * ShoppingAddGoodsOrShowAllRulesListener passed to the constructor. Rendering adds nothing beyond
 * the base holder.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;

public class FullReduceItemViewHolder extends SimpleBaseViewHolder {

    private LinearLayout showAllRulesLayout;
    private TextView goToMarketTV;
    private ShoppingAddGoodsOrShowAllRulesListener mShoppingAddGoodsOrShowAllRulesListener;

    public interface ShoppingAddGoodsOrShowAllRulesListener{
        // 显示所有满减规则
        void showAllReduceRules();
        // 去逛逛
        void goToMarket();
    }
    public FullReduceItemViewHolder(View convertView,ShoppingAddGoodsOrShowAllRulesListener shoppingAddGoodsOrShowAllRulesListener) {
        super(convertView);

        // May be null; clicks are then ignored after the base click handling.
        mShoppingAddGoodsOrShowAllRulesListener = shoppingAddGoodsOrShowAllRulesListener;

        showAllRulesLayout = (LinearLayout) convertView.findViewById(R.id.rules_dialog_show);
        goToMarketTV = (TextView) convertView.findViewById(R.id.go_to_market_tv);

        showAllRulesLayout.setOnClickListener(this);
        goToMarketTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base holder's click handling runs before any listener method is called.
        super.onClick(v);
        // Dispatch is by view id, so only the two views registered in the constructor reach a
        // listener method.
        switch (v.getId()){
            case R.id.rules_dialog_show:
                if (mShoppingAddGoodsOrShowAllRulesListener != null) {
                    mShoppingAddGoodsOrShowAllRulesListener.showAllReduceRules();
                }
                break;
            case R.id.go_to_market_tv:
                if (mShoppingAddGoodsOrShowAllRulesListener != null) {
                    mShoppingAddGoodsOrShowAllRulesListener.goToMarket();
                }
                break;
        }
    }

    @Override
    public void render(Object data) {
        super.render(data);
    }
}
