/*
 * Wraps one int status code; it is 0 when absent, which matches none of the codes from 401 to 405.
 */
package com.lantavo.smartlocker.android.entity.market;

/**
 * The logistics of an ordered commodity: its status (401 to deliver, 402/403 delivered,
 * 404/405 refund and return, as in RefactorOrder).
 */
public class Logistics {

    private int logisticsStatus;

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }
}
