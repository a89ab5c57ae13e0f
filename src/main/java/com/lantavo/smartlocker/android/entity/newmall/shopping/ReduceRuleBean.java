/*
 * Full-reduction rule with a title, special rule text and tiers. It is Serializable, and so are
 * the nested tiers.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import java.io.Serializable;
import java.util.List;

public class ReduceRuleBean implements Serializable {
    public String activityRuleTitle;
    public String specialRule;
    public List<ReduceNumGroup> reduceNumList;

    public static class ReduceNumGroup implements Serializable{
        /**
         * Each tier pairs leastNum with its reduceNum.
         */
        public double leastNum;
        public double reduceNum;
    }
}
