/*
 * Public static identifiers: a customer id, five numeric event ids, two key names and five channel
 * labels. None is final, so none can be a switch case label and any reassignment is seen by every
 * reader.
 */
package com.lantavo.smartlocker.android.entity.dogsdk;

public class DogEvent {
    public static String CustomerId = "YOUR_CUSTOMER_ID";
    
    public static  int ShareEvent = 208;
    public static  int WithdrawEvent = 209;
    public static  int FirstRunEvent = 999;
    public static  int FirstRunEvent2 = 213;
    public static  int RegisteEvent = 101;
    
    public static String CustomerIdKey = "atscu";
    public static String EventIdKey = "atsev";
    
    public static String WB_SHARE = "WB_share";
    public static String WX_FRIEND = "WX_friend";
    public static String WX_CIRCLE = "WX_circle";
    public static String QQ_SHARE = "QQ_share";
    public static String QQ_ZONE = "QQ_zone";
}
