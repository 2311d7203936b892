/*
 * Plain data for one discussion topic: author, vote, comment and collect counts, title and
 * content, int and string flags, creation date, sort and image strings.
 */
package com.selvobex.entity;

import java.util.List;

public class TopicBean {
    public String topicId;
    public long userId;
    public String nickname;
    public String avatar;
    public int voteNum;
    public int commentNum;
    public int collectNum;
    public String userType;

    public String title;
    public String content;
    public int delFlag;
    public String createDate;
    public int sort;
    public String topFlag;
    public String recommendFlag;
    public List<String> imageList;
}
