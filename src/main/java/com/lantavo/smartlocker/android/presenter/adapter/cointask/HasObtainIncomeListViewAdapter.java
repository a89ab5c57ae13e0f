/*
 * Backs a list of earned income records that mixes date header rows with detail rows. The item
 * class picks the view type, which in turn picks the layout and holder built in
 * onCreateViewHolder, so each row's holder matches its data. Both holder kinds share the render
 * entry point used when binding.
 */
package com.lantavo.smartlocker.android.presenter.adapter.cointask;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainDateBean;
import com.lantavo.smartlocker.android.entity.cointask.ObtainDetailBean;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.cointask.holder.IncomeDateViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.cointask.holder.IncomeDetailViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SimpleBaseViewHolder;

/**
 * 说明：已获得零钱Adapter
 */
public class HasObtainIncomeListViewAdapter extends MBaseAdapter<Object, SimpleBaseViewHolder> {

    public HasObtainIncomeListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public SimpleBaseViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        SimpleBaseViewHolder viewHolder = null;
        // Uses the same type numbers as getItemViewType: 1 builds a date header holder and 2 a
        // detail holder; type 0 builds none.
        switch (getItemViewType(position)) {
            case 1:
                viewHolder = new IncomeDateViewHolder(View.inflate(mContext, R.layout.has_obtain_income_date_layout, null));
                break;
            case 2:
                viewHolder = new IncomeDetailViewHolder(View.inflate(mContext, R.layout.has_obtain_income_detail_item, null));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleBaseViewHolder holder, int position) {
        // Passes the raw item; each holder kind receives only the bean class its view type was
        // chosen from.
        holder.render(getData(position));
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type comes from the item's class: ObtainDateBean gives 1, ObtainDetailBean gives 2, and
        // anything else, null included, gives 0.
        Object item = getData(position);
        int itemViewType = 0;
        if (item instanceof ObtainDateBean) {
            itemViewType = 1;
        } else if (item instanceof ObtainDetailBean) {
            itemViewType = 2;
        }
        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Three types cover the values 0, 1 and 2 that getItemViewType can return.
        return 3;
    }
}
