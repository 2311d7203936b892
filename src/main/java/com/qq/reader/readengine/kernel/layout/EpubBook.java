/*
 * Adapts the book core to an epub text model, where percent jumps land on paragraph starts. Packed
 * positions convert to and from a running element count through the model's running text lengths.
 * index turns a packed position into that count, and locate walks paragraphs forward to turn a
 * count back into a packed position.
 */
package com.qq.reader.readengine.kernel.layout;

import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.readengine.kernel.Book2;
import com.qq.reader.readengine.kernel.ReadPosition;

import format.epub.common.text.model.TextModel;

/**
 * The book core of an epub book. Positions are packed (paragraph, element); distances count layout
 * elements.
 */
public class EpubBook extends Book2 {

    public EpubBook(EpubBookSource source) {
        super(source);
    }

    private TextModel model() {
        return ((EpubBookSource) source).getTextModel();
    }

    /** The start of the paragraph at that share of the book's paragraphs (the share the page view counts as its progress). */
    @Override
    public MarkPosition getPositionByPercent(double percent) {
        MarkPosition position = new MarkPosition();
        int paragraphs = model().getParagraphCount();
        // The last paragraph is the empty one that ends the last chapter, so 100% is the one before it.
        position.setPackedPosition(ReadPosition.pack(Math.max(0, Math.min((int) (percent * paragraphs), paragraphs - 2)), 0, 0));
        return position;
    }

    /** Elements from position start to position end. */
    public int countDistance(long start, long end) {
        // Negative when end lies before start.
        return index(end) - index(start);
    }

    /** The position count elements after the start of paragraph. */
    public long locate(int paragraph, int count) {
        TextModel model = model();
        // getTextLength(i) is used as the running element total through paragraph i, so paragraph
        // - 1 gives the total before it.
        int target = model.getTextLength(paragraph - 1) + count;
        int p = Math.max(0, paragraph);
        // Advances while the target lies at or past the end of paragraph p, stopping at the last
        // paragraph so an overlong count lands there.
        while (p + 1 < model.getParagraphCount() && model.getTextLength(p) <= target) {
            p++;
        }
        // With totals 10, 25 and 40, locate(1, 20) gives target 30, walks to paragraph 2 and packs
        // element 30 - 25 = 5.
        return ReadPosition.pack(p, target - model.getTextLength(p - 1), 0);
    }

    private int index(long packed) {
        int paragraph = (int) (packed >> 32);
        // The paragraph comes from the high 32 bits and the element from the next 24; the char
        // offset byte is dropped.
        return model().getTextLength(paragraph - 1) + (int) (packed >> 8 & 0xFFFFFF);
    }
}
