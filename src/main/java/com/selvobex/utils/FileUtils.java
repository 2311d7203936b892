/*
 * Gives a file's size by path; a null path also gives 0.
 */
package com.selvobex.utils;

import java.io.File;

public class FileUtils {

    /** The file's size in bytes, 0 when it does not exist. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }
}
