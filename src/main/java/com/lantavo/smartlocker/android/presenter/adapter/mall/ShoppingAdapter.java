/*
 * Feeds the shopping cart list, which mixes cart commodities, the clear-invalid row,
 * recommendation titles, recommendation pairs, the not-reduce title and a default title row.
 * getItemViewType maps each row's class to a type from 0 to 5, onCreateViewHolder builds the
 * matching holder with the listeners given to the constructor, and onBindViewHolder hands the row
 * object to render. The cart state is only stored and read back here;
 * ShoppingCartCommodityViewHolder receives this adapter itself, through which it can read the
 * state and context.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.newmall.shopping.CommodityClearItem;
import com.lantavo.smartlocker.android.entity.newmall.shopping.CommodityRecommendTitleItem;
import com.lantavo.smartlocker.android.entity.newmall.shopping.NotReduceItemTitle;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartCommodity;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;

/**
 * <p><b>购物车 Adapter</b></p>
 * <br>
 *
 */
public class ShoppingAdapter extends MBaseAdapter<Object, SimpleBaseViewHolder> {

    /**
     * Given to each cart commodity holder; this class only passes it through and never calls it.
     */
    private ShoppingCartCommodityViewHolder.DataChangedListener dataChangedListener;
    /**
     * Given to each clear row holder, which calls it when that row's button is tapped.
     */
    private ShoppingCartClearViewholder.ShoppingClearInvalidListener shoppingClearInvalidListener;
    //当前购物车状态
    private int shoppingCartState = 1109;

    public ShoppingAdapter(Context context, ShoppingCartCommodityViewHolder.DataChangedListener dataChangedListener, ShoppingCartClearViewholder.ShoppingClearInvalidListener shoppingClearInvalidListener) {
        super(context);
        this.dataChangedListener = dataChangedListener;
        this.shoppingClearInvalidListener = shoppingClearInvalidListener;
    }

    public int getShoppingCartState() {
        return shoppingCartState;
    }

    /**
     * Only stores the value; rows already on screen are not rebound by this call.
     */
    public void setShoppingCartState(int shoppingCartState) {
        this.shoppingCartState = shoppingCartState;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Any object matching none of the classes below keeps 5 and is shown with a
        // ShoppingCartTitleViewHolder.
        int type = 5;
        Object commodityItem = getData(position);
        if(commodityItem instanceof ShoppingCartCommodity) {
            type = 0;
        } else if(commodityItem instanceof CommodityClearItem) {
            type = 1;
        } else if(commodityItem instanceof CommodityRecommendTitleItem) {
            type = 2;
        } else if(commodityItem instanceof Recommendation) {
            type = 3;
        } else if(commodityItem instanceof NotReduceItemTitle){
            type  = 4;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // 6 covers types 0 to 5; it must grow together with any new row type.
        return 6;
    }

    @Override
    public SimpleBaseViewHolder onCreateViewHolder(int position, ViewGroup parent) {
        SimpleBaseViewHolder holder = null;
        switch (getItemViewType(position)) {
            case 0:
                holder = new ShoppingCartCommodityViewHolder(this, View.inflate(mContext, R.layout.shopping_cart_commodity_item, null), dataChangedListener);
                break;
            case 1:
                holder = new ShoppingCartClearViewholder(View.inflate(mContext, R.layout.shopping_cart_clear_item, null), shoppingClearInvalidListener);
                break;
            case 2:
                holder = new RecommendTitleViewHolder(View.inflate(mContext, R.layout.shopping_recommend_title, null));
                break;
            case 3:
                // Recommendation cells in the cart always use "ShoppingCart" as their event id.
                holder = new RecommendCommodityViewHolder(View.inflate(mContext, R.layout.home_cotent_recommendation, null), "ShoppingCart");
                break;
            case 4:
                holder = new NotReduceItemTitleViewHolder(View.inflate(mContext, R.layout.shopping_cart_full_reduce_item, null));
                break;
            default:
                holder = new ShoppingCartTitleViewHolder(View.inflate(mContext, R.layout.shopping_cart_title_item, null));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleBaseViewHolder holder, int position) {
        holder.render(getData(position));
    }
}
