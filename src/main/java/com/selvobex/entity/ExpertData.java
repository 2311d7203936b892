/*
 * Pairs a page of ExpertListBean items with their PageData paging details.
 */
package com.selvobex.entity;

import java.util.List;

public class ExpertData{
    public List<ExpertListBean> list;
    public PageData page;
}
