/*
 * Each value is written by its enum name as the third tab-separated field of a log head.
 */
package com.lantavo.BehaviorStatistic.builder;

/**
 * The kind of behaviour a line records; each kind has its own loggers, files and report URL.
 */
public enum LogCategory {
    EVENT, EXCEPTION, INFOCOLLECTION, PAGE_VIEW
}
