/*
 * Hashes the current millisecond clock with MD5 and renders it as hex, so two calls within the
 * same millisecond return the same string.
 */
package com.selvobex.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TimeMD5Utils {

    /** A request sign: the lowercase hex MD5 of the current time in milliseconds. */
    public static String timeMD5() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // %02x prints each byte as two unsigned hex digits, giving 32 characters for the
            // 16-byte digest.
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
