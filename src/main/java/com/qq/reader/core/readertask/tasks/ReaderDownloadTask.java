/*
 * Downloads a URL to a local file and reports the outcome once through up to two DownloadListener
 * callbacks. The task's run method copies the HTTP response into a sibling ".temp" file and then
 * renames it to the target path. A target file that already exists counts as success with no
 * network access. A local finished flag, set just before success callbacks, lets the finally block
 * send onFinished(false) on every other exit.
 */
package com.qq.reader.core.readertask.tasks;

import android.content.Context;

import com.qq.reader.core.http.HttpUtils;
import com.qq.reader.core.utils.FileUtils2;
import com.tencent.mars.xlog.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public class ReaderDownloadTask extends ReaderNetTask {

    public final static String TASKNAME = "ReaderDownloadTask";

    private String downloadfilePath;

    private Context mContext;

    /**
     * Held weakly, so a listener whose owner has been garbage-collected is silently skipped
     * instead of being kept alive by a queued task.
     */
    private WeakReference<DownloadListener> mListenerWeakRef;

    /**
     * Held strongly for the task's lifetime; when both listeners are set, the strong one is always
     * called first.
     */
    private DownloadListener mStrongRefListener;

    public ReaderDownloadTask(Context ct, String filepath, String url) {
        super();
        setPriority(1);
        mContext = ct;

        downloadfilePath = filepath;
        mUrl = url;

    }

    public void setListener(DownloadListener listener) {

        mListenerWeakRef = new WeakReference<DownloadListener>(listener);

    }

    public void setStrongRefListener(DownloadListener listener) {
        mStrongRefListener = listener;
    }

    @Override
    public void run() {
        /* 保存文件 */
        InputStream openURLInputStream = null;
        File fileOut = null;
        File temp = null;
        BufferedOutputStream output = null;
        // set once the listeners have been told about a success
        boolean finished = false;
        try {
            if (downloadfilePath != null && downloadfilePath.length() != 0 && mUrl != null && mUrl.length() != 0
                    && (mUrl.toLowerCase()).startsWith("http://")) {
                fileOut = new File(downloadfilePath);
                // 文件存在
                if (fileOut.exists()) {
                    finished = true;
                    if (mStrongRefListener != null) {
                        mStrongRefListener.onFinished(true);
                    }
                    if (mListenerWeakRef != null) {
                        DownloadListener localListener = mListenerWeakRef.get();
                        if (localListener != null) {
                            localListener.onFinished(true);
                        }
                    }
                    return;
                }

                // Bytes go to path + ".temp" so the target path never holds a partial download;
                // any stale temp file from an earlier run is removed first.
                temp = new File(downloadfilePath + ".temp");

                if (temp.exists()) temp.delete();

                URLConnection openConnection = HttpUtils.openConnection(mUrl, null, mContext);
                // Turning a null connection into an IOException routes it through the catch and
                // finally blocks, which then report failure.
                if (openConnection == null) {
                    throw new IOException("Connection cannot be established to : " + mUrl);
                }
                HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;

                int thisRead = 0;
                // The response is copied in chunks of up to 20480 bytes until read returns -1 at
                // end of stream.
                byte[] buffer = new byte[20480];
                openURLInputStream = httpURLConnection.getInputStream();
                FileUtils2.deleteFile(temp);
                output = new BufferedOutputStream(new FileOutputStream(temp));
                while (openURLInputStream != null && (thisRead = openURLInputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, thisRead);
                }

                temp.renameTo(fileOut);

                // The streams are closed here on success, and the finally block closes them again
                // on every exit path.
                if (openURLInputStream != null) {
                    try {
                        openURLInputStream.close();
                    } catch (IOException e) {
                        Log.printErrStackTrace("ReaderDownloadTask", e, null, null);
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        Log.printErrStackTrace("ReaderDownloadTask", e, null, null);
                        e.printStackTrace();
                    }
                }
                if (temp.exists()) {
                    temp.delete();
                }
                // The flag is set before notifying so the finally block does not follow the
                // success callbacks with a failure callback.
                finished = true;
                if (mStrongRefListener != null) {
                    mStrongRefListener.onFinished(true);
                }
                if (mListenerWeakRef != null) {
                    DownloadListener localListener = mListenerWeakRef.get();
                    if (localListener != null) {
                        localListener.onFinished(true);
                    }
                }
                return;
            }

        } catch (Exception e) {
            Log.printErrStackTrace("ReaderDownloadTask", e, null, null);
            // If a step after the rename throws, this removes the renamed target so a later run
            // will download it again.
            if (fileOut != null && fileOut.exists()) {
                fileOut.delete();
            }
            android.util.Log.e("net", "ReaderDownloadTask get Icon Failed" + e.toString());
        } finally {
            if (openURLInputStream != null) {
                try {
                    openURLInputStream.close();
                } catch (IOException e) {
                    Log.printErrStackTrace("ReaderDownloadTask", e, null, null);
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.printErrStackTrace("ReaderDownloadTask", e, null, null);
                    e.printStackTrace();
                }
            }
            // Runs on every exit, so no ".temp" file is left behind whether the copy succeeded,
            // failed or was never started.
            if (temp != null && temp.exists()) {
                temp.delete();
            }

            // Covers rejected input, a null connection and any exception; each listener still
            // present gets onFinished(false).
            if (!finished) {
                if (mStrongRefListener != null) {
                    mStrongRefListener.onFinished(false);
                }

                if (mListenerWeakRef != null) {
                    DownloadListener localListener = mListenerWeakRef.get();
                    if (localListener != null) {
                        localListener.onFinished(false);
                    }
                }
            }
        }

    }
}
