/*
 * Reads a book's saved info when constructed, then on setListener asks the server for fresh info,
 * sending the saved update time and chapter-list version. A good answer is parsed by the
 * OnlineBookOperator, which saves it, and result then points at that operator's BookTailInfo. A
 * negative code becomes an error. Both outcomes reach the caller's listener through the handler if
 * one is set, else directly on the thread the task answered on.
 */
package com.qq.reader.module.bookchapter.loader;

import android.content.Context;
import android.os.Handler;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.readertask.protocol.QueryBookIntroTask;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.qq.reader.module.bookchapter.online.BookTailInfo;
import com.qq.reader.module.bookchapter.online.OnlineBookOperator;

/**
 * Asks the server for a book's info (latest chapter, update time, prices) once its listener is set;
 * the listener is told on the handler's thread when one is set.
 */
public class ChapterLoader {
    private final OnlineBookOperator operator;
    private final Mark mark;
    private Handler handler;
    private BookTailInfo result;

    public ChapterLoader(Context context, Mark mark) {
        this.mark = mark;
        operator = new OnlineBookOperator(mark);
        // Reading book.q here fixes the timestamps later sent by setListener: with nothing saved,
        // the update time goes out as 0 and the chapter version as -1.
        operator.loadBookInfo();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The book's info, null until the server answered. */
    public BookTailInfo getResult() {
        return result;
    }

    public OnlineBookOperator getChapterOperator() {
        return operator;
    }

    /** Starts the request; the listener hears of its answer. */
    public void setListener(final NetTaskListener listener) {
        ReaderTaskManager.getInstance().submit(new QueryBookIntroTask(new NetTaskListener() {
            @Override
            public void onSuccess(final ReaderProtocolTask task, final String answer, final long size) {
                // parseChapterResult gives -1 for an unparsable answer or one without a code, so
                // those cases also take the error path, with the raw answer as the exception
                // message.
                if (operator.parseChapterResult(answer) < 0) {
                    onError(task, new IllegalStateException(answer));
                    return;
                }
                // result is set before delivery is scheduled, so getResult already returns it when
                // the listener's onSuccess runs.
                result = operator.getBookInfo();
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(task, answer, size);
                    }
                });
            }

            @Override
            public void onError(final ReaderProtocolTask task, final Exception e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(task, e);
                    }
                });
            }
        }, mark.getBookId(), operator.getUpdateTimeStamp(), 0, operator.getChapterTimeStamp()));
    }

    /**
     * handler is read at delivery time, so a handler set after setListener still applies to an
     * answer that has not yet arrived.
     */
    private void deliver(Runnable r) {
        if (handler != null) {
            handler.post(r);
        } else {
            r.run();
        }
    }
}
