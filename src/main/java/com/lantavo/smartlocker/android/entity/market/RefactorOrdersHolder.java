/*
 * Splits one list of orders into four state buckets for display. setAllOrders stores the list as
 * given and rebuilds every bucket from scratch. Until it is first called, all getters return null,
 * and hasInitedOrders reports that state.
 */
package com.lantavo.smartlocker.android.entity.market;

import java.util.ArrayList;
import java.util.List;

public class RefactorOrdersHolder {

    private List<RefactorOrder> allOrders;
    private List<RefactorOrder> waitPayOrders;
    private List<RefactorOrder> alreadyDeliverOrders;
    private List<RefactorOrder> waitDeliverOrders;
    private List<RefactorOrder> refundOrders;

    public List<RefactorOrder> getAllOrders() {
        return allOrders;
    }

    public boolean hasInitedOrders() {
        return allOrders != null;
    }

    public void setAllOrders(List<RefactorOrder> allOrders) {
        // A null input becomes an empty list, so after any call allOrders and the buckets are
        // non-null, possibly empty.
        if (allOrders == null) {
            allOrders = new ArrayList<RefactorOrder>();
        }
        this.allOrders = allOrders;
        waitPayOrders = new ArrayList<RefactorOrder>();
        alreadyDeliverOrders = new ArrayList<RefactorOrder>();
        waitDeliverOrders = new ArrayList<RefactorOrder>();
        refundOrders = new ArrayList<RefactorOrder>();
        for (RefactorOrder order : allOrders) {
            // The else-if chain puts each order in at most one bucket, checked in this order. For
            // example, orderStatus 104 with logisticsstatus 401 lands in waitDeliverOrders, not
            // refundOrders, and an order matching none stays only in allOrders.
            if (RefactorOrder.isWaitPayState(order)) {
                waitPayOrders.add(order);
            } else if (RefactorOrder.isWaitDeliveryState(order)) {
                waitDeliverOrders.add(order);
            } else if (RefactorOrder.isAlreadyDeliveryState(order)) {
                alreadyDeliverOrders.add(order);
            } else if (RefactorOrder.isRefundState(order)) {
                refundOrders.add(order);
            }
        }
    }

    public List<RefactorOrder> getWaitPayOrders() {
        return waitPayOrders;
    }

    public List<RefactorOrder> getAlreadyDeliverOrders() {
        return alreadyDeliverOrders;
    }

    public List<RefactorOrder> getWaitDeliverOrders() {
        return waitDeliverOrders;
    }

    public List<RefactorOrder> getRefundOrders() {
        return refundOrders;
    }
}
