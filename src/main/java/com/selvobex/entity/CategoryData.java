/*
 * Holds six String fields, the id included, behind getters only, so deserialization is the only
 * thing that fills them. Being Serializable, an instance can be passed whole in an Intent or
 * Bundle.
 */
package com.selvobex.entity;

import java.io.Serializable;

/**
 * One gallery category or picture, the element of CategoryListData.
 */
public class CategoryData implements Serializable {
    private String id;
    private String categoryName;
    private String caseName;
    private String caseImg;
    private String picName;
    private String picUrl;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCaseName() {
        return caseName;
    }

    public String getCaseImg() {
        return caseImg;
    }

    public String getPicName() {
        return picName;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
