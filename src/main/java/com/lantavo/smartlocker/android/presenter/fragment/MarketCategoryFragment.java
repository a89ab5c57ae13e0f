/*
 * Tab page that only inflates the market category layout; initData is empty, so the page loads no
 * data and wires no listeners.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.lantavo.smartlocker.android.R;

//市场分类
public class MarketCategoryFragment extends ViewpagerBaseFragment {
    @Override
    protected View inflateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.market_category_fragment, null);
        return view;
    }

    @Override
    protected void initData() {

    }
}
