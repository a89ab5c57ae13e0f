/*
 * Carries a network response of advertisements together with two separate policy lists: one for
 * ad-lists and one for single ads. The class does no matching between them, so the caller has to
 * link each policy to its AdEntity. It inherits its status fields from StatusInfo.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class AdListEntity extends StatusInfo{
    private List<AdEntity> adList;
    
    /**
     * The configurations of ALL ad-lists
     */
    private List<AdListPlayingPolicyProperties> adListPolicies;
    
    /**
     * The configurations of all ADs
     */
    private List<AdPlayingPolicyProperties> adPolicies;
    
    
    public List<AdEntity> getAdList() {
        return adList;
    }

    public List<AdListPlayingPolicyProperties> getAdListPolicies() {
        return adListPolicies;
    }


    public List<AdPlayingPolicyProperties> getAdPolicies() {
        return adPolicies;
    }


    public void setAdList(List<AdEntity> adList) {
        this.adList = adList;
    }


    public void setAdListPolicies(List<AdListPlayingPolicyProperties> adListPolicies) {
        this.adListPolicies = adListPolicies;
    }


    public void setAdPolicies(List<AdPlayingPolicyProperties> adPolicies) {
        this.adPolicies = adPolicies;
    }


    /**
     * Only adList is printed, so the two policy lists never show up in this text. Each ad prints
     * through its own toString.
     */
    public String toString(){
        return "AdListEntity{adList=" + adList + "}";
    }
}
