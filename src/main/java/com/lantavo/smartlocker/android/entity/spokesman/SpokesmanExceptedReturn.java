/*
 * Holds one expected cash back as sent, plus a local collapse flag for its list row. The amount,
 * status and times all stay as text. cashBackEvents may be null when the answer has no events.
 */
package com.lantavo.smartlocker.android.entity.spokesman;

import java.util.List;

/**
 * One expected cash back of a spokesman: when and from which user it came, the amount (text),
 * its status and the events it went through. _collapsed is the list row's own state.
 */
public class SpokesmanExceptedReturn {

    private String time;
    private String fromUser;
    /**
     * Text shown as given, not a number, so no unit conversion is applied here.
     */
    private String expectedAmount;
    /**
     * status and statusDesc are kept apart; no status value is tested in this class.
     */
    private String status;
    private String statusDesc;
    private List<CashBackEvents> cashBackEvents;
    /**
     * Not sent by the server, so it starts false on every answer. The is_collapsed and
     * set_collapsed names carry the underscore through to the accessors.
     */
    private boolean _collapsed;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getExpectedAmount() {
        return expectedAmount;
    }

    public void setExpectedAmount(String expectedAmount) {
        this.expectedAmount = expectedAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public List<CashBackEvents> getCashBackEvents() {
        return cashBackEvents;
    }

    public void setCashBackEvents(List<CashBackEvents> cashBackEvents) {
        this.cashBackEvents = cashBackEvents;
    }

    public boolean is_collapsed() {
        return _collapsed;
    }

    public void set_collapsed(boolean _collapsed) {
        this._collapsed = _collapsed;
    }

    /**
     * One step of a cash back (its name and day, "yyyy-MM-dd").
     */
    public static class CashBackEvents {
        private String name;
        private String time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
