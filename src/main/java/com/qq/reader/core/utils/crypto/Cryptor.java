/*
 * Returns a fresh copy of the input, so callers may change the result without touching the source.
 */
package com.qq.reader.core.utils.crypto;

public class Cryptor {

    /** The stored form of a chunk of a book file; book files are kept as they were downloaded. */
    public static byte[] convert(byte[] data) {
        return data.clone();
    }
}
