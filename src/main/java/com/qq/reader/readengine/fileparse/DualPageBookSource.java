/*
 * Wraps two sources. getCurrentSource returns the right one only after setRightActive(true), and
 * the left one otherwise. The book comes from the left source, and closing this source closes
 * both.
 */
package com.qq.reader.readengine.fileparse;

/** A book shown two pages side by side; each side reads from its own source. */
public class DualPageBookSource extends BookSource {
    private final BookSource left;
    private final BookSource right;
    private boolean rightActive;

    public DualPageBookSource(BookSource left, BookSource right) {
        // left must not be null, because its book becomes this source's book.
        super(left.getBook());
        this.left = left;
        this.right = right;
    }

    public void setRightActive(boolean rightActive) {
        this.rightActive = rightActive;
    }

    @Override
    public BookSource getCurrentSource() {
        return rightActive ? right : left;
    }

    @Override
    public void close() {
        left.close();
        right.close();
    }
}
