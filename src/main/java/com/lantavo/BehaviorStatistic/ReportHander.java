package com.lantavo.BehaviorStatistic;

/**
 * Told how a report of one log category ended. It is called on the sender's thread, not the
 * caller's.
 */
public interface ReportHander {
    /**
     * The log server took the packed logs; they are deleted from the device.
     */
    void onReportSuccess();

    /**
     * The upload failed; the logs stay on the device and go with the next report.
     */
    void onReportFailure(String reason);
}
