/*
 * Holds one advertisement, which ORMLite stores in the "advertisement" table. Only the
 * @DatabaseField fields are persisted. The materials, the policy lists, the play log and preloadAd
 * live only in memory and must be filled in again after loading. The constructor gives every
 * entity its own empty play log. There are two equality rules: equals(Object) compares ids only,
 * and collections use that one, while the overloaded equals(AdEntity) also compares name and cid.
 * setAdListPolicyProperties merges ad-list policies by their id, using the equals method of the
 * policy class.
 */
package com.lantavo.smartlocker.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lantavo.smartlocker.android.policy.adPlay.AdPlayingPoliciesPropertiesGroup;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "advertisement")
public class AdEntity extends BaseEntity {

    /**
     * Primary key of the row. On its own it decides equals(Object), so two ads with the same id
     * but different names count as equal in lists.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String createdDate;
    @DatabaseField
    public String updatedDate;
    @DatabaseField
    public String name;
    @DatabaseField
    public int cid;
    
    @DatabaseField
    public String clickThrough;
    @DatabaseField
    public String clickUrl;
    
    /**
     * indicate the total slices that a single advertisement may have.
     */
    @DatabaseField
    public int totalSlices = 1; 
    
    /**
     * Not stored into the local database.
     */
    public List<AdMaterialEntity> materials;
    
    /**
     * The logs for playing this advertisement of this entity
     */
    public AdLogOfPlayEntity log;
    
    
    /**
     * The log is created eagerly, so getLog() returns a non-null value unless setLog(null) is
     * called later.
     */
    public AdEntity() {
        super();
        this.log = new AdLogOfPlayEntity();
    }

    
    /**
     * The configurations(policies) of the AD-LIST which this AD belongs to. Maybe more than one AD-LIST
     */
    public List<AdListPlayingPolicyProperties> adListPolicyProperties;
    /**
     * The configuration(policy) of this AD itself.
     */
    public AdPlayingPoliciesPropertiesGroup adPlayingPoliciesPropsGroup;

    @DatabaseField
    public long receivedTimestamp;
    
    
    
    public boolean preloadAd;
    
    
    /**
     * Java picks this overload only when the argument's static type is AdEntity. It requires id,
     * name and cid to all match, with two null strings counting as equal. For example, ads with id
     * "a" named "x" and "y" are not equal here, yet equals(Object) returns true for them.
     */
    public boolean equals(AdEntity another) {
    	if (another != null && strEquals(this.id, another.id) && strEquals(this.name, another.name) && this.cid == another.cid) {
    		return true;
    	} else {
    		return false;
    	}
    }

    /**
     * Null-safe comparison: two nulls are equal, and null never equals a non-null string.
     */
    private static boolean strEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof AdEntity) {
            AdEntity adEntity = (AdEntity)o;
            if (id == null || id.isEmpty()) {
                if (id == null) {
                    // A null id matches only another AdEntity whose id is also null.
                    return (adEntity.id == null);
                } else if (id.isEmpty()) {
                    if (adEntity.id == null) {
                        return false;
                    } else {
                        return id.isEmpty();
                    }
                }
            } else {
                // For a non-empty id, the comparison is a plain String.equals on the ids.
                return id.equals(((AdEntity )o).id);
            }
            
        }
        // A null argument or any type other than AdEntity is never equal.
        return false;
    }


    public List<AdListPlayingPolicyProperties> getAdListPolicyProperties() {
        return adListPolicyProperties;
    }


    public AdPlayingPoliciesPropertiesGroup getAdPlayingPoliciesPropsGroup() {
        return adPlayingPoliciesPropsGroup;
    }


    public int getCid() {
        return cid;
    }

    public String getClickThrough() {
        return clickThrough;
    }




    public String getClickUrl() {
        return clickUrl;
    }




    public String getCreatedDate() {
        return createdDate;
    }




    public String getId() {
        return id;
    }




    public AdLogOfPlayEntity getLog() {
        return log;
    }




    public List<AdMaterialEntity> getMaterials() {
        return materials;
    }




    public String getName() {
        return name;
    }


    public long getReceivedTimestamp() {
        return receivedTimestamp;
    }


    public int getTotalSlices() {
        return totalSlices;
    }




    public String getUpdatedDate() {
        return updatedDate;
    }

    
    public boolean isPreloadAd() {
        return preloadAd;
    }


    /**
     * Note, this method will overwrite the original adListPolicies
     */
    public void setAdListPolicyAllProperties(List<AdListPlayingPolicyProperties> adListPolicies) {
        // The caller's list object is kept as-is, so later calls to setAdListPolicyProperties add
        // to or change that same list.
        this.adListPolicyProperties = adListPolicies;
    }


    /**
     * The configuration this AD belongs to, maybe none, can be one, or maybe more AD-LIST.
     * An entry with the same id is replaced, otherwise the entry is appended.
     */
    public void setAdListPolicyProperties(AdListPlayingPolicyProperties adListPolicyProperties) {
        // The list is created before the argument is checked, so even a call with null leaves an
        // empty list in place of null.
        if (this.adListPolicyProperties == null) {
            this.adListPolicyProperties = new ArrayList<AdListPlayingPolicyProperties>(1);
        }
        if (adListPolicyProperties == null) {
            return;
        }
        // indexOf relies on AdListPlayingPolicyProperties.equals, which compares ids. For example,
        // with [p(id "1")], passing a new policy with id "1" replaces index 0, while one with id
        // "2" is appended.
        int indexList = this.adListPolicyProperties.indexOf(adListPolicyProperties);
        if (indexList > -1) {
            this.adListPolicyProperties.set(indexList, adListPolicyProperties);
        } else {
            this.adListPolicyProperties.add(adListPolicyProperties);
        }
    }


    public void setAdPlayingPoliciesPropsGroup(AdPlayingPoliciesPropertiesGroup adPlayingPoliciesPropsGroup) {
        this.adPlayingPoliciesPropsGroup = adPlayingPoliciesPropsGroup;
    }


    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }




    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }




    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }




    public void setId(String id) {
        this.id = id;
    }




    public void setLog(AdLogOfPlayEntity log) {
        this.log = log;
    }




    public void setMaterials(List<AdMaterialEntity> materials) {
        this.materials = materials;
    }




    public void setName(String name) {
        this.name = name;
    }




    public void setPreloadAd(boolean preloadAd) {
        this.preloadAd = preloadAd;
    }


    public void setReceivedTimestamp(long receivedTimestamp) {
        this.receivedTimestamp = receivedTimestamp;
    }


    public void setTotalSlices(int totalSlices) {
        this.totalSlices = totalSlices;
    }




    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }


}
