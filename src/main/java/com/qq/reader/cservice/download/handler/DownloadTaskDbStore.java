/*
 * Persists download tasks for the task framework through DownloadDbHandler and keeps marks and
 * temporary files in step. Only DownloadBookTask instances are saved or updated. A state change
 * removes the stored task, and replace rewrites both the mark and the task row.
 */
package com.qq.reader.cservice.download.handler;

import com.qq.reader.common.db.handle.DownloadDbHandler;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.DownloadTask;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.core.utils.FileUtils2;
import com.qq.reader.downoload.task.DownloadTaskStore;
import com.qq.reader.downoload.task.TaskStateChange;

import java.io.File;
import java.util.List;

/**
 * 数据库操作
 */
public class DownloadTaskDbStore implements DownloadTaskStore {

    DownloadDbHandler dbHandler = DownloadDbHandler.getInstance();

    @Override
    public boolean save(DownloadTask downloadTask) {
        // Other task types are not stored, and false tells the caller so.
        if (downloadTask instanceof DownloadBookTask) {//存入数据库
            DownloadBookTask task = (DownloadBookTask) downloadTask;
            this.dbHandler.saveTask(task);
            return true;
        }

        return false;
    }

    @Override
    public boolean exists(String bookName) {
        Object task = this.dbHandler.findTaskByName(bookName);
        return task != null;
    }

    @Override
    public List<DownloadTask> loadAll() {
        return this.dbHandler.loadAll();
    }

    /**
     * The row is deleted on every state change this store receives. Unless the new state is
     * InstallCompleted, the partial file and the cover image are removed as well.
     */
    @Override
    public void onStateChanged(TaskStateChange stateChange) {
        DownloadBookTask task = (DownloadBookTask) stateChange.getTask();
        this.dbHandler.deleteTask(task.getId());

        TaskStateEnum newState = stateChange.getNewState();

        if (newState != TaskStateEnum.InstallCompleted) {
            FileUtils2.deleteFile(new File(task.getTempFilePath()));

            MarkDbHandler.getInstance().deleteImage(task.getImagePath());
        }
    }

    @Override
    public void update(DownloadTask downloadTask) {
        if (downloadTask instanceof DownloadBookTask) {
            DownloadBookTask bookTask = (DownloadBookTask) downloadTask;
            this.dbHandler.updateTask(bookTask);
        }
    }

    /**
     * The key is the book id as a string, so it is never null. The file name becomes the absolute
     * hash of that key: for example, id 123 gives 48690. The task row is then deleted and saved
     * again.
     */
    @Override
    public void replace(DownloadTask downloadTask) {
        DownloadBookTask task = (DownloadBookTask) downloadTask;
        String key = task.getId() + "";
        if (key != null) {
            MarkDbHandler.getInstance().removeMark(key);
            MarkDbHandler.getInstance().updateFileName(task.getId(), Math.abs(key.hashCode()) + "");
            MarkDbHandler.getInstance().markHidden(key, false);
        }
        this.dbHandler.deleteTask(task.getId());
        this.dbHandler.saveTask(task);
    }
}
