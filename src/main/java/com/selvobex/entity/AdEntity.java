/*
 * Holds an ad's id and title. Only getters exist, so the values come only from deserialization.
 */
package com.selvobex.entity;

/**
 * An ad of the community.
 */
public class AdEntity {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
