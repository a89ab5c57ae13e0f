/*
 * Connects each field of MarketCommodityListAdapter2.ViewHolder to a view in its row through
 * ButterKnife's Finder. bind looks each view up by id with findRequiredView, whose label string
 * names the field in the error raised when the id is absent, then casts the view to the field's
 * type. unbind nulls the same eleven fields so the holder no longer references the row's views.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.view.timeview.TimeView2;

public class MarketCommodityListAdapter2$ViewHolder$$ViewBinder<T extends MarketCommodityListAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The one view local is reused for every lookup, and each field is assigned straight after its
   * own lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commodity_img, "field 'commodityImg'");
    target.commodityImg = finder.castView(view, R.id.commodity_img, "field 'commodityImg'");
    view = finder.findRequiredView(source, R.id.commodity_name, "field 'commodityName'");
    target.commodityName = finder.castView(view, R.id.commodity_name, "field 'commodityName'");
    view = finder.findRequiredView(source, R.id.discount_price, "field 'discountPrice'");
    target.discountPrice = finder.castView(view, R.id.discount_price, "field 'discountPrice'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.coin_type, "field 'coinType'");
    target.coinType = finder.castView(view, R.id.coin_type, "field 'coinType'");
    view = finder.findRequiredView(source, R.id.count_down_timer, "field 'countDownTimer'");
    target.countDownTimer = finder.castView(view, R.id.count_down_timer, "field 'countDownTimer'");
    view = finder.findRequiredView(source, R.id.tag_over, "field 'tagOver'");
    // tagOver is declared as a plain View, so it needs no cast.
    target.tagOver = view;
    view = finder.findRequiredView(source, R.id.tag_group_buying, "field 'tagGroupBuying'");
    target.tagGroupBuying = finder.castView(view, R.id.tag_group_buying, "field 'tagGroupBuying'");
    view = finder.findRequiredView(source, R.id.group_buying_count, "field 'groupBuyingCount'");
    target.groupBuyingCount = finder.castView(view, R.id.group_buying_count, "field 'groupBuyingCount'");
    view = finder.findRequiredView(source, R.id.tag_multi_groupon, "field 'tagMultiGroupon'");
    target.tagMultiGroupon = finder.castView(view, R.id.tag_multi_groupon, "field 'tagMultiGroupon'");
    // The groupon_customer_join_count id fills the discountJoinPeople field; the label names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.groupon_customer_join_count, "field 'discountJoinPeople'");
    target.discountJoinPeople = finder.castView(view, R.id.groupon_customer_join_count, "field 'discountJoinPeople'");
  }

  /**
   * Must stay in step with bind: a field bound there and not cleared here stays referenced after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.commodityImg = null;
    target.commodityName = null;
    target.discountPrice = null;
    target.price = null;
    target.coinType = null;
    target.countDownTimer = null;
    target.tagOver = null;
    target.tagGroupBuying = null;
    target.groupBuyingCount = null;
    target.tagMultiGroupon = null;
    target.discountJoinPeople = null;
  }
}
