/*
 * Binds one shopping-cart item to its row and turns taps on the row into updates of that item and
 * calls to a DataChangedListener. render stores the item, fills in the name, image, price, count
 * and property, and picks between the valid and invalid layouts. It also sets the checkbox and
 * delete states from the item and the adapter's cart state. Clicks and the CountView callback
 * write checked or count back into that same item object before notifying the listener, so render
 * must run before any of them. In cart state 1109, delete is hidden, and tapping the name, image
 * or property opens the item's detail page.
 */
package com.lantavo.smartlocker.android.presenter.adapter.mall;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartCommodity;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.FootprintsTracking;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.SourceId;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.mall.CountView;
import com.lantavo.smartlocker.android.view.mall.MoneyTextView;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.LinkedHashMap;

public class ShoppingCartCommodityViewHolder extends SimpleBaseViewHolder {


    private TextView mVCommodityName;
    private TextView mVCommodityProperty;
    private ImageView mVCommodityImg;
    private CountView mVCount;
    private TextView mCountTextView;
    private MoneyTextView mVCurrentPrice;
    private TextView mVOriginalPrice;
    private CheckBox mvCheckBox;
    private DataChangedListener dataChangedListener;
    /**
     * The item bound by the last render call; null until then, and shared by every click handler
     * and the count callback, which change it in place.
     */
    private ShoppingCartCommodity shoppingCartCommodity;
    private View mVCheckBoxContainer;
    private ImageView mVInvalidImg;
    private TextView mVInvalidMsg;
    private TextView mVDiscount;
    private LinearLayout mVValid;
    /**
     * Supplies the cart state that is compared with 1109 and the Context used to open detail
     * pages.
     */
    private ShoppingAdapter shoppingAdapter;
    private View mVDelete;

    public ShoppingCartCommodityViewHolder(ShoppingAdapter shoppingAdapter, View itemView, DataChangedListener dataChangedListener) {
        super(itemView);
        this.dataChangedListener = dataChangedListener;
        this.shoppingAdapter = shoppingAdapter;

        mvCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        mVCommodityImg = (ImageView) itemView.findViewById(R.id.commodity_img);
        mVInvalidImg = (ImageView) itemView.findViewById(R.id.shopping_invalid_img);
        mVDelete = itemView.findViewById(R.id.delete);

        mVCommodityName = (TextView) itemView.findViewById(R.id.commodity_name);
        mVCommodityProperty = (TextView) itemView.findViewById(R.id.commodity_property);
        mVOriginalPrice = ((TextView) itemView.findViewById(R.id.commodity_original_price));
        mVCurrentPrice = (MoneyTextView) itemView.findViewById(R.id.commodity_current_price);
        mVCount = (CountView) itemView.findViewById(R.id.commodity_count);
        mCountTextView = (TextView) itemView.findViewById(R.id.count);
        mVInvalidMsg = ((TextView) itemView.findViewById(R.id.invalid_msg));
        mVDiscount = (TextView) itemView.findViewById(R.id.discount_tv);
        mVValid = ((LinearLayout) itemView.findViewById(R.id.valid_commodity_ll));

        mVCheckBoxContainer = itemView.findViewById(R.id.checkbox_container);
        // Every listener is this holder, so onClick dispatches by view id; the property, image and
        // name views fall through to its default branch.
        mVCheckBoxContainer.setOnClickListener(this);
        mVDelete.setOnClickListener(this);
        mvCheckBox.setOnClickListener(this);
        mVCommodityProperty.setOnClickListener(this);
        mVCommodityImg.setOnClickListener(this);
        mVCommodityName.setOnClickListener(this);
        mCountTextView.setOnClickListener(this);


        mVCount.setmCountChangedListener(new CountView.CountChangedListener() {
            @Override
            public void changed(int count) {
                if (shoppingCartCommodity != null) {
                    // Clamps the requested count to the stock, e.g. inventory 5 and a request of 7
                    // store 5 and show the alert.
                    if (count > shoppingCartCommodity.inventory) {
                        count = shoppingCartCommodity.inventory;
                        Misc.alert("库存不足，已置为最大库存");
                    }

                    shoppingCartCommodity.count = count;
                }
                // The listener is called even when no item is bound yet, in which case it receives
                // null.
                if (dataChangedListener != null) {
                    dataChangedListener.countChanged(shoppingCartCommodity);
                }
            }
        });

    }

    @Override
    public void render(Object data) {
        super.render(data);
        shoppingCartCommodity = (ShoppingCartCommodity) data;

        mvCheckBox.setChecked(shoppingCartCommodity.checked);

        ImageLoader.loadImage(shoppingCartCommodity.commodityImg, mVCommodityImg);
        mVCount.setCount(shoppingCartCommodity.count);
        mVCurrentPrice.setMoney(shoppingCartCommodity.price);

        mVCommodityProperty.setText(shoppingCartCommodity.commodityProperty);

        // An item counts as purchasable only when it is valid and its inventory is above zero;
        // otherwise the invalid message and image replace the price block and count control.
        if (shoppingCartCommodity.valid && shoppingCartCommodity.inventory > 0) {
            mVInvalidMsg.setVisibility(View.GONE);
            mVValid.setVisibility(View.VISIBLE);
            mVInvalidImg.setVisibility(View.GONE);
            mVCount.setVisibility(View.VISIBLE);
            mVCommodityName.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.cm_black_text3));
        } else {
            mVInvalidMsg.setVisibility(View.VISIBLE);
            mVValid.setVisibility(View.GONE);
            mVInvalidImg.setVisibility(View.VISIBLE);
            mVCount.setVisibility(View.GONE);
            mVCommodityName.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.cm_black_text));
        }

        if (shoppingCartCommodity.commodityType == NewMarketCommodityListInfo.NINE_NINE_COMMODITY_TYPE) {
            // The img source is a number that the ImageGetter parses into a drawable resource id
            // and draws before the name.
            String nineNineText = "<img src='2130838160'/>" + shoppingCartCommodity.commodityName;
            mVCommodityName.setText(Html.fromHtml(nineNineText, getImageGetterInstance(), null));
        } else {
            mVCommodityName.setText(shoppingCartCommodity.commodityName);
        }

        // Unpurchasable items keep an enabled checkbox outside state 1109, so they can still be
        // selected there; the container branch in onClick uses the same condition.
        if (shoppingCartCommodity.valid && shoppingCartCommodity.inventory > 0) {
            mvCheckBox.setEnabled(true);
        } else {
            if (shoppingAdapter.getShoppingCartState() == 1109) {
                mvCheckBox.setEnabled(false);
            } else {
                mvCheckBox.setEnabled(true);
            }

        }

        // Delete is offered only outside state 1109.
        if (shoppingAdapter.getShoppingCartState() == 1109) {
            mVDelete.setVisibility(View.GONE);
        } else {
            mVDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.checkbox:
                // The CheckBox has already toggled itself before this click reaches the holder, so
                // its new state is copied into the item.
                shoppingCartCommodity.checked = mvCheckBox.isChecked();
                if (dataChangedListener != null) {
                    dataChangedListener.checkedChanged();
                }
                break;
            case R.id.delete:
                if (dataChangedListener != null) {
                    dataChangedListener.delete(shoppingCartCommodity);
                }
                break;
            case R.id.count:
                if (dataChangedListener != null) {
                    dataChangedListener.itemCountChanged(shoppingCartCommodity);
                }
                break;
            case R.id.checkbox_container:
                // The container toggles the box by hand, under the same rule that render used to
                // enable the checkbox.
                if ((shoppingCartCommodity.valid && shoppingCartCommodity.inventory > 0) || shoppingAdapter.getShoppingCartState() != 1109) {
                    mvCheckBox.setChecked(!mvCheckBox.isChecked());
                    shoppingCartCommodity.checked = mvCheckBox.isChecked();
                    if (dataChangedListener != null) {
                        dataChangedListener.checkedChanged();
                    }
                }
                break;

            default:
                // Outside state 1109, taps on the name, image or property do nothing.
                if (shoppingAdapter.getShoppingCartState() == 1109) {
                    Context context = shoppingAdapter.getContext();
                    int commodityType = shoppingCartCommodity.commodityType;

                    //足迹统计
                    FootprintsTracking.footPrint(context, SourceId.getSourceForShoppingCartCommodity(context));

                    // Supported items open the native detail screen; others open the item's web
                    // URL with a referer parameter appended.
                    if (NewMarketCommodityListInfo.nativeSupported(shoppingCartCommodity.supplierId, commodityType)) {
                        context.startActivity(CommodityDetailActivity.getIntent(context, shoppingCartCommodity.commodityId, commodityType, "ShoppingCart"));
                    } else {
                        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                        linkedHashMap.put("referer", "ShoppingCart");
                        String url = UrlUtils.joint(shoppingCartCommodity.url, linkedHashMap);
                        // Caching is turned off only for group-buying items.
                        boolean needCache = commodityType != NewMarketCommodityListInfo.GROUP_BUYING_COMMODITY_TYPE;
                        // The adapter's Context must be an Activity, or this cast throws.
                        MarketWebViewActivity.startWebViewActivityInsertOtherBasicInfo((Activity) context, url, shoppingCartCommodity.commodityName, null, needCache);
                    }
                    // The click is logged with the commodity id after navigation has started.
                    LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
                    linkedHashMap.put("commodityId", shoppingCartCommodity.commodityId);
                    Misc.basicLogInfo("SoppingCartCommodityClicked", linkedHashMap);
                }
                break;


        }
    }

    /**
     * Returns a new getter on each call; each source must be a decimal resource id, since
     * Integer.parseInt throws NumberFormatException otherwise. The drawable is sized from the font
     * dimension: a 10 px dimension gives height 12 and width 24. The intrinsic width is used only
     * when that computed width is 0.
     */
    public Html.ImageGetter getImageGetterInstance() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {

                int fontH = (int) (BaseApplication.getContext().getResources().getDimension(R.dimen.font_size_special_small2) * 1.2);
                int id = Integer.parseInt(source);

                Drawable drawable = BaseApplication.getContext().getResources().getDrawable(id);

                int height = fontH;
                int width = fontH * 2;
                if (width == 0) {
                    width = drawable.getIntrinsicWidth();
                }
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
        };

        return imgGetter;
    }

    /**
     * Callbacks to the list owner: checkedChanged after any selection change, countChanged with
     * the item after its count is clamped and stored, delete from the delete view, and
     * itemCountChanged from a tap on the count text.
     */
    public interface DataChangedListener {

        void checkedChanged();

        void countChanged(Object object);

        void delete(Object object);

        void itemCountChanged(Object object);

    }

}
