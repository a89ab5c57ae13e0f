/*
 * Row holder for a section title in the cart list: render casts the item to CommodityTitleItem and
 * shows its content in the title TextView.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.shopping.CommodityTitleItem;

public class ShoppingCartTitleViewHolder extends SimpleBaseViewHolder {
    private TextView mVTitle;

    public ShoppingCartTitleViewHolder(View itemView) {
        super(itemView);
        mVTitle = (TextView) itemView.findViewById(R.id.title);
    }

    @Override
    public void render(Object object) {
        super.render(object);
        // Any other item type makes this cast throw ClassCastException.
        CommodityTitleItem shoppingCartTitleItem = (CommodityTitleItem) object;
        mVTitle.setText(shoppingCartTitleItem.content);
    }
}
