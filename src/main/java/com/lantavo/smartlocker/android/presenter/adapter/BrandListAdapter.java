/*
 * Binds brand rows through MBaseAdapter, one holder per row view. Each holder keeps the brand it
 * last drew. A tap on the row opens that brand's page, passing skipChain.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.Brand;
import com.lantavo.smartlocker.android.presenter.activity.BrandActivity;
import com.lantavo.zchat.utils.ImageLoader;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.List;

/**
 * 超值大牌: the brands of a brand group, each with its first header picture, name and
 * description; a tap opens the brand's page, which reports skipChain as where it came from.
 */
public class BrandListAdapter extends MBaseAdapter<Brand, BrandListAdapter.ViewHolder> {
    /**
     * Set once and passed unchanged to every brand page this adapter opens.
     */
    private final String skipChain;

    public BrandListAdapter(Context context, String skipChain) {
        super(context);
        this.skipChain = skipChain;
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.item_brand_list, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.render(getData(position));
    }

    class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        /**
         * These initializers run after the BaseViewHolder constructor has stored rootView, so the
         * lookups find the row's views.
         */
        ImageView vImage = (ImageView) findViewById(R.id.brand_image);
        TextView vName = (TextView) findViewById(R.id.brand_name);
        TextView vDescription = (TextView) findViewById(R.id.brand_description);
        Brand data;

        ViewHolder(View convertView) {
            super(convertView);
            // Passes the holder as the click listener for the row's root view.
            ViewUtil.setClicks(this, rootView);
        }

        void render(Brand brand) {
            // Kept so a tap opens the brand this row shows now, not the one it showed before
            // reuse.
            data = brand;
            vImage.setImageBitmap(null);
            List<String> images = brand.getArrayStyleOfTagImageList();
            // With no header picture the image stays empty, having been cleared above.
            if (!images.isEmpty()) {
                ImageLoader.loadImage(images.get(0), vImage);
            }
            vName.setText(brand.getTagName());
            vDescription.setText(brand.getTagDescription());
        }

        @Override
        public void onClick(View v) {
            // Starts the page from the adapter's context.
            mContext.startActivity(BrandActivity.newIntent(mContext, data, skipChain));
        }
    }
}
