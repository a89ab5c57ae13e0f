/*
 * Empty abstract base extended by Selection and Recommendation so both share one type.
 */
package com.lantavo.smartlocker.android.entity.home;

public abstract class HomeContent {
}
