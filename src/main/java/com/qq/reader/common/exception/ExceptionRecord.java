/*
 * Collects the fields of one failure report through setters that each return the record, so calls
 * chain as new ExceptionRecord().setMessage(m).setTime(t). toString joins the fields into the
 * single line that ExceptionReporter logs.
 */
package com.qq.reader.common.exception;

/** A failure to report: what, when, where, for whom. */
public class ExceptionRecord {
    private String message;
    private long time;
    private String source;
    private long userId;
    private String detail;
    private String remark;

    public ExceptionRecord setMessage(String message) {
        this.message = message;
        return this;
    }

    public ExceptionRecord setTime(long time) {
        this.time = time;
        return this;
    }

    public ExceptionRecord setSource(String source) {
        this.source = source;
        return this;
    }

    public ExceptionRecord setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public ExceptionRecord setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public ExceptionRecord setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    @Override
    public String toString() {
        // Unset fields print as "null" for strings and 0 for numbers, so a record with only the
        // message "msg" reads "null 0 user=0 msg null null".
        return source + " " + time + " user=" + userId + " " + message + " " + detail + " " + remark;
    }
}
