/*
 * Holder for the recommendation title row; it adds nothing to the base holder and binds no data
 * itself.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.view.View;

/**
 *
 * <p><b>商城推荐分类标题 item</b></p>
 * <br>
 *
 */
public class RecommendTitleViewHolder extends SimpleBaseViewHolder {

    public RecommendTitleViewHolder(View convertView) {
        super(convertView);
    }
}
