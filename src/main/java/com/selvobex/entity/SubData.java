/*
 * A plain data holder for a column: id, owner userId, name, dates and images, plus target fields
 * (type, info, id, name, image) and a coin string.
 */
package com.selvobex.entity;

public class SubData {
    public long id;
    public long userId;
    public String columnName;
    public String createDate;
    public String introduction;
    public String logo;
    public int targetType;
    public String targetInfo;
    public String targetId;
    public String targetName;
    public String targetImg;
    public String startDate;
    public String endDateStr;
    public String coinStr;
    public String bgImg;
}
