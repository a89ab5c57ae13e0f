/*
 * Adds nothing to EventReportCallback; only its type marks the report's category.
 */
package com.lantavo.BehaviorStatistic;

/**
 * Hands the outcome of a Exception report on to the caller's handler, as EventReportCallback does.
 */
class ExceptionReportCallback extends EventReportCallback {

    ExceptionReportCallback(ReportHander reportHander) {
        super(reportHander);
    }
}
