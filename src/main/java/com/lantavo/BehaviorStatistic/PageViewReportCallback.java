package com.lantavo.BehaviorStatistic;

/**
 * Hands the outcome of a PageView report on to the caller's handler, which may be null.
 */
class PageViewReportCallback implements ReportHander {
    private final ReportHander reportHander;

    PageViewReportCallback(ReportHander reportHander) {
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
