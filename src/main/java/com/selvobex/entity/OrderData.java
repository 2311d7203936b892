/*
 * Pairs a PageData with one page of OrderBean entries.
 */
package com.selvobex.entity;

import java.util.List;

public class OrderData {
    public PageData page;
    public List<OrderBean> list;

}
