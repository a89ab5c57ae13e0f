package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

public class LauncherImageInfo extends StatusInfo {
    public LauncherImageItem result;

    public class LauncherImageItem {
        public String imgUrl;
    }
}
