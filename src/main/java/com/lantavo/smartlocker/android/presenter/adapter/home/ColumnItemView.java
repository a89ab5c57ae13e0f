/*
 * Self-inflating image tile for one column item. setData clears the image and loads the item's
 * image URL unless a RenderConfig disables images. A tap navigates through ColumnRender.navigateTo
 * with the stored log id. setConfiguration must come before setData for the image flag to apply,
 * and the log id is read at click time.
 */
package com.lantavo.smartlocker.android.presenter.adapter.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.Configurable;
import com.lantavo.smartlocker.android.entity.RenderConfig;
import com.lantavo.smartlocker.android.entity.home.ColumnItem;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

public class ColumnItemView extends FrameLayout implements View.OnClickListener {
    private ImageView mVImg;
    private ColumnItem mData;
    private String logId;
    protected Configurable mConfiguration;

    public ColumnItemView(Context context) {
        super(context);
        init(context);
    }

    public ColumnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Attaches view_column_item directly under this FrameLayout, so the img lookup searches
        // this view.
        LayoutInflater.from(context).inflate(R.layout.view_column_item, this, true);
        mVImg = (ImageView) findViewById(R.id.img);
        ViewUtil.setClicks(this, this);
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setData(ColumnItem data) {
        mData = data;
        // Cleared even when images are off, so the tile never keeps a previous item's picture.
        mVImg.setImageBitmap(null);
        if (isShowBmp()) {
            ImageLoader.loadImage(mData.getImgurl(), mVImg);
        }
    }

    public void setConfiguration(Configurable config) {
        mConfiguration = config;
    }

    private boolean isShowBmp() {
        // Without a RenderConfig, images are shown.
        if (null == mConfiguration || !(mConfiguration instanceof RenderConfig)) return true;
        RenderConfig config = (RenderConfig) mConfiguration;
        return config.isShowBmp();
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Taps before any setData are ignored.
        if (v != this || mData == null) return;
        ColumnRender.navigateTo(getContext(), mData, logId);
    }
}
