/*
 * One wallet transaction line: user, ware, date, detailFlag, balance and coin as longs and as
 * strings, ware type, remarks and order code.
 */
package com.selvobex.entity;

public class WalletDetailBean {
    public long id;
    public long userId;
    public long waresId;
    public String waresName;
    public String createDate;
    public int detailFlag;
    public long balance;
    public long coin;
    public String balanceStr;
    public String coinStr;
    public int waresType;
    public String remarks;
    public String orderCode;
}
