/*
 * Inherited forwarding only; a separate type for the info-collection category.
 */
package com.lantavo.BehaviorStatistic;

/**
 * Hands the outcome of a InfoCollection report on to the caller's handler, as EventReportCallback does.
 */
class InfoCollectionReportCallback extends EventReportCallback {

    InfoCollectionReportCallback(ReportHander reportHander) {
        super(reportHander);
    }
}
