/*
 * Row of the ORMLite table send_sms, keyed by phone. It stores two int values per phone number,
 * remindLogin and remindTask.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "send_sms")
public class SendSMSDBData {

    /**
     * id = true makes phone the primary key, so two rows in send_sms cannot share a phone number.
     */
    @DatabaseField(id = true)
    private String phone;
    @DatabaseField
    private int remindLogin;
    @DatabaseField
    private int remindTask;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRemindLogin() {
        return remindLogin;
    }

    public void setRemindLogin(int remindLogin) {
        this.remindLogin = remindLogin;
    }

    public int getRemindTask() {
        return remindTask;
    }

    public void setRemindTask(int remindTask) {
        this.remindTask = remindTask;
    }
}
