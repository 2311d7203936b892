/*
 * Forwards to ByteEncoder, so the output is single-line, padded standard Base64.
 */
package com.qq.reader.core.utils.codec;

public class CodecUtils {

    /** Base64 text of a signature or other binary value. */
    public static String encode(byte[] data) {
        return ByteEncoder.encode(data);
    }
}
