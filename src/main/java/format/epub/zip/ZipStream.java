/*
 * Reads an archive file through one 8192-byte window. bufferStart is the file offset of buffer[0],
 * bufferLength the number of valid bytes and bufferPos the next byte to hand out. Both read
 * methods serve bytes from the window and refill it from the following file offset when it runs
 * out. seek() only moves bufferPos when the target lies in the window, so the file is not touched.
 */
package format.epub.zip;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Buffered random-access reader over an archive file.
 */
public class ZipStream {
    private final RandomAccessFile file;
    private final byte[] buffer = new byte[8192];
    private long bufferStart;
    private int bufferLength;
    private int bufferPos;

    ZipStream(String path) throws IOException {
        file = new RandomAccessFile(path, "r");
    }

    public void seek(long position) throws IOException {
        // The upper bound is inclusive. A seek to the byte just past the window keeps the window,
        // and the next read refills from that offset through fill(). Example: with bufferStart 0
        // and bufferLength 8192, seek(5000) sets bufferPos 5000, while seek(10000) discards the
        // window.
        if (position >= bufferStart && position <= bufferStart + bufferLength) {
            bufferPos = (int) (position - bufferStart);
            return;
        }
        file.seek(position);
        bufferStart = position;
        bufferLength = 0;
        bufferPos = 0;
    }

    public int read() throws IOException {
        if (bufferPos >= bufferLength && !fill()) {
            return -1;
        }
        return buffer[bufferPos++] & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (bufferPos >= bufferLength && !fill()) {
            return -1;
        }
        // Hands out at most what is left in the window and never refills part-way through, so the
        // result can be smaller than len even before end of file.
        int n = Math.min(len, bufferLength - bufferPos);
        System.arraycopy(buffer, bufferPos, b, off, n);
        bufferPos += n;
        return n;
    }

    long length() throws IOException {
        return file.length();
    }

    private boolean fill() throws IOException {
        bufferStart += bufferLength;
        file.seek(bufferStart);
        bufferPos = 0;
        bufferLength = Math.max(0, file.read(buffer, 0, buffer.length));
        return bufferLength > 0;
    }

    void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }
}
