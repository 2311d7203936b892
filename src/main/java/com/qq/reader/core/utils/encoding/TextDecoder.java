package com.qq.reader.core.utils.encoding;

import java.nio.charset.Charset;

public class TextDecoder {

    /** Text of a line of a book file by the book's encoding type (as IBook.getEncodingStr): 1 and 100 UTF-16LE, 4 and 10 UTF-8, 8 UTF-16BE, others GBK. */
    public static String decode(byte[] data, int type) {
        String charset;
        switch (type) {
            case 1:
            case 100:
                charset = "UTF-16LE";
                break;
            case 4:
            case 10:
                charset = "UTF-8";
                break;
            case 8:
                charset = "UTF-16BE";
                break;
            default:
                charset = "GBK";
        }
        return new String(data, Charset.forName(charset));
    }
}
