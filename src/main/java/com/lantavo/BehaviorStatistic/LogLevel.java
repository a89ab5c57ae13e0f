/*
 * Declared from least to most severe, so comparing ordinals ranks the levels.
 */
package com.lantavo.BehaviorStatistic;

/**
 * The level a behaviour log line is written at. It goes into the line's head, and the Org loggers
 * write at the matching slf4j level.
 */
public enum LogLevel {
    DEBUG, INFO, WARN, ERROR
}
