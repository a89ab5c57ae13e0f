package com.lantavo.BehaviorStatistic.exception;

/**
 * A report found no log files of its category to send.
 */
public class LogNotFoundException extends Exception {
}
