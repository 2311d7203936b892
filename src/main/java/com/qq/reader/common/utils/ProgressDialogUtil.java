/*
 * Runs queued Runnables one at a time on a background thread while an indeterminate ProgressDialog
 * is shown. A main-thread Handler updates the dialog's message between tasks and dismisses it when
 * the queue empties. The queue and the current dialog are shared state guarded by lock. After each
 * task the worker waits on lock until the Handler has processed its message and called notify.
 * Because Handler() binds to the Looper of the thread that loads this class, that thread must have
 * one.
 */
package com.qq.reader.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.mars.xlog.Log;

import java.util.LinkedList;
import java.util.Queue;

public abstract class ProgressDialogUtil {

  private static final Object lock = new Object();

  private static final Queue<PendingTask> pendingTasks = new LinkedList<PendingTask>();
  private static ProgressDialog progressDialog;

  /**
   * Message 1 carries the progress in arg1; the handler applies it only while a dialog exists.
   */
  public static void updateProgress(final int progress) {
    Message message = new Message();
    message.what = 1;
    message.arg1 = progress;
    handler.sendMessage(message);
  }

  public static void runTasksWithDialog(Runnable task, Context context, String message) {
    ProgressDialog dialog;
    synchronized (lock) {
      pendingTasks.offer(new PendingTask(task, message));
      // A new dialog and worker start only when no dialog exists or the current one is not
      // indeterminate. Otherwise the task is just queued for the running worker.
      if (progressDialog == null || !progressDialog.isIndeterminate()) {
        progressDialog = ProgressDialog.show(context, null, message, true, false);
      } else {
        return;
      }
    }
    dialog = progressDialog;
    Thread t = new Thread(new Runnable() {
      @Override
      public void run() {
        while (true) {
          PendingTask next;
          synchronized (lock) {
            // The worker stops once the queue is empty or its dialog has been dismissed or
            // replaced.
            if (progressDialog != dialog || pendingTasks.isEmpty()) {
              break;
            }
            next = pendingTasks.poll();
          }
          next.task.run();
          synchronized (lock) {
            // Message 0 makes the handler show the next task's message or dismiss the dialog.
            // Waiting for its notify keeps the next task from starting before the dialog is
            // updated.
            handler.sendEmptyMessage(0);
            try {
              lock.wait();
            } catch (InterruptedException e) {
              Log.printErrStackTrace("UIUtil", e, null, null);
            }
          }
        }
      }
    });
    t.start();
  }

  private static class PendingTask {
    final Runnable task;
    final String message;

    PendingTask(Runnable task, String message) {
      this.task = task;
      this.message = message;
    }
  }

  private static final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      try {
        synchronized (lock) {
          if (msg.what == 1) {
            if (progressDialog != null) {
              progressDialog.setProgress(msg.arg1);
            }
          } else {
            // Dismissing and clearing the dialog makes the next runTasksWithDialog call show a new
            // one. It also makes the woken worker see progressDialog != dialog and exit.
            if (pendingTasks.isEmpty()) {
              progressDialog.dismiss();
              progressDialog = null;
            } else {
              progressDialog.setMessage(pendingTasks.peek().message);
            }
            lock.notify();
          }
        }
      } catch (Exception e) {
        Log.printErrStackTrace("UIUtil", e, null, null);
      }
    }
  };
}
