/*
 * Holds a single ebook count behind a getter and setter; it is 0 until set.
 */
package com.selvobex.version2.model;

public class JingpinList {
    private int ebookCount;

    public int getEbookCount() {
        return ebookCount;
    }

    public void setEbookCount(int ebookCount) {
        this.ebookCount = ebookCount;
    }
}
