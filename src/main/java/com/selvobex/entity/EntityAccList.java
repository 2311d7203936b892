/*
 * Holds one statement row in which the amount, balance and time are all Strings. Any arithmetic or
 * formatting is left to whoever reads them.
 */
package com.selvobex.entity;

import java.io.Serializable;

/**
 * One line of the account statement.
 */
public class EntityAccList implements Serializable {
    private String trxAmount;
    private String balance;
    private String createTime;

    public String getTrxAmount() {
        return trxAmount;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreateTime() {
        return createTime;
    }
}
