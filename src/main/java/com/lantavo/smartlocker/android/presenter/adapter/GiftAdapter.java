/*
 * Shows gifts in a grid and outlines the gift whose id matches the selected gift. Clicking a row
 * does not change the selection by itself; it only passes the gift to the listener. The highlight
 * moves only when setSelectedGift is called, which rebinds every row. Each holder records the
 * position it was last bound to, so a click can look up its gift.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.zchat.entity.ZChatGift;
import com.lantavo.zchat.utils.ImageLoader;

/**
 * Gridview 展示礼物.
 */
public class GiftAdapter extends MRecyclerViewAdapter<GiftAdapter.ViewHolder, ZChatGift> {
  private static final String              TAG                    = GiftAdapter.class.getSimpleName();
  /**
   * When this is null, no row is highlighted and every row uses the grey frame.
   */
  private              ZChatGift           mSelectedGift          = null;
  private              OnGiftSelectedListener mOnGiftSelectedListener;

  public GiftAdapter(Context context, OnGiftSelectedListener l) {
    super(context);
    mOnGiftSelectedListener = l;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(mInflater.inflate(R.layout.item_grid_gift, null));
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    holder.render(position);
  }

  /**
   * Set selected to view.
   */
  public void setSelectedGift(ZChatGift selectedGift) {
    mSelectedGift = selectedGift;
    // A full rebind is needed because the old and new highlighted rows can be anywhere in the
    // grid.
    notifyDataSetChanged();
  }

  public interface OnGiftSelectedListener {
    /**
     * The adapter ignores the boolean this returns.
     */
    boolean onGiftSelected(ZChatGift gift);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private       int       position;
    public final  ImageView giftIcon;
    public final  TextView  giftName;
    public final  TextView  giftCost;

    public ViewHolder(View convertView) {
      super(convertView);
      giftIcon = (ImageView) convertView.findViewById(R.id.gift_icon);
      giftName = (TextView) convertView.findViewById(R.id.gift_name);
      giftCost = (TextView) convertView.findViewById(R.id.gift_cost);
      itemView.setOnClickListener(this);
    }

    public void render(int position) {
      // The position is stored for onItemClick, which reads the gift again from the adapter's
      // data.
      this.position = position;
      ZChatGift zChatGift = getData(position);

      // The match is by giftid using equals, so a selected gift held as a different object
      // instance still highlights its row.
      if (mSelectedGift != null && zChatGift.getGiftid().equals(mSelectedGift.getGiftid())) {
        itemView.setBackgroundResource(R.drawable.frame_fe5800);
      } else {
        itemView.setBackgroundResource(R.drawable.frame_e1e1e1);
      }

      ImageLoader.loadImage(zChatGift.getTitleimageurl(), giftIcon);
      giftName.setText(zChatGift.getGiftname());
      // The stored price is divided by 1,000,000 before display, so 1,500,000 becomes 1.5, which
      // is then passed to Misc.scale with 2 places.
      double gazelle = (double) zChatGift.getGiftprice() / 1000000d;
      giftCost.setText(Misc.scale(gazelle, 2));
      // A cost type of 0 puts the coin icon to the right of the price; any other value shows the
      // diamond icon.
      if (zChatGift.getCosttype() == 0) {
        giftCost.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_method_coin, 0);
      } else {
        giftCost.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_method_diamond, 0);
      }
    }

    @Override public void onClick(View v) {
      if (v == itemView) {
        onItemClick();
      }
    }

    private void onItemClick() {
      // This is an identity check. The callback is skipped only when the clicked item is the very
      // object already selected, not merely one with an equal id.
      if (mOnGiftSelectedListener != null && mSelectedGift != getData(position)) {
        mOnGiftSelectedListener.onGiftSelected(getData(position));
      }
    }
  }

}
