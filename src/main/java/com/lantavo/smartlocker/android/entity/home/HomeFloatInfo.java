/*
 * A StatusInfo subclass whose single result object carries the sign-in link, whether sign-in is
 * done, the days remaining and a gift-claim flag.
 */
package com.lantavo.smartlocker.android.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.lantavo.network.bean.StatusInfo;

/**
 * 悬浮框实体类
 */
public class HomeFloatInfo extends StatusInfo {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * Non-static inner class, so creating a Result directly needs an enclosing HomeFloatInfo
     * instance, as in outer.new Result().
     */
    public class Result {
        //签到地址
        @JSONField(name = "signinurl")
        private String signUrl;

        private boolean signin; // 当前是否已签到
        private int remaindays; // 剩余天数
        private boolean giftStatus;     //抽奖礼包领取状态：false 或true

        /**
         * The field annotation maps the JSON key signinurl to this signUrl property, so the two
         * names differ on purpose.
         */
        public String getSignUrl() {
            return signUrl;
        }

        public void setSignUrl(String signUrl) {
            this.signUrl = signUrl;
        }

        public boolean isSignin() {
            return signin;
        }

        public void setSignin(boolean signin) {
            this.signin = signin;
        }

        public int getRemaindays() {
            return remaindays;
        }

        public void setRemaindays(int remaindays) {
            this.remaindays = remaindays;
        }

        public boolean isGiftStatus() {
            return giftStatus;
        }

        public void setGiftStatus(boolean giftStatus) {
            this.giftStatus = giftStatus;
        }

        /**
         * Lists the three flags first and signUrl last, quoting the URL, e.g. Result{signin=true,
         * remaindays=3, giftStatus=false, signUrl='...'}.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "signin=" + signin +
                    ", remaindays=" + remaindays +
                    ", giftStatus=" + giftStatus +
                    ", signUrl='" + signUrl + '\'' +
                    '}';
        }
    }
}
