/*
 * A single class serves several roles in a book listing: it describes one ebook, the paging data
 * through page and totalPageSize, and the item list through dataList. Which fields hold values
 * depends on where an instance sits, and any that are not present stay null or zero. ebookCode is
 * public with no accessors, unlike the other fields.
 */
package com.selvobex.entity;

import java.io.Serializable;
import java.util.List;

public class EntityBookPublic implements Serializable {
    private int totalPageSize;
    /**
     * The self-reference lets a page object reuse totalPageSize from this same class, read as
     * getPage().getTotalPageSize().
     */
    private EntityBookPublic page;
    private int ebookFrom;
    private String author;
    /**
     * price is held as a string, so any arithmetic on it needs parsing first.
     */
    private String price;
    private String ebookImg;
    private String ebookName;
    private List<EntityBookPublic> dataList;
    private int id;
    public String ebookCode;

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public void setTotalPageSize(int totalPageSize) {
        this.totalPageSize = totalPageSize;
    }

    public EntityBookPublic getPage() {
        return page;
    }

    public void setPage(EntityBookPublic page) {
        this.page = page;
    }

    public int getEbookFrom() {
        return ebookFrom;
    }

    public void setEbookFrom(int ebookFrom) {
        this.ebookFrom = ebookFrom;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEbookImg() {
        return ebookImg;
    }

    public void setEbookImg(String ebookImg) {
        this.ebookImg = ebookImg;
    }

    public String getEbookName() {
        return ebookName;
    }

    public void setEbookName(String ebookName) {
        this.ebookName = ebookName;
    }

    public List<EntityBookPublic> getDataList() {
        return dataList;
    }

    public void setDataList(List<EntityBookPublic> dataList) {
        this.dataList = dataList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
