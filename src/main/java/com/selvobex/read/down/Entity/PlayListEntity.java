/*
 * Plain bean for one play-list row as PlayListEntityDao writes it.
 */
package com.selvobex.read.down.Entity;

/**
 * Local record of one track of the audio album being played.
 */
public class PlayListEntity {
    /**
     * Stored in _id, which is not a key in that table, so several rows may carry the same id.
     */
    private int id;
    private String name;
    private String path;
    private String courseId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
