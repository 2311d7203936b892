/*
 * An abstract holder of laid-out pages that only reports how many it keeps.
 */
package com.qq.reader.readengine.kernel;

/** Laid-out pages kept for drawing. */
public abstract class PageLayout {
    public abstract int getPageCount();
}
