/*
 * Holds the details of one entry (name, owner, logo, counts, introduction, paid flag and type) in
 * private fields behind getters and setters, and is Serializable for Java serialization. Most
 * accessors read or write their field directly; getIntroduction is the one that swaps in
 * placeholder text when its field is null.
 */
package com.selvobex.entity;

import java.io.Serializable;

public class MyJiGouEntity implements Serializable {

    private int id;
    /**
     * Exposed through isPayed and setPayed, following the JavaBean style for boolean accessors.
     */
    private boolean payed;
    private String columnName;
    private String ownerName;
    private String logo;
    private int courseNum;
    private String introduction;
    private String addTime;
    private int liveNum;
    private int articleNum;
    private int fansNum;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isPayed() {
        return payed;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }


    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Substitutes the fixed placeholder only when introduction is null; any other value, including
     * an empty string, is returned as stored. This means callers get a non-null result even after
     * setIntroduction(null).
     */
    public String getIntroduction() {
        return introduction==null?"暂无简介":introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
}
