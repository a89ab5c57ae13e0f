/*
 * Describes one pay channel of the recharge screen: which channel it is and whether it may be used
 * now.
 */
package com.lantavo.zchat.entity;

/**
 * A pay channel of the diamond recharge: id 0 WeChat, 1 LianLian Pay, 2 Alipay, and whether the
 * server offers it now.
 */
public class ZChatPayChannel {

    private int id;
    private boolean enabled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
