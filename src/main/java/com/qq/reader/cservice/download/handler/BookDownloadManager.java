/*
 * Starts book downloads for a given Mark and reports their progress to a per-book ReaderEngine
 * callback. startDownload picks a route from the mark's sort weight: chapter batch download, an
 * immediate task download, an error toast, or a download URL lookup first. The lookup is made by
 * requestDownloadUrl, and its asynchronous result comes back in onObtained, which stores the URL
 * as the mark's channel and re-enters startDownload. startTaskDownload hands a DownloadBookTask to
 * DownloadManagerHandler and, when a callback is registered, attaches taskListener to queue 1001.
 * That listener turns state changes into handler messages and detaches itself after completion or
 * failure, and currentMark, callbackMap and activityRef are shared across all these paths.
 */
package com.qq.reader.cservice.download.handler;

import android.app.Activity;
import android.widget.Toast;
import android.os.Message;
import android.text.TextUtils;

import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.common.mark.FormatChecker;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.monitor.channel.ChannelConfig;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.widget.ReaderToast;
import com.qq.reader.downoload.task.TaskRegistry;
import com.qq.reader.downoload.task.TaskStateChange;
import com.qq.reader.downoload.task.TaskStateListener;
import com.qq.reader.readsdk.R;
import com.tencent.mars.xlog.Log;
import com.ixlefen.readersdk.ReaderEngine;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 书籍下载管理
 */
public class BookDownloadManager implements DownloadUrlListener{
    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance publishes a
     * fully built object.
     */
    private static volatile BookDownloadManager instance = null;
    private DownloadBookQueue taskManager;
    private Mark currentMark = null;
    private WeakReference<Activity> activityRef;
    public interface DownloadProgressListener {

        /**
         * 下载地址获取结果
         * 
         * @param state
         *            0，获取成功。1，获取失败。2，已取消
         */
        void onDownloadStateChanged(int state, ObtainDownloadUrlResult result);

        void resetState();// 重置状态
    }

    private WeakReference<DownloadProgressListener> listenerRef;

    /**
     * The second null check inside the lock keeps two racing threads from both building an
     * instance, so DownloadManagerHandler is initialised only on the first creation.
     */
    public static BookDownloadManager getInstance() {
        if (instance == null) {
            synchronized (BookDownloadManager.class) {
                if (instance == null) {
                    instance = new BookDownloadManager();
                    instance = initInstance();
                }
            }
        }
        return instance;
    }

    /**
     * Initialises the shared DownloadManagerHandler with the application context and returns the
     * instance already assigned, so getInstance stores the same object again.
     */
    private static BookDownloadManager initInstance() {
        DownloadManagerHandler.getInstance().init(BaseApplication.getContext());
        return instance;
    }
    
    /**
     * Callbacks keyed by the decimal string of the book id; startDownload keeps the first callback
     * registered for a book, and the listener removes it on completion or failure.
     */
    private HashMap<String, ReaderEngine.DownloadCallback> callbackMap = new HashMap<>();

    private TaskStateListener taskListener = new TaskStateListener() {

        @Override
        public void onTaskStateChanged(TaskStateChange stateChange) {
            TaskStateEnum oldState = stateChange.getOldState();
            TaskStateEnum newState = stateChange.getNewState();
            DownloadBookTask task = (DownloadBookTask) stateChange.getTask();
            // Ignores events for other books: while a mark is current, only the task whose id
            // equals its book id is reported.
            if (task == null 
                    || (currentMark != null && task.getId() != currentMark.getBookId())) {
                return;
            }
            ReaderEngine.DownloadCallback callback = callbackMap.get(task.getId() + "");
            // Progress is reported only for tasks leaving a started state. For example, 512 of
            // 2048 bytes gives 25, and a size of 0 leaves 0. A value of 100 is held back so that
            // only the completion message carries it.
            if (oldState == TaskStateEnum.Started 
                    || oldState == TaskStateEnum.DeactiveStarted) {
                int currentPer = 0;
                if (task.getSize() > 0) {
                    float per = task.getCurrentSize() * 100.0F / task.getSize();
                    currentPer = (int) per;
                }
                if (callbackMap.containsKey(task.getId() + "")) {
                    if (callback != null && currentPer != 100) {
                        Log.e("外界下载书，百分比监听。。。。。", currentPer + "");
                        Message message = Message.obtain();
                        message.obj = callback;
                        message.what = 17;
                        message.arg1 = currentPer;
                        DownloadManagerHandler.getInstance().getHandler().sendMessage(message);
                    }
                }
            }
            
            // Completion is taken as any transition out of Installing. The callback gets 100 and
            // is dropped from the map, and the listener is removed from every state, so it
            // receives nothing until startTaskDownload adds it again.
            if (oldState == TaskStateEnum.Installing) {
                if (newState != TaskStateEnum.Installing) {
                    if (callback != null) {
                        Log.e("外界下载书，下载完成。。。。。", "");
                        Message message = Message.obtain();
                        message.obj = callback;
                        message.what = 18;
                        message.arg1 = 100;
                        DownloadManagerHandler.getInstance().getHandler().sendMessage(message);
                        callbackMap.remove(task.getId() + "");
                        taskManager.removeStateListener(TaskStateEnum.values(), taskListener);
                        if (activityRef != null) {
                        	activityRef.clear();   
                        }
                    }
                }
            }
            
            // A transition out of Failed sends -1 to the callback and tears down the same way as
            // completion.
            if (oldState == TaskStateEnum.Failed) {
                if (callback != null) {
                    Log.e("外界下载书，下载失败。。。。。", "");
                    Message message = Message.obtain();
                    message.obj = callback;
                    message.what = 19;
                    message.arg1 = -1;
                    DownloadManagerHandler.getInstance().getHandler().sendMessage(message);
                    callbackMap.remove(task.getId() + "");
                    taskManager.removeStateListener(TaskStateEnum.values(), taskListener);
                    if (activityRef != null) {
                    	activityRef.clear();
                    }
                }
            }
        }
    };

    /**
     * A non-null activity replaces the stored weak reference, while a null one, as in the re-entry
     * from onObtained, keeps the earlier one. A null callback registers nothing.
     */
    public void startDownload(Mark mark, Activity act, ReaderEngine.DownloadCallback callback) {
    	if (act !=null) {
    		activityRef = new WeakReference<>(act);
    	}
    	if (!callbackMap.containsKey(mark.getBookId() + "")) {
    		if (callback != null) {
    			callbackMap.put(mark.getBookId() + "", callback);
			}
    	}
        this.currentMark = mark;
        int way = mark.getSortWeight();
        FormatChecker checker = mark.getParsedContent();
        // Sort weight 0 downloads at once unless the parsed content is valid; in that case it
        // falls through like weight 1 to the URL check below. Weights 2 and 3 open chapter batch
        // download, 4 shows an error toast and forgets the callback, and any other value does
        // nothing.
        switch (way) {
            case 0:
                if (checker != null && checker.isValid()) {
                    break;
                }
                startTaskDownload(mark, false);
                return;
            case 1:
                break;
            case 2:
                DownloadManagerHandler.getInstance().openChapterBatDownload(mark);
                return;
            case 3:

                DownloadManagerHandler.getInstance().openChapterBatDownload(mark);
                return;
            case 4:
            	ReaderToast.makeText(act, R.string.online_download_error, Toast.LENGTH_SHORT).show();
            	if (callbackMap.containsKey(mark.getBookId() + "")) {
            		callbackMap.remove(mark.getBookId() + "");   
            	}
                return;
            default:
                return;
        }
        // An empty channel means no download URL yet, so the listener is reset and the URL is
        // requested. Once onObtained stores the URL in the channel, the second pass takes the else
        // branch.
        if (TextUtils.isEmpty(mark.getChannel())) {
            if (this.listenerRef != null && this.listenerRef.get() != null) {
                this.listenerRef.get().resetState();
            }
            requestDownloadUrl(mark, act);
        } else {
            startTaskDownload(mark, false);
        }
    }
    
    /**
     * Builds the request from the book id and its configured channel, asking for the qteb format
     * for paid marks. Results arrive through onObtained, onFailed or onCancelled on this object.
     */
    public void requestDownloadUrl(Mark mark, Activity act) {
        String bookIdString = mark.getBookId() + "";
        ObtainDownloadUrlResult result = new ObtainDownloadUrlResult(bookIdString);
        result.setChannel(ChannelConfig.getConfig(bookIdString));
        if (mark.isPaid()) {
            result.setFormat("qteb");
        }
        ObtainDownloadUrlTask task = new ObtainDownloadUrlTask(act, result);
        task.setListener(this);
        task.start();
    }
    
    /**
     * Callers in this class pass false, so the task comes from getDownloadTaskByDesc; when the
     * mark has none, a fresh task is built from its metadata.
     */
    private void startTaskDownload(Mark mark, boolean installStateListener) {
        long bookId = mark.getBookId();
        String bookName = mark.getBaseName();
        DownloadBookTask task;
        if (installStateListener) {
            task = mark.getDownloadTask();
        } else {
            task = mark.getDownloadTaskByDesc();
        }
        if (task == null) {
            task = new DownloadBookTask(bookId, bookName, mark.getAuthor(), mark.getChannel(), mark.getIconPath(), 0, "qteb", 1, -1L);
            task.setNetChannel(ChannelConfig.getConfig(String.valueOf(bookId)));
        }
        // The queue registered under 1001 is fetched on first use and kept for later downloads and
        // listener removal.
        if(taskManager == null) {
            taskManager = TaskRegistry.getManager(1001);
        }
        // The state listener is attached only if a callback is stored under the mark's key, so
        // downloads without one produce no progress messages.
        if (callbackMap.containsKey(mark.getKey())) {
        	taskManager.addStateListener(TaskStateEnum.values(), taskListener);
		}
        task.setNetChannel(ChannelConfig.getConfig(mark.getBookId() + ""));
        // The activity may already have been collected, in which case downloadBook receives null.
        Activity act = null;
        if (activityRef != null) {
        	act = activityRef.get();
        }
        DownloadManagerHandler.getInstance().downloadBook(task, taskManager, true, act);
    }

	/**
	 * Without a current mark the result is dropped. Otherwise the URL is saved as the mark's
	 * channel, and with no listener the download restarts at once through startDownload.
	 */
	@Override
	public void onObtained(ObtainDownloadUrlResult result) {
        if (currentMark == null) {
            return;
        }
		currentMark.setChannel(result.getDownloadUrl());
		if (this.listenerRef != null && this.listenerRef.get() != null) {
			this.listenerRef.get().onDownloadStateChanged(0, result);
		} else {
			startDownload(this.currentMark, null, null);
		}
	}

	/**
	 * Failure and cancellation are forwarded only to a live listener, as states 1 and 2; otherwise
	 * nothing happens.
	 */
	@Override
	public void onFailed(ObtainDownloadUrlResult result) {
		if (this.listenerRef != null && this.listenerRef.get() != null) {
			this.listenerRef.get().onDownloadStateChanged(1, result);
		} 
	}

	@Override
	public void onCancelled(ObtainDownloadUrlResult result) {
		if (this.listenerRef != null && this.listenerRef.get() != null) {
			this.listenerRef.get().onDownloadStateChanged(2, result);
		} 
	}
}
