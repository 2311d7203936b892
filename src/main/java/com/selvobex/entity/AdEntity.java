package com.selvobex.entity;

/**
 * An ad of the community.
 */
public class AdEntity {
    private int id;

    public int getId() {
        return id;
    }
}
