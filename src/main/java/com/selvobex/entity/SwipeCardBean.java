/*
 * Holds the data of one card in a card stack, fixed at construction: the fields are private and
 * have no setters.
 */
package com.selvobex.entity;

/**
 * One card of the card stack: its position, picture, title, text and article id.
 */
public class SwipeCardBean {
    private int postition;
    private String url;
    private String name;
    private String content;
    private int id;

    /**
     * Arguments go straight into the fields with no checks, so a null url, name or content is kept
     * and later returned as is.
     */
    public SwipeCardBean(int postition, String url, String name, String content, int id) {
        this.postition = postition;
        this.url = url;
        this.name = name;
        this.content = content;
        this.id = id;
    }

    public int getPostition() {
        return postition;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }
}
