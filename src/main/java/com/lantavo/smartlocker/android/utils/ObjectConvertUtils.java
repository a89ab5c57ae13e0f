/*
 * Builds the objects the server's cart and the pay page expect from cart items and from a
 * detail-page selection. All methods are pure field copies with no shared state. The cart variant
 * builds its own CommodityInfo from the cart item's fields, while the detail variant passes
 * through the CommodityInfo of the chosen SKU.
 */
package com.lantavo.smartlocker.android.utils;

import com.lantavo.smartlocker.android.entity.newmall.Commodity;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailCount;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityInfo;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartCommodity;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartDataItemToServer;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartItemToWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns cart and detail items into what the server's cart and the pay page take.
 */
public class ObjectConvertUtils {

    /**
     * One server item per cart item, in the same order; an empty list gives an empty list.
     */
    public static List<ShoppingCartDataItemToServer> convertToAddDataServer(List<ShoppingCartCommodity> commodities) {
        List<ShoppingCartDataItemToServer> result = new ArrayList<>();
        for (ShoppingCartCommodity commodity : commodities) {
            result.add(convertToAddDataServer(commodity));
        }
        return result;
    }

    /**
     * Only ids, count and trackPath go to the server, with no price or display fields.
     */
    public static ShoppingCartDataItemToServer convertToAddDataServer(ShoppingCartCommodity commodity) {
        ShoppingCartDataItemToServer item = new ShoppingCartDataItemToServer();
        item.commodityId = commodity.commodityId;
        item.commodityInfoId = commodity.commodityInfoId;
        item.count = commodity.count;
        item.trackPath = commodity.trackPath;
        return item;
    }

    /**
     * A checked cart item as the pay page lists it.
     */
    public static ShoppingCartItemToWeb convertToWeb(ShoppingCartCommodity commodity) {
        // A cart item has no CommodityInfo of its own, so one is made from its id, price, coupon
        // and inventory fields for the pay page.
        CommodityInfo info = new CommodityInfo();
        info.setCommodityId(commodity.commodityId);
        info.setCommodityInfoId(commodity.commodityInfoId);
        info.setPrice(commodity.price);
        info.setCouponValue(commodity.couponValue);
        info.setInventory(commodity.inventory);

        ShoppingCartItemToWeb item = new ShoppingCartItemToWeb();
        item.supplierId = commodity.supplierId;
        item.commodityInfo = info;
        item.thumbnail = commodity.commodityImg;
        item.description = commodity.commodityProperty;
        item.commodityName = commodity.commodityName;
        // The cart's count becomes the page's num.
        item.num = commodity.count;
        item.price = commodity.price;
        item.commodityId = commodity.commodityId;
        item.commodityType = commodity.commodityType;
        item.commodityInfoId = commodity.commodityInfoId;
        return item;
    }

    /**
     * The chosen SKU of a detail page bought at once; needShowInitialPrice charges the SKU's
     * initial price instead of its offer price.
     */
    public static ShoppingCartItemToWeb convertToWeb(CommodityDetailItem detail, CommodityInfo info,
                                                     CommodityDetailCount count, String groupId,
                                                     boolean needShowInitialPrice) {
        // Display fields come from the detail's Commodity, while ids and price come from the
        // chosen SKU's CommodityInfo.
        Commodity commodity = detail.commodity;
        ShoppingCartItemToWeb item = new ShoppingCartItemToWeb();
        item.supplierId = commodity.getSupplierId();
        item.commodityInfo = info;
        // groupId is passed through unchanged and is set only here, not in the cart variant.
        item.groupId = groupId;
        item.thumbnail = commodity.getThumbnail();
        item.description = commodity.getCommodityDescription();
        item.commodityName = commodity.getCommodityName();
        item.num = count.count;
        // For a SKU with initial price 99 and offer price 79, needShowInitialPrice set makes the
        // item charge 99; otherwise it charges 79.
        item.price = needShowInitialPrice ? info.getInitialPrice() : info.getPrice();
        item.commodityId = info.getCommodityId();
        item.commodityType = commodity.getCommodityType();
        item.commodityInfoId = info.getCommodityInfoId();
        return item;
    }
}
