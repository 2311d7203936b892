/*
 * Plain bean holding a downloaded book's row (id, name, price, introduction and URL) as
 * BookEntityDao writes it.
 */
package com.selvobex.read.down.Entity;

/**
 * Local record of a downloaded e-book, kept under its server ebookId.
 */
public class BookEntity {
    /**
     * Saved as the _id primary key, so two books with the same id share one row.
     */
    private int id;
    private String name;
    /**
     * Kept as text and stored in a TEXT column.
     */
    private String price;
    private String introduce;
    private String url;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
