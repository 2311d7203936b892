/*
 * Fetches one chapter's text for a mark. When the chapter file already holds data, it answers the
 * listener at once; otherwise it submits itself to ReaderTaskManager with a query built from book
 * id, source category, auto-pay option and account. The listener registered in the constructor
 * parses the answer. A failure, a missing entity or any exception becomes an error result with
 * code 1002. A nonzero read mode goes to onNeedVipOrPay. Read mode 0 writes the content to the
 * chapter file before onChapterReady. The listener and flags must be set before start.
 */
package com.qq.reader.cservice.onlineread;

import com.qq.reader.common.login.prefs.LoginPrefs;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.protocol.ReadOnline.ReadOnlineResult;
import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Gets the chapter a mark asks for (its source category): a downloaded chapter file is used as it
 * is; otherwise the server is asked. Its answer {success, message, entity: {readMode, content, ...}}
 * gives the chapter text (read mode 0, stored as the chapter file) or says it must be bought (1) or
 * needs VIP (2).
 */
public class ReadTask extends ReaderProtocolJSONTask {
    public static final String URL = AppInfoUtil.SERVER_URL + "chapter/read?bid=";
    private final Mark mark;
    private ReadOnlineListener listener;
    private boolean cacheOnly;
    private boolean retried;
    /**
     * Set by cancel and read in the network callbacks. Once it is true, those callbacks stop
     * calling the listener, though the chapter text is still saved.
     */
    private volatile boolean cancelled;

    public ReadTask(Mark mark) {
        this.mark = mark;
        registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask task, String answer, long size) {
                try {
                    JSONObject o = new JSONObject(answer);
                    JSONObject entity = o.optJSONObject("entity");
                    if (!o.optBoolean("success") || entity == null) {
                        // An unsuccessful answer passes on its message under msg, with the same
                        // 1002 code used for network errors.
                        JSONObject error = new JSONObject().put("errorCode", 1002).put("msg", o.optString("message"));
                        fail(new ReadOnlineResult(error));
                        return;
                    }
                    ReadOnlineResult result = new ReadOnlineResult(entity);
                    if (result.getReadMode() != 0) {
                        if (listener != null && !cancelled) {
                            listener.onNeedVipOrPay(ReadTask.this.mark, result);
                        }
                        return;
                    }
                    save(entity.optString("content"));
                    if (listener != null && !cancelled) {
                        listener.onChapterReady(ReadTask.this.mark, ReadTask.this);
                    }
                } catch (Exception e) {
                    // Bad JSON or a failed write is reported the same way as a network error.
                    onError(task, e);
                }
            }

            @Override
            public void onError(ReaderProtocolTask task, Exception e) {
                try {
                    // String.valueOf turns a null exception message into the text null rather than
                    // failing.
                    fail(new ReadOnlineResult(new JSONObject().put("errorCode", 1002).put("msg", String.valueOf(e.getMessage()))));
                } catch (org.json.JSONException impossible) {
                    // If even the error object cannot be built, the listener receives a null
                    // result.
                    fail(null);
                }
            }
        });
    }

    private void fail(ReadOnlineResult result) {
        if (listener != null && !cancelled) {
            listener.onReadResult(mark, result, this);
        }
    }

    private File chapterFile() {
        // Keyed by source category, the same value sent to the server as cid.
        return new File(BookPathUtil.getChapterFilePath(mark.getBookId(), mark.getSourceCategory()));
    }

    /**
     * Overwrites any earlier file. An empty content creates a zero-length file, which start does
     * not treat as downloaded.
     */
    private void save(String text) throws IOException {
        File file = chapterFile();
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    public void setListener(ReadOnlineListener listener) {
        this.listener = listener;
    }

    /** A background fetch that only fills the cache (no start message). */
    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    public boolean isCacheOnly() {
        return cacheOnly;
    }

    /** Marks the task as a retry; a retry is not retried again. */
    public void setRetry() {
        retried = true;
    }

    /**
     * True until setRetry is called. The task itself never retries, so callers check this.
     */
    public boolean canRetry() {
        return !retried;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public void start() {
        File file = chapterFile();
        // A non-empty chapter file counts as downloaded: the listener hears onChapterReady at once
        // and no request is sent.
        if (file.exists() && file.length() > 0) {
            if (listener != null) {
                listener.onChapterReady(mark, this);
            }
            return;
        }
        if (!cacheOnly && listener != null) {
            listener.onStart();
        }
        // Only the account id is URL-encoded; book id and category are appended as they are.
        mUrl = URL + mark.getBookId() + "&cid=" + mark.getSourceCategory() + "&autoPay=" + (OnlinePayOption.autoPay ? 1 : 0)
                + "&account=" + android.net.Uri.encode(String.valueOf(LoginPrefs.getAccountId()));
        ReaderTaskManager.getInstance().submit(this);
    }
}
