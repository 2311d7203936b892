/*
 * Opens a zip archive by path and indexes its entries by name in central directory order. Each
 * read opens its own ZipStream, so the index is built with one stream that the constructor closes
 * again. The end record gives the directory's place and entry count; each directory record then
 * gives an entry, and a second pass visits each local header to find where the data starts.
 */
package format.epub.zip;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A zip archive on disk (an epub file): its entries are listed from the central directory and read
 * one at a time through EpubEntryStream.
 */
public class ZipSource {
    private final String path;
    private final Map<String, ZipEntryConfig> entries = new LinkedHashMap<String, ZipEntryConfig>();

    public ZipSource(String path) throws IOException {
        this.path = path;
        ZipStream stream = openStream();
        try {
            readDirectory(stream);
        } finally {
            closeStream(stream);
        }
    }

    public ZipStream openStream() throws IOException {
        return new ZipStream(path);
    }

    public void closeStream(ZipStream stream) {
        stream.close();
    }

    public Set<String> getEntryNames() {
        // A view of the map's keys in directory order.
        return entries.keySet();
    }

    public boolean hasEntry(String name) {
        return entries.containsKey(name);
    }

    public InputStream getInputStream(String name) throws IOException {
        ZipEntryConfig config = entries.get(name);
        if (config == null) {
            throw new IOException("no entry " + name + " in " + path);
        }
        return new EpubEntryStream(this, config);
    }

    private void readDirectory(ZipStream in) throws IOException {
        long length = in.length();
        // The end record is the last 22 bytes, followed by a comment of at most 65535 bytes.
        long end = -1;
        // Scans backwards one byte at a time from the latest possible start. Example: a 1000-byte
        // file with no comment finds the signature at 978 on the first try.
        for (long p = length - 22; p >= Math.max(0, length - 22 - 65535) && end < 0; p--) {
            in.seek(p);
            if (readInt(in) == 0x06054b50) {
                end = p;
            }
        }
        if (end < 0) {
            throw new IOException("not a zip file: " + path);
        }
        // The entry count sits at offset 10 of the end record; it is followed by the directory's
        // 4-byte size, which is skipped, and then by the directory's offset.
        in.seek(end + 10);
        int count = readShort(in);
        readInt(in);
        // Masked so the 32-bit field reads as unsigned.
        long dirOffset = readInt(in) & 0xffffffffL;
        for (int i = 0; i < count; i++) {
            in.seek(dirOffset);
            if (readInt(in) != 0x02014b50) {
                throw new IOException("broken zip directory in " + path);
            }
            // Fixed fields of a directory record: the method at 10, packed and unpacked sizes at
            // 20 and 24, then the name, extra and comment lengths. The local header offset is at
            // 42 and the name starts at 46.
            in.seek(dirOffset + 10);
            int method = readShort(in);
            in.seek(dirOffset + 20);
            long packed = readInt(in) & 0xffffffffL;
            long size = readInt(in) & 0xffffffffL;
            int nameLength = readShort(in);
            int extraLength = readShort(in);
            int commentLength = readShort(in);
            in.seek(dirOffset + 42);
            long header = readInt(in) & 0xffffffffL;
            byte[] name = new byte[nameLength];
            readFully(in, name);
            // An unpacked size of 0xffffffff becomes -1, so the entry is counted by prepare before
            // it is read. dataOffset starts as the local header offset.
            ZipEntryConfig config = new ZipEntryConfig(this, new String(name, StandardCharsets.UTF_8), method, packed,
                    size == 0xffffffffL ? -1 : size, header);
            // A repeated name replaces the earlier entry's config but keeps its first place in the
            // order.
            entries.put(config.name, config);
            // Example: a record with a 20-byte name, 9 extra bytes and no comment moves the next
            // record 75 bytes on.
            dirOffset += 46 + nameLength + extraLength + commentLength;
        }
        // The data follows each entry's local header, whose name and extra field lengths may differ.
        for (ZipEntryConfig config : entries.values()) {
            in.seek(config.dataOffset + 26);
            int nameLength = readShort(in);
            int extraLength = readShort(in);
            // Example: a local header at 0 with a 20-byte name and 28 extra bytes puts the data at
            // 78.
            config.dataOffset += 30 + nameLength + extraLength;
        }
    }

    private static void readFully(ZipStream in, byte[] b) throws IOException {
        for (int off = 0; off < b.length; ) {
            int n = in.read(b, off, b.length - off);
            if (n <= 0) {
                throw new IOException("truncated zip file");
            }
            off += n;
        }
    }

    private static int readShort(ZipStream in) throws IOException {
        // Little-endian, relying on Java's left-to-right evaluation of the two reads.
        return in.read() | in.read() << 8;
    }

    private static int readInt(ZipStream in) throws IOException {
        return readShort(in) | readShort(in) << 16;
    }
}
