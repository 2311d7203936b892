/*
 * Holds one group parsed from a list answer such as RecomendEntity's. It is Serializable, so a
 * whole instance can be put into an Intent or Bundle and rebuilt on the other side. Its flags stay
 * raw ints exactly as received.
 */
package com.selvobex.entity;

import java.io.Serializable;

/**
 * A group (class or family) of the community.
 */
public class GroupEntity implements Serializable {
    private int id;
    private int isHeadman;
    private int isSpeak;
    private int memberNum;
    private int type;
    private String name;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public int getIsHeadman() {
        return isHeadman;
    }

    public int getIsSpeak() {
        return isSpeak;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
