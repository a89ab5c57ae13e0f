/*
 * Base holder for the mall lists: render keeps the bound item in data, and onClick is an empty
 * hook that subclasses override once they register this holder as a click listener.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.view.View;

import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;

public class SimpleBaseViewHolder extends BaseViewHolder implements View.OnClickListener {

    public Object data;

    public SimpleBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void render(Object object) {
        data = object;
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Changes visibility only when it differs from the current value.
     */
    public void show(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

}
