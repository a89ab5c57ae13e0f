/*
 * A square image over a one-line name, built in code, showing one MallCatagory. render stores the
 * item and updates the views. A click reads that stored item to log a footprint and open the
 * category's brand list, so clicks before render or after render(null) do nothing.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.entity.MallCatagory;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.FootprintsTracking;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.SourceId;
import com.lantavo.smartlocker.android.presenter.activity.BrandActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.MallCatagoryActivity;
import com.lantavo.smartlocker.android.utils.DensityUtil;
import com.lantavo.zchat.utils.ImageLoader;

/**
 * One cell of a second-level category: its picture over its name. A tap opens the commodity list
 * of the category's tag. A cell rendered with null keeps its place but shows nothing.
 */
public class CatagoryItemView extends LinearLayout implements View.OnClickListener {

    private ImageView mVImg;
    private TextView mVName;
    private MallCatagory mData;

    public CatagoryItemView(Context context) {
        this(context, null);
    }

    public CatagoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The image is a fixed 60dp square, cropped to fill.
        int imgSize = DensityUtil.dip2px(context, 60);
        mVImg = new ImageView(context);
        mVImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mVImg, new LayoutParams(imgSize, imgSize));
        mVName = new TextView(context);
        mVName.setGravity(Gravity.CENTER);
        mVName.setSingleLine();
        mVName.setPadding(0, DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 10));
        addView(mVName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void render(MallCatagory data) {
        // The item is stored before the null check, so render(null) also clears what a click would
        // open.
        mData = data;
        if (data == null) {
            // INVISIBLE, not GONE, keeps the cell's space in its row.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // The old bitmap is cleared before the load, so a reused cell does not show the previous
        // picture while the new one arrives.
        mVImg.setImageBitmap(null);
        ImageLoader.loadImage(data.getImgUrl(), mVImg);
        mVName.setText(data.getName());
    }

    @Override
    public void onClick(View v) {
        if (mData == null) {
            return;
        }
        Context context = getContext();
        // The footprint is recorded before the activity starts, using the category id and the
        // item's local index as strings.
        FootprintsTracking.footPrint(context, SourceId.getSouceForMallCatagory(context,
                String.valueOf(mData.getCatId()), String.valueOf(mData.get_localIndex())));
        // The list is opened by the category's tag id, with its name as the title and the category
        // page's log id.
        context.startActivity(BrandActivity.newIntent(context, mData.getTagId(), mData.getName(), MallCatagoryActivity.LOG_ID));
    }
}
