/*
 * Holds one item for the article lists as eleven String fields behind getters. Counts and the
 * price are Strings too. Nothing in the class sets them, so they arrive filled by deserialization,
 * and any number in them must be parsed by the reader.
 */
package com.selvobex.entity;

/**
 * A live show or article of a column, as the article lists show it.
 */
public class EntityLive {
    private String columnName;
    private String ownerName;
    private String content;
    private String createTime;
    private String fansNum;
    private String logo;
    private String picture;
    /**
     * praiseCount, readCount and fansNum are text, so a missing value shows up as null, not 0.
     */
    private String praiseCount;
    private String price;
    private String readCount;
    private String tagName;

    public String getColumnName() {
        return columnName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getLogo() {
        return logo;
    }

    public String getPicture() {
        return picture;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getPrice() {
        return price;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getTagName() {
        return tagName;
    }
}
