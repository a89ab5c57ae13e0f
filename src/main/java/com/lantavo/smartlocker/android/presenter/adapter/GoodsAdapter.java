/*
 * Merges three data sources into one list: columns first, then selection items grouped four per
 * row, then commodities grouped two per row. getCount and getItem walk these sections in that
 * order. getItemViewType and onCreateViewHolder map each entry to one of nine renders by its class
 * and, for columns, by its type code. The generic setDatas, getData and removeData all throw, so
 * data comes in only through the three dedicated setters. Bound renders that report refreshable
 * are kept in a set, which refresh() walks on the UI thread.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.Configurable;
import com.lantavo.smartlocker.android.entity.home.Column;
import com.lantavo.smartlocker.android.entity.home.ColumnItem;
import com.lantavo.smartlocker.android.entity.home.Recommendation;
import com.lantavo.smartlocker.android.entity.home.Selection;
import com.lantavo.smartlocker.android.entity.home.SelectionItem;
import com.lantavo.smartlocker.android.entity.market.MarketRedPoint;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.model.market.MarketModel;
import com.lantavo.smartlocker.android.presenter.adapter.home.BaseRender;
import com.lantavo.smartlocker.android.presenter.adapter.home.ColumnFiveRender;
import com.lantavo.smartlocker.android.presenter.adapter.home.ColumnItemRender;
import com.lantavo.smartlocker.android.presenter.adapter.home.ColumnMultiRender;
import com.lantavo.smartlocker.android.presenter.adapter.home.ColumnNoneRender;
import com.lantavo.smartlocker.android.presenter.adapter.home.ColumnOneRender;
import com.lantavo.smartlocker.android.presenter.adapter.home.ColumnThreeRender;
import com.lantavo.smartlocker.android.presenter.adapter.home.ColumnTwoRender;
import com.lantavo.smartlocker.android.presenter.adapter.home.CommodityRender;
import com.lantavo.smartlocker.android.presenter.adapter.home.SelectionRender;
import com.lantavo.zchat.utils.UIThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 栏目、精选和商品列表的适配器
 */
public class GoodsAdapter extends MBaseAdapter<Object, BaseRender> {

  /**
   * This is handed to every render on bind and stays null until setRenderConfig is called.
   */
  private Configurable renderConfig;
  private List<Column>                         mColumnDatas;
  private List<Selection>                      mSelectionDatas;
  private List<Recommendation>                 mCommodityDatas;
  /**
   * The ungrouped lists are kept so that later pages can be appended and the whole list grouped
   * again.
   */
  private List<NewMarketCommodityListInfo.CommodityItem> mCommodityDatasOrigin;
  private List<SelectionItem>                  mSelectionDatasOrigin;
  /**
   * This set collects renders seen during binding. Because it is a set, binding the same render
   * again does not add it twice.
   */
  private Set<BaseRender>                      mCountDownSet  = new HashSet<>();
  private boolean  showTitle;
  private String   eventId;
  /**
   * Read once from MarketModel when the adapter is built, and shared by every type-15 column
   * render.
   */
  private final MarketRedPoint mMarketRedPoint;

  public GoodsAdapter(Context context, boolean showTitle, String eventId) {
    super(context);
    this.showTitle = showTitle;
    this.eventId = eventId;
    this.mMarketRedPoint = MarketModel.getHistoryMarketRedPoint();
  }

  @Override public void setDatas(List<Object> datas) {
    throw new UnsupportedOperationException("use setColumnDatas or setCommodityDatas instead");
  }

  @Override public void setDatas(List<Object> datas, boolean isRefresh) {
    throw new UnsupportedOperationException("use setColumnDatas or setCommodityDatas instead");
  }

  public void setRenderConfig(Configurable config) {
    this.renderConfig = config;
    notifyDataSetChanged();
  }

  public void setSelectionDatas(List<SelectionItem> selectionDatas) {
    // A new list is built on each call, so passing null or an empty list removes all selection
    // rows.
    mSelectionDatas = new ArrayList<>();
    this.mSelectionDatasOrigin = selectionDatas;
    if (mSelectionDatasOrigin != null && !mSelectionDatasOrigin.isEmpty()) {
      int i = 0, sz = mSelectionDatasOrigin.size();
      Selection data;
      // 每 4 个一组，最后一组可以不满
      while (i < sz) {
        data = new Selection();
        data.setHomeItem1(mSelectionDatasOrigin.get(i++));
        if (i < sz) {
          data.setHomeItem2(mSelectionDatasOrigin.get(i++));
          if (i < sz) {
            data.setHomeItem3(mSelectionDatasOrigin.get(i++));
            if (i < sz) {
              data.setHomeItem4(mSelectionDatasOrigin.get(i++));
            }
          }
        }
        mSelectionDatas.add(data);
      }
    }
    notifyDataSetChanged();
  }

  public void setColumnDatas(List<Column> columnDatas) {
    mColumnDatas = columnDatas;
    ColumnItem.resetIndex(mColumnDatas);
    notifyDataSetChanged();
  }

  public void setCommodityDatas(List<NewMarketCommodityListInfo.CommodityItem> commodityDatas, boolean isRefresh) {
    // The first call, or any refresh, keeps the caller's list object itself. Later calls append
    // into that same list with addAll.
    if (mCommodityDatasOrigin == null || isRefresh) {
      mCommodityDatasOrigin = commodityDatas;
    } else if (commodityDatas != null) {
      mCommodityDatasOrigin.addAll(commodityDatas);
    }
    // The pairs are always rebuilt from the full list, so appending one page regroups every
    // commodity.
    mCommodityDatas = null;
    if (mCommodityDatasOrigin != null && !mCommodityDatasOrigin.isEmpty()) {
      // The capacity is size/2+1; for 5 items that is 3, which matches the 3 rows built below.
      mCommodityDatas = new ArrayList<>(mCommodityDatasOrigin.size() / 2 + 1);
      int i = 0, sz = mCommodityDatasOrigin.size();
      Recommendation data;
      // 每 2 个一组，最后一组可以只有 1 个
      while (i < sz) {
        data = new Recommendation();
        data.setBean1(mCommodityDatasOrigin.get(i++));
        if (i < sz) {
          data.setBean2(mCommodityDatasOrigin.get(i++));
        }
        mCommodityDatas.add(data);
      }
    }
    notifyDataSetChanged();
  }

  @Override public Object getData(int position) {
    throw new UnsupportedOperationException("use getItem(int position) instead");
  }

  @Override public void removeData(Object data) {
    throw new UnsupportedOperationException();
  }

  @Override public int getCount() {
    final int colN = mColumnDatas == null ? 0 : mColumnDatas.size();
    final int selN = mSelectionDatas == null ? 0 : mSelectionDatas.size();
    final int comN = mCommodityDatas == null ? 0 : mCommodityDatas.size();
    // Each section counts as zero while its list is null.
    return colN + selN + comN;
  }

  /**
   * With 2 columns and 3 selection rows, position 4 becomes 2 and maps to selection row 2.
   * Position 6 becomes 4, then 4 minus 3 gives commodity row 1.
   */
  @Override public Object getItem(int position) {
    Object data;
    final int colN = mColumnDatas == null ? 0 : mColumnDatas.size();
    if (position < colN) {
      data = mColumnDatas.get(position);
    } else {
      position -= colN;
      final int selN = mSelectionDatas == null ? 0 : mSelectionDatas.size();
      if (position < selN) {
        data = mSelectionDatas.get(position);
      } else {
        final int comN = mCommodityDatas == null ? 0 : mCommodityDatas.size();
        data = mCommodityDatas.get(position - selN);
      }
    }
    return data;
  }

  @Override public int getViewTypeCount() {
    // This must cover every value getItemViewType returns, which are 0 through 8.
    return 9;
  }

  /**
   * Selection is 0. Column types 11 to 15 map to 1 to 5, type 17 maps to 6, and any other column
   * type maps to 7. Everything else is a commodity pair and maps to 8. This must stay in step with
   * onCreateViewHolder.
   */
  @Override public int getItemViewType(int position) {
    int type;
    Object data = getItem(position);
    if (data instanceof Selection) {
      type = 0;
    } else if (data instanceof Column) {
      Column column = (Column) data;
      int t = column.getType();
      switch (t) {
        case 11:
          type = 1;
          break;
        case 12:
          type = 2;
          break;
        case 13:
          type = 3;
          break;
        case 14:
          type = 4;
          break;
        case 15:
          type = 5;
          break;
        case 17:
          type = 6;
          break;
        default:
          type = 7;
          break;
      }
    } else {
      type = 8;
    }
    return type;
  }

  /**
   * The same branching as getItemViewType picks the render, so a reused holder always matches its
   * view type.
   */
  @Override public BaseRender onCreateViewHolder(int position, ViewGroup parant) {
    BaseRender render;
    Object data = getItem(position);
    if (data instanceof Selection) {
      render = new SelectionRender(mInflater.inflate(R.layout.home_content_selection, null));
    } else if (data instanceof Column) {
      Column column = (Column) data;
      int type = column.getType();
      switch (type) {
        case 11:
          render = new ColumnOneRender(mInflater.inflate(R.layout.goods_column_one, null));
          break;
        case 12:
          render = new ColumnTwoRender(mInflater.inflate(R.layout.goods_column_two, null));
          break;
        case 13:
          render = new ColumnThreeRender(mInflater.inflate(R.layout.goods_column_three, null));
          break;
        case 14:
          render = new ColumnMultiRender(mInflater.inflate(R.layout.goods_column_multi, null));
          break;
        case 15:
          render = new ColumnItemRender(mInflater.inflate(R.layout.goods_column_item, null), mMarketRedPoint);
          break;
        case 17:
          render = new ColumnFiveRender(mInflater.inflate(R.layout.goods_column_five, null));
          break;
        default:
          render = new ColumnNoneRender(mInflater.inflate(R.layout.goods_column_none, null));
          break;
      }
    } else {
      render = new CommodityRender(mInflater.inflate(R.layout.goods_column_commodity, null), showTitle);
    }
    return render;
  }

  @Override public void onBindViewHolder(BaseRender holder, int position) {
    // The log id and configuration are applied on every bind before render runs, so a reused
    // render picks up the current renderConfig.
    holder.setLogId(eventId);
    holder.setConfiguration(renderConfig);
    holder.render(getItem(position));
    boolean isFirstItem = false, vlineGone = false;
    if (position == 0) {
      isFirstItem = true;
    } else {
      int typePre = getItemViewType(position - 1);
      int type = getItemViewType(position);
      isFirstItem = false;
      // Types 0, 1 and 2 count as one group. For example, previous 1 and current 2 gives true,
      // previous 3 and current 3 gives true, and previous 3 and current 8 gives false. The first
      // item always gets false.
      vlineGone = ((typePre == 0 || typePre == 1 || typePre == 2) && (type == 0 || type == 1 || type == 2))
          ? true : typePre == type;
    }
    holder.relation(isFirstItem, vlineGone);
    // Only renders that are refreshable when bound join the countdown set.
    if (holder.refreshable()) {
      mCountDownSet.add(holder);
    }
  }

  public void refresh() {
    // It throws when called off the main thread, because the renders update views.
    if (!UIThread.isUIThread()) {
      throw new UnsupportedOperationException("请在 UI 线程中调用该方法");
    }
    // Stale renders are collected first and removed afterward, because removing from the HashSet
    // while iterating it would throw ConcurrentModificationException.
    Set<BaseRender> nouse = new HashSet<>();
    for (BaseRender item : mCountDownSet) {
      if (!item.refreshable()) {
        nouse.add(item);
      }
    }
    mCountDownSet.removeAll(nouse);
    for (BaseRender item : mCountDownSet) {
      item.refresh();
    }
  }

  public void onContextDestory() {
    // This saves the red-point state through MarketModel. Nothing in this adapter calls it, so its
    // host must.
    MarketModel.saveHistoryMarketRedPoint();
  }
}
