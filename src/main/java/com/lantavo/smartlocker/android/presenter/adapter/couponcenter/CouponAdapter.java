/*
 * Adapter for a plain coupon list. Every row inflates a CouponView, and a holder fills it from a
 * Coupon. Button taps inside the view go to the holder, which picks a callback on the adapter's
 * OnButtonClickListener from the coupon type.
 */
package com.lantavo.smartlocker.android.presenter.adapter.couponcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.coupon.Coupon;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.view.coupon.CouponView;

public class CouponAdapter extends MBaseAdapter<Coupon, CouponAdapter.ViewHolder> {
  /**
   * Holds the current Coupon, so that a tap reports the coupon this row shows now, not the one it
   * was first created for.
   */
  class ViewHolder extends BaseViewHolder implements View.OnClickListener {
    private Coupon coupon;
    public CouponView couponView;

    public ViewHolder(CouponView convertView) {
      super(convertView);
      couponView = convertView;
      couponView.setButtonClickListener(this);
    }

    public void fillData(Coupon coupon) {
      this.coupon = coupon;
      couponView.fill(coupon);

    }

    @Override public void onClick(View v) {
      // The listener is read from the adapter at click time, so one set after rows exist still
      // takes effect.
      if (buttonClickListener != null) {
        // Types 1 and 5 trigger onUse, and type 4 triggers onFetched. Any other type causes no
        // callback.
        if (coupon.getType() == 1 || coupon.getType() == 5) {
          buttonClickListener.onUse(coupon);
        }
        if (coupon.getType() == 4) {
          buttonClickListener.onFetched(coupon);
        }
      }
    }
  }

  private OnButtonClickListener buttonClickListener;

  public CouponAdapter(Context context) {
    super(context);

  }

  @Override public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
    // The layout root is cast to CouponView, so layout_coupon_item must have a CouponView as its
    // root element.
    return new ViewHolder((CouponView) mInflater.inflate(R.layout.layout_coupon_item, null));
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    // The root is marked activated on every bind, before the coupon is filled in.
    holder.rootView.setActivated(true);
    holder.fillData(getData(position));
  }

  public void setButtonClickListener(OnButtonClickListener buttonClickListener) {
    this.buttonClickListener = buttonClickListener;
  }

  public interface OnButtonClickListener {
    public void onFetched(Coupon coupon);

    public void onUse(Coupon coupon);
  }
}
