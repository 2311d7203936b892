/*
 * Deletes a directory tree depth first, children before their parent, since a directory only
 * deletes once it is empty; failed deletions are ignored.
 */
package com.selvobex.utils;

import java.io.File;

/** Clearing of cached files. */
public class ClearData {

    /** Deletes everything under the path, and the path itself when deleteThisPath is set. */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) return;
        File file = new File(filePath);
        // Null for a plain file or an unreadable directory, which then has no children to visit.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFolderFile(child.getAbsolutePath(), true);
        }
        if (deleteThisPath) file.delete();
    }
}
