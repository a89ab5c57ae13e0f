package com.lantavo.BehaviorStatistic.exception;

/**
 * A report could not pack its log files into a zip.
 */
public class PackLogException extends Exception {
}
