/*
 * Holds an orderCode, a body text and a price stored as a long.
 */
package com.selvobex.entity;

public class PayData {
    public String orderCode;
    public String body;
    public long price;

}
