/*
 * BuyTask calls onBuyStart on submit, then one of the result methods, chosen by isBought.
 */
package com.qq.reader.cservice.buy.task;

/** Hears a purchase start and its result. */
public interface BuyCallback {
    void onBuyStart();

    void onBuySuccess(BuyResult result);

    void onBuyFailed(BuyResult result);
}
