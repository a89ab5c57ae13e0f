package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * Answer of the show configuration request, kept in the file cache; only its status is read.
 */
public class ShowConfigInfo extends StatusInfo {
}
