/*
 * Pairs one page of ActivityBean items with its PageData paging details.
 */
package com.selvobex.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityData implements Serializable {
    public List<ActivityBean> list;
    public PageData page;
}
