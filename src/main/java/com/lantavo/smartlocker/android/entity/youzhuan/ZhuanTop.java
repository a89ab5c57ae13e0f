/*
 * Holds one ranking entry parsed by fastjson, mapping userrank, phone, userid, nickname,
 * portraiturl, rankurl, teammateNumber and amount onto its fields. ZhuanTopInfo.Result carries a
 * list of these entries.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Implements Serializable so an entry can be passed where Java serialization is used; every field
 * is a primitive or a String.
 */
public class ZhuanTop implements Serializable {

    @JSONField(name = "userrank")
    private int userrank;

    @JSONField(name = "phone")
    private String phone;

    /**
     * This is the only field without a JSONField name, so fastjson reads it from the key level by
     * default, and it stays 0 if the payload lacks that key.
     */
    private int level;

    @JSONField(name = "userid")
    private String userid;

    @JSONField(name = "nickname")
    private String nickname;

    /**
     * portraiturl fills avatarUrl. Below, amount fills income and teammateNumber fills
     * teamMembers.
     */
    @JSONField(name = "portraiturl")
    private String avatarUrl;

    @JSONField(name = "rankurl")
    private String rankurl;

    @JSONField(name = "teammateNumber")
    private int teamMembers;

    @JSONField(name = "amount")
    private double income;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getTeamMembers() {
        return teamMembers;
    }

    public void setTeamMembers(int teamMembers) {
        this.teamMembers = teamMembers;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public int getUserrank() {
        return userrank;
    }

    public void setUserrank(int userrank) {
        this.userrank = userrank;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRankurl() {
        return rankurl;
    }

    public void setRankurl(String rankurl) {
        this.rankurl = rankurl;
    }
}
