package com.lantavo.smartlocker.android.entity;

/**
 *
 * Mall catagory two interface.
 *
 *
 */
public interface MallCatagoryTwo {
}
