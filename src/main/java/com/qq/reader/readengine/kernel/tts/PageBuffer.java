/*
 * Keeps an ordered list of laid-out pages for read-aloud playback. Pages can be added at either
 * end or removed from either end. Each page added through appendPage or prependPage first goes
 * through buildLayout, which turns its text into one element and one mark position per character.
 * The character offsets are counted in encoded bytes using a charset shared by all instances.
 */
package com.qq.reader.readengine.kernel.tts;

import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.readengine.kernel.PageLayout;

import format.epub.view.CharElement;
import format.epub.view.TextElement;
import format.epub.view.TextElementArea;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class PageBuffer extends PageLayout {
    /**
     * Static, so a change made through setCharset affects byte counting in every buffer.
     */
    private static String charset = "utf-8";
    public float paddingBottom = 0.0f;
    public float paddingTop = 0.0f;
    private int minPages = 1;
    private boolean loading = false;
    private ArrayList<LayoutItem> pages = new ArrayList();
    private int index;

    public static void setCharset(String codeName) {
        // A null name is ignored and the previous charset is kept.
        if (codeName != null) {
            charset = new String(codeName);
        }
    }

    public boolean hasPages() {
        return this.pages.size() > 0;
    }

    public void appendPage(LayoutItem item) {
        buildLayout(item);
        this.pages.add(item);
    }

    // Each character takes two entries in the coordinate array.
    public void buildLayout(LayoutItem item) {
        // Pages that are not selectable keep their element areas, offsets and positions unchanged.
        if (item.getConfig().isSelectable()) {
            List<TextElementArea> eleList = item.getElementAreas();
            eleList.clear();
            long charStart = 0;
            MarkPosition[] positionList = new MarkPosition[(item.coords.length / 2)];
            int i = 0;
            // i steps by 2, so k = i / 2 is the index of the character being processed.
            while (i < item.coords.length) {
                String c = item.getText().substring(i / 2, (i / 2) + 1);
                TextElement ele = !c.equals(" ") ? new CharElement(c.toCharArray(), 0, 1, 0) : TextElement.SPACE;
                int k = i / 2;
                // The first character takes its start from the existing offsets[0]. Every later
                // character has the running byte count written back into offsets.
                if (k != 0) {
                    item.offsets[k] = charStart;
                } else {
                    charStart = item.offsets[0];
                }
                MarkPosition position = new MarkPosition();
                // A positive chapter index gives a position of chapter plus offset. Otherwise only
                // the offset is set.
                if (item.chapterIndex > 0) {
                    position.setPosition(item.chapterIndex, charStart);
                } else {
                    position.setOffset(charStart);
                }
                eleList.add(new TextElementArea(position, 0, false, false, null, ele, 0.0f, 0.0f, 0.0f, 0.0f, charStart));
                positionList[k] = position;
                // The offset advances by the byte length in the current charset. In UTF-8, "a"
                // adds 1 and a CJK character adds 3.
                charStart += (long) EncodingUtils.getBytes(c, charset).length;
                i += 2;
            }
            item.setPositions(positionList);
        }
    }

    public void prependPage(LayoutItem item) {
        buildLayout(item);
        // Inserting at the front moves every existing page up one index. The stored index field is
        // not changed here.
        this.pages.add(0, item);
    }

    public void removeLastPage() {
        // On an empty buffer this evaluates remove(-1) and throws.
        this.pages.remove(getPageCount() - 1);
    }

    public void removeFirstPage() {
        this.pages.remove(0);
    }

    public void clearPages() {
        this.pages.clear();
    }

    public int getPageCount() {
        return this.pages.size();
    }

    public float[] getPageOffsets(int index) {
        return this.pages.get(index).coords;
    }

    public LayoutItem getPage(int index) {
        return this.pages.get(index);
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
