/*
 * Holds a PK result as fastjson parses it. The weekamount key maps to contribution, next to a
 * userid and a list of PKer entries, and getPKer picks one entry out of that list by user id.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.alibaba.fastjson.annotation.JSONField;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.zchat.utils.StringUtil;

import java.util.List;

public class PK {

    @JSONField(name = "weekamount")
    private double contribution;
    @JSONField(name = "userid")
    private String userid;
    @JSONField(name = "info")
    private List<PKer> info;

    public double getContribution() {
        return contribution;
    }

    public void setContribution(double contribution) {
        this.contribution = contribution;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public List<PKer> getInfo() {
        return info;
    }

    public void setInfo(List<PKer> info) {
        this.info = info;
    }
    
    /**
     * Linear scan that returns the first PKer whose user id matches through StringUtil.equal, or
     * null if none matches. The loop bound comes from ArrayUtil.getCount rather than from
     * pkers.size().
     */
    public PKer getPKer(String userId) {
        PKer pkSelf = null;
        List<PKer> pkers = getInfo();
        for (int i = 0, size = ArrayUtil.getCount(pkers); i < size; i++) {
            PKer pker = pkers.get(i);
            if (StringUtil.equal(userId, pker.getUserId())) {
                pkSelf = pker;
                break;
            }
        }
        return pkSelf;
    }
}
