/*
 * A flat data holder for one item in a viva list: member details, course and ebook codes, author,
 * subject names, and int fields such as zyEbook, zxAudio, localEbook and isOk.
 */
package com.selvobex.entity;

public class VivaBean {
    public String memberInfo;
    public String memberImg;
    public String memberName;
    public long memberId;
    public String name;
    public String courseCode;
    public String upTime;
    public int zyEbook;
    public int zyAudio;
    public int zxEbook;
    public int zxAudio;
    public int isOk;
    public long id;
    public long vivaId;
    public String vivaName;
    public int memberType;
    public String author;

    public int localEbook;
    public int localAudio;
    public String titleImage;
    public String ebookCode;
    public int ebookFrom;
    public String subjectName;
    public String memberCategory2Name;
}
