/*
 * Adds an invitation award amount to what StatusInfo carries; the amount is kept as a String, so
 * no parsing or checking happens here.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

public class InvitationAwardInfo extends StatusInfo
{
    private String invitationAwardAmount;

    public String getInvitationAwardAmount()
    {
        return invitationAwardAmount;
    } 

    public void setInvitationAwardAmount(String invitationAwardAmount)
    {
        this.invitationAwardAmount = invitationAwardAmount;
    }
    
}
