/*
 * Fetches a book's chapter list synchronously by running an OnlineChapterTask on the calling
 * thread, capturing its callback values in one-element arrays. It then checks the answer's code
 * and writes the raw answer to chapter.q, the file OnlineBookOperator.refreshChapters reads.
 */
package com.qq.reader.module.bookchapter.online;

import android.content.Context;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.readertask.protocol.OnlineChapterTask;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;

import org.json.JSONObject;

import java.io.IOException;

/** Fetches an online book's whole chapter list and keeps it in the book's chapter.q. */
public class BookChapterLoader {
    private final Mark mark;

    public BookChapterLoader(Context context, Mark mark) {
        this.mark = mark;
    }

    /** Runs on the caller's thread; throws when the list could not be had. */
    public void load() throws Exception {
        // The anonymous listener fills these arrays, and they are read only after run() has
        // returned.
        final String[] answer = new String[1];
        final Exception[] error = new Exception[1];
        new OnlineChapterTask(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask task, String result, long size) {
                answer[0] = result;
            }

            @Override
            public void onError(ReaderProtocolTask task, Exception e) {
                error[0] = e;
            }
        }, String.valueOf(mark.getBookId()), 0, 0).run();
        if (error[0] != null) {
            throw error[0];
        }
        // A missing code reads as -1 and is refused the same way as a negative one.
        if (new JSONObject(answer[0]).optInt("code", -1) < 0) {
            throw new IOException("chapter list refused: " + answer[0]);
        }
        // Only an answer with code 0 or above is written. write logs and swallows I/O failures, so
        // load can return normally even when the file was not written.
        OnlineBookOperator.write(BookPathUtil.getChapterIndexFileById(String.valueOf(mark.getBookId())), answer[0]);
    }
}
