/*
 * Each value is written by its enum name as the fourth tab-separated field of a log head.
 */
package com.lantavo.BehaviorStatistic.builder;

/**
 * Whether a line opens a timed action, closes it, or stands alone.
 */
public enum LogAction {
    BEGIN_LOG, END_LOG, LOG
}
