/*
 * Pages the text currently loaded into the book's TextChapter. relayout wraps that text into a
 * TextLineList, page selects a group of linesPerPage lines, and turnPage moves within the groups
 * until it reaches an edge. At an edge it asks the chapter to load the neighbouring stretch of
 * text and wraps again. Positions are byte offsets in the file: the chapter's start offset plus
 * the length, encoded in the charset TextChapter.charsetOf gives for the book, of the loaded text
 * before the shown page.
 */
package com.qq.reader.module.readpage;

import android.content.Context;

import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.fileparse.TextLineList;
import com.qq.reader.readengine.kernel.Book2;
import com.qq.reader.readengine.kernel.PageIndex;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The page paint of text books: the loaded window of the text broken into lines at the page width,
 * a page being as many lines as fit; past the window's end or start the next or previous window is
 * loaded.
 */
public class DefaultPageView extends PageListener {
    private TextLineList lines;
    /**
     * Index of the shown page within lines; it has meaning only while lines is non-null.
     */
    private int page;

    public DefaultPageView(Context context, Book2 book) {
        super(context, book);
    }

    private TextChapter chapter() {
        return book != null && book.getSource() instanceof TextChapter ? (TextChapter) book.getSource() : null;
    }

    @Override
    protected void relayout() {
        TextChapter chapter = chapter();
        // With no text source, or before a real page size is set, there is nothing to page; lines
        // is dropped, so the getters return null or 0.
        if (chapter == null || pageWidth <= 0 || pageHeight <= 0) {
            lines = null;
            return;
        }
        int firstLine = lines == null ? 0 : page * lines.linesPerPage;
        if (!chapter.hasContent()) {
            chapter.loadFromStart();
        }
        lines = new TextLineList(chapter.getText() == null ? "" : chapter.getText(), textPaint, getContentWidth(),
                getContentHeight(), getLineHeight() - textPaint.getTextSize());
        // Clamped so that a shorter layout never leaves page past the last page; with no lines at
        // all, page becomes 0.
        page = Math.min(firstLine / lines.linesPerPage, Math.max(0, pageCount() - 1));
    }

    private int pageCount() {
        // Ceiling division: 41 lines at 20 per page gives (41 + 19) / 20 = 3 pages.
        return lines == null ? 0 : (lines.getLineCount() + lines.linesPerPage - 1) / lines.linesPerPage;
    }

    @Override
    public List<String> getPageLines(PageIndex index) {
        // previous and next mean neighbouring pages of the loaded text only; at the window's edges
        // they give null.
        int at = page + (index == PageIndex.next ? 1 : index == PageIndex.previous ? -1 : 0);
        if (lines == null || at < 0 || at >= pageCount()) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = at * lines.linesPerPage; i < Math.min(lines.getLineCount(), (at + 1) * lines.linesPerPage); i++) {
            list.add(lines.getLine(i));
        }
        return list;
    }

    @Override
    public boolean turnPage(boolean forward) {
        TextChapter chapter = chapter();
        if (lines == null || chapter == null) {
            return false;
        }
        // Inside the loaded text, a turn only moves page and loads nothing.
        if (forward ? page + 1 < pageCount() : page > 0) {
            page += forward ? 1 : -1;
            return true;
        }
        // The loaded span runs from start to start plus its encoded length; the next load is asked
        // for at end going forward, or at start going backward.
        long start = chapter.getStartPosition().getCharOffset();
        long end = start + bytes(chapter.getText());
        // There is nothing to load past the file's end or before its start; returning false leaves
        // the shown page as it was.
        if (forward ? end >= chapter.getContentLength() : start <= 0) {
            return false;
        }
        MarkPosition at = new MarkPosition();
        at.setPackedPosition(forward ? end : start);
        if (!chapter.loadFromPosition(at, forward)) {
            return false;
        }
        lines = null;
        relayout();
        // Going back shows the last page of the newly loaded text.
        page = forward ? 0 : Math.max(0, pageCount() - 1);
        return true;
    }

    private long bytes(String text) {
        // Offsets count encoded bytes, not chars; in UTF-8, for example, a CJK character adds 3.
        return text == null ? 0 : text.getBytes(Charset.forName(TextChapter.charsetOf(chapter().getBook()))).length;
    }

    /** The byte offset in the file where the shown page starts. */
    @Override
    public long getPosition() {
        TextChapter chapter = chapter();
        if (chapter == null || lines == null) {
            return 0;
        }
        return chapter.getStartPosition().getCharOffset() + bytes(textBefore(chapter));
    }

    /** The loaded text before the shown page: its lines with the line ends that close paragraphs. */
    private String textBefore(TextChapter chapter) {
        String text = chapter.getText();
        int at = 0;
        // Each line's length is added, plus 1 when a newline follows it in the text. Example:
        // "ab\ncd" wrapped as "ab" and "cd" gives 2, then 3, then 5 for a page starting after both
        // lines.
        for (int i = 0; i < Math.min(lines.getLineCount(), page * lines.linesPerPage); i++) {
            at += lines.getLine(i).length();
            if (at < text.length() && text.charAt(at) == '\n') {
                at++;
            }
        }
        return text.substring(0, at);
    }

    /** Loads the text from the byte offset and shows its first page. */
    @Override
    public void showAt(long position) {
        TextChapter chapter = chapter();
        if (chapter == null) {
            return;
        }
        MarkPosition at = new MarkPosition();
        at.setPackedPosition(position);
        // When the load fails, nothing changes, including page.
        if (chapter.loadFromPosition(at, true)) {
            lines = null;
            relayout();
            page = 0;
        }
    }

    @Override
    public double getProgress() {
        TextChapter chapter = chapter();
        if (chapter == null || lines == null || chapter.getContentLength() <= 0) {
            return 0;
        }
        // Example: a window at byte 5000 with 1000 bytes before the shown page, in a 12000-byte
        // file, gives 6000 / 12000 = 0.5; the result is capped at 1.
        return Math.min(1.0, (chapter.getStartPosition().getCharOffset() + bytes(textBefore(chapter)))
                / (double) chapter.getContentLength());
    }
}
