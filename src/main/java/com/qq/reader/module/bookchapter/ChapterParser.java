/*
 * Finds chapter headings in a book file on a background thread and turns each one into a Mark
 * holding the byte offset where its line starts. A single shared instance is used: startParsing
 * records the file and starts ParseThread. ParseThread reads the file in chunks, splits it at
 * '\n', lets advanceMatch pre-filter each line by its bytes, then decodes the candidates and tests
 * them against the heading regex. Found marks fill the static marks list, go to the listener as
 * 301 and are saved through MarkDbHandler. The end of a parse is reported as 300, or as 302 when
 * the parse is cancelled or the file cannot be opened.
 */
package com.qq.reader.module.bookchapter;

import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.core.utils.encoding.TextDecoder;
import com.qq.reader.notify.TextLayoutUtil;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChapterParser {

    private static ChapterParser instance;

    private ChapterParser() {
    }

    private ParseListener listener;
    private ParseListener secondListener;
    private final String headerText = "";
    private final String footerText = "";
    private String patternSource = "";
    private Pattern pattern;
    private int bookType;
    private String filePath;
    private String bookId;
    /**
     * Shared by every instance; created by the first getInstance call and emptied, not replaced,
     * by reset.
     */
    private static ArrayList<Mark> marks;
    // 第 in UTF-8, UTF-16LE, UTF-16BE and GBK, the rows ParseThread picks by book type
    private int matchTable[][] = {{-25, -84, -84}, {44, 123}, {123, 44}, {-75, -38}};
    /**
     * How far the current line has matched the chosen matchTable row; only a line that reaches the
     * full row length is decoded. It is reset at each '\n'.
     */
    private int matchIndex = 0;
    private volatile boolean cancelled = false;
    /**
     * Bytes consumed so far by the scan, including the skipped byte after each UTF-16LE line
     * break; getProgress divides it by fileSize.
     */
    private long charCount = 0l;
    private long fileSize = 0l;
    /**
     * Lines of 200 bytes or more are never treated as headings.
     */
    private final int maxLineLength = 200;
    private volatile boolean parsing = false;
    /**
     * Set by setListener so that a newly attached listener receives 303 once before the next 301
     * from a running parse; the 300 and 302 paths clear it without sending 303.
     */
    private volatile boolean listenerPending = false;

    public static synchronized ChapterParser getInstance() {
        if (null == instance) {
            instance = new ChapterParser();
            marks = new ArrayList<Mark>();
        }
        return instance;
    }

    /**
     * getInstance must have run first, since marks is null until then. A running ParseThread keeps
     * working on the old instance.
     */
    public static void reset() {
        instance = null;
        marks.clear();
    }

    public boolean isParsing() {
        return parsing;
    }

    /**
     * While a parse runs, a second call starts nothing and only sends the pending listener its
     * 303. Otherwise progress counters are zeroed, which makes getProgress return NaN until the
     * thread reads the file length.
     */
    public synchronized void startParsing(int bookType, String filePath, String bookId, boolean cache) {
        if (parsing) {
            try {
                if (listener != null && listenerPending) {
                    listenerPending = false;
                    listener.onMark(303, null);
                }
            } catch (Exception e) {
                Log.printErrStackTrace("ChapterParser", e, null, null);
            }
            return;
        }
        parsing = true;
        charCount = 0l;
        fileSize = 0l;
        this.bookType = bookType;
        this.filePath = filePath;
        this.bookId = bookId;
        cancelled = false;
        // The pattern allows leading spaces, tabs or U+3000, then 第, one to nine non-newline
        // characters, then one of 章节回卷; for example "  第12章 开端" matches.
        patternSource = "^[ \\t\u3000]*第[^\\r\\n]{1,9}?[章节回卷]";

        pattern = Pattern.compile(patternSource);
        new ParseThread().start();
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public List<Mark> getMarks() {
        return marks;
    }

    /**
     * Returns null, not an empty array, when there are no marks.
     */
    public Mark[] getMarkArray() {
        if (marks.size() > 0) {
            Mark[] marksArray = new Mark[marks.size()];
            marks.toArray(marksArray);
            return marksArray;
        }
        return null;
    }

    /**
     * Fills only an empty list, so marks already present are never duplicated or overwritten.
     */
    public void addMarks(Mark[] markArray) {
        if (markArray == null || markArray.length <= 0)
            return;
        if (marks.size() == 0) {
            for (Mark m : markArray) {
                marks.add(m);
            }
        }
    }

    private boolean matches(String t) {
        return pattern.matcher(t).find();
    }

    /**
     * A loose byte-level pre-filter: a matching byte advances matchIndex, and a mismatch steps it
     * back by one rather than to zero. Once the full row is reached it stays there for the rest of
     * the line. With the UTF-8 row, the bytes 32, -25, -84, -84 give 0, 1, 2, 3. The regex on the
     * decoded line makes the final decision.
     */
    private void advanceMatch(byte c, int type) {
        if (matchIndex < matchTable[type].length) {
            if (matchTable[type][matchIndex] == c) {
                matchIndex++;
            } else {
                if ((matchIndex < matchTable[type].length)
                        && (matchIndex > 0)) {
                    matchIndex--;
                }
            }
        } else {
            if ((matchIndex < matchTable[type].length)
                    && (matchIndex > 0)) {
                matchIndex--;
            }
        }
    }

    private class ParseThread extends Thread {
        public void run() {
            // Marks from an earlier parse are dropped before scanning.
            if (marks.size() != 0) {
                marks.clear();
            }
            // row of the match table used for this book type
            int matchType;
            // Any book type not listed falls back to row 0.
            switch (bookType) {
                case 1:
                    matchType = 1;
                    break;
                case 2:
                    matchType = 3;
                    break;
                case 8:
                    matchType = 2;
                    break;
                case 12:
                case 14:
                    matchType = 3;
                    break;
                default:
                    matchType = 0;
            }
            byte[] line = new byte[maxLineLength];
            int index = 0;
            long seek = 0l;
            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(filePath, "r");
                fileSize = randomAccessFile.length();
                // An empty file gives a zero-length buffer; the loop then never runs and the
                // single default mark is produced.
                byte[] buf = new byte[Math.min((int) randomAccessFile.length(), 150 * 1024)];
                int len = 0;
                long lineStartCharCount = 0;
                readLoop:
                while (seek < randomAccessFile.length()) {
                    // The last chunk is shorter: a 400 KB file is read as 150, 150 and 100 KB.
                    // line, index and matchIndex persist across chunks, so a line may span two
                    // reads.
                    len = (int) Math.min(buf.length, randomAccessFile.length() - seek);
                    randomAccessFile.read(buf, 0, len);
                    seek += len;
                    for (int i = 0; i < len; i++) {
                        // Cancellation is checked for every byte; leaving both loops lets the
                        // finally block report 302.
                        if (cancelled) {
                            break readLoop;
                        }
                        if (buf[i] == '\n') {
                            // A candidate needs 2 to 199 stored bytes and a fully matched byte
                            // prefix.
                            if (index < line.length
                                    && index > 1
                                    && matchIndex == matchTable[matchType].length) {
                                byte[] lb = new byte[index];
                                System.arraycopy(line, 0, lb, 0, lb.length);
                                String lineStr = TextDecoder.decode(
                                        lb, bookType);

                                if (matches(lineStr)) {
                                    Mark m = MarkFactory
                                            .createNamedMark(bookId, filePath, fileSize);
                                    String markName = lineStr.replaceAll(headerText, "")
                                    ;
                                    markName = TextLayoutUtil.formatTitle(markName, true);
                                    m.setOffset(lineStartCharCount).setFlag(bookType).setNote(
                                            markName);
                                    // An exception from the listener stops the scan and drops this
                                    // mark, but the finally block still saves the marks found and
                                    // reports 300.
                                    try {
                                        if (listener != null) {
                                            if (listenerPending) {
                                                listenerPending = false;
                                                listener
                                                        .onMark(303,
                                                                null);
                                            }
                                            listener.onMark(
                                                    301, m);
                                        }
                                    } catch (Exception e) {
                                        Log.printErrStackTrace("MyThread", e, null, null);
                                        break readLoop;
                                    }
                                    marks.add(m);
                                }
                            }
                            index = 0;
                            matchIndex = 0;
                            // In UTF-16LE a line break is the byte pair 0x0A 0x00, so the zero
                            // byte is skipped but still counted in charCount.
                            if (matchType == 1) {
                                // skip the byte after the line break
                                i++;
                                charCount++;
                            }
                            // charCount has not yet counted the '\n' itself, so +1 points to the
                            // next line's first byte. For "ab\n", the break at position 2 gives a
                            // line start of 3.
                            lineStartCharCount = charCount + 1;
                        } else {
                            // Bytes past the buffer are not stored, but index keeps counting, so
                            // an overlong line fails the length check.
                            if (index < line.length) {
                                advanceMatch(buf[i], matchType);
                                line[index] = buf[i];
                            }
                            index++;
                        }
                        charCount++;
                    }
                }
            } catch (Exception e) {
                Log.printErrStackTrace("MyThread", e, null, null);
                e.printStackTrace();
            } finally {
                // A null file handle here means the file was never opened.
                if (null != randomAccessFile) {
                    try {
                        randomAccessFile.close();
                        randomAccessFile = null;
                    } catch (IOException e) {
                        Log.printErrStackTrace("MyThread", e, null, null);
                        e.printStackTrace();
                    }
                    if (cancelled) {
                        try {
                            if (listener != null) {
                                listenerPending = false;
                                listener.onMark(302, null);
                            }
                        } catch (Exception e) {
                            Log.printErrStackTrace("MyThread", e, null, null);
                            parsing = false;
                            return;
                        }
                    } else {
                        // When no heading was found, one mark at offset 0 is created so that the
                        // book still has an entry to save and report.
                        if (marks.size() == 0) {
                            Mark mark = MarkFactory.createNamedMark(bookId, filePath, fileSize);
                            mark.setOffset(0l).setFlag(bookType).setNote(TextLayoutUtil.formatTitle("", false));
                            try {
                                if (listener != null) {
                                    listenerPending = false;
                                    listener.onMark(301, mark);
                                }

                            } catch (Exception e) {
                                Log.printErrStackTrace("MyThread", e, null, null);
                                parsing = false;
                                return;
                            }
                            marks.add(mark);
                        }
                        MarkDbHandler chapterDbHandle = MarkDbHandler
                                .getInstance();
                        // marks is non-empty here, so getMarkArray does not return null.
                        chapterDbHandle.saveMarks(filePath, getMarkArray(), true);
                        try {
                            if (listener != null) {
                                listenerPending = false;
                                listener.onMark(300, null);
                            }
                            // The second listener receives only the final 300.
                            if (secondListener != null) {
                                secondListener.onMark(300, null);
                            }
                        } catch (Exception e) {
                            Log.printErrStackTrace("MyThread", e, null, null);
                            // Each early return resets parsing itself, because it skips the last
                            // statement of the finally block.
                            parsing = false;
                            return;
                        }
                    }
                } else {
                    // the file could not be opened: the listener hears the parse stop as on a cancel
                    try {
                        if (listener != null) {
                            listenerPending = false;
                            listener.onMark(302, null);
                        }
                    } catch (Exception e) {
                        Log.printErrStackTrace("MyThread", e, null, null);
                    }
                }
                // Clearing this flag lets the next startParsing begin a new scan.
                parsing = false;
            }
        }
    }

    public double getProgress() {
        // Returns a fraction such as 0.5 for 300,000 of 600,000 bytes; with fileSize still 0, it
        // gives NaN.
        return ((double) charCount) / ((double) fileSize);
    }

    public synchronized void setListener(ParseListener l) {
        // Marks the new listener as pending so it gets 303 once; this is synchronized with
        // startParsing.
        listenerPending = true;
        listener = l;
    }

    public synchronized void setSecondListener(ParseListener secondListener) {
        this.secondListener = secondListener;
    }

    public synchronized void clearSecondListener() {
        secondListener = null;
    }

    /**
     * Receives 301 with each found mark, 300 when a parse completes, 302 on cancel or when the
     * file cannot be opened, and 303 with a null mark when attached during a running parse.
     */
    public interface ParseListener {
        public abstract void onMark(int status, Mark mark);
    }
}
