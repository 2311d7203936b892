/*
 * One ranking row for a topic, with author fields, voteNum, title, rowNum and a list of image
 * strings.
 */
package com.selvobex.entity;

import java.util.List;

public class RankBean {
    public String topicId;

    public long userId;
    public String nickname;
    public String avatar;
    public int voteNum;
    public String title;
    public int rowNum;
    public List<String> imageList;
}
