/*
 * Acts on one online book by its string id. It loads or builds the book's Mark to open it in the
 * reader or hand it to the download manager, and it deletes the book's folder and stored mark.
 */
package com.qq.reader.cservice.onlineread;

import android.app.Activity;
import android.content.Intent;

import com.ixlefen.readersdk.ReaderEngine;
import com.qq.reader.IntentLauncher;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.cservice.download.handler.BookDownloadManager;

import java.io.File;

/** What the reader SDK does with an online book by its id: read it, download it, delete it. */
public class OnlineReadHelper {
    private final String bookId;

    public OnlineReadHelper(String bookId) {
        this.bookId = bookId;
    }

    /** The book's mark: the stored one, or a new one for the id. */
    private Mark getMark() {
        Mark mark = MarkDbHandler.getInstance().getMark(bookId, true);
        // With no stored mark, the id must parse as a long, or Long.valueOf throws
        // NumberFormatException.
        return mark != null ? mark : MarkFactory.createMark(Long.valueOf(bookId)).setType(2);
    }

    public void openBook(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("com.qq.reader.mark", getMark());
        // The intent names no target here; it carries only the mark under the com.qq.reader.mark
        // extra.
        IntentLauncher.launch(intent, activity);
    }

    public void downloadBook(Activity activity, ReaderEngine.DownloadCallback callback) {
        // A book known only by its id is downloaded directly, its address asked for on the way (download type 0).
        BookDownloadManager.getInstance().startDownload(getMark().setDownloadType(0), activity, callback);
    }

    /** Deletes the book's files and its mark. */
    public static void deleteBook(String bookId, Activity activity, ReaderEngine.DeleteBookCallback callback) {
        // The callback's result reflects only the folder. The mark is deleted whether or not the
        // files went.
        boolean deleted = delete(new File(BookPathUtil.getBookRootDirById(bookId)));
        MarkDbHandler.getInstance().deleteMark(bookId);
        if (callback != null) {
            callback.deleteResult(deleted);
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. Their own results are
     * ignored, so a child that stays makes the parent's delete, and the result, false. An absent
     * file counts as deleted.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
