/*
 * Streams the bytes of one zip entry out of a ZipStream. create picks a copying decoder for stored
 * entries or a raw-deflate inflating one for deflated entries, and each counts down the bytes it
 * may still yield. Callers seek the stream to the entry's data first and call release when done,
 * which frees a deflating decoder's Inflater.
 */
package format.epub.zip;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;

/**
 * Unpacks the data of one entry: stored entries are copied, deflated ones inflated.
 */
public abstract class ZipDecoder {
    final ZipStream stream;
    /**
     * Bytes still to be returned: the packed size for a stored entry, the unpacked size for a
     * deflated one.
     */
    long remaining;

    ZipDecoder(ZipStream stream, long size) {
        this.stream = stream;
        this.remaining = size;
    }

    public static ZipDecoder create(ZipStream stream, ZipEntryConfig config) throws IOException {
        if (config.method == ZipEntry.STORED) {
            return new Stored(stream, config.compressedSize);
        }
        if (config.method == ZipEntry.DEFLATED) {
            return new Deflated(stream, config.compressedSize, config.size);
        }
        throw new IOException("unsupported zip method " + config.method + " for " + config.name);
    }

    public static void release(ZipDecoder decoder) {
        if (decoder instanceof Deflated) {
            ((Deflated) decoder).inflater.end();
        }
    }

    public int available() {
        // Clamped to 0..Integer.MAX_VALUE; while prepare has set the size to Long.MAX_VALUE, a
        // deflating decoder reports Integer.MAX_VALUE.
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0, remaining));
    }

    public int read() throws IOException {
        byte[] one = new byte[1];
        // Any block-read result of 0 or less counts as the end.
        return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xff;
    }

    public abstract int read(byte[] buffer, int offset, int length) throws IOException;

    private static final class Stored extends ZipDecoder {
        Stored(ZipStream stream, long size) {
            super(stream, size);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            // Never asks for more than remaining, so reading stops at the entry's end even though
            // the stream goes on.
            int n = stream.read(buffer, offset, (int) Math.min(length, remaining));
            if (n > 0) {
                remaining -= n;
            }
            return n;
        }
    }

    private static final class Deflated extends ZipDecoder {
        /**
         * nowrap is true because zip entries hold raw deflate data with no zlib header or
         * checksum.
         */
        final Inflater inflater = new Inflater(true);
        final byte[] input = new byte[4096];
        long packedLeft;

        Deflated(ZipStream stream, long packed, long size) {
            super(stream, size);
            this.packedLeft = packed;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            try {
                while (true) {
                    // Ends once the deflate stream is complete or all expected unpacked bytes have
                    // been returned.
                    if (inflater.finished() || remaining <= 0) {
                        return -1;
                    }
                    // A zero result is not the end: the loop feeds in more input and tries again.
                    int n = inflater.inflate(buffer, offset, length);
                    if (n > 0) {
                        remaining -= n;
                        return n;
                    }
                    if (inflater.needsInput()) {
                        // One byte past the packed data lets the inflater see the end of the stream.
                        int want = (int) Math.min(input.length, Math.max(1, packedLeft));
                        int r = stream.read(input, 0, want);
                        if (r <= 0) {
                            return -1;
                        }
                        packedLeft -= r;
                        inflater.setInput(input, 0, r);
                    } else if (inflater.needsDictionary()) {
                        throw new IOException("zip entry needs a dictionary");
                    }
                }
            } catch (DataFormatException e) {
                throw new IOException(e);
            }
        }
    }
}
