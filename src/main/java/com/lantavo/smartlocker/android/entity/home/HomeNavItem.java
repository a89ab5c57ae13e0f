/*
 * Public-field bean for one navigation entry: display text, icon, colours, a click value and a
 * type string. It also carries static string constants for known type and itemId values, each
 * marked not to be serialized.
 */
package com.lantavo.smartlocker.android.entity.home;

import com.alibaba.fastjson.annotation.JSONField;

public class HomeNavItem {

    public String iconUrl;
    //类型：share-分享 ； download-下载 ；web-网页
    @JSONField(serialize=false)
    public static String LOCAL_EMPTY_TYPE = "local_empty";
    @JSONField(serialize=false)
    public static String DOWNLOAD_TYPE = "download";
    @JSONField(serialize=false)
    public static String SHARE_TYPE = "share";
    /**
     * With the others above this gives five named type strings: local_empty, download, share,
     * native and web. Compare them with equals, since they are String objects.
     */
    @JSONField(serialize=false)
    public static String NATIVE_TYPE = "native";
    @JSONField(serialize=false)
    public static String WEB_TYPE = "web";

    public String desc;//应用介绍简述
    public String click;
    public String name;
    /**
     * Free text as received; nothing in this class limits it to the *_TYPE values.
     */
    public String type;
    public String itemId;
    public String packageName;
    public String redInfo;
    public String textColor;
    public String bkColor;


    /**
     * These are static and not final, so an assignment anywhere changes the value for every
     * reader.
     */
    @JSONField(serialize=false)
    public static String oneYuanBuyId = "contention";
    @JSONField(serialize=false)
    public static String prizesQuizId = "betmatch";
    @JSONField(serialize=false)
    public static String signId = "punch";

    /**
     * Prints every instance field, quoting each one, and prints none of the static constants.
     */
    @Override
    public String toString() {
        return "HomeNavItem{" +
                "iconUrl='" + iconUrl + '\'' +
                ", click='" + click + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", itemId='" + itemId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", redInfo='" + redInfo + '\'' +
                ", textColor='" + textColor + '\'' +
                ", bkColor='" + bkColor + '\'' +
                '}';
    }
}
