/*
 * Shows the user's browsing-history commodities in a RecyclerView that has a normal mode and an
 * edit mode. In normal mode, tapping a row opens the commodity's detail page, either natively or
 * in a web view. In edit mode, tapping a row or its checkbox area toggles that item in
 * checkedList, and any OnCheckedListener hears whether every item is now checked. setEdit,
 * checkAll and delete change the items' flags and checkedList, then call notifyDataSetChanged so
 * fill redraws each row from those flags.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.database.HistoryDB;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.entity.personal.HistoryCommodity;
import com.lantavo.smartlocker.android.entity.salestracking.Source;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.FootprintsTracking;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.mall.MoneyTextView;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的足迹
 */
public class HistoryAdapter extends BaseRecyclerViewAdapter2<HistoryCommodity> implements BaseRecyclerViewAdapter2.OnItemClickListener{

    /**
     * 是否编辑状态
     */
    private boolean isEdit;
    /**
     * 是否修改过
     */
    private boolean isEdited;

    /**
     * Holds the items currently checked in edit mode. checkAll and delete replace it with a new
     * list rather than clearing it.
     */
    private List<HistoryCommodity> checkedList = new ArrayList<>();

    /**
     * Maps each adapter position to the holder last bound there, so onItemClick can toggle the row
     * on screen.
     */
    private SparseArray<HistoryViewholder> viewholders = new SparseArray<>();

    /**
     * The adapter registers itself as its own item-click listener, so item clicks are routed to
     * onItemClick below.
     */
    public HistoryAdapter(RecyclerView recyclerView, Context context, List<HistoryCommodity> data) {
        super(recyclerView, context, data);
        setOnItemClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder newOnCreateViewHolder(int viewType) {
        return new HistoryViewholder(View.inflate(context, R.layout.my_history_item, null));
    }

    @Override
    public void newOnBindViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        HistoryViewholder viewholder = (HistoryViewholder) holder;
        viewholder.fill(list.get(realPosition));
        // Overwrites any holder stored earlier for the same position.
        viewholders.put(realPosition, viewholder);
    }


    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        // Entering edit mode starts a fresh session, so isEdited only reports deletions made since
        // then.
        if(isEdit) {
            isEdited = false;
        }
        this.isEdit = isEdit;
        // Each item carries its own edit and checked flags, which fill reads, so every item must
        // be updated before the redraw.
        for (HistoryCommodity info : list) {
            info.setEdit(isEdit);
            checkedList.clear();  // 清除选中的商品
            info.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public void checkAll() {
        // With an empty list both sizes are zero, so the call takes the uncheck-all branch and
        // changes nothing.
        boolean isCheckAll = checkedList.size() == list.size();
        if(isCheckAll) {
            checkedList = new ArrayList<>();
        }
        for (HistoryCommodity info : list) {
            if(isCheckAll) {
                info.setChecked(false);
            } else {
                // Adds only items not yet checked, so an item already in checkedList is not added
                // twice.
                if(!info.isChecked()) {
                    checkedList.add(info);
                }
                info.setChecked(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the checked items from HistoryDB and from the shown list, and returns how many were
     * removed. For example, with 3 of 5 checked it returns 3 and leaves 2 rows.
     */
    public int delete() {
        int deletedNum = checkedList.size();
        HistoryDB.getInstance().delete(checkedList);
        list.removeAll(checkedList);
        checkedList = new ArrayList<>();
        notifyDataSetChanged();
        // isEdited is set from this call alone, so a later delete with nothing checked sets it
        // back to false.
        isEdited = deletedNum > 0;
        return deletedNum;
    }

    @Override
    public void onItemClick(View view, ViewGroup viewGroup, int position) {
        if(isEdit) {
            // The lookup returns null for a position that has never been bound, and the click is
            // then ignored.
            if(viewholders.get(position) != null) {
                viewholders.get(position).doCheck();
            }
        } else {
            toDetailActivity(list.get(position));
        }
    }

    /**
     * 查看商品详情
     */
    private void toDetailActivity(HistoryCommodity info) {
        // Records the footprint source before navigating, on both the native and web branches.
        FootprintsTracking.footPrint(context, new Source("footprintRecord", null));

        int commodityType = info.getCommodityType();
        // Supported supplier and type pairs open the native detail screen. Others open the
        // commodity URL in a web view, with a referer parameter added.
        if (NewMarketCommodityListInfo.nativeSupported(info.getSupplierId(), commodityType)) {
            context.startActivity(CommodityDetailActivity.getIntent(context, info.getCommodityId(),commodityType,"myHistory"));
        } else {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
            paramsMap.put("referer", "myHistory");
            String eUrl = UrlUtils.joint(info.getUrl(), paramsMap);
            // The context is cast to Activity, so this adapter must be built with an Activity
            // context. The last argument is false only for the group-buying commodity type.
            MarketWebViewActivity.startWebViewActivityInsertOtherBasicInfo((Activity) context,
                    eUrl, info.getCommodityName(),
                    "",
                    NewMarketCommodityListInfo.GROUP_BUYING_COMMODITY_TYPE != commodityType);
        }

        // Logs the click with the commodity id once the detail screen has been started.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("commodityId", info.getCommodityId());
        Misc.basicLogInfo("SoppingCartCommodityClicked", map);
    }

    class HistoryViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View itemView;
        private ImageView commodity_img;
        private View tagContainer;
        private View checkboxContainer;
        private CheckBox checkBox;
        private View validTag;
        private TextView commodity_name;
        private MoneyTextView commodity_price;
        private TextView history_msg_3;
        private View titleContainer;
        private TextView titleTextview;

        private HistoryCommodity data;

        /**
         * This calendar and format are shared per holder and are reused by each transToTimeStr
         * call, which resets the calendar's time first.
         */
        Calendar calendar = GregorianCalendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("MM月dd日");



        public HistoryViewholder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            commodity_img = (ImageView)itemView.findViewById(R.id.commodity_img);
            tagContainer = itemView.findViewById(R.id.tag_container);
            checkboxContainer = itemView.findViewById(R.id.checkbox_container);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
            validTag = itemView.findViewById(R.id.valid_text);

            commodity_name = (TextView)itemView.findViewById(R.id.commodity_name);
            commodity_price = (MoneyTextView)itemView.findViewById(R.id.commodity_price);
            history_msg_3 = (TextView)itemView.findViewById(R.id.history_msg_3);
            titleContainer = itemView.findViewById(R.id.class_title_container);
            titleTextview = (TextView)itemView.findViewById(R.id.class_title);

            // checkbox的点击事件由容器来响应
            checkBox.setEnabled(false);
            // Both the row and the checkbox area report to onClick, but only checkbox-area clicks
            // toggle here. Row clicks in edit mode toggle via onItemClick.
            itemView.setOnClickListener(this);
            checkboxContainer.setOnClickListener(this);
        }

        public void fill(HistoryCommodity data) {
            this.data = data;

            ImageLoader.loadImage(data.getCommodityImg(), commodity_img);
            commodity_name.setText(data.getCommodityName());
            commodity_price.setText("￥"+data.getPrice());
            // Invalid commodities get a grey price, a notice that they can no longer be bought,
            // and a grey background instead of sales volume.
            if(!data.isValid()) {
                commodity_price.setTextColor(itemView.getResources().getColor(R.color.has_obtain_text_color));
                history_msg_3.setText("商品已失效，暂无法购买");
                itemView.setBackgroundColor(Color.parseColor("#fafafa"));
            } else {
                commodity_price.setTextColor(itemView.getResources().getColor(R.color.mall_diamond_text_color));
                history_msg_3.setText("累计销量："+data.getSalesVolume()+"件");
                itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // Only the row flagged first shows the date header, but the header text is set on
            // every bind.
            if(data.isFirst()) {
                titleContainer.setVisibility(View.VISIBLE);
            } else {
                titleContainer.setVisibility(View.GONE);
            }
            titleTextview.setText(transToTimeStr(data.getSaveTime()));

            // Edit mode shows the checkbox and hides the invalid tag. Outside edit mode, the tag
            // area appears only for invalid items, holding the tag without the checkbox.
            if(data.isEdit()) { // 编辑状态
                tagContainer.setVisibility(View.VISIBLE);
                checkboxContainer.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
                validTag.setVisibility(View.GONE);
            } else {
                if(data.isValid()) {
                    tagContainer.setVisibility(View.GONE);
                } else {
                    tagContainer.setVisibility(View.VISIBLE);
                    validTag.setVisibility(View.VISIBLE);
                    checkboxContainer.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Builds the header text. The same day of the current year gives 今天, another year gives
         * only that year followed by 年, and other days this year use the MM月dd日 pattern.
         */
        private String transToTimeStr(long time) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int currentYear = calendar.get(Calendar.YEAR);
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

            calendar.setTimeInMillis(time);
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_YEAR);

            String result;
            // The day-of-year match also requires the same year, so the same date in another year
            // does not read as today.
            if(currentDay == day && currentYear == year) {
                result = "今天";
            } else if(currentYear != year){
                result = year+"年";
            } else {
                result = dateFormat.format(new Date(time));
            }
            return result;
        }

        @Override
        public void onClick(View v) {
            if(v == checkboxContainer) {
                doCheck();
            }
        }

        /**
         * Flips the checkbox, then adds or removes this item in checkedList to match. remove drops
         * the first element that is equal to the item.
         */
        private void doCheck() {
            checkBox.setChecked(!checkBox.isChecked());
            if(checkBox.isChecked()) {
                checkedList.add(this.data);
            } else {
                checkedList.remove(this.data);
            }
            data.setChecked(checkBox.isChecked());

            // After each toggle, reports whether the checked count equals the list size.
            if(onCheckedListener != null) {
                onCheckedListener.onAllChecked(checkedList.size() == list.size());
            }
        }
    }

    /**
     * Callback for screens that keep a select-all control in step with the checked items.
     */
    public interface OnCheckedListener{

        void onAllChecked(boolean all);
    }

    /**
     * Treats a null list the same as an empty one.
     */
    public boolean noData () {
        return list == null || list.size() == 0;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setOnCheckedListener (OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    private OnCheckedListener onCheckedListener;
}
