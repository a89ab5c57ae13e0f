/*
 * Ranking response: the StatusInfo status plus a Result with a user id, that user's top rank and
 * the list of ZhuanTop entries.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class ZhuanTopInfo extends StatusInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * These fields carry no JSONField names, so they are filled from the keys userid, toprank and
     * toplist. When absent, toprank stays 0 and toplist stays null.
     */
    public static class Result {

        private String userid;

        private int toprank;

        private List<ZhuanTop> toplist;

        public List<ZhuanTop> getToplist() {
            return toplist;
        }

        public void setToplist(List<ZhuanTop> toplist) {
            this.toplist = toplist;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getToprank() {
            return toprank;
        }

        public void setToprank(int toprank) {
            this.toprank = toprank;
        }
    }
}
