/*
 * Groups one page of IntegralDescBean records with its PageData and an allScore value.
 */
package com.selvobex.entity;

import java.util.List;

public class IntegralDescData {
    public PageData page;
    public long allScore;
    public List<IntegralDescBean> list;
}
