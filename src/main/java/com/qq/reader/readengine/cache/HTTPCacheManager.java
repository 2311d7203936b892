/*
 * Deletes the files that lie directly inside the "chapters" folder of the app's cache.
 */
package com.qq.reader.readengine.cache;

import com.qq.reader.core.BaseApplication;

import java.io.File;

/** The engine's downloaded-file cache: chapter copies unpacked for reading and searching. */
public class HTTPCacheManager {
    public static void clear() {
        File[] files = new File(BaseApplication.getContext().getCacheDir(), "chapters").listFiles();
        // listFiles returns null when the folder is missing, so clearing an absent cache does
        // nothing. The result of each delete is ignored.
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
