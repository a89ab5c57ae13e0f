/*
 * Shows bill entries, each row with a date, description and amount with a currency icon. Rows are
 * assumed to be grouped by day: the date text shows only on the first row of each day, by
 * comparison with the previous entry.
 */
package com.lantavo.smartlocker.android.presenter.adapter.youzhuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanBill;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.zchat.utils.ViewUtil;

public class ZhuanBillAdapter extends MBaseAdapter<ZhuanBill, ZhuanBillAdapter.ViewHolder> {


    public ZhuanBillAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        return new ViewHolder(mInflater.inflate(R.layout.item_zhuan_bill, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ZhuanBill data = this.getData(position);
        holder.vDate.setText(getDateStr(data));
        holder.vDesc.setText(data.getDesc());
        // Reset on every bind so a recycled row never keeps the last icon; any flag other than 0
        // or 1 leaves 0, which removes the icon.
        int res = 0;

        //1：赚大钱金币；0：赚大钱钻石
        if(data.getIsGoldCoin() == 1){
            res = R.drawable.ic_currency_coin;
        }else if(data.getIsGoldCoin() == 0){
            res = R.drawable.ic_currency_diamond;
        }
        holder.vAmount.setCompoundDrawablesWithIntrinsicBounds(res,0,0,0);
        double amount = data.getAmount();
        // The stored amount is divided by one million before being scaled to two decimals, so
        // 2,500,000 becomes 2.5 before formatting.
        holder.vAmount.setText(Misc.scale(amount / 1000000d, 2));
        // The date is hidden when the previous entry falls on the same day, e.g. two entries from
        // one afternoon show one date; both branches run so recycled rows get the right
        // visibility.
        if(position > 0 && DateUtil.isSameDay(getData(position - 1).getDate(), data.getDate())){
            ViewUtil.setVisibility(View.GONE, holder.vDate);
        }else{
            ViewUtil.setVisibility(View.VISIBLE,holder.vDate);
        }
    }

    private String getDateStr(ZhuanBill data){
       // Today's entries read as the word for today; all others use DateUtil.incomeInfoDate.
       return DateUtil.isToday(data.getDate()) ? "今天" : DateUtil.incomeInfoDate(data.getDate());
    }



    public static class ViewHolder extends BaseViewHolder {
        public TextView vDate = (TextView) findViewById(R.id.date);
        public TextView vDesc = (TextView) findViewById(R.id.desc);
        public TextView vAmount = (TextView) findViewById(R.id.amount);


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
