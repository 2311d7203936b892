/*
 * Holds a list of AdEntity items and the PageEntity that describes their page. Both are plain
 * properties that stay null until set.
 */
package com.selvobex.entity;

import java.util.List;

public class AdWropper {

    private List<AdEntity> dataList;

    private PageEntity page;


    public List<AdEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<AdEntity> dataList) {
        this.dataList = dataList;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
