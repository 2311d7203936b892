/*
 * A sign-in record for one user: counts, integral, last and an update time string.
 */
package com.selvobex.entity;

public class SignBean {
    public long id;
    public String userName;
    public long userId;
    public int contineCount;
    public int count;
    public int integral;
    public int last;
    public String updateTime;
}
