/*
 * Extends DuoBaoGoods with the user's own purchase of it, so one object carries both the goods and
 * the user's order.
 */
package com.lantavo.smartlocker.android.entity.duobao;

import java.util.List;

/**
 * A DuoBaoGoods entry the user bought into: the order, how many shares were bought, the pay
 * status (1 unpaid, 2 paid, 3 closed, 4/5/7 failed, 6 in progress, 8 refunded) and the user's
 * draw numbers once they have been fetched.
 */
public class DuoBaoUser extends DuoBaoGoods {

    private String orderid;
    private int count;
    /**
     * Pay status code; 0 when never set, which is none of the listed codes.
     */
    private int status;
    /**
     * Null until the numbers are fetched, so readers must check before iterating.
     */
    private List<String> duobaonums;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getDuobaonums() {
        return duobaonums;
    }

    public void setDuobaonums(List<String> duobaonums) {
        this.duobaonums = duobaonums;
    }
}
