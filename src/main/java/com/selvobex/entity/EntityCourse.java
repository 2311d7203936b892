/*
 * Carries one list row for courses and columns. It mixes private fields, read through getters,
 * with public fields that are read and set directly and have no getters. Prices come both as
 * floats (sourceprice, currentprice) and as the String price. Identity comes both as the int id
 * and as the String courseId.
 */
package com.selvobex.entity;

import java.io.Serializable;

/**
 * A course, audio course or column of the course and column lists.
 */
public class EntityCourse implements Serializable {
    private int id;
    /**
     * Public with no getter, like userId, isCollected, score and payed. If never set, these hold 0
     * or false.
     */
    public int columnId;
    public int userId;
    public int isCollected;
    public int score;
    private float sourceprice;
    private float currentprice;
    public boolean payed;
    private String name;
    private String title;
    private String mobileLogo;
    /**
     * May be a full URL or a server path. The adapters here treat any value containing "http" as
     * full and otherwise prepend Address.IMAGE_NET.
     */
    private String logo;
    private String ownerName;
    private String columnName;
    private String isPay;
    private String createTime;
    private String addtime;
    private String price;
    private String lessionnum;
    private String viewcount;
    /**
     * A String that may be null, in which case CommSupporlieAdapter shows "0" instead.
     */
    private String fansNum;
    private String articleNum;
    private String courseId;
    public String courseCode;
    public String kpointUnit;
    public String userName;
    public String avatar;
    public String columnLogo;
    public String collectedNum;
    public String integral;

    public int getId() {
        return id;
    }

    public float getSourceprice() {
        return sourceprice;
    }

    public float getCurrentprice() {
        return currentprice;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getMobileLogo() {
        return mobileLogo;
    }

    public String getLogo() {
        return logo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getPrice() {
        return price;
    }

    public String getLessionnum() {
        return lessionnum;
    }

    public String getViewcount() {
        return viewcount;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getArticleNum() {
        return articleNum;
    }

    public String getCourseId() {
        return courseId;
    }
}
