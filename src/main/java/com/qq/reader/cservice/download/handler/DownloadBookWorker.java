/*
 * Runs one book download on a worker thread inside the task framework. prepareUrl fills in a
 * missing download URL by running the URL lookup synchronously. shouldContinue queues the cover
 * image download and stops icon-only tasks. execute then downloads the book file with
 * BookDownloader after making sure a mark exists and points at the task's file path, and an
 * IOException during download is reported to the manager as an Err action.
 */
package com.qq.reader.cservice.download.handler;

import android.content.Context;
import android.text.TextUtils;

import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.DownloadItem;
import com.qq.reader.common.download.DownloadTask;
import com.qq.reader.common.mark.BookFormatUtils;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.monitor.channel.ChannelConfig;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.ReaderDownloadTask;
import com.qq.reader.core.readertask.tasks.DownloadListener;
import com.qq.reader.downoload.task.TaskManager;
import com.qq.reader.downoload.task.TaskWorker;
import com.qq.reader.downoload.task.state.TaskActionEnum;
import com.tencent.mars.xlog.Log;

import java.io.IOException;

public class DownloadBookWorker extends TaskWorker {
	public DownloadBookWorker(TaskManager taskManager, DownloadTask task, Object sync, Context context) {
		super(taskManager, task, sync, context);
	}

    /**
     * 获取下载链接
     * 
     * @param task
     * @return
     */
    private String obtainDownloadUrl(DownloadItem task) {
        // run() is called directly, so the lookup completes on this thread before the result is
        // read.
        String bookId = String.valueOf(task.getId());
        String format = task.getBookFormat();
        ObtainDownloadUrlResult result = new ObtainDownloadUrlResult(bookId);
        result.setChannel(ChannelConfig.getConfig(bookId));
        result.setFormat(format);
        Log.e("downLoad", "DownloadWorker obtainDownloadUrl task="+task);
        Log.e("downLoad", "DownloadWorker obtainDownloadUrl 1 result="+result);
        new ObtainDownloadUrlTask(context, result).run();
        Log.e("downLoad", "DownloadWorker obtainDownloadUrl 2 result="+result);
        // A full download URL wins; otherwise the trial URL is returned, even if it is empty.
        if (!TextUtils.isEmpty(result.getDownloadUrl())) {
            Log.e("downLoad", "DownloadWorker obtainDownloadUrl result.getDownloadUrl()=" + result.getDownloadUrl());
            return result.getDownloadUrl();
        }

        String trialDownloadUrl = result.getTrialDownUrl();
        if (!TextUtils.isEmpty(trialDownloadUrl)) {
            // When falling back to a trial URL for a supported format whose mark has lost its
            // file, the mark is deleted and rebuilt. The file path is cleared and the format
            // switched to its alternate, then the new name and path are written back before the
            // mark is inserted again.
            if (BookFormatUtils.isSupported(task.getFilePath())) {
                Mark mark = MarkDbHandler.getInstance().getMark(String.valueOf(task.getId()));
                if (mark.isMissingFile()) {
                    MarkDbHandler.getInstance().deleteMark(mark.getKey());
                    task.setFilePath(null);
                    task.setBookFormat(BookFormatUtils.toAlternateFormat(task.getBookFormat()));
                    mark.setFilePath(task.getFullName());
                    mark.setName(task.getFilePath());
                    MarkDbHandler.getInstance().updateFilePath(task.getId(), task.getFilePath());
                    MarkDbHandler.getInstance().updateMark(mark);
                    MarkDbHandler.getInstance().insertMark(mark);

                }
            }
        }
        Log.e("downLoad", "DownloadWorker obtainDownloadUrl trialDownloadUrl="+trialDownloadUrl);
        return trialDownloadUrl;
    }

    @Override
    protected void prepareUrl() {
        // Only looks up a URL when the task has none, so a URL already set on the task is reused.
        if(TextUtils.isEmpty(task.getObjectURI())) {
            String url = obtainDownloadUrl(task);
            task.setObjectURI(url);
        }
    }

    @Override
    protected boolean shouldContinue() {
        // downloadIcon always returns true, so a task that is not cancelled always gets a Receive
        // action, while the icon itself downloads in the background.
        if (!isCancelled()) {
            boolean b = downloadIcon(task);
            if(b) {
                manager.dispatchAction(task, TaskActionEnum.Receive);
            }
        }
        // Tasks flagged as icon-only are paused here, and the book download never starts.
        if(task instanceof DownloadBookTask) {
            DownloadBookTask bookTask = (DownloadBookTask) task;
            if(bookTask.getIsOnlyDownLoadIcon()) {
                manager.dispatchAction(task, TaskActionEnum.Pause);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void execute(DownloadItem task) {
        downloadBook(task);
    }

    protected void downloadBook(DownloadItem task) {
        try {
            BookDownloader downloader = new BookDownloader(manager, task, context);
            // The mark is created if absent and bound to the task's file path before the download
            // begins, so the mark points at the file being written.
            if (task instanceof DownloadBookTask) {
                final Mark createIfAbsent = MarkDbHandler.getInstance().getOrCreateMark(String.valueOf(task.getId()), true);
                MarkDbHandler.getInstance().bindFilePath(createIfAbsent, task.getFilePath());
            }
            downloader.download();
        } catch (IOException e) {
            // An IOException from the downloader is logged and turned into an Err action for the
            // manager.
            Log.printErrStackTrace("DownloadBookWorker", e, null, null);
            Log.e(getTag(), e.toString());
            manager.dispatchAction(task, TaskActionEnum.Err);
        }
    }

    /**
     * Submits the image download and returns without waiting; a failed attempt only increments the
     * task's icon download count when the listener fires.
     */
    protected boolean downloadIcon(DownloadItem task) {
        final DownloadBookTask bookTask = (DownloadBookTask) task;
        ReaderDownloadTask readerDownloadTask = new ReaderDownloadTask(context, bookTask.getImagePath(), bookTask.getImageURI());
        readerDownloadTask.setListener(new DownloadListener() {
            @Override
            public void onFinished(boolean successful) {
                if (!successful) {
                    bookTask.setIconDownloadedTimes(bookTask.getIconDownloadedTimes() + 1);
                }
            }
        });
        ReaderTaskManager.getInstance().submit(readerDownloadTask);
        return true;
    }
}
