/*
 * Wallet totals as raw longs and as display strings, plus a noPassword int.
 */
package com.selvobex.entity;

public class WalletData {
    public long coin;
    public long balance;
    public String coinStr;
    public String balanceStr;
    public int noPassword;
}
