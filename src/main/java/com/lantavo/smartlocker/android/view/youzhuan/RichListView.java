/*
 * Lists ZhuanTop entries as a vertical stack of RicherView rows inside an inflated container.
 */
package com.lantavo.smartlocker.android.view.youzhuan;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.youzhuan.ZhuanTop;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

public class RichListView extends FrameLayout {
    private LinearLayout vItemContainer;

    public RichListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RichListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_rich_list, this, true);
        vItemContainer = (LinearLayout) findViewById(R.id.item_container);
    }

    /**
     * Rebuilds from scratch on every call: old rows are removed and one new RicherView is created
     * per entry, in list order. When ArrayUtil.getCount gives zero or less, the whole view is
     * hidden and the container stays empty. Three entries produce three rows, and a later call
     * with one entry leaves only one row.
     */
    public void setData(List<ZhuanTop> datas) {
        vItemContainer.removeAllViews();

        int count = ArrayUtil.getCount(datas);
        ViewUtil.setVisibility(count <= 0 ? View.GONE : View.VISIBLE, this);

        for (int index = 0; index < count; index++) {
            RicherView view = new RicherView(getContext());
            view.setData(datas.get(index));
            vItemContainer.addView(view);
        }
    }
}
