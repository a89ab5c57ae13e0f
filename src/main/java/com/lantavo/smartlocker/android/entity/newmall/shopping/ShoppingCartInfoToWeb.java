/*
 * Serializable cart summary for web pages, with the reduction amount, the total and the commodity
 * lines.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车至web实体
 */
public class ShoppingCartInfoToWeb implements Serializable{

    public double fullReductionPrice;
    public double totalAmount;
    public List<ShoppingCartItemToWeb> commodityList;

}
