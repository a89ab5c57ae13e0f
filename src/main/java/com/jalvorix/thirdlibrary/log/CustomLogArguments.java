/*
 * Key names for log argument maps; AD_ID is typed Object and the others are String.
 */
package com.jalvorix.thirdlibrary.log;

public interface CustomLogArguments {
    Object AD_ID = "AdId";
    String AD_NAME = "AdName";
    String AD_TYPE = "AdType";
    String SCREEN_AD_TYPE = "ScreenAdType";
    String USER_ID = "userId";
    String TOKEN = "token";
    String WINA = "WiNa";
}
