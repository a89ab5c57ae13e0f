/*
 * Column subtype that also counts as a MallCatagoryTwo, adding no members of its own.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.smartlocker.android.entity.home.Column;

public class MallCatagoryTwoSelection extends Column implements MallCatagoryTwo {
}
