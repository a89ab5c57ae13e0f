/*
 * Pairs an age-area label with a CheckBox and a checked flag; the constructor sets only the label,
 * leaving false and null.
 */
package com.lantavo.smartlocker.android.entity;

import android.widget.CheckBox;

public class AgeAreaCheck {
    public boolean isChecked;
    public String ageArea;
    public CheckBox checkBox;

    public AgeAreaCheck(String ageArea) {
        this.ageArea = ageArea;
    }
}
