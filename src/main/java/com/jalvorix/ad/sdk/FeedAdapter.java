/*
 * List adapter that turns each JalvoRixNative into a full-width ImageView. getView reuses recycled
 * ImageViews, tags each one with its ad, clears the old image and starts an asynchronous image
 * load. The load callback shows the bitmap and reports the show only if the view still carries the
 * same ad. A tap goes straight to the ad's onClick.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravemex.sdk.ImageLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows feed ads in a list, one image each. An ad counts as shown once its image is on screen;
 * tapping it opens its page.
 */
public class FeedAdapter extends BaseAdapter {

    private final Context context;
    private final List<JalvoRixNative> datas = new ArrayList<>();

    public FeedAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<JalvoRixNative> ads) {
        // The entries are copied, so later changes to the caller's list reach the adapter only
        // through another setDatas call.
        datas.clear();
        datas.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public JalvoRixNative getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Layout and scaling are set when convertView is null; a recycled ImageView already
        // carries them from its creation.
        if (convertView == null) {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        final JalvoRixNative ad = getItem(position);
        imageView.setTag(ad);
        // Clearing the image first stops a recycled row from showing the previous ad while the new
        // image loads.
        imageView.setImageBitmap(null);
        AdConfiguration.outsideHelp().loadImage(ad.getImageUrl(), new ImageLoadListener() {
            @Override
            public void onLoadComplete(String imageUri, Bitmap loadedImage) {
                // A recycled row may show another ad by now.
                if (imageView.getTag() == ad) {
                    imageView.setImageBitmap(loadedImage);
                    ad.onShown();
                }
            }

            @Override
            public void onError() {
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.onClick();
            }
        });
        return imageView;
    }
}
