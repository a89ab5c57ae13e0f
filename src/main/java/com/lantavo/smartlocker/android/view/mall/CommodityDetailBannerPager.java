/*
 * Fills each page of an auto-scrolling banner with a full-size image for one detail image item.
 * The parent pager supplies the data items and calls getItemView for each page; this subclass only
 * builds the view.
 */
package com.lantavo.smartlocker.android.view.mall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailImageItem;
import com.lantavo.smartlocker.android.view.AutoScrollPager;
import com.lantavo.zchat.utils.ImageLoader;

/**
 * 类描述:商品详情页头部的轮播图
 */
public class CommodityDetailBannerPager extends AutoScrollPager<CommodityDetailImageItem> {
    public CommodityDetailBannerPager(Context context) {
        super(context);
    }

    public CommodityDetailBannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommodityDetailBannerPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getItemView(CommodityDetailImageItem data) {
        ImageView imageView = new ImageView(getContext());
        // A new ImageView is created on every call, so each page owns its own view and nothing is
        // reused between items.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the page on both axes and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loading starts from the item's URL into the view returned below, so the page may show
        // empty until the image arrives.
        ImageLoader.loadImage(data.commodityImageUrl, imageView);
        return imageView;
    }
}
