/*
 * Resolves the path of a chapter's text file. That is the file itself if it is present; otherwise
 * it is the first entry of a sibling .zip, unpacked into the cache's chapters folder. Each
 * getChapterFilePath call is paired with releaseChapterFile, which deletes only such unpacked
 * copies.
 */
package com.qq.reader.cservice.onlineread;

import android.content.Context;

import com.qq.reader.common.utils.BookPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The readable text file of a downloaded online chapter: the chapter file itself, or, when only its
 * packed copy (.zip) is there, a copy unpacked into the cache that is released after use.
 */
public class OnlineChapterFileUtil {
    private static final String TEMP_DIR = "chapters";

    /** The chapter's text file; bookPath is the chapter file's path, or null to take it from the ids. */
    public static String getChapterFilePath(Context context, String bookPath, long bookId, int chapterId) {
        String path = bookPath != null ? bookPath : BookPathUtil.getChapterFilePath(bookId, chapterId);
        // A null path, an existing file, or a path with no .zip beside it is returned unchanged.
        if (path == null || new File(path).exists()) {
            return path;
        }
        File zip = new File(path + ".zip");
        if (!zip.exists()) {
            return path;
        }
        File out = new File(new File(context.getCacheDir(), TEMP_DIR), bookId + "_" + chapterId + ".txt");
        out.getParentFile().mkdirs();
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
             OutputStream os = new FileOutputStream(out)) {
            ZipEntry entry = in.getNextEntry();
            // Only the first zip entry is copied. An archive with no entries still yields the
            // empty output file's path.
            if (entry != null) {
                copy(in, os);
            }
            return out.getPath();
        } catch (IOException e) {
            // A half-written copy is removed, and the plain path is returned even though it does
            // not exist.
            out.delete();
            return path;
        }
    }

    /** Deletes an unpacked copy made by getChapterFilePath; chapter files themselves stay. */
    public static void releaseChapterFile(String path) {
        if (path != null) {
            File f = new File(path);
            if (f.getParentFile() != null && TEMP_DIR.equals(f.getParentFile().getName()) && path.endsWith(".txt")) {
                f.delete();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
