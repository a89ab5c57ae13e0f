/*
 * ORMLite-persisted group of ad-playing policy settings: two switches and a string primary key are
 * stored as columns, while the policies array carries no DatabaseField annotation and so is not
 * written to the table.
 */
package com.lantavo.smartlocker.android.policy.adPlay;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lantavo.smartlocker.android.entity.AdPlayingPolicyProperties;
import com.lantavo.smartlocker.android.entity.BaseEntity;

@DatabaseTable(tableName = "ad_playing_policeies_peoperties")
public class AdPlayingPoliciesPropertiesGroup extends BaseEntity {
    @DatabaseField
    public boolean on = true;
    @DatabaseField
    public boolean UserOnPlaying = true;

    public AdPlayingPolicyProperties[] policies;

    @DatabaseField(id = true)
    public String id;
}
