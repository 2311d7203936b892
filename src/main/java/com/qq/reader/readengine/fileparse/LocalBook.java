/*
 * Opens a UMD file, takes the text out of its compressed data blocks and gives it to
 * OnlineBookSource as chapter 1, so all later reading works on bytes in memory. readUmdText walks
 * the file's tagged records and passes each zlib block to inflate. The joined output is then
 * decoded as UTF-16LE.
 */
package com.qq.reader.readengine.fileparse;

import com.qq.reader.readengine.model.BookUmd;
import com.tencent.mars.xlog.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A UMD book: its text, packed in zlib blocks of UTF-16LE, is unpacked when the book is opened and
 * then read from memory.
 */
public class LocalBook extends OnlineBookSource {

    public LocalBook(BookUmd book) {
        super(book);
        try {
            // setContent re-encodes the decoded text in the book's charset, so its byte offsets
            // match the ones TextChapter.load decodes with.
            setContent(readUmdText(book.getBookPath()), 1);
        } catch (IOException e) {
            // A failed read is only logged. content then stays the empty array it starts as, and
            // the book reads as empty.
            Log.e("LocalBook", "cannot read " + book.getBookPath() + ": " + e);
        }
    }

    /**
     * The file starts with 0xde9a9b89, then sections: '#' type(2) flag(1) length(1) data, and data
     * blocks: '$' checksum(4) length(4) data. Text blocks are the zlib ones; 0x2029 ends a paragraph.
     */
    static String readUmdText(String path) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(path));
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            // DataInputStream reads big-endian; reverseBytes turns that into the little-endian
            // value the header holds.
            if (Integer.reverseBytes(in.readInt()) != 0xde9a9b89) {
                throw new IOException("not a umd file");
            }
            // The loop ends at the end of the file or at any tag other than '#' or '$'.
            while (true) {
                int tag;
                try {
                    tag = in.readUnsignedByte();
                } catch (EOFException end) {
                    break;
                }
                if (tag == '#') {
                    in.readShort();
                    in.readByte();
                    int length = in.readUnsignedByte();
                    // length includes the five header bytes, so a length of 9 skips 4 bytes of
                    // data.
                    in.skipBytes(Math.max(0, length - 5));
                } else if (tag == '$') {
                    in.readInt();
                    // The stored length includes the 9 header bytes, so 265 gives 256 bytes of
                    // data. A value below 9 reads nothing.
                    int length = Integer.reverseBytes(in.readInt()) - 9;
                    byte[] data = new byte[Math.max(0, length)];
                    in.readFully(data);
                    // 0x78 is the first byte of a zlib stream. Other data blocks are read and then
                    // skipped.
                    if (data.length > 2 && (data[0] & 0xff) == 0x78) {
                        inflate(data, text);
                    }
                } else {
                    break;
                }
            }
        } finally {
            in.close();
        }
        // The bytes of all blocks are decoded together, so a character split across two blocks
        // still comes out whole.
        return new String(text.toByteArray(), StandardCharsets.UTF_16LE).replace('\u2029', '\n');
    }

    private static void inflate(byte[] data, ByteArrayOutputStream out) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        byte[] buf = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // Stops on a truncated block, or on one that needs a preset dictionary; in both
                // cases inflate would keep returning 0.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            // end() frees the inflater's native memory even when the data turns out to be bad.
            inflater.end();
        }
    }
}
