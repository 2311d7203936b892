/*
 * Classifies book files by their name suffix, ignoring case. needsDownload looks a key up through
 * MarkDbHandler and applies the trial and existence checks to the mark's stored file path.
 */
package com.qq.reader.common.mark;

import com.qq.reader.common.db.handle.MarkDbHandler;

import java.io.File;

/** What a book's file name says about it: its kind, and whether it is a trial copy. */
public class MarkUtils {
    /** 100 for an umd book, 101 for a laid-out (epub) book, 2 for text in the platform's encoding (GBK). */
    public static int detectFileType(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".umd")) {
            return 100;
        }
        // Trial, teb and qteb names count as laid out too, so a trial copy also gets 101.
        if (n.endsWith(".epub") || n.endsWith(".trial") || n.endsWith(".teb") || n.endsWith(".qteb")) {
            return 101;
        }
        // Every other name, including null and "", falls back to 2.
        return 2;
    }

    /** A trial copy is kept under the book's name with the extension ".trial". */
    public static boolean isTrialBook(String name) {
        return name != null && name.toLowerCase().endsWith(".trial");
    }

    /** A laid-out book that has a trial copy. */
    public static boolean isTrialCandidate(String name) {
        // For example, "a.epub" qualifies but "a.trial" does not, though both are type 101.
        return detectFileType(name) == 101 && !isTrialBook(name);
    }

    /** The file holds only the trial part of the book. */
    public static boolean isPartialDownload(String path) {
        return isTrialBook(path);
    }

    /** The book of this key has no whole file on the device yet. */
    public static boolean needsDownload(String key) {
        Mark mark = MarkDbHandler.getInstance().queryMark(key);
        // An unknown key gives false. A known key needs a download when its file is a trial copy
        // or is missing from disk.
        return mark != null && (isTrialBook(mark.getFilePath()) || !new File(mark.getFilePath()).exists());
    }
}
