/*
 * Plain mutable bean with only getters and setters; nothing is validated or derived here.
 */
package com.selvobex.version2.utils;

/**
 * One row of the area list: the area, its section letter and whether the user chose it.
 */
public class SortModel {
    private int id;
    private String name;
    private String letters;
    /**
     * A String rather than a boolean; its values are whatever callers set.
     */
    private String hasChoose;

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

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getHasChoose() {
        return hasChoose;
    }

    public void setHasChoose(String hasChoose) {
        this.hasChoose = hasChoose;
    }
}
