/*
 * Binds a row holding a NotReduceItemTitle: render hands the data to the base holder, then casts
 * it, so any other type throws ClassCastException.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.view.View;

import com.lantavo.smartlocker.android.entity.newmall.shopping.NotReduceItemTitle;

public class NotReduceItemTitleViewHolder extends SimpleBaseViewHolder {

    public NotReduceItemTitleViewHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void render(Object data) {
        super.render(data);
        NotReduceItemTitle notReduceItemTitle = (NotReduceItemTitle) data;
    }
}
