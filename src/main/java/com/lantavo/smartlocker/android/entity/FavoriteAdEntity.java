/*
 * ORMLite row in the favorite_ad table, keyed by identity, that stores an ad id and a creation
 * timestamp.
 */
package com.lantavo.smartlocker.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favorite_ad")
public class FavoriteAdEntity extends BaseEntity {

    @DatabaseField(id = true)
    public String identity;
    @DatabaseField
    public String adId;
    @DatabaseField
    public long createTimestamp;
}
