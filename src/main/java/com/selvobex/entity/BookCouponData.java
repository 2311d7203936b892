/*
 * Pairs one page of BookCouponBean items with its PageData paging details.
 */
package com.selvobex.entity;

import java.util.List;

public class BookCouponData {
    public PageData page;
    public List<BookCouponBean> list;
}
