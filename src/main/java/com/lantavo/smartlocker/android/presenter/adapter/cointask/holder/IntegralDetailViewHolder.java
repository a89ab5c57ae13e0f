/*
 * Fills one points-history row from an ObtainIntegralDetailItem. The dateline string is parsed and
 * reformatted as a year-month-day date, and the amount and description are copied into their
 * TextViews as they are.
 */
package com.lantavo.smartlocker.android.presenter.adapter.cointask.holder;

import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ObtainIntegralDetailItem;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SimpleBaseViewHolder;
import com.lantavo.util.info.android.DateUtil;

public class IntegralDetailViewHolder extends SimpleBaseViewHolder {

    private TextView integralIncomeDateTV;

    private TextView integralNumberTV;

    private TextView integralIncomeSourceTV;

    public IntegralDetailViewHolder(View convertView) {
        super(convertView);
        integralIncomeDateTV = (TextView) convertView.findViewById(R.id.integral_income_date);
        integralNumberTV = (TextView) convertView.findViewById(R.id.integral_number);
        integralIncomeSourceTV = (TextView) convertView.findViewById(R.id.integral_income_source);
    }

    @Override
    public void render(Object data) {
        super.render(data);
        ObtainIntegralDetailItem obtainIntegralDetailItem = (ObtainIntegralDetailItem) data;

        // Two steps: the dateline is parsed with the pattern from getS2ASimpleFormat3(), then the
        // parsed Date is formatted with D2SWithYearMonthDay for display.
        String dateStr = DateUtil.D2SWithYearMonthDay(DateUtil.parseDateStringWithFormart(obtainIntegralDetailItem.dateline, DateUtil.getS2ASimpleFormat3()));
        integralIncomeDateTV.setText(dateStr);
        // Unlike the other income holders, amount and desc are set without an emptiness check, so
        // every render replaces the values left by the previous row.
        integralNumberTV.setText(obtainIntegralDetailItem.amount);
        integralIncomeSourceTV.setText(obtainIntegralDetailItem.desc);
    }
}
