/*
 * Classifies a requested book download against a DownloadBookQueue and then creates, restarts or
 * resumes the queued task, telling the user the outcome with toasts or a confirmation dialog. One
 * shared instance must get init with a Context before use. init builds a MessageHandler on that
 * context's main looper. Every toast is sent to it as a message code and shown in handleMessage.
 * downloadBook asks needDownload for a state code first and branches on it. getHandler exposes the
 * same handler, whose codes 17 to 19 forward progress to a ReaderEngine.DownloadCallback.
 */
package com.qq.reader.cservice.download.handler;

import android.app.Activity;
import android.widget.Toast;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.reader.activity.ChapterBatDownloadActivity;
import com.qq.reader.common.config.ActionConstants;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.monitor.StatisticsManager;
import com.qq.reader.common.monitor.channel.ChannelConfig;
import com.qq.reader.common.monitor.channel.ChannelProvider;
import com.qq.reader.core.widget.ReaderToast;
import com.qq.reader.core.utils.MessageHandler;
import com.qq.reader.cservice.cloud.CloudRequestManager;
import com.qq.reader.cservice.cloud.request.CloudDownloadRequest;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.AlertDialog;
import com.tencent.mars.xlog.Log;
import com.ixlefen.readersdk.ReaderEngine;

import java.io.File;

public class DownloadManagerHandler implements Handler.Callback {
   /**
    * Volatile so that the double-checked locking in getInstance never hands out a reference before
    * construction has finished.
    */
   private static volatile DownloadManagerHandler instance;
   /**
    * Replaced on every init call; used for intents, broadcasts, toasts and lazy queue setup.
    */
   private Context context;
   /**
    * Created only on the first init and kept afterwards, so later init calls change the context
    * but not the looper.
    */
   private MessageHandler handler;

   private DownloadManagerHandler() {
   }

   public static DownloadManagerHandler getInstance() {
      // The first check skips locking once the instance exists; the second, under the class lock,
      // stops two racing threads from each creating one.
      if (instance == null) {
         synchronized(DownloadManagerHandler.class) {
            if (instance == null) {
               instance = new DownloadManagerHandler();
            }
         }
      }

      return instance;
   }

   /**
    * Must run before downloadBook or openChapterBatDownload, which use context and handler without
    * a null check.
    */
   public void init(Context context) {
      this.context = context;
      if (this.handler == null) {
         this.handler = new MessageHandler(this.context.getMainLooper(), this);
      }

   }

   public Handler getHandler() {
      return this.handler;
   }

   /**
    * Opens the batch chapter download screen for the given mark and records the same event in
    * three statistics sinks.
    */
   public void openChapterBatDownload(Mark mark) {
      Intent intent = new Intent();
      intent.putExtra("com.qq.reader.mark", mark);
      intent.setClass(this.context, ChapterBatDownloadActivity.class);
      intent.setFlags(268435456);
      this.context.startActivity(intent);
      EventLogger.onEvent("event_B57", null);
      StatisticsManager.getInstance().onEvent("event_B57", null);
      StatCounter.onEvent(56, 1);
   }

   /**
    * Returns true only when a new task is created (state 0) or an outdated one is restarted (state
    * 1). States 5 and 6 still restart or resume the task but return false. showStartToast matters
    * only on the new-task path, and activity only for the re-download dialog.
    */
   public boolean downloadBook(DownloadBookTask task, DownloadBookQueue queue, boolean showStartToast, Activity activity) {
      // The queue is set up lazily here; if init was never called, context is null and this step
      // is skipped.
      if (!queue.isInitialized()) {
         Context ctx = this.context;
         if (ctx != null) {
            queue.init(ctx);
         }
      }

      int type = this.needDownload(queue, task.getName(), task.getVersion(), task.getBookFormat());
      Log.e("downLoad", "DownloadManagerHandler downLoadBook task=" + task.toString() + " type=" + type);
      // Trial downloads never raise the started or already-downloading toasts; isFullBook is
      // simply the inverse of isTrial.
      boolean isTrial = task.getBookFormat().equalsIgnoreCase("trial");
      boolean isFullBook = true;
      if (isTrial) {
         Log.e("downLoad。。。。isTrialDown", "DownloadManagerHandler downLoadBook task=" + task.toString() + " type=" + type);
         isFullBook = false;
      }

      if (type != 0) {
         if (type != 1) {
            if (type != 2 && type != 4) {
               if (type != 3) {
                  // State 6 (paused or failed) resumes the existing task, and state 5 (installed
                  // file gone) restarts it; both toast that the download has started.
                  if (type == 6) {
                     queue.resumeTask(task);
                     if (isFullBook) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = task.getName();
                        this.handler.sendMessage(message);
                     }
                  } else if (type == 5) {
                     queue.restartTask(task);
                     if (isFullBook) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = task.getName();
                        this.handler.sendMessage(message);
                     }
                  }
               } else if (isFullBook) {
                  this.handler.sendEmptyMessage(1);
               }
            } else if (isTrial) {
               queue.restartTask(task);
            } else {
               // Posted to the handler so that the dialog is built on the main looper whatever
               // thread called downloadBook.
               this.handler.post(new Runnable() {
                  public void run() {
                     DownloadManagerHandler.this.showRedownloadDialog(task, type, queue, activity);
                  }
               });
            }

            return false;
         }

         // State 1: the stored task has an older version than requested, so it is downloaded
         // again.
         queue.restartTask(task);
         return true;
      } else {
         // This is the incoming task, not a queued one; its Paused state is turned into Prepared
         // before it is queued.
         if (task.getState() == TaskStateEnum.Paused) {
            task.setState(TaskStateEnum.Prepared);
         }

         if (queue.createTask(task)) {
            Log.e("downLoad", "DownloadManagerHandler downLoadBook createTask task=" + task.toString());
            // Once the task is queued, a cloud download request is filed for the same book id.
            CloudDownloadRequest request = new CloudDownloadRequest(task.getId(), 1, 0, 0L);
            CloudRequestManager.getInstance(this.context).addTask(request, false, null);
            Intent intent = new Intent(ActionConstants.ACTION_DOWNLOAD_TASK_CHANGED);
            this.context.sendBroadcast(intent);
            if (showStartToast && isFullBook) {
               Message message = Message.obtain();
               message.what = 2;
               message.obj = task.getName();
               this.handler.sendMessage(message);
            }

            // A channel provider is registered only when none is configured for this book id, so
            // an existing entry is never overwritten.
            if (TextUtils.isEmpty(ChannelConfig.getConfig(String.valueOf(task.getId())))) {
               ChannelConfig.setProvider(new ChannelProvider(String.valueOf(task.getId()), task.getNetChannelId()));
            }

            return true;
         } else {
            // When createTask refuses, the failure toast appears only for a non-trial task already
            // in the Failed state; otherwise the refusal is silent.
            if (!isTrial && task.getState() == TaskStateEnum.Failed) {
               this.handler.sendEmptyMessage(3);
            }

            return false;
         }
      }
   }

   @Override
   public boolean handleMessage(Message message) {
      // Codes 1 to 4 show fixed toasts: already downloading, download started (obj carries the
      // book name), download failed, and failed to get download info. Codes 17 to 19 need obj to
      // be a ReaderEngine.DownloadCallback.
      int what = message.what;
      if (what != 1) {
         if (what != 2) {
            if (what != 3) {
               if (what != 4) {
                  switch(what) {
                  case 17:
                     // For code 17, arg1 carries the progress value; code 18 reports 100 and code
                     // 19 reports -1.
                     what = message.arg1;
                     ((ReaderEngine.DownloadCallback)message.obj).downloadProgress(what);
                     break;
                  case 18:
                     ((ReaderEngine.DownloadCallback)message.obj).downloadProgress(100);
                     break;
                  case 19:
                     ((ReaderEngine.DownloadCallback)message.obj).downloadProgress(-1);
                  }
               } else {
                  this.showToast("获取下载信息失败");
               }
            } else {
               this.showToast("下载失败，请稍后再试");
            }
         } else {
            this.showToast("《" + (String)message.obj + "》已开始下载");
         }
      } else {
         this.showToast("本书正在下载中");
      }

      return false;
   }

   public void showToast(String text) {
      ReaderToast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
   }

   /**
    * With a null activity no dialog is shown and the download is not retried.
    */
   private void showRedownloadDialog(final DownloadBookTask task, final int type, final DownloadBookQueue queue, Activity activity) {
      if (activity == null) {
         return;
      }

      (new AlertDialog.Builder(activity)).setTitle(R.string.redownlaod_title).setMessage(R.string.redownlaod_msg).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            Intent intent;
            // State 2 restarts the existing queued task. State 4 has only a book file and no task,
            // so a new task is created, and a refusal raises the failure toast.
            if (type == 2) {
               queue.restartTask(task);
               intent = new Intent(ActionConstants.ACTION_DOWNLOAD_TASK_CHANGED);
               DownloadManagerHandler.this.context.sendBroadcast(intent);
            } else if (!queue.createTask(task)) {
               DownloadManagerHandler.this.handler.sendEmptyMessage(3);
            } else {
               intent = new Intent(ActionConstants.ACTION_DOWNLOAD_TASK_CHANGED);
               DownloadManagerHandler.this.context.sendBroadcast(intent);
            }

         }
      }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
         }
      }).create().show();
   }

   /**
    * Returns 0 to start a new download, 1 when a newer version exists, 2 when already downloaded,
    * 3 while still downloading, 4 when the book file already exists, 5 when the installed file
    * is missing and 6 when the task was paused or failed.
    */
   private int needDownload(DownloadBookQueue queue, String name, int version, String bookFormat) {
      // The task is looked up by book name, so different formats of the same name share one entry.
      DownloadBookTask task = queue.getTask(name);
      Log.e("downLoad", "DownloadManagerHandler needdownload task=" + task + "。。。");
      if (task != null) {
         Log.e("downLoad", "DownloadManagerHandler needdownload bookFormat=" + bookFormat + " task.getBookFormat()=" + task.getBookFormat());
      }

      if (task == null) {
         StringBuilder fileName = new StringBuilder();
         fileName.append(name);
         fileName.append(".");
         fileName.append(bookFormat);
         // With no task, the file name is name plus "." plus format, for example "abc" and "epub"
         // give "abc.epub". An existing file yields 4, except for trial format, which always
         // yields 0.
         return queue.hasBookFile(fileName.toString()) && !bookFormat.equalsIgnoreCase("trial") ? 4 : 0;
      } else if (bookFormat.equalsIgnoreCase("") && task.getBookFormat().equalsIgnoreCase("trial")) {
         queue.removeTask(task);
         name = task.getFilePath();
         MarkDbHandler.getInstance().deleteByPath(name);
         return 0;
      } else if (task.getState() != TaskStateEnum.Paused && task.getState() != TaskStateEnum.Failed) {
         if (!task.hasFinish()) {
            return 3;
         } else if (task.getVersion() < version) {
            return 1;
         } else {
            // The file on disk is checked only in InstallCompleted; any other finished state
            // yields 2 without checking.
            if (task.getState() == TaskStateEnum.InstallCompleted) {
               name = task.getFilePath();
               if (!new File(name).exists()) {
                  return 5;
               }
            }

            return 2;
         }
      } else {
         return 6;
      }
   }
}
