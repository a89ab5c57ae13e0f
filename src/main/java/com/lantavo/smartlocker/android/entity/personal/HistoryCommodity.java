/*
 * One footprint entry, both an ORMLite row and a list item. convert builds the row from a detail
 * answer: the commodity id, its first sku and the current time. The fields without @DatabaseField
 * are never stored; they are filled from a later server answer before the list is drawn. equals
 * and hashCode use commodityId alone, so lists and sets treat two views of one commodity as the
 * same entry.
 */
package com.lantavo.smartlocker.android.entity.personal;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailInfo;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailItem;

/**
 * A commodity the user looked at (the footprint list). Only commodityId (one row per commodity),
 * the sku and the time it was last seen are kept in the history table; the rest comes from the
 * server each time the list is shown. first, edit and checked are the list's own state. Two
 * HistoryCommodity are equal when their commodityId is.
 */
@DatabaseTable(tableName = "history_commodity")
public class HistoryCommodity {

    /**
     * id = true makes commodityId the table's primary key, which is what limits the table to one
     * row per commodity.
     */
    @DatabaseField(id = true)
    private String commodityId;
    @DatabaseField
    private String commodityInfoId;
    /**
     * Milliseconds since the epoch, from System.currentTimeMillis in convert.
     */
    @DatabaseField
    private long saveTime;

    private String commodityName;
    private String commodityImg;
    private double price;
    private int commodityType;
    private int supplierId;
    private String url;
    private int salesVolume;
    private boolean valid;

    /**
     * Kept only in memory for the list view; they reset to false each time rows are loaded.
     */
    private boolean first;
    private boolean edit;
    private boolean checked;

    /**
     * The commodity of a detail answer as a history entry seen now, with its first sku; null when
     * the answer holds no commodity.
     */
    public static HistoryCommodity convert(CommodityDetailInfo info) {
        // Handles a null answer and a null result the same way, so a caller needs no check before
        // calling.
        CommodityDetailItem item = info == null ? null : info.result;
        if (item == null || item.commodity == null) {
            return null;
        }
        HistoryCommodity history = new HistoryCommodity();
        history.commodityId = item.commodity.getCommodityId();
        // A commodity with no sku list, or an empty one, is still recorded, with commodityInfoId
        // left null.
        if (item.commodityInfo != null && !item.commodityInfo.isEmpty()) {
            history.commodityInfoId = item.commodityInfo.get(0).getCommodityInfoId();
        }
        // Stamped here, so a view saved again gets a newer time than before.
        history.saveTime = System.currentTimeMillis();
        return history;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityInfoId() {
        return commodityInfoId;
    }

    public void setCommodityInfoId(String commodityInfoId) {
        this.commodityInfoId = commodityInfoId;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public void setCommodityImg(String commodityImg) {
        this.commodityImg = commodityImg;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) gives false and no exception.
        if (!(o instanceof HistoryCommodity)) {
            return false;
        }
        // Only the ids are compared: two entries with different saveTime or sku still count as one
        // commodity, and List.remove with a fresh entry finds the stored one.
        String other = ((HistoryCommodity) o).commodityId;
        // Two entries with a null commodityId are equal to each other.
        return commodityId == null ? other == null : commodityId.equals(other);
    }

    @Override
    public int hashCode() {
        // Built from the same field as equals, so equal entries always share a hash and a HashSet
        // keeps one per commodity.
        return commodityId == null ? 0 : commodityId.hashCode();
    }
}
