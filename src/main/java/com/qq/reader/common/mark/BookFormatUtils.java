/*
 * Works out book formats from file paths or URLs. extensionOf strips any query and takes the part
 * after the last dot of the last segment, isSupported compares that with the fixed list of formats
 * the reader opens, and toAlternateFormat pairs each format with the other one a book is served
 * in.
 */
package com.qq.reader.common.mark;

import java.util.Locale;

public class BookFormatUtils {

    private static final String[] FORMATS = {"epub", "txt", "pdf", "umd", "teb", "qteb"};

    /** The extension of a file path or URL (after the last dot of its last segment), lower case. */
    public static String extensionOf(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        String p = q >= 0 ? path.substring(0, q) : path;
        int slash = p.lastIndexOf('/');
        int dot = p.lastIndexOf('.');
        return dot > slash ? p.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    /** True when the file's format is one the reader opens. */
    public static boolean isSupported(String path) {
        String ext = extensionOf(path);
        for (String f : FORMATS) {
            if (f.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** The other format a book is served in: epub and txt stand in for each other, teb and qteb too. */
    public static String toAlternateFormat(String format) {
        if ("epub".equalsIgnoreCase(format)) {
            return "txt";
        }
        if ("qteb".equalsIgnoreCase(format)) {
            return "teb";
        }
        if ("teb".equalsIgnoreCase(format)) {
            return "qteb";
        }
        // Every other input, including "txt", "pdf" and null, falls through to "epub".
        return "epub";
    }
}
