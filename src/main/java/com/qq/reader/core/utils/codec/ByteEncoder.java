/*
 * Wraps Android's Base64, so callers get one-line, padded output in the standard alphabet.
 */
package com.qq.reader.core.utils.codec;

import android.util.Base64;

public class ByteEncoder {

    /** Base64 text of data, without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
