/*
 * Holds one login event's code for LoginManager's observers, set through setStatus.
 */
package com.lantavo.zchat.entity;

/**
 * What LoginManager tells its observers when the user logs in (4096) or out (4097).
 */
public class LoginStatus {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
