/*
 * Read-only view of one book coupon. All fields are private with getters only, and nothing here
 * assigns them, so their values can arrive only through serialization or reflection.
 */
package com.selvobex.entity;

import java.io.Serializable;

public class BookCouponBean implements Serializable {
    private String cardName;
    private String cardNum;
    private String cardStatus;
    private String coin;
    private String coinStr;
    private int leftNum;

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCoinStr() {
        return coinStr;
    }

    public String getCoin() {
        return coin;
    }

    public String getCardName() {
        return cardName;
    }

    public int getLeftNum() {
        return leftNum;
    }
}
