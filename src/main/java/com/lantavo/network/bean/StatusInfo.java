/*
 * A plain bean that fastjson fills from an answer's JSON, with a getter and setter per field.
 * InternetClient uses only SUCCESS_CODE from it, and judges the status from the raw JSON.
 */
package com.lantavo.network.bean;

/**
 * The envelope every answer of the server carries, e.g.
 * {"status": {"code": 20000, "desc": "", "dateTime": "2016-08-18T18:42:26.830+0800"}, ...}.
 * Codes from 20000 to 29999 mean success; any other code is an error (40001, 40002 and 40005
 * are token errors). An answer with no status counts as a success.
 */
public class StatusInfo {

    /**
     * This is the inclusive lower bound of the success range. InternetClient's exclusive upper
     * bound is this value plus 10000, so 29999 succeeds and 30000 does not.
     */
    public static final int SUCCESS_CODE = 20000;

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static class Status {
        private int code;
        private String desc;
        /**
         * Kept as the server's text; nothing here parses it.
         */
        private String dateTime;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
    }
}
