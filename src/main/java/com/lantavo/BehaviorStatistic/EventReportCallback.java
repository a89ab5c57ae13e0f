/*
 * Shared base of the per-category report callbacks. The subclasses add nothing, so every category
 * forwards its results the same way.
 */
package com.lantavo.BehaviorStatistic;

/**
 * Hands the outcome of an Event report on to the caller's handler, which may be null. The
 * callbacks of the other categories' reports do the same.
 */
class EventReportCallback implements ReportHander {
    /**
     * May be null; both methods check it before forwarding.
     */
    private final ReportHander reportHander;

    EventReportCallback(ReportHander reportHander) {
        this.reportHander = reportHander;
    }

    @Override
    public void onReportSuccess() {
        if (reportHander != null) reportHander.onReportSuccess();
    }

    @Override
    public void onReportFailure(String reason) {
        if (reportHander != null) reportHander.onReportFailure(reason);
    }
}
