/*
 * Fills each coupon row of a list from a CouponEntity, using the context and list held by its
 * MyBaseAdapter parent and overriding that parent's hooks to inflate a row, wrap it in a
 * CouponViewHolder and bind data for a position. A row gets the usable style only when userdraw
 * equals CouponEntity.USABLE_USERDRAW; any other value gives the dark, used style. The holder
 * looks up its views once and sizes the card, image and right icon in proportion to the screen
 * width, so every row shares the same geometry.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.coupon.CouponEntity;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.utils.ImageLoader;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.util.info.android.DateUtil;

import java.util.List;

/**
 * 优惠券ListView的Adapter
 *
 */
public class CouponListViewAdapter extends MyBaseAdapter<CouponEntity,CouponListViewAdapter.CouponViewHolder> {

    /**
     * Protected, so it is created from within this package, as CouponViewPagerAdapter does for
     * each non-empty page.
     */
    protected CouponListViewAdapter(Context context, List<CouponEntity> list) {
        super(context, list);
    }

    @Override
    public View getViewItem() {
        // Inflated without a parent view; the holder then sizes the inner views itself.
        return View.inflate(context, R.layout.coupon_list_view_item,null);
    }

    @Override
    public CouponViewHolder getViewHolder(View convertView, int position) {
        return new CouponViewHolder(convertView);
    }

    @Override
    public void initView(CouponViewHolder holder, View convertView, int position, ViewGroup parent) {
        // position must be a valid index into list.
        final CouponEntity couponEntity = list.get(position);
        holder.item_coupon_name.setText(couponEntity.getGiftName());
        holder.item_coupon_desc.setText(couponEntity.getGiftDescription());
        // The end time is converted by DateUtil.tFormat and then written as year, month and day
        // for the usable label.
        String validity_date = DateUtil.D2SWithYearMonthDay(DateUtil.tFormat(couponEntity.getEndTime()));
        if(couponEntity.userdraw == CouponEntity.USABLE_USERDRAW){          //可用优惠券
            // The formatted date is filled into the coupon_validityTime resource string.
            holder.item_coupon_validity_date.setText(String.format(BaseApplication.getContext().getResources().getString(R.string.coupon_validityTime),validity_date));
            holder.item_coupon_validity_date.setVisibility(View.VISIBLE);
            holder.item_coupon_right_icon.setVisibility(View.VISIBLE);
            holder.item_coupon_content.setBackgroundResource(R.drawable.coupon_bg_light);
        }else{
            //不可用优惠券
            holder.item_coupon_validity_date.setText(R.string.coupon_item_used);
            // Used coupons hide item_coupon_rightNowLook and the right icon, take the dark
            // background and have their image passed to Misc.changeLight with -80.
            holder.item_coupon_rightNowLook.setVisibility(View.GONE);
            holder.item_coupon_right_icon.setVisibility(View.GONE);
            holder.item_coupon_content.setBackgroundResource(R.drawable.coupon_bg_dark);
            Misc.changeLight(holder.item_coupon_img,-80);
        }
        /**
         * 加载图片
         */
        ImageLoader.loadImage(couponEntity.getGiftBgImageUrl(),holder.item_coupon_img);
    }

    public class CouponViewHolder extends ViewHolder {

        private LinearLayout item_coupon_content;
        private TextView item_coupon_name;
        private TextView item_coupon_desc;
        private TextView item_coupon_validity_date;
        private ImageView item_coupon_img;
        private TextView item_coupon_rightNowLook;
        private ImageView item_coupon_right_icon;

        public CouponViewHolder(View convertView) {
            super(convertView);
            item_coupon_content = (LinearLayout) convertView.findViewById(R.id.item_coupon_content);
            item_coupon_name = (TextView) convertView.findViewById(R.id.item_coupon_name);
            item_coupon_desc = (TextView) convertView.findViewById(R.id.item_coupon_desc);
            item_coupon_validity_date = (TextView) convertView.findViewById(R.id.item_coupon_validity_date);
            item_coupon_img = (ImageView) convertView.findViewById(R.id.item_coupon_img);
            item_coupon_right_icon = (ImageView) convertView.findViewById(R.id.item_coupon_right_icon);
            item_coupon_rightNowLook = (TextView) convertView.findViewById(R.id.item_coupon_rightNowLook);
            //适配
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_coupon_content.getLayoutParams();
            //为优惠券背景图片的实际宽度
            double width = Misc.getScreenDisplay()[0] * 0.875;
            // Height keeps the background's 634:246 ratio on a card 0.875 of the screen width; a
            // 1080-pixel screen gives width 945.0 and height (int)(945*246/634) = 366.
            int height = (int) (width * 246 / 634);
            layoutParams.height = height;
            item_coupon_content.setLayoutParams(layoutParams);

            // The image's parent must be a RelativeLayout in the row layout, or this cast fails.
            RelativeLayout.LayoutParams layoutParamsOne = (RelativeLayout.LayoutParams) item_coupon_img.getLayoutParams();
            // All int arithmetic, truncated at each step: with height 366, 366/19 = 19, 19*14 =
            // 266, 266*145/175 = 220, so the image becomes a 220-pixel square.
            layoutParamsOne.height = (int) (layoutParams.height / 19 * 14 * 145/175);
            layoutParamsOne.width = (int) (layoutParams.height / 19 * 14 * 145/175);
            item_coupon_img.setLayoutParams(layoutParamsOne);

            RelativeLayout.LayoutParams layoutParamsTwo = (RelativeLayout.LayoutParams) item_coupon_right_icon.getLayoutParams();

            // The same truncation applies to the right icon: 366/19 = 19, then 19*5/2 = 47, giving
            // a 47-pixel square.
            layoutParamsTwo.height = (int) (layoutParams.height / 19 * 5/2);
            layoutParamsTwo.width = (int) (layoutParams.height / 19 * 5/2);
            item_coupon_right_icon.setLayoutParams(layoutParamsTwo);
        }
    }

}
