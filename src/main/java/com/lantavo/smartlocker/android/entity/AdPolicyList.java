package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * 
 * The entity of {@link AdPlayingPolicyProperties} list
 */
public class AdPolicyList extends StatusInfo{
    /**
     * Pairs a status with the list of per-ad policies. The list is null until it is set.
     */
    private List<AdPlayingPolicyProperties> adPolicies;

    /**
     * @return the adPolicies
     */
    public List<AdPlayingPolicyProperties> getAdPolicies() {
        return adPolicies;
    }

    /**
     * @param adPolicies the adPolicies to set
     */
    public void setAdPolicies(List<AdPlayingPolicyProperties> adPolicies) {
        this.adPolicies = adPolicies;
    }
}
