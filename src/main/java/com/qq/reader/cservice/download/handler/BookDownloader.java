/*
 * Streams one DownloadItem from its object URI into its temp file, reporting each chunk to the
 * TaskManager as Receive and the end as Finish or Err. When the temp file already holds bytes it
 * resumes with a Range header, and it rewrites the file from the start if the server answers 200.
 * Progress fields are kept only for DownloadBookTask items. The task state is checked between
 * chunks, so a pause made elsewhere stops the loop without any end action.
 */
package com.qq.reader.cservice.download.handler;

import android.content.Context;
import android.text.TextUtils;

import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.DownloadItem;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.core.http.HttpUtils;
import com.qq.reader.downoload.task.TaskManager;
import com.qq.reader.downoload.task.state.TaskActionEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Fetches a task's file from its address into its temp file, going on from a partial temp file
 * when the server allows, and reports progress and the end to the queue.
 */
public class BookDownloader {
    private final TaskManager manager;
    private final DownloadItem task;
    private final Context context;

    public BookDownloader(TaskManager manager, DownloadItem task, Context context) {
        this.manager = manager;
        this.task = task;
        this.context = context;
    }

    public void download() throws IOException {
        if (TextUtils.isEmpty(task.getObjectURI())) {
            // No address was handed out (the server refused the download): the task fails without a request.
            manager.dispatchAction(task, TaskActionEnum.Err);
            return;
        }
        File temp = new File(task.getTempFilePath());
        File dir = temp.getParentFile();
        // It fails only when mkdirs returns false and the folder is still missing.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        long have = temp.exists() ? temp.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) HttpUtils.openConnection(task.getObjectURI(), null, context);
        try {
            if (have > 0) {
                // For example, 4096 bytes on disk asks for bytes=4096-, the rest of the file.
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 means the server ignored the range and is sending the whole file, so the
                // old bytes are overwritten rather than appended to.
                have = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + task.getObjectURI());
            }
            long length = conn.getContentLengthLong();
            DownloadBookTask book = task instanceof DownloadBookTask ? (DownloadBookTask) task : null;
            if (book != null && length >= 0) {
                // On a 206 the length counts only the remaining bytes, so the total is have plus
                // that length; an unknown length (-1) leaves the size as it was.
                book.setSize(have + length);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp, have > 0);
            try {
                byte[] buf = new byte[16 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (task.getState() != TaskStateEnum.Started) {
                        // Paused or removed while running: the partial file stays for a resume.
                        return;
                    }
                    out.write(buf, 0, n);
                    have += n;
                    if (book != null) {
                        book.setCurrentSize(have);
                        // The product is a long, so large files don't overflow. For example, 3 MB
                        // of 12 MB gives 25, and an unknown size shows 0.
                        book.setProgress(book.getSize() > 0 ? (int) (have * 100 / book.getSize()) : 0);
                    }
                    manager.dispatchAction(task, TaskActionEnum.Receive);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        // Reached only when the stream ended normally; an IOException skips it and goes to the
        // caller.
        manager.dispatchAction(task, TaskActionEnum.Finish);
    }
}
