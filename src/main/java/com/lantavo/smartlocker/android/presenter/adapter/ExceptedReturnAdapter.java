/*
 * Binds each SpokesmanExceptedReturn to a list row that shows its time, a masked user name with
 * the reward amount, a status line, and a collapsible list of cash-back events. The view holder
 * keeps one TextView per event inside veventContainer. A record with more events than the
 * container holds grows it, and the extra views are hidden, so a recycled row reuses views it
 * already built. The collapsed flag lives on the data object, so setData and onClick both go
 * through collapsed() to show or hide the event area.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.spokesman.SpokesmanExceptedReturn;
import com.lantavo.smartlocker.android.utils.DensityUtil;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

public class ExceptedReturnAdapter extends MBaseAdapter<SpokesmanExceptedReturn, ExceptedReturnAdapter.ViewHolder> {
  public ExceptedReturnAdapter(Context context) {
    super(context);
  }

  @Override public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
    return new ViewHolder(mInflater.inflate(R.layout.item_list_excepted_return, null));
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    holder.setData(getData(position));
  }

  class ViewHolder extends BaseViewHolder implements View.OnClickListener {

    private       SpokesmanExceptedReturn data;
    private       Context                 context;
    public        TextView                vtime;
    public        TextView                vexcepted;
    public        TextView                vstatus;
    public        TextView                vstatusDes;
    public        View                    veventLine;
    public        LinearLayout            veventContainer;
    public        View                    vcollapsed;       // collapsed/expand

    public ViewHolder(View convertView) {
      super(convertView);

      context = convertView.getContext();
      vtime = (TextView) convertView.findViewById(R.id.time);
      vexcepted = (TextView) convertView.findViewById(R.id.excepted);
      vstatus = (TextView) convertView.findViewById(R.id.status);
      vstatusDes = (TextView) convertView.findViewById(R.id.status_des);
      veventLine = convertView.findViewById(R.id.event_line);
      veventContainer = (LinearLayout) convertView.findViewById(R.id.event_container);
      vcollapsed = convertView.findViewById(R.id.collapsed);

      // The container must start with no children, because setData counts the existing children to
      // decide how many event views to add.
      veventContainer.removeAllViews();

      // Only the collapse arrow gets a click listener, and onClick checks for that view.
      ViewUtil.setClicks(this, vcollapsed);
    }

    public void setData(SpokesmanExceptedReturn data) {
      this.data = data;

      // Empty or null fields show "--" rather than a blank.
      vtime.setText(!TextUtils.isEmpty(data.getTime()) ? data.getTime() : "--");
      String user = !TextUtils.isEmpty(data.getFromUser()) ? data.getFromUser() : "--";
      // Only names longer than five characters are masked, and the mask keeps indices 1 to 3:
      // "abcdefg" becomes "*bcd*", while "abcde" is shown as is.
      if (user.length() > 5) {
        user = "*" + user.substring(1, 4) + "*"; // 只显示中间部分字符
      }
      String exceptedAmount = !TextUtils.isEmpty(data.getExpectedAmount()) ? data.getExpectedAmount() : "--";
      vexcepted.setText(String.format("%1$s    有一笔消费，系统奖励%2$s钻石", user, exceptedAmount));
      vstatus.setText(data.getStatus() == null ? "" : data.getStatus());
      vstatusDes.setText(data.getStatusDesc() == null ? "" : data.getStatusDesc());

      // 根据 data 的数据 correct 出合适的 event view 的数量。
      List<SpokesmanExceptedReturn.CashBackEvents> events = data.getCashBackEvents();
      int eventSize = events == null ? 0 : events.size();
      // For example, three events and one existing child give a diff of 2, so two views are added.
      // A negative diff skips the loop and leaves the extra children for the next loop to hide.
      int diff = eventSize - veventContainer.getChildCount();
      for (int i = 0; i < diff; i++) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.RIGHT);
        text.setTextColor(0xFF999999);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.font_size_13));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(context, 9);
        veventContainer.addView(text, params);
      }

      // 如果 diff<0 说明需要 gone 一部分.
      for (int i = 0; i < veventContainer.getChildCount(); i++) {
        TextView text = (TextView) veventContainer.getChildAt(i);
        // With two events and four children, children 0 and 1 get text and children 2 and 3 are
        // cleared and set GONE. Here events is non-null, since eventSize is only above zero when
        // the list exists.
        if (i < eventSize) {
          SpokesmanExceptedReturn.CashBackEvents event = events.get(i);
          text.setText(event.getName() + "：" + DateUtil.tFormatOnlyYearMonthDay(event.getTime()));
          ViewUtil.setVisibility(View.VISIBLE, text);
        } else {
          text.setText("");
          ViewUtil.setVisibility(View.GONE, text);
        }
      }

      // Binding ends by applying the stored flag, so a recycled row shows the expanded or
      // collapsed state of its new record.
      collapsed();
    }

    /**
     * This applies the state named by is_collapsed, so a row bound again keeps it; a click inverts
     * the flag first.
     */
    private void collapsed() {
      // Expanded shows the divider and the events with the arrow at 0 degrees. Collapsed hides
      // both and turns the arrow 180 degrees.
      if (!data.is_collapsed()) {
        veventLine.setVisibility(View.VISIBLE);
        veventContainer.setVisibility(View.VISIBLE);
        vcollapsed.setRotation(0);
      } else {
        veventLine.setVisibility(View.GONE);
        veventContainer.setVisibility(View.GONE);
        vcollapsed.setRotation(180);
      }
    }

    @Override public void onClick(View v) {
      if (v == vcollapsed) {
        data.set_collapsed(!data.is_collapsed()); // 取反.
        collapsed();
      }
    }
  }
}
