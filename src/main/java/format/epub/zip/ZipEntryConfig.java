/*
 * Describes one entry from the central directory: its method, its sizes and where its data begins,
 * as ZipDecoder needs them. When the directory gives no unpacked size, prepare decodes the entry
 * once on a fresh stream to count it.
 */
package format.epub.zip;

import java.io.IOException;

/**
 * Where one entry of a zip archive lies and how it is stored (from the archive's central directory).
 */
public class ZipEntryConfig {
    final ZipSource source;
    final String name;
    final int method;
    final long compressedSize;
    long size;
    public long dataOffset;
    /** The unpacked size is not given (a zip64 marker), so it is counted before the entry is read. */
    public boolean needsPrepare;

    ZipEntryConfig(ZipSource source, String name, int method, long compressedSize, long size, long dataOffset) {
        this.source = source;
        this.name = name;
        this.method = method;
        this.compressedSize = compressedSize;
        this.size = size;
        this.dataOffset = dataOffset;
        // A negative size is how ZipSource marks a directory value of 0xffffffff.
        this.needsPrepare = size < 0;
    }

    /** Counts the unpacked size by decoding the entry once. */
    public void prepare() throws IOException {
        ZipStream stream = source.openStream();
        try {
            stream.seek(dataOffset);
            // Long.MAX_VALUE keeps a deflating decoder's byte limit out of the way while counting.
            size = Long.MAX_VALUE;
            ZipDecoder decoder = ZipDecoder.create(stream, this);
            long n = 0;
            byte[] buf = new byte[8192];
            for (int r; (r = decoder.read(buf, 0, buf.length)) > 0; ) {
                n += r;
            }
            ZipDecoder.release(decoder);
            size = n;
            needsPrepare = false;
        } finally {
            source.closeStream(stream);
        }
    }
}
