/*
 * Event id strings passed as the eventId argument of the collection models' log methods.
 */
package com.jalvorix.thirdlibrary.log;

public interface EventIdList {
    String SHOW_AD_DURATION = "showAdDuration";
    //adClicked
    String AD_CLICKED = "AdClicked";
    String AD_CLICKED_SKIPPING = "AdClickedSkipping";

    //SystemWindowDialog
    String SYSTEM_WINDOW_DIALOG = "SystemWindowDialog";

    //Calling
    String IN_CALL = "InCall";

    //ScreenOff
    String SCREEN_OFF = "ScreenOff";
    //ScreenOn
    String SCREEN_ON = "ScreenOn";

    /**
     * The value begins with a space, so it does not equal "WebView".
     */
    String WEBVIEW_LOG_ID = " WebView";

    String THIRD_AD_BEGIN_SHOW = "ThirdAdBeginShow";
}
