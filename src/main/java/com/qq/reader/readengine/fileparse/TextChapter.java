/*
 * Holds one decoded window of a book's bytes at a time. load() reads up to WINDOW bytes after or
 * before an offset and trims both ends to whole characters; going backwards, it also trims the
 * start to a whole line. It then decodes what is left and records the window's absolute byte
 * range. getLineList breaks that text into screen lines the first time it is asked. Subclasses
 * only need to supply read() and getContentLength(), and that is how OnlineBookSource reuses this
 * class for text held in memory.
 */
package com.qq.reader.readengine.fileparse;

import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.readengine.kernel.ReadPosition;
import com.qq.reader.readengine.model.IBook;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * A text book read a window at a time: the window's bytes are decoded in the book's charset and
 * broken into lines. Positions are byte offsets in the text.
 */
public class TextChapter extends BookSource {
    /**
     * 32 KiB, the most bytes that a single load decodes.
     */
    static final int WINDOW = 32 * 1024;
    protected String text;
    protected long windowStart;
    /**
     * The absolute byte range of the decoded text in the whole text; the end is exclusive.
     */
    protected long windowEnd;
    private final ReadPosition startPosition = new ReadPosition();
    /**
     * Built lazily from text. load() resets it, so it never describes an older window.
     */
    private TextLineList lineList;

    public TextChapter(IBook book) {
        super(book);
    }

    /** The charset the book's text is read in (GBK when the book names one this system lacks). */
    public static String charsetOf(IBook book) {
        String name = book.getEncodingStr();
        try {
            return Charset.isSupported(name) ? name : "GBK";
        } catch (IllegalArgumentException badName) {
            return "GBK";
        }
    }

    /** Bytes of the text. */
    public long getContentLength() {
        return book.getLength();
    }

    /** Up to length bytes of the text from start. */
    public byte[] read(long start, int length) throws IOException {
        RandomAccessFile file = new RandomAccessFile(book.getBookPath(), "r");
        try {
            // Clamped to the end of the file, so a read past the end returns fewer bytes or none.
            // The file is opened again on every call.
            length = (int) Math.max(0, Math.min(length, file.length() - start));
            byte[] b = new byte[length];
            file.seek(start);
            file.readFully(b);
            return b;
        } finally {
            file.close();
        }
    }

    public boolean loadFromStart() {
        return load(0, true);
    }

    /** Loads the window after (forward) or before the position. */
    public boolean loadFromPosition(MarkPosition position, boolean forward) {
        return load(position.getKind() == 1 ? position.getTime() : position.getPackedPosition(), forward);
    }

    protected boolean load(long offset, boolean forward) {
        loading = true;
        try {
            long length = getContentLength();
            String charset = charsetOf(book);
            // Offset 0 is already the start of a character; any other forward offset may fall
            // inside one.
            if (forward && offset > 0) {
                offset = alignStart(offset, charset);
            }
            // With 100000 bytes and offset 40000, a forward load reads bytes 40000-72768 and a
            // backward load reads 7232-40000.
            long start = forward ? offset : Math.max(0, offset - WINDOW);
            long end = forward ? Math.min(length, offset + WINDOW) : Math.min(length, offset);
            byte[] b = read(start, (int) (end - start));
            int from = 0;
            int to = b.length;
            if (!forward && start > 0) {
                // A window that does not start the text begins after its first line end.
                while (from < to && b[from] != '\n') {
                    from++;
                }
                // The window starts just past the '\n'. If there is no '\n', from reaches to and
                // the window is empty.
                from = Math.min(to, from + (charset.startsWith("UTF-16") ? 2 : 1));
            }
            // The last byte of the text always ends a character, so only a window that stops short
            // of the end needs trimming.
            if (end < length) {
                to = alignEnd(b, from, to, charset);
            }
            // These are absolute offsets in the text, not positions in b.
            windowStart = start + from;
            windowEnd = start + to;
            text = new String(b, from, to - from, charset);
            lineList = null;
            startPosition.set(0, 0, (int) windowStart);
            // False for an empty window, for example a forward load at the very end of the text.
            return text.length() > 0;
        } catch (IOException e) {
            // A read error leaves the text empty and reports that there is no content.
            text = "";
            return false;
        } finally {
            // loading is cleared whether the load succeeded or not.
            loading = false;
        }
    }

    /** The first whole character at or after offset, counted from the start of its line. */
    private long alignStart(long offset, String charset) throws IOException {
        if (charset.startsWith("UTF-16")) {
            // UTF-16 characters start on even offsets, so 40001 becomes 40000.
            return offset & ~1L;
        }
        // Only a line start is a known character boundary. The scan therefore begins at the last
        // '\n' in the WINDOW bytes before offset, or at the first of those bytes if there is no
        // '\n'.
        byte[] b = read(Math.max(0, offset - WINDOW), (int) Math.min(offset, WINDOW));
        int i = b.length;
        while (i > 0 && b[i - 1] != '\n') {
            i--;
        }
        while (i < b.length) {
            int lead = b[i] & 0xff;
            // Steps over one whole character. An ASCII byte is one byte; in other charsets a high
            // byte starts a two-byte character, and in UTF-8 the lead byte gives the length. If
            // the bytes before offset end with '\n', 'a', 0xE4, 0xB8, the scan lands one byte past
            // offset and skips the last byte of that character.
            i += lead < 0x80 ? 1 : !charset.equals("UTF-8") ? 2 : lead >= 0xF0 ? 4 : lead >= 0xE0 ? 3 : lead >= 0xC0 ? 2 : 1;
        }
        // i counts within b, whose last byte sits just before offset, so this turns i back into an
        // absolute offset.
        return offset - b.length + i;
    }

    /** Ends a window on a whole character. */
    private static int alignEnd(byte[] b, int from, int to, String charset) {
        if (charset.startsWith("UTF-16")) {
            // An odd byte count drops its last byte.
            return to - ((to - from) & 1);
        }
        if (charset.equals("UTF-8")) {
            int i = to;
            // Walks back over continuation bytes (10xxxxxx) to the last lead byte.
            while (i > from && (b[i - 1] & 0xC0) == 0x80) {
                i--;
            }
            if (i > from && (b[i - 1] & 0x80) != 0) {
                int lead = b[i - 1] & 0xff;
                int size = lead >= 0xF0 ? 4 : lead >= 0xE0 ? 3 : 2;
                // A window ending in E4 B8, two bytes of a three-byte character, is cut before the
                // E4; a complete final character is kept.
                return i - 1 + size <= to ? to : i - 1;
            }
            return to;
        }
        // Double-byte charsets: end after the last ASCII byte, which never ends a pair.
        int i = to;
        while (i > from && (b[i - 1] & 0x80) != 0) {
            i--;
        }
        // A window with no ASCII byte at all is left as it is.
        return i > from ? i : to;
    }

    public boolean hasContent() {
        return text != null && text.length() > 0;
    }

    /** The loaded text. */
    public String getText() {
        return text;
    }

    public boolean isChapterReady(int chapterIndex) {
        return text != null;
    }

    public TextLineList getLineList() {
        if (lineList == null) {
            // Built on the first call from the current window, using the reader's current text
            // size.
            lineList = TextLineList.forScreen(text == null ? "" : text);
        }
        return lineList;
    }

    public ReadPosition getStartPosition() {
        return startPosition;
    }

    /** Bytes of the whole text (the page length does not change it). */
    public long getTrueLength(long pageLength) {
        return getContentLength();
    }

    public long getTrueLength(int pageLength) {
        return getContentLength();
    }

    public boolean hasNoData(TextLineList list) {
        return list == null || list.getLineCount() == 0;
    }

    /** The loaded window reaches the end of the text. */
    public boolean isAtChapterEnd(TextLineList list, int line) {
        // Decided by windowEnd alone: true once it reaches the content length.
        return windowEnd >= getContentLength();
    }

    /**
     * Progress through a book of chapter files: position holds the chapter (from 1) and the offset
     * in its file of fileLength bytes.
     */
    public static double computeProgress(MarkPosition position, int fileCount, long fileLength) {
        if (fileCount <= 0) {
            return 0;
        }
        // An offset past the end of the file counts as the whole chapter, and a fileLength of 0
        // counts as the chapter's start.
        double inChapter = fileLength > 0 ? Math.min(1.0, (double) position.getTime() / fileLength) : 0;
        // Chapter 3 of 10 at byte 500 of 1000 gives (2 + 0.5) / 10 = 0.25.
        return (position.getType() - 1 + inChapter) / fileCount;
    }
}
