// Replacement for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

public interface IPagerIndicator {
    /** One entry per title: its left and right, then its text's left and right, in pixels. */
    void onPositionDataProvide(List<float[]> positions);

    /**
     * There are no pixel-offset, page-selected or scroll-state calls, unlike in the library's
     * IPagerIndicator.
     */
    void onPageScrolled(int position, float positionOffset);
}
