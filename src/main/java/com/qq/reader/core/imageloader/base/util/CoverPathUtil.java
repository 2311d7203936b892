package com.qq.reader.core.imageloader.base.util;

import com.qq.reader.common.account.PrefKeys;

/** Where the covers of local books are kept. */
public class CoverPathUtil {

    private static String path(String dir, int kind, String bookId, String name) {
        return PrefKeys.dataRoot + dir + "/" + kind + "_" + bookId + "_" + name + ".jpg";
    }

    public static String getIconPath(int kind, String bookId, String name) {
        return path("icon", kind, bookId, name);
    }

    public static String getThumbnailPath(int kind, String bookId, String name) {
        return path("thumb", kind, bookId, name);
    }
}
