/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.lantavo.smartlocker.android.entity;

public interface Configurable {
}
