/*
 * A plain bean for one push message, filled from JSON by CustomUmengNotificationClickHandler and
 * turned into a screen by NotificationControler.getIntent.
 */
package com.lantavo.smartlocker.android.push.bean;

/**
 * One push message: the title and content the notification shows, and what a tap opens. type is
 * "WebView" (the screen className loading url), "Browser" (url in the browser), "App" (the screen
 * className) or "Upgrade"; see NotificationControler.getIntent.
 */
public class PushInfo {

    private String title;
    private String content;
    /**
     * When a payload fails to parse, the click handler passes a PushInfo with every field null,
     * type included.
     */
    private String type;
    private String url;
    private String className;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
