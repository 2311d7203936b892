package com.qq.reader.module.readpage;

import android.graphics.Rect;

/**
 * A clickable rectangle; a null rect never matches.
 */
public class PageHitArea {
    private Rect area;

    public PageHitArea(Rect e) {
        area = e;
    }

    /**
     * @return true if area 包含 (x, y)
     */
    public boolean contains(int x, int y) {
        if (area != null)
            return area.contains(x, y);
        return false;
    }
}
