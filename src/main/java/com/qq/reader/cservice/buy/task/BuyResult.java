/*
 * Immutable outcome of one purchase attempt: the buy type it was for, the server code and the
 * message. BuyTask builds it and routes it by isBought.
 */
package com.qq.reader.cservice.buy.task;

/**
 * The server's answer to a purchase: code 0 bought, -2 the login is no longer valid, -6 the
 * balance is too low; other codes are other failures, with the server's message.
 */
public class BuyResult {
    private final int buyType;
    private final int resultCode;
    private final String message;

    public BuyResult(int buyType, int resultCode, String message) {
        this.buyType = buyType;
        this.resultCode = resultCode;
        this.message = message;
    }

    public int getBuyType() {
        return buyType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isBought() {
        // Only code 0 counts as bought, so the -1 that BuyTask uses for unreadable answers and
        // failed requests is also a failure.
        return resultCode == 0;
    }
}
