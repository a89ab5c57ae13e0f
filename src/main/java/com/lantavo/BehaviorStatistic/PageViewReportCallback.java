/*
 * Wraps the caller's ReportHander for a PageView report; EventReportCallback supplies all of the
 * handling.
 */
package com.lantavo.BehaviorStatistic;

/**
 * Hands the outcome of a PageView report on to the caller's handler, as EventReportCallback does.
 */
class PageViewReportCallback extends EventReportCallback {

    PageViewReportCallback(ReportHander reportHander) {
        super(reportHander);
    }
}
