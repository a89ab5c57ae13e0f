// Stand-in for the pull-to-refresh widget library's PtrDefaultHandler (com.chanven), which no
// registry here serves: the check the app's pull-down layouts make before pulling.
package com.chanven.commonpulltorefresh;

import android.view.View;

public final class PtrDefaultHandler {
    private PtrDefaultHandler() {
    }

    /** Whether the view can still scroll towards its top, so a pull down belongs to it. */
    public static boolean canChildScrollUp(View view) {
        return view.canScrollVertically(-1);
    }
}
