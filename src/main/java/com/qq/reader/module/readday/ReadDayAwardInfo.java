/*
 * Holds one award record: an increment, a running total, a sign string and a type code. Callers
 * fill and read these through setters and getters, and the record carries no logic of its own.
 */
package com.qq.reader.module.readday;

public class ReadDayAwardInfo {
    private int increment;
    private String sign;
    private int total;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getIncrement() {
        return this.increment;
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
