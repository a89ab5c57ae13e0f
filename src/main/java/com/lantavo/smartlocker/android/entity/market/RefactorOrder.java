/*
 * Models one market order as parsed into public fields, and sorts it into display buckets by two
 * status codes. Each isXxxState pair takes either an order or a raw (orderStatus, logisticsStatus)
 * pair. The order overload reads both fields and delegates to the int overload. The int overload
 * returns true when orderStatus is in the matching *_ORDER table or logisticsStatus is in the
 * matching *_LOGISTICS table. Orders compare newest-first by createTime and are equal by orderId
 * alone, while nested GroupInfo, Commodity and OrderCommodityInfo carry group-buy and per-item
 * data.
 */
package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.smartlocker.android.entity.PayInfo;
import com.lantavo.util.info.android.DateUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RefactorOrder implements Comparable<RefactorOrder> {
    /**
     * Status tables read by the predicates below; an empty table never matches, so that state is
     * decided by the other field alone.
     */
    public static final int[] TO_PAY_STATE_ORDER = new int[]{100, 101};
    /**
     * Empty, so waiting-for-payment depends only on orderStatus being 100 or 101.
     */
    public static final int[] TO_PAY_STATE_LOGISTICS = new int[]{};
    /**
     * Empty, like DELIVERED_STATE_ORDER, so waiting-for-delivery and already-delivered depend only
     * on logisticsstatus.
     */
    public static final int[] TO_DELIVER_STATE_ORDER = new int[]{};
    public static final int[] TO_DELIVER_STATE_LOGISTICS = new int[]{401};
    public static final int[] DELIVERED_STATE_ORDER = new int[]{};
    public static final int[] DELIVERED_STATE_LOGISTICS = new int[]{402, 403};
    /**
     * Refund can match through either field, e.g. orderStatus 104 or logisticsstatus 404.
     */
    public static final int[] REFUND_STATE_ORDER = new int[]{104, 105, 106};
    public static final int[] REFUND_STATE_LOGISTICS = new int[]{404, 405};
    public static final int[] RETURN_STATE_ORDER = new int[]{};
    /**
     * 405 is also in REFUND_STATE_LOGISTICS, so an order with logisticsstatus 405 passes both
     * isRefundState and isReturnState.
     */
    public static final int[] RETURN_STATE_LOGISTICS = new int[]{405};
    /**
     * Matched against the *_LOGISTICS tables, while orderStatus is matched against the *_ORDER
     * tables.
     */
    public int logisticsstatus;
    public int orderStatus;
    public int isfreePost;
    /**
     * Must parse with DateUtil.getS2ASimpleFormat4(), because compareTo parses both orders' times
     * that way.
     */
    public String createTime;
    public GroupInfo group;
    public double commoditysWorth;
    public String orderId;
    public String orderDesc;
    public String orderJumpPath;
    public double realWorth;
    public double postPrice;
    public List<OrderCommodityInfo> orderCommodityList;
    /**
     * Kept private with a getter and setter, unlike the public fields around it.
     */
    private PayInfo payInfo;

    @Override
    public int compareTo(RefactorOrder refactorOrder) {
        // Sorts newest first: a later createTime gives -1, and equal times give 0. Both times are
        // parsed with the same DateUtil format.
        long thisTime = DateUtil.parseDateStringWithFormart(createTime, DateUtil.getS2ASimpleFormat4()).getTime();
        long otherTime = DateUtil.parseDateStringWithFormart(refactorOrder.createTime, DateUtil.getS2ASimpleFormat4()).getTime();
        return thisTime > otherTime ? -1 : (thisTime == otherTime ? 0 : 1);
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Reads both status fields and delegates to the int overload; the other order-taking
     * predicates work the same way.
     */
    public static boolean isWaitPayState(RefactorOrder order) {
        int orderStatus = order.orderStatus;
        int logisticsStatus = order.logisticsstatus;
        return isWaitPayState(orderStatus, logisticsStatus);
    }

    /**
     * Returns at the first match. Example: (100, 0) is true from the order table; (102, 401) is
     * false, because 102 is not listed and the logistics table is empty.
     */
    public static boolean isWaitPayState(int orderStatus, int logisticsStatus) {
        for (int aTO_PAY_STATE_ORDER : TO_PAY_STATE_ORDER) {
            if (aTO_PAY_STATE_ORDER == orderStatus) {
                return true;
            }
        }
        for (int aTO_PAY_STATE_LOGISTICS : TO_PAY_STATE_LOGISTICS) {
            if (aTO_PAY_STATE_LOGISTICS == logisticsStatus) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWaitDeliveryState(RefactorOrder order) {
        int orderStatus = order.orderStatus;
        int logisticsStatus = order.logisticsstatus;
        return isWaitDeliveryState(orderStatus, logisticsStatus);
    }

    /**
     * Example: (0, 401) is true; (0, 402) is false here and instead satisfies
     * isAlreadyDeliveryState.
     */
    public static boolean isWaitDeliveryState(int orderStatus, int logisticsStatus) {
        for (int aTO_DELIVER_STATE_ORDER : TO_DELIVER_STATE_ORDER) {
            if (aTO_DELIVER_STATE_ORDER == orderStatus) {
                return true;
            }
        }
        for (int aTO_DELIVER_STATE_LOGISTICS : TO_DELIVER_STATE_LOGISTICS) {
            if (aTO_DELIVER_STATE_LOGISTICS == logisticsStatus) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAlreadyDeliveryState(RefactorOrder order) {
        int orderStatus = order.orderStatus;
        int logisticsStatus = order.logisticsstatus;
        return isAlreadyDeliveryState(orderStatus, logisticsStatus);
    }

    /**
     * Example: logisticsStatus 402 or 403 gives true whatever orderStatus is.
     */
    public static boolean isAlreadyDeliveryState(int orderStatus, int logisticsStatus) {
        for (int aDELIVERED_STATE_ORDER : DELIVERED_STATE_ORDER) {
            if (aDELIVERED_STATE_ORDER == orderStatus) {
                return true;
            }
        }
        for (int aDELIVERED_STATE_LOGISTICS : DELIVERED_STATE_LOGISTICS) {
            if (aDELIVERED_STATE_LOGISTICS == logisticsStatus) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRefundState(RefactorOrder order) {
        int orderStatus = order.orderStatus;
        int logisticsstatus = order.logisticsstatus;
        return isRefundState(orderStatus, logisticsstatus);
    }

    /**
     * Example: (105, 0) is true from the order table and (0, 404) from the logistics table.
     */
    public static boolean isRefundState(int orderStatus, int logisticsStatus) {
        for (int aREFUND_STATE_ORDER : REFUND_STATE_ORDER) {
            if (aREFUND_STATE_ORDER == orderStatus) {
                return true;
            }
        }
        for (int aREFUND_STATE_LOGISTICS : REFUND_STATE_LOGISTICS) {
            if (aREFUND_STATE_LOGISTICS == logisticsStatus) {
                return true;
            }
        }
        return false;
    }

    /**
     * Has no order-taking overload; with RETURN_STATE_ORDER empty, only logisticsStatus 405
     * returns true.
     */
    public static boolean isReturnState(int orderStatus, int logisticsStatus) {
        for (int aRETURN_STATE_ORDER : RETURN_STATE_ORDER) {
            if (aRETURN_STATE_ORDER == orderStatus) {
                return true;
            }
        }
        for (int aRETURN_STATE_LOGISTICS : RETURN_STATE_LOGISTICS) {
            if (aRETURN_STATE_LOGISTICS == logisticsStatus) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns a table into decimal strings, e.g. {402, 403} becomes {"402", "403"}. The set is sized
     * to the array length, duplicates collapse, and HashSet keeps no element order.
     */
    public static Set<String> intArrayToStringSet(int[] numArray) {
        Set<String> stringSet = new HashSet<String>(numArray.length);
        for (int num : numArray) {
            stringSet.add(String.valueOf(num));
        }
        return stringSet;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;
        RefactorOrder other = (RefactorOrder) obj;
        if (orderId != null) {
            return orderId.equals(other.orderId);
        }
        return other.orderId == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: equal orderIds hash alike, and a null orderId hashes to 0.
        return orderId != null ? orderId.hashCode() : 0;
    }

    /**
     * Group-buy data for an order; status is the code that statusToDescription and isFail
     * interpret.
     */
    public static class GroupInfo {
        private int status;
        private String groupid;
        private int needpeoplenum;
        private int joinpeoplenum;
        private int grouptype;
        private String groupJumpPath;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public int getNeedpeoplenum() {
            return needpeoplenum;
        }

        public void setNeedpeoplenum(int needpeoplenum) {
            this.needpeoplenum = needpeoplenum;
        }

        public int getJoinpeoplenum() {
            return joinpeoplenum;
        }

        public void setJoinpeoplenum(int joinpeoplenum) {
            this.joinpeoplenum = joinpeoplenum;
        }

        public int getGrouptype() {
            return grouptype;
        }

        public void setGrouptype(int grouptype) {
            this.grouptype = grouptype;
        }

        public String getGroupJumpPath() {
            return groupJumpPath;
        }

        public void setGroupJumpPath(String groupJumpPath) {
            this.groupJumpPath = groupJumpPath;
        }

        /**
         * Only 304 counts as failed; 302 has its own label in statusToDescription, but isFail(302)
         * is false.
         */
        public static boolean isFail(int status) {
            return 304 == status;
        }

        /**
         * Maps 300 to 305 to fixed labels; any other code, e.g. 0 or 306, keeps the default "--".
         */
        public static String statusToDescription(int status) {
            String description = "--";
            switch (status) {
                case 300: {
                    description = "开团中";
                    break;
                }
                case 301: {
                    description = "开团成功";
                    break;
                }
                case 302: {
                    description = "开团失败";
                    break;
                }
                case 303: {
                    description = "组团成功";
                    break;
                }
                case 304: {
                    description = "组团失败";
                    break;
                }
                case 305: {
                    description = "已开奖(一元团)";
                    break;
                }
            }
            return description;
        }

    }

    public static class Commodity {
        public String commodityName;
        public String commodityDescription;
    }

    /**
     * Per-item line of an order: count arrives as a String, while unitPrice is a double.
     */
    public static class OrderCommodityInfo {
        public int orderstatus;
        public double unitPrice;
        public String count;
        public Logistics logistics;
        public String thumbnail;
        public String description;
        public Commodity commodity;
    }
}
