/*
 * In-memory TextModel built by appending. startParagraph opens a paragraph, and the add methods
 * put entries into the newest one while keeping a running total of element counts. getLine turns a
 * paragraph's entries into layout elements, one per character and one per style entry, and caches
 * the last line it built. EntryIterator walks the raw entries of one paragraph. startParagraph
 * must be called before any add, because adds always target the last paragraph.
 */
package format.epub.common.text.model;

import format.epub.view.CharElement;
import format.epub.view.StyleMarkElement;
import format.epub.view.StyleStartElement;
import format.epub.view.TextElement;
import format.epub.view.TextLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Paragraphs kept as entries: text (type 1), block start (2) and close (3), inline style start (5)
 * and end (6). Every character and every other entry is one layout element.
 */
public class PlainTextModel extends TextModel {
    public static final int TEXT = 1;
    public static final int BLOCK_START = 2;
    public static final int BLOCK_CLOSE = 3;
    public static final int MARK_START = 5;
    public static final int MARK_END = 6;

    /**
     * One entry list per paragraph, in text order.
     */
    private final List<List<Entry>> paragraphs = new ArrayList<List<Entry>>();
    /**
     * lengths[i] is the cumulative element count of paragraphs 0 to i, not the count of paragraph
     * i alone.
     */
    private final List<Integer> lengths = new ArrayList<Integer>();
    /**
     * Most recent getLine result, matched by paragraph id.
     */
    private TextLine lastLine;

    /**
     * One paragraph entry: data holds the characters of a TEXT entry, and value holds the
     * StyleModel of a BLOCK_START or the kind of a mark.
     */
    private static class Entry {
        final int type;
        final char[] data;
        final Object value;

        Entry(int type, char[] data, Object value) {
            this.type = type;
            this.data = data;
            this.value = value;
        }
    }

    /** Starts a new, empty paragraph; an empty one ends a section. */
    public void startParagraph() {
        paragraphs.add(new ArrayList<Entry>());
        // Seeds the new paragraph's total with the previous total, and index -1 gives 0 for the
        // first paragraph. For example, after paragraphs of 3 and 4 elements lengths is [3, 7],
        // and a new paragraph starts at 7.
        lengths.add(getTextLength(paragraphs.size() - 2));
    }

    public void addText(String text) {
        // Empty text adds no entry, so totals grow only by real characters.
        if (text.length() > 0) {
            add(new Entry(TEXT, text.toCharArray(), null), text.length());
        }
    }

    public void addStyleStart(StyleModel model) {
        // Each style entry counts as one element, matching the single element getLine emits for
        // it.
        add(new Entry(BLOCK_START, null, model), 1);
    }

    public void addStyleClose() {
        add(new Entry(BLOCK_CLOSE, null, null), 1);
    }

    public void addMark(int kind, boolean start) {
        add(new Entry(start ? MARK_START : MARK_END, null, kind), 1);
    }

    /**
     * Appends to the newest paragraph and raises its cumulative total; with no paragraph started,
     * get(-1) throws IndexOutOfBoundsException.
     */
    private void add(Entry entry, int size) {
        int last = paragraphs.size() - 1;
        paragraphs.get(last).add(entry);
        // Only the last total changes, which holds because earlier paragraphs never gain entries
        // later.
        lengths.set(last, lengths.get(last) + size);
    }

    @Override
    public int getParagraphCount() {
        return paragraphs.size();
    }

    @Override
    public int getTextLength(int index) {
        // A negative index gives 0, which startParagraph relies on for index -1. An index past the
        // end is clamped to the last total, the length of the whole text.
        if (index < 0 || lengths.isEmpty()) {
            return 0;
        }
        return lengths.get(Math.min(index, lengths.size() - 1));
    }

    @Override
    public synchronized TextLine getLine(int index) {
        // A repeat request for the same paragraph returns the cached line and its shared elements,
        // not a rebuilt one.
        if (lastLine != null && lastLine.id == index) {
            return lastLine;
        }
        List<TextElement> elements = new ArrayList<TextElement>();
        int offset = 0;
        for (Entry e : paragraphs.get(index)) {
            switch (e.type) {
                case TEXT:
                    for (int i = 0; i < e.data.length; i++) {
                        // Whitespace becomes the shared SPACE element. Every other character
                        // becomes a one-character CharElement pointing into the entry's array,
                        // whose offset counts characters from the paragraph start across all TEXT
                        // entries.
                        elements.add(Character.isWhitespace(e.data[i]) ? TextElement.SPACE
                                : new CharElement(e.data, i, 1, offset + i));
                    }
                    // Only characters advance the offset. For example, text "ab", then a style
                    // start, then "c" gives offsets 0, 1 and 2.
                    offset += e.data.length;
                    break;
                case BLOCK_START:
                    elements.add(new StyleStartElement((StyleModel) e.value));
                    break;
                case BLOCK_CLOSE:
                    elements.add(TextElement.STYLE_CLOSE);
                    break;
                default:
                    // Only MARK_START and MARK_END entries reach this branch, and their value is
                    // the kind passed to addMark.
                    elements.add(new StyleMarkElement((Integer) e.value, e.type == MARK_START));
                    break;
            }
        }
        lastLine = new TextLine(index, elements);
        return lastLine;
    }

    /** Walks the entries of one paragraph. */
    public class EntryIterator {
        private int paragraph;
        /**
         * Index -1 means before the first entry, so next must be called before reading the current
         * entry.
         */
        private int index = -1;
        private Entry current;

        public EntryIterator(int paragraph) {
            reset(paragraph);
        }

        public void reset(int paragraph) {
            this.paragraph = paragraph;
            index = -1;
            current = null;
        }

        public boolean hasNext() {
            // A paragraph out of range reports no entries instead of throwing.
            return paragraph >= 0 && paragraph < paragraphs.size() && index + 1 < paragraphs.get(paragraph).size();
        }

        public void next() {
            // Call only after hasNext has returned true.
            current = paragraphs.get(paragraph).get(++index);
        }

        public int getType() {
            return current.type;
        }

        public char[] getTextData() {
            return current.data;
        }

        public int getTextOffset() {
            // Always 0, because each TEXT entry has its own array and its text starts at index 0.
            return 0;
        }

        public int getTextLength() {
            // Valid only for TEXT entries, since the other types have null data.
            return current.data.length;
        }
    }
}
