/*
 * A plain mutable holder: code starts at 0 and msg at null until set, and toString serves logging.
 */
package com.quaroria.sdk.net;

/**
 * What one request ended with: the HTTP code (0 when no response came) and the body, or the
 * error text.
 */
public class ResultInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Example: code 404 with msg "not found" prints ResultInfo{code=404, msg=not found}.
        return "ResultInfo{code=" + code + ", msg=" + msg + "}";
    }
}
