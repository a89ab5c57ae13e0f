package com.lantavo.smartlocker.android.entity.spokesman;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response of the spokesman's invitations: how many users were invited in all and
 * registered today, the monthly cash back per invitee (text) and the ranking of inviters.
 */
public class SpokesmanInvitedInfo extends StatusInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private int totalInvited;
        private int dailyRegisteredInvited;
        private String monthlyCashBackPerInvitee;
        private List<SpokesmanInvited> rankList;

        public int getTotalInvited() {
            return totalInvited;
        }

        public void setTotalInvited(int totalInvited) {
            this.totalInvited = totalInvited;
        }

        public int getDailyRegisteredInvited() {
            return dailyRegisteredInvited;
        }

        public void setDailyRegisteredInvited(int dailyRegisteredInvited) {
            this.dailyRegisteredInvited = dailyRegisteredInvited;
        }

        public String getMonthlyCashBackPerInvitee() {
            return monthlyCashBackPerInvitee;
        }

        public void setMonthlyCashBackPerInvitee(String monthlyCashBackPerInvitee) {
            this.monthlyCashBackPerInvitee = monthlyCashBackPerInvitee;
        }

        public List<SpokesmanInvited> getRankList() {
            return rankList;
        }

        public void setRankList(List<SpokesmanInvited> rankList) {
            this.rankList = rankList;
        }
    }

    /**
     * One inviter of the ranking: name, head picture and how many users they invited.
     */
    public static class SpokesmanInvited {
        private String nickname;
        private String headUrl;
        private int invitedCount;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public int getInvitedCount() {
            return invitedCount;
        }

        public void setInvitedCount(int invitedCount) {
            this.invitedCount = invitedCount;
        }
    }
}
