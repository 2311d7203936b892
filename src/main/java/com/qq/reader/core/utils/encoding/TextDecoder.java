package com.qq.reader.core.utils.encoding;

import java.nio.charset.Charset;

public class TextDecoder {

    /** Text of a line of a book file by the book's encoding type: 1 GBK, 2 UTF-16LE, 12 and 14 UTF-16BE, others UTF-8. */
    public static String decode(byte[] data, int type) {
        String charset;
        switch (type) {
            case 1:
                charset = "GBK";
                break;
            case 2:
                charset = "UTF-16LE";
                break;
            case 12:
            case 14:
                charset = "UTF-16BE";
                break;
            default:
                charset = "UTF-8";
        }
        return new String(data, Charset.forName(charset));
    }
}
