// Stand-in for the Umeng push SDK's UmengNotificationClickHandler (com.umeng.message), which no
// registry here serves: what the app gives PushAgent to open a push notification the user
// clicks. The app's handler extends it and overrides dealWithCustomAction.
package com.umeng.message;

import android.content.Context;

public class UmengNotificationClickHandler {
    /** Called with a clicked push that carries the app's own payload; does nothing by default. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
