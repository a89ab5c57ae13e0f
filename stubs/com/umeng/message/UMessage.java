// Stand-in for the Umeng push SDK's UMessage (com.umeng.message), which no registry here serves:
// one push message; custom is the app's own payload, as its server sent it.
package com.umeng.message;

public class UMessage {
    public String custom;

    /**
     * Built from the custom text alone here; the SDK builds a UMessage from the push's JSON.
     */
    public UMessage(String custom) {
        this.custom = custom;
    }
}
