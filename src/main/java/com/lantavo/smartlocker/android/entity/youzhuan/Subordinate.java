/*
 * Holds one team member as fastjson parses it: user id, nickname, phone, login date, two SMS state
 * codes and a user property code, plus _localContactName, which has no JSONField mapping. The
 * static filters split a member list by these codes and by whether a local contact name is set.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class Subordinate {

    /**
     * These are the values of loginsms and tasksms. Only 1 counts as sent in the filters, so any
     * other value is treated like 0.
     */
    public static final int LOGIN_SMS_NO = 0;
    public static final int LOGIN_SMS_YES = 1;
    public static final int TASK_SMS_NO = 0;
    public static final int TASK_SMS_YES = 1;

    /**
     * These are the values of userproperty. Each filter below checks for exactly one of the two
     * non-ordinary codes.
     */
    public static final int USER_PROPERTY_ORDERNARY = 0;
    public static final int USER_PROPERTY_NOT_LOGIN = 1;
    public static final int USER_PROPERTY_NOT_TASK = 2;

    @JSONField(name = "userid")
    private String userId;

    @JSONField(name = "nickname")
    private String username;

    @JSONField(name = "phone")
    private String mobileNo;

    @JSONField(name = "loginsms")
    private int loginsms;

    @JSONField(name = "tasksms")
    private int tasksms;

    @JSONField(name = "userproperty")
    private int userproperty;

    @JSONField(name = "logindate")
    private String logindate;

    private String _localContactName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getLoginsms() {
        return loginsms;
    }

    public void setLoginsms(int loginsms) {
        this.loginsms = loginsms;
    }

    public int getTasksms() {
        return tasksms;
    }

    public void setTasksms(int tasksms) {
        this.tasksms = tasksms;
    }

    public int getUserproperty() {
        return userproperty;
    }

    public void setUserproperty(int userproperty) {
        this.userproperty = userproperty;
    }

    public String getLogindate() {
        return logindate;
    }

    public void setLogindate(String logindate) {
        this.logindate = logindate;
    }

    public String get_localContactName() {
        return _localContactName;
    }

    public void set_localContactName(String _localContactName) {
        this._localContactName = _localContactName;
    }

    /**
     * Keeps members whose userproperty is USER_PROPERTY_NOT_TASK and whose tasksms sent state
     * equals smsSent. For example, smsSent true keeps tasksms 1 and drops 0 or 2. Null input gives
     * a new, empty list.
     */
    public static List<Subordinate> filterForNotTask(List<Subordinate> datas, boolean smsSent) {
        List<Subordinate> result = new ArrayList<>();
        if (datas != null) {
            for (Subordinate data : datas) {
                if (data.getUserproperty() == USER_PROPERTY_NOT_TASK
                        && smsSent == (data.getTasksms() == Subordinate.TASK_SMS_YES)) {
                    result.add(data);
                }
            }
        }
        return result;
    }

    /**
     * Applies the same rule as filterForNotTask to USER_PROPERTY_NOT_LOGIN and loginsms. With
     * smsSent false, a member with loginsms 0 is kept and one with 1 is dropped.
     */
    public static List<Subordinate> filterForNotLogin(List<Subordinate> datas, boolean smsSent) {
        List<Subordinate> result = new ArrayList<>();
        if (datas != null) {
            for (Subordinate data : datas) {
                if (data.getUserproperty() == USER_PROPERTY_NOT_LOGIN
                        && smsSent == (data.getLoginsms() == Subordinate.LOGIN_SMS_YES)) {
                    result.add(data);
                }
            }
        }
        return result;
    }

    /**
     * Returns mobile numbers, not members. isContacts true keeps members with a non-empty
     * _localContactName, and false keeps those with a null or empty one, so the two calls split
     * the list between them.
     */
    public static List<String> filterForContacts(List<Subordinate> datas, boolean isContacts) {
        List<String> result = new ArrayList<>();
        if (datas != null) {
            for (Subordinate data : datas) {
                if (isContacts == !TextUtils.isEmpty(data.get_localContactName())) {
                    result.add(data.getMobileNo());
                }
            }
        }
        return result;
    }
}
