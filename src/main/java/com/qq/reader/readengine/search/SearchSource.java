/*
 * Gives search code byte-at-a-time access to a text through an 8 KB window, refilled from the
 * subclass's read whenever a wanted offset falls outside it. The snippet helpers step back or
 * forward one code unit at a time to a newline or SNIPPET bytes, then move the bound so it does
 * not split a multi-byte character. getText decodes a range and records where the match starts,
 * counted in chars. nextByte is the only method that moves the position; the snippet methods only
 * peek.
 */
package com.qq.reader.readengine.search;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Bytes of a text being searched, read through a buffer, and the line around a match. Positions are
 * byte offsets; getPosition() is where the next character starts.
 */
public abstract class SearchSource {
    /** Bytes of a snippet on each side of a match. */
    static final int SNIPPET = 60;
    protected final String charset;
    private final byte[] buffer = new byte[8192];
    /**
     * -1 means nothing has been read yet, so the first byteAt always fills the window.
     */
    private long bufferStart = -1;
    private int bufferLength;
    private long position;
    private int snippetOffset;

    protected SearchSource(String charset) {
        this.charset = charset;
    }

    /** Fills buf with the bytes from start; returns how many there are. */
    protected abstract int read(long start, byte[] buf) throws IOException;

    public abstract long getLength();

    public void close() {
    }

    public long getPosition() {
        return position;
    }

    /** The byte at the current position, which then moves on; -1 at the end. */
    int nextByte() throws IOException {
        int b = byteAt(position);
        if (b >= 0) {
            position++;
        }
        return b;
    }

    private int byteAt(long at) throws IOException {
        if (at < 0 || at >= getLength()) {
            return -1;
        }
        // The window is reloaded to start at the wanted offset, so stepping one byte before
        // bufferStart reads a fresh window from there.
        if (bufferStart < 0 || at < bufferStart || at >= bufferStart + bufferLength) {
            bufferStart = at;
            bufferLength = read(at, buffer);
        }
        // The mask keeps bytes of 0x80 and above positive, leaving -1 free to mean the end.
        return buffer[(int) (at - bufferStart)] & 0xff;
    }

    private int unit() {
        // UTF-16 text is stepped two bytes at a time so a newline is only found at a character
        // boundary.
        return charset.startsWith("UTF-16") ? 2 : 1;
    }

    private boolean isLineEnd(long at) throws IOException {
        if ("UTF-16LE".equals(charset)) {
            // A UTF-16LE newline is the byte 0x0A followed by 0x00.
            return byteAt(at) == '\n' && byteAt(at + 1) == 0;
        }
        if ("UTF-16BE".equals(charset)) {
            return byteAt(at) == 0 && byteAt(at + 1) == '\n';
        }
        return byteAt(at) == '\n';
    }

    /** Start of the snippet before a match at start: the line start, at most SNIPPET bytes back. */
    public long findLineStart(long start) throws IOException {
        int unit = unit();
        long p = start;
        // With UTF-8 and a newline at byte 90, a match at 100 gives 91; without a newline, the
        // walk stops 60 bytes back.
        while (p - unit >= 0 && start - p < SNIPPET && !isLineEnd(p - unit)) {
            p -= unit;
        }
        if ("UTF-8".equals(charset)) {
            // UTF-8 continuation bytes look like 10xxxxxx; stepping over them puts the start on a
            // lead byte.
            while (p < start && (byteAt(p) & 0xC0) == 0x80) {
                p++;
            }
        } else if (unit == 1) {
            // For other single-byte charsets, counts the run of high-bit bytes after p; an odd run
            // means p sits on the second byte of a two-byte pair, so p moves one on. A run of 3
            // gives p + 1.
            long q = p;
            while (q < start && (byteAt(q) & 0x80) != 0) {
                q++;
            }
            if ((q - p) % 2 != 0) {
                p++;
            }
        }
        return p;
    }

    /** End of the snippet after a match ending at end: the line end, at most SNIPPET bytes on. */
    public long findLineEnd(long end) throws IOException {
        int unit = unit();
        long p = end;
        while (p + unit <= getLength() && p - end < SNIPPET && !isLineEnd(p)) {
            p += unit;
        }
        if ("UTF-8".equals(charset)) {
            // Steps back off continuation bytes so the end does not cut a UTF-8 character in two.
            while (p > end && p < getLength() && (byteAt(p) & 0xC0) == 0x80) {
                p--;
            }
        } else if (unit == 1) {
            long q = p;
            // The same parity check as findLineStart, counted back from the end.
            while (q > end && (byteAt(q - 1) & 0x80) != 0) {
                q--;
            }
            if ((p - q) % 2 != 0) {
                p--;
            }
        }
        return p;
    }

    /** The text from start to end; getSnippetOffset() then gives where matchStart is in it. */
    public String getText(long start, long end, long matchStart) throws IOException {
        // An end before the start gives an empty array and so an empty text.
        byte[] b = new byte[(int) Math.max(0, end - start)];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) byteAt(start + i);
        }
        Charset cs = Charset.forName(charset);
        // The bytes before the match are clamped to the range; decoding them gives the char
        // offset: 6 UTF-8 bytes of two Chinese characters give 2.
        int before = (int) Math.max(0, Math.min(b.length, matchStart - start));
        snippetOffset = new String(b, 0, before, cs).length();
        return new String(b, cs);
    }

    public int getSnippetOffset() {
        return snippetOffset;
    }
}
