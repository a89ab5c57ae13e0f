/*
 * Empty interface with no members in this package.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking;

public interface Map {

}
