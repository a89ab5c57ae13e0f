/*
 * Lists plain help strings in a RecyclerView, inflating one home_help_item row per holder and
 * writing the string at each position into its item_content text view.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.adapter.BaseRecyclerViewAdapter2;

import java.util.List;

public class HomeHelpRecyclerAdapter extends BaseRecyclerViewAdapter2<String>{

    public HomeHelpRecyclerAdapter(RecyclerView mRecyclerView, Context context, List<String> data) {
        super(mRecyclerView, context, data);
    }

    @Override
    public RecyclerView.ViewHolder newOnCreateViewHolder(int viewType) {
        View v = View.inflate(context, R.layout.home_help_item, null);
        return new MyViewHolder(v);
    }

    @Override
    public void newOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecyclerView.ViewHolder){
            // The position indexes list directly, and the string found there becomes the row text.
            int realpositon = position;
            final String data = list.get(realpositon);

            ((MyViewHolder) holder).mVItem.setText(data);

        }

    }
    /**
     * Caches the row's text view so that binding does not repeat the findViewById lookup.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView mVItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            mVItem = (TextView) itemView.findViewById(R.id.item_content);
        }
    }
}
