/*
 * Sign-in status: a signed flag, the signed7/14/30 and score7/14/30 values, and the nested
 * SignBean record.
 */
package com.selvobex.entity;

public class SignInfo {
    public boolean signed;
    public int signed7;
    public int signed14;
    public int signed30;

    public SignBean signInfo;
    public long score7;
    public long score14;
    public long score30;
}
