package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * 
 * The entity of {@link AdListPlayingPolicyProperties} list
 */
public class AdListPolicyList extends StatusInfo{
    /**
     * Pairs a status with the list of ad-list policies. The list is null until it is set.
     */
    private List<AdListPlayingPolicyProperties> adListPolicies;

    /**
     * @return the adListPolicies
     */
    public List<AdListPlayingPolicyProperties> getAdListPolicies() {
        return adListPolicies;
    }

    /**
     * @param adListPolicies the adListPolicies to set
     */
    public void setAdListPolicies(List<AdListPlayingPolicyProperties> adListPolicies) {
        this.adListPolicies = adListPolicies;
    }
}
