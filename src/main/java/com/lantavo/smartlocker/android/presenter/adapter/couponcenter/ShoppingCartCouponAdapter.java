/*
 * Adapter for the shopping-cart coupon list, which mixes two row kinds: CouponTitle headers and
 * Coupon entries. getItemViewType maps titles to 0 and everything else to 1, and
 * onCreateViewHolder builds the matching holder from that number. onBindViewHolder then calls
 * render, which each holder implements for its own row kind. Fetch taps on type-4 coupons are
 * passed to the adapter's OnFetchButtonClickListener.
 */
package com.lantavo.smartlocker.android.presenter.adapter.couponcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.coupon.Coupon;
import com.lantavo.smartlocker.android.entity.coupon.CouponBase;
import com.lantavo.smartlocker.android.entity.coupon.CouponTitle;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.adapter.mall.SimpleBaseViewHolder;
import com.lantavo.smartlocker.android.view.coupon.CouponView;

public class ShoppingCartCouponAdapter extends
    MBaseAdapter<CouponBase, SimpleBaseViewHolder> {

  class ShoppingCartCouponContentViewHolder extends SimpleBaseViewHolder {
    public CouponView couponView;

    private Coupon mCoupon;

    public ShoppingCartCouponContentViewHolder(CouponView convertView) {
      super(convertView);
      couponView = convertView;
      // The holder is the coupon view's button listener, so clicks reach the onClick below with
      // the coupon from the last render.
      couponView.setButtonClickListener(this);
    }

    @Override
    public void render(Object data) {
      super.render(data);
      mCoupon = (Coupon) data;
      couponView.fill(mCoupon);
    }

    @Override
    public void onClick(View v) {
      super.onClick(v);
      switch (v.getId()) {
        case R.id.btn:
          // Only coupons of type 4 can be fetched. Taps on other types, or taps with no listener
          // set, do nothing.
          if (mOnFetchButtonClickListener != null && mCoupon.getType() == 4) {
            mOnFetchButtonClickListener.onFetch(mCoupon);
          }
          break;
        default:
          break;
      }
    }
  }

  class ShoppingCartCouponTitleViewHolder extends SimpleBaseViewHolder {

    private TextView titleTV;

    public ShoppingCartCouponTitleViewHolder(View convertView) {
      super(convertView);
      // The header text view is looked up through the holder's own findViewById.
      titleTV = (TextView) findViewById(R.id.coupon_type_title);
    }

    @Override
    public void render(Object data) {
      super.render(data);
      CouponTitle couponTitle = (CouponTitle) data;

      // A missing or empty type name leaves the header text as it was.
      if (couponTitle != null && couponTitle.couponTypeName != null && !couponTitle.couponTypeName.isEmpty()) {
        titleTV.setText(couponTitle.couponTypeName);
      }
    }
  }

  /**
   * Assigned by setOnFetchButtonListener and read by content holders only when a button is tapped.
   */
  public OnFetchButtonClickListener mOnFetchButtonClickListener;

  @Override
  public int getItemViewType(int position) {
    Object couponType = getData(position);
    // Any item that is not a CouponTitle is treated as a coupon (type 1), and the content holder
    // then casts it to Coupon. These two numbers must match getViewTypeCount and the cases in
    // onCreateViewHolder.
    return (couponType instanceof CouponTitle) ? 0 : 1;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  public ShoppingCartCouponAdapter(Context context) {
    super(context);
  }

  @Override
  public SimpleBaseViewHolder onCreateViewHolder(int position, ViewGroup parant) {
    SimpleBaseViewHolder holder = null;
    // The holder class is chosen from the view type at this position. Any value other than 0 or 1
    // leaves holder null.
    switch (getItemViewType(position)) {
      case 0:
        holder = new ShoppingCartCouponTitleViewHolder(mInflater.inflate(R.layout.shoping_cart_coupon_title, null));
        break;
      case 1:
        holder = new ShoppingCartCouponContentViewHolder((CouponView) mInflater.inflate(R.layout.layout_coupon_item, null));
        break;
      default:
        break;
    }

    return holder;

  }

  @Override
  public void onBindViewHolder(SimpleBaseViewHolder holder, int position) {
    // No type switch is needed here, because each holder's render casts the data to its own row
    // kind.
    holder.render(getData(position));
  }

  public void setOnFetchButtonListener(OnFetchButtonClickListener onFetchButtonListener) {
    mOnFetchButtonClickListener = onFetchButtonListener;

  }

  public interface OnFetchButtonClickListener {
    public void onFetch(Coupon coupon);
  }
}
