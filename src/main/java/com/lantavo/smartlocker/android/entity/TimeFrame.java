package com.lantavo.smartlocker.android.entity;

/**
 * A time frame in which an AD played; AdLogOfPlayEntity counts them and reads nothing else.
 */
public class TimeFrame {
}
