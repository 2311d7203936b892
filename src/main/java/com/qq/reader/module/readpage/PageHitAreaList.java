/*
 * Holds a list of rectangular hit areas and reports whether a point falls in any of them;
 * clearAreas empties the list so it can be refilled.
 */
package com.qq.reader.module.readpage;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护一组点击区域
 *
 */
public class PageHitAreaList {

    /**
     * 点击区域集合
     */
    private List<PageHitArea> areas = new ArrayList<>();

    /**
     * 添加一个点击区域
     */
    public void addArea(PageHitArea area) {
        areas.add(area);
    }

    /**
     * hit test 检测是否点中了其中一个
     */
    public boolean hitTest(int x, int y) {
        for (PageHitArea area : areas) {
            // Null entries are skipped, so one missing area cannot break the test; an empty list
            // gives false.
            if (area != null && area.contains(x, y))
                return true;
        }
        return false;
    }

    /**
     * 清除所有点击区域
     */
    public void clearAreas() {
        areas.clear();
    }
}
