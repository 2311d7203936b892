/*
 * Turns raw book-file bytes into text by mapping the book's numeric encoding type to a charset
 * name and decoding with that charset.
 */
package com.qq.reader.core.utils.encoding;

import java.nio.charset.Charset;

public class TextDecoder {

    /** Text of a line of a book file by the book's encoding type. */
    public static String decode(byte[] data, int type) {
        // The charset is looked up on each call, and bytes that can't be decoded become the
        // replacement character rather than an error.
        return new String(data, Charset.forName(charsetName(type)));
    }

    /** The charset of a book's encoding type: 1 and 100 UTF-16LE, 4 and 10 UTF-8, 8 UTF-16BE, others GBK. */
    public static String charsetName(int type) {
        switch (type) {
            case 1:
            case 100:
                return "UTF-16LE";
            case 4:
            case 10:
                return "UTF-8";
            case 8:
                return "UTF-16BE";
            default:
                return "GBK";
        }
    }
}
