package com.qq.reader.common.mark;

import com.qq.reader.common.account.PrefKeys;

/** Paths of books opened from a temporary copy in the cache. */
public class BookPathHelper {
    private static final String SCHEME = "file://";

    public static boolean isTempPath(String path) {
        return path != null && toFilePath(path).startsWith(PrefKeys.cacheRoot);
    }

    public static String toFilePath(String path) {
        return path.startsWith(SCHEME) ? path.substring(SCHEME.length()) : path;
    }
}
