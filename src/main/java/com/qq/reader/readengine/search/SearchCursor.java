/*
 * Turns a SearchSource's bytes into chars by feeding a CharsetDecoder one byte at a time until a
 * character comes out, so the source position always sits just past the last character decoded.
 * Malformed or unmappable bytes become the replacement character instead of throwing.
 */
package com.qq.reader.readengine.search;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/** Decodes the characters of a search source one at a time, moving its position past each. */
public class SearchCursor {
    private final SearchSource source;
    private final CharsetDecoder decoder;
    /**
     * Holds at most 8 bytes of an unfinished character before giving up on it.
     */
    private final ByteBuffer in = ByteBuffer.allocate(8);
    /**
     * Room for two chars, so both surrogates of a character outside the basic plane fit.
     */
    private final CharBuffer out = CharBuffer.allocate(2);
    private char pending;
    private boolean hasPending;

    public SearchCursor(SearchSource source, String charset) {
        this.source = source;
        this.decoder = Charset.forName(charset).newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
    }

    /** The next character; a character outside the basic plane comes as its two surrogates. */
    public char nextChar() throws IOException {
        if (hasPending) {
            hasPending = false;
            return pending;
        }
        in.clear();
        while (true) {
            int b = source.nextByte();
            if (b < 0) {
                // The end of the source gives '\0', and any bytes of an unfinished character are
                // dropped.
                return '\0';
            }
            in.put((byte) b);
            in.flip();
            out.clear();
            // The reset is needed each round because all bytes held so far are fed to the decoder
            // again from the start.
            decoder.reset();
            // Without the end of input, an unfinished character stays in the buffer for the next byte.
            decoder.decode(in, out, false);
            if (out.position() > 0) {
                out.flip();
                char c = out.get();
                if (out.hasRemaining()) {
                    pending = out.get();
                    hasPending = true;
                }
                return c;
            }
            // After the flip, this means 8 bytes are held and none could be used, so the cursor
            // gives up with U+FFFD; the next call clears the buffer.
            if (in.remaining() == in.capacity()) {
                return '\uFFFD';
            }
            // Keeps the bytes not used yet for the next round: the three bytes of a UTF-8 Chinese
            // character give nothing after the first two and the character after the third.
            in.compact();
        }
    }
}
