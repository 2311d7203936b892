/*
 * A recharge option with display strings and long amounts.
 */
package com.selvobex.entity;

public class RechargeData {
    public long id;
    public String priceStr;
    public String userCoinStr;
    public String coinStr;
    public String content;
    public long price;
    public long coin;

    /**
     * Sets only the two display strings and price; id, coin, userCoinStr and content stay 0 or
     * null.
     */
    public RechargeData(String priceStr, String coinStr, long price) {
        this.priceStr = priceStr;
        this.coinStr = coinStr;
        this.price = price;
    }
}
