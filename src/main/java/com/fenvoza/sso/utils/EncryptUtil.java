/*
 * Seals and opens texts with AES and carries them as single-line Base64. Both directions build a
 * fresh cipher from the same fixed key and swallow every failure into an empty string.
 */
package com.fenvoza.sso.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) of the SSO texts, as Base64. The SSO service's own key is not in the project: KEY is a
 * placeholder of the right length, so texts sealed by that service do not open here.
 */
public class EncryptUtil {
    /**
     * The key is sixteen UTF-8 bytes, so AES-128. CBC also needs a 16-byte IV, and cipher() reuses
     * these same bytes for it, so changing the length breaks both.
     */
    private static final byte[] KEY = "sso-placeholder!".getBytes(StandardCharsets.UTF_8);

    /** Base64 of the sealed text; "" when it can't be sealed. */
    public static String encryptAES(String text) {
        try {
            // A null text throws inside the try and comes back as "", the same as any other
            // failure.
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The opened text; "" when the input is no text sealed with this key. */
    public static String decryptAES(String sealed) {
        try {
            // Bad Base64, a wrong block length or a padding mismatch all end in the catch and
            // return "".
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(sealed, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher on each call, since Cipher instances hold state and are not meant to be
        // shared between threads.
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
        return c;
    }
}
