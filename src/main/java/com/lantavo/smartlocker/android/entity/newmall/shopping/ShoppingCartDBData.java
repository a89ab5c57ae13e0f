/*
 * ORMLite row of the n_shopping_cart table for locally stored cart entries, keyed by the string
 * id.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Desc:购物车数据库数据
 */

@DatabaseTable(tableName = "n_shopping_cart")
public class ShoppingCartDBData {
    /**
     * id = true makes this the primary key, so each row needs a distinct id.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String userId;
    @DatabaseField
    public int count;
    @DatabaseField
    public String commodityId;
    @DatabaseField
    public long createTime;
    @DatabaseField
    public String commodityPropertyId;
}
