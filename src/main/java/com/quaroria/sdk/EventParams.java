/*
 * AgrantAnalytics calls getUserId on every send, not once.
 */
package com.quaroria.sdk;

/**
 * What the app tells the analytics about each event when it is sent.
 */
public interface EventParams {
    String getUserId();
}
