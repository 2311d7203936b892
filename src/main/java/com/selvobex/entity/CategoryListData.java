/*
 * Pairs a list of CategoryData items with their PageData paging details.
 */
package com.selvobex.entity;

import java.io.Serializable;
import java.util.List;

public class CategoryListData implements Serializable {
    public List<CategoryData> list;
    public PageData page;
}
