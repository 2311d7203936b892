/*
 * Builds cover image paths under the data root, one folder per size, with file names made from
 * kind, book id and name.
 */
package com.qq.reader.core.imageloader.base.util;

import com.qq.reader.common.account.PrefKeys;
import com.qq.reader.core.utils.FileUtils2;

/** Where the covers of local books are kept. */
public class CoverPathUtil {

    /** The cover file's path, its folder made so that a cover can be saved there. */
    private static String path(String dir, int kind, String bookId, String name) {
        // dataRoot is joined with no separator added; e.g. kind 1, book "42" and name "a" in
        // "icon" give dataRoot + "icon/1_42_a.jpg".
        return FileUtils2.getFile(PrefKeys.dataRoot + dir + "/" + kind + "_" + bookId + "_" + name + ".jpg").getPath();
    }

    public static String getIconPath(int kind, String bookId, String name) {
        return path("icon", kind, bookId, name);
    }

    public static String getThumbnailPath(int kind, String bookId, String name) {
        return path("thumb", kind, bookId, name);
    }
}
