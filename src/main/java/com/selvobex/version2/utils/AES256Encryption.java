/*
 * Turns a password into Base64 AES cipher text for the requests that carry it.
 */
package com.selvobex.version2.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts passwords before they are sent (register, reset, change password, login).
 * The scheme the server expects is not known; this uses a plain fixed one: AES-256/CBC/PKCS5Padding
 * with the fixed key and IV below, result in Base64 without line breaks. The same password always
 * gives the same text, so a stored password can be compared with a later login.
 */
public class AES256Encryption {

    /**
     * 32 bytes of UTF-8, which makes the key AES-256; the IV is 16 bytes, the AES block size, and
     * a different length would make init throw so that encrypt returns null.
     */
    private static final byte[] KEY = "selvobex.shiyou.password.aes256k".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "selvobex.shiyou.".getBytes(StandardCharsets.UTF_8);

    /**
     * @return the Base64 cipher text, or null when encryption fails (callers then stop)
     */
    public static String encrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // PKCS5 padding rounds up to whole 16-byte blocks: a 6-byte password gives 16 bytes
            // and 24 Base64 characters, a 16-byte one gives 32 bytes and 44 characters.
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line with no trailing newline, so it can go into a
            // request unchanged.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
