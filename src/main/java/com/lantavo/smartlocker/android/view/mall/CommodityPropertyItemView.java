/*
 * Lays out a wrapping row of property options as checkboxes and keeps exactly one of them
 * selected, like a radio group. setList rebuilds the children and applies each item's initial
 * state. It then routes that state, and later each tap, through checkBoxClicked. That method holds
 * the single selection in lastCheckedItem, writes it back into the list's checkedItem, and calls
 * the listener. Items link to their checkbox through relationView, so the previous selection can
 * be cleared without searching the children.
 */
package com.lantavo.smartlocker.android.view.mall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailPropertyItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailPropertyList;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.view.WordWrapView;

import java.util.List;

/**
 * 类描述:商品就有的属性的展示容器,主要用来展示商品的具体的属性信息和复选框
 */
public class CommodityPropertyItemView extends WordWrapView {

    /**
     * The one selected property. It is shared by checkBoxClicked and getCheckedPropertyItem, and
     * it is not cleared when setList loads a new list.
     */
    private CommodityDetailPropertyItem lastCheckedItem;
    private CommodityDetailPropertyList commodityDetailPropertyList;
    private CheckedChangedListener checkedChangedListener;

    public CommodityPropertyItemView(Context context) {
        super(context);
        init(context);
    }

    public CommodityPropertyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CommodityPropertyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Overrides the spacing fields inherited from the wrapping parent. Horizontal padding and the
     * item margin come from dimensions, and the vertical padding and side margin are zero.
     */
    public void init(Context context) {
        PADDING_HOR = BaseApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.cm_padding_13);
        PADDING_VERTICAL = 0;
        ITEM_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.cm_padding6_67);
        SIDE_MARGIN = 0;
    }

    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public void setList(final CommodityDetailPropertyList commodityDetailPropertyList) {
        this.commodityDetailPropertyList = commodityDetailPropertyList;
        // Old checkboxes are dropped before the null check, so a null list leaves the view empty.
        removeAllViews();
        if (commodityDetailPropertyList == null || commodityDetailPropertyList.commodityPropertyArray == null) {  //参数为空,返回
            return;
        }

        //设置默认选中
        List<CommodityDetailPropertyItem> propertyList = commodityDetailPropertyList.commodityPropertyArray;
        // A lone option is pre-selected unless it is INVALID. For example, a single NORMAL item
        // becomes CHECKED before its checkbox is built.
        if (propertyList != null && propertyList.size() == 1) {  //只存在一个属性,设置为选中状态
            CommodityDetailPropertyItem item = propertyList.get(0);
            if (item.checkType != CommodityDetailPropertyItem.INVALID) {  //该属性不是无效状态时才设置为选中状态
                item.checkType = CommodityDetailPropertyItem.CHECKED;
            }
        }

        for (final CommodityDetailPropertyItem item : propertyList) {
            final CheckBox checkBox = new CheckBox(getContext());
            checkBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.cm_padding_22)));
            checkBox.setText(item.propertyValue);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_12));
            checkBox.setTextColor(Color.WHITE);
            checkBox.setBackgroundResource(R.drawable.commodity_property);
            checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            checkBox.setGravity(Gravity.CENTER);
            // Must be set before checkBoxClicked runs, because a later selection reaches this
            // checkbox only through relationView.
            item.relationView = checkBox;  //保证item能拿到对应的按钮对象
            if (item.checkType == CommodityDetailPropertyItem.INVALID) {  //如果属性值的状态是无效状态,显示不能被点击的属性
                checkBox.setEnabled(false);
            } else if (item.checkType == CommodityDetailPropertyItem.CHECKED) {  //如果是选中状态,默认进行选中
                checkBox.setChecked(true);
                // If several items arrive as CHECKED, each call unchecks the one before it, so the
                // last CHECKED item in the list stays selected.
                checkBoxClicked(checkBox, checkBox.isChecked(), item);  //模拟用户手动点击
            } else if (item.checkType == CommodityDetailPropertyItem.NORMAL) {  //正常状态
                checkBox.setChecked(false);
                // A NORMAL item only gets black text and NORMAL state here. The listener is not
                // called.
                checkBoxClicked(checkBox, checkBox.isChecked(), item);
            }
            // Android calls an OnTouchListener only for an enabled view, so INVALID boxes ignore
            // taps.
            checkBox.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // Tapping a box that is already checked does nothing, so the user can
                            // switch the selection but never clear it.
                            if (!checkBox.isChecked()) {
                                checkBox.setChecked(true);
                                checkBoxClicked(checkBox, checkBox.isChecked(), item);
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning true consumes every event, so the CheckBox's own click toggle
                    // never runs. All state changes come from this handler.
                    return true;
                }
            });
            addView(checkBox);
        }


    }

    /**
     * 点击CheckBox之后进行的一些处理
     */
    private void checkBoxClicked(CheckBox checkBox, boolean isChecked, CommodityDetailPropertyItem itemProperty) {
        // Called both for the initial state and for taps. The listener fires only on the checked
        // path.
        if (isChecked) {  //如果选中该属性,则将上一个选中的属性取消选中,将此属性设置为选中
            itemProperty.checkType = CommodityDetailPropertyItem.CHECKED;
            checkBox.setTextColor(Color.WHITE);  //设置文字颜色为白色
            // The identity check keeps a re-selected item from unchecking itself.
            if (lastCheckedItem != null && lastCheckedItem != itemProperty) {
                lastCheckedItem.checkType = CommodityDetailPropertyItem.NORMAL;
                lastCheckedItem.relationView.setChecked(false);
                lastCheckedItem.relationView.setTextColor(Color.BLACK);
            }
            lastCheckedItem = itemProperty;
            // The selection is mirrored into the list object so that code holding only the list
            // can read it.
            commodityDetailPropertyList.checkedItem = lastCheckedItem;
            //选中的属性变化时回调
            if (checkedChangedListener != null) {
                checkedChangedListener.changed();
            }
        } else {
            itemProperty.checkType = CommodityDetailPropertyItem.NORMAL;
            checkBox.setTextColor(Color.BLACK);  //设置文字颜色为黑色
        }
    }

    public CommodityDetailPropertyItem getCheckedPropertyItem() {
        return lastCheckedItem;
    }

    public interface CheckedChangedListener {
        void changed();
    }
}
