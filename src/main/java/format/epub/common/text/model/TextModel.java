/*
 * Read-only view of a book's text that layout code walks paragraph by paragraph; PlainTextModel is
 * the in-memory implementation.
 */
package format.epub.common.text.model;

import format.epub.view.TextLine;

/** The text of a book as numbered paragraphs. */
public abstract class TextModel {

    /**
     * Valid getLine indices run from 0 to this count minus 1.
     */
    public abstract int getParagraphCount();

    /** Number of elements in paragraphs 0 to index together; 0 for an index below 0. */
    public abstract int getTextLength(int index);

    /** Paragraph index as layout elements. */
    public abstract TextLine getLine(int index);
}
