/*
 * Backs a two-level mall category list that shows a block of Column selections followed by rows of
 * MallCatagoryTwoItem. The two kinds are held in separate lists and addressed through one combined
 * index. The two-list setDatas is the only way to load data, because the inherited list setters,
 * getData and removeData all throw. getItem maps each position to one of the lists, and the item's
 * class chooses both the view type and which holder is inflated. SelectionViewHolder then shows a
 * column's first sub-banner, and ItemViewHolder lays out up to three categories per row.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.MallCatagory;
import com.lantavo.smartlocker.android.entity.MallCatagoryTwoItem;
import com.lantavo.smartlocker.android.entity.home.Column;
import com.lantavo.smartlocker.android.entity.home.ColumnItem;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.home.ColumnItemView;
import com.lantavo.smartlocker.android.utils.DensityUtil;
import com.lantavo.smartlocker.android.view.CatagoryItemView;

import java.util.List;

public class CatagoryTwoAdapter extends MBaseAdapter<Object  , CatagoryTwoAdapter.ViewHolder> {

    private List<Column> selections;
    private List<MallCatagoryTwoItem> items;

    public CatagoryTwoAdapter(Context context) {
        super(context);
    }

    @Override
    public void setDatas(List<Object> mDatas) {
        // The generic single-list setters are blocked because this adapter's positions come from
        // two lists; callers use setDatas(selections, items).
        throw new UnsupportedOperationException("use setDatas instead");
    }

    @Override
    public void setDatas(List<Object> mDatas, boolean isRefresh) {
        throw new UnsupportedOperationException("use setDatas instead");
    }

    /**
     * Either list may be null and then counts as empty; the adapter refreshes at once.
     */
    public void setDatas(List<Column> selections, List<MallCatagoryTwoItem> items) {
        this.selections = selections;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Object getData(int position) {
        throw new UnsupportedOperationException("use getItem(int position) instead");
    }

    @Override
    public void removeData(Object data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getCount() {
        // Total rows are selections plus items; with 1 selection and 4 items the count is 5.
        return (selections == null ? 0 : selections.size())
                + (items == null ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        int selectionCount = selections == null ? 0 : selections.size();
        // Selections come first: with 1 selection and 4 items, position 0 is the column and
        // position 3 maps to items.get(2).
        if (position < selectionCount) {
            return selections.get(position);
        } else {
            int realPos = position - selectionCount;
            int items = this.items == null ? 0 : this.items.size();
            return this.items.get(realPos);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        // Type 0 marks a Column and 1 everything else, matching the two types reported by
        // getViewTypeCount.
        return o instanceof Column ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        Object o = getItem(position);
        // The holder is chosen from the item at this position, so it agrees with getItemViewType
        // for the same position.
        if (o instanceof Column) {
            return new SelectionViewHolder(mInflater.inflate(R.layout.item_list_catagory_selection, null));
        } else {
            return new ItemViewHolder(mInflater.inflate(R.layout.item_list_catagory_two, null));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.render(getItem(position));
    }


    /**
     * Base holder that remembers the bound object; subclasses call super.render first so mData is
     * kept, and its click handler does nothing.
     */
    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener {

        protected Object mData;

        public ViewHolder(View convertView) {
            super(convertView);
        }

        protected void render(Object data) {
            this.mData = data;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * 描述:        商城分类条目项
     */
    public static class ItemViewHolder extends ViewHolder {

        /**
         * Field initializers run after the superclass constructor returns, so rootView is already
         * available here.
         */
        private LinearLayout vItemContainer = (LinearLayout) rootView.findViewById(R.id.cata_container);

        private CatagoryItemView[] vItems;

        public ItemViewHolder(View convertView) {
            super(convertView);

            Context context = rootView.getContext();

            // Each row has three equal-weight slots with 11dp margins on both sides; they are
            // built once per holder and reused on every bind.
            vItems = new CatagoryItemView[3];
            for (int i = 0; i < vItems.length; i++) {
                CatagoryItemView view = new CatagoryItemView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                layoutParams.leftMargin = DensityUtil.dip2px(context,11);
                layoutParams.rightMargin = layoutParams.leftMargin;
                vItems[i] = view;
                vItemContainer.addView(vItems[i], layoutParams);
            }
        }

        @Override
        protected void render(Object data) {
            super.render(data);

            MallCatagory[] items = ((MallCatagoryTwoItem) data).getDatas();

            for (int i = 0; i < vItems.length; i++) {
                // Slots past the end of the category array, or every slot when it is null, get
                // null; with two categories the third slot renders null.
                vItems[i].render(items == null || items.length <= i ? null : items[i]);
            }
        }
    }

    /**
     * 描述:        二级分类顶部专题推荐
     */
    public static class SelectionViewHolder extends ViewHolder {

        private ColumnItemView vColumn = (ColumnItemView) rootView.findViewById(R.id.column);

        public SelectionViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        protected void render(Object data) {
            super.render(data);
            // The data is a Column here, since onCreateViewHolder picks this holder only for
            // Column items.
            Column column = (Column) data;
            List<ColumnItem> columnItems = column.getSubBanners();
            int size = columnItems == null ? 0: columnItems.size();
            // Only the first sub-banner is shown; with none, the column view is not updated and
            // keeps whatever it showed before.
            if (size != 0) {
                vColumn.setLogId("MallCatagory");
                vColumn.setData(columnItems.get(0));
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }
    }
}
