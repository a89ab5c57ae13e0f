/*
 * Adapter that shows a list of full-reduce rule groups, one FullReduceRuleViewHolder per item,
 * using the base adapter's context and data.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall.fullreduce;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ReduceRuleBean;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;

public class FullReduceRuleAdapter extends MBaseAdapter<ReduceRuleBean.ReduceNumGroup, FullReduceRuleViewHolder> {


    public FullReduceRuleAdapter(Context context) {
        super(context);
    }

    @Override
    public FullReduceRuleViewHolder onCreateViewHolder(int viewType,ViewGroup parent) {
        // Inflates without a parent, so the row is not attached here; viewType is ignored because
        // there is only one row type.
        return new FullReduceRuleViewHolder(View.inflate(mContext, R.layout.full_recude_rule_item,null));
    }

    @Override
    public void onBindViewHolder(FullReduceRuleViewHolder holder, int position) {
        // Passes the group at this position to the holder's render.
        holder.render(getData(position));
    }
}
