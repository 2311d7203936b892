/*
 * File helpers: resolving a path while making its parent folders, deleting recursively, and
 * copying bundled assets out to storage once. copyAssets uses getFile so that the destination
 * folders exist before a stream opens.
 */
package com.qq.reader.core.utils;

import android.content.res.TypedArray;

import com.qq.reader.core.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

    /** The file at path, with its parent folders made; null for an empty path. */
    public static File getFile(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        makeDirs(file.getParentFile());
        return file;
    }

    public static boolean makeDirs(File dir) {
        // True if the folder already exists or could be made; a null folder, as from a path with
        // no parent, gives false.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** Deletes a file or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, so one method handles both files and folders.
        // Children go first because a folder must be empty to be deleted, and a child that stays
        // makes the final delete fail.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Copies each asset named in names from assetDir into the folder destDir, keeping names that exist. */
    public static void copyAssets(TypedArray names, String destDir, String assetDir) {
        for (int i = 0; i < names.length(); i++) {
            String name = names.getString(i);
            if (name == null) {
                continue;
            }
            // assetDir is joined to the name with no separator, so a folder prefix must end with
            // one; the same relative path is rebuilt under destDir.
            File out = getFile(destDir + File.separator + assetDir + name);
            if (out.exists()) {
                continue;
            }
            try (InputStream in = BaseApplication.getContext().getAssets().open(assetDir + name);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    os.write(buf, 0, n);
                }
            } catch (IOException e) {
                // A failed copy removes its partial file, so the exists check above won't skip
                // that asset next time.
                out.delete();
            }
        }
    }
}
