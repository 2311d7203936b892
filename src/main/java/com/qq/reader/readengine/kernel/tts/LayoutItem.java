/*
 * Holds one page of read-aloud text together with two coordinates and one text offset per
 * character. The arrays are public and final, so layout code writes into them in place rather than
 * replacing them. getElementAreas hands out the live list, so areas a caller adds stay on the
 * item.
 */
package com.qq.reader.readengine.kernel.tts;

import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.readengine.kernel.DrawContext;

import format.epub.view.TextElementArea;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of read-aloud text: its characters with a point (x, y) each in coords, their text
 * offsets, the strip it is drawn as, and after layout the element area of each character.
 */
public class LayoutItem {
    public int chapterIndex;
    /**
     * Two floats per character, x then y, so the length is twice the text length; the page store
     * allocates it zeroed.
     */
    public final float[] coords;
    /**
     * Pages built by the page store hold at least one entry even for empty text, and entry 0 is
     * where the page starts.
     */
    public final long[] offsets;
    public int state;
    private final String text;
    private final DrawContext element;
    private final Config config;
    private final List<TextElementArea> elementAreas = new ArrayList<TextElementArea>();
    /**
     * Null until setPositions is called.
     */
    private MarkPosition[] positions;

    public LayoutItem(String text, float[] coords, long[] offsets, DrawContext element, boolean selectable) {
        this.text = text;
        this.coords = coords;
        this.offsets = offsets;
        this.element = element;
        // The selectable flag is fixed here, wrapped in an immutable Config.
        this.config = new Config(selectable);
    }

    public String getText() {
        return text;
    }

    public DrawContext getElement() {
        return element;
    }

    public Config getConfig() {
        return config;
    }

    public List<TextElementArea> getElementAreas() {
        return elementAreas;
    }

    public void setPositions(MarkPosition[] positions) {
        this.positions = positions;
    }

    public MarkPosition[] getPositions() {
        return positions;
    }

    /** Whether the page's text can be selected (and so gets element areas). */
    public static class Config {
        private final boolean selectable;

        Config(boolean selectable) {
            this.selectable = selectable;
        }

        public boolean isSelectable() {
            return selectable;
        }
    }
}
