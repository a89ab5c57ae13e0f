package com.lantavo.BehaviorStatistic;

/**
 * Hands the outcome of a Exception report on to the caller's handler, which may be null.
 */
class ExceptionReportCallback implements ReportHander {
    private final ReportHander reportHander;

    ExceptionReportCallback(ReportHander reportHander) {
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
