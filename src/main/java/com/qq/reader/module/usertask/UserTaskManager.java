/*
 * Keeps one shared manager that fetches the user's tasks. requestUserTask builds a UserTaskGetTask
 * from the request and submits it to ReaderTaskManager. It then parses the JSON reply into a
 * UserTaskBean and reports the outcome to the request's callback. The context is kept in a static
 * field, set when the single instance is first built.
 */
package com.qq.reader.module.usertask;

import android.content.Context;

import com.qq.reader.common.json.GsonUtil;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;

public class UserTaskManager {
    private static Context
            context;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static UserTaskManager instance;

    private UserTaskManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is stored; later calls return the same instance and
     * ignore their argument.
     */
    public static UserTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserTaskManager.class) {
                if (instance == null) {
                    instance = new UserTaskManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The callback is read from the request when the reply arrives, so a callback set before then
     * is the one used. If it is still null, the result is dropped.
     */
    public void requestUserTask(final UserTaskRequest request) {
        UserTaskGetTask task = new UserTaskGetTask(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask readerProtocolTask, String response, long size) {
                try {
                    // An exception thrown inside onTaskGetDone also lands in the catch below, so the
                    // callback can then be called a second time with false.
                    UserTaskBean bean = GsonUtil.fromJson2(response, UserTaskBean.class);
                    if (request.getCallback() != null) {
                        request.getCallback().onTaskGetDone(bean, true);
                    }
                } catch (Exception e) {
                    if (request.getCallback() != null) {
                        request.getCallback().onTaskGetDone(null, false);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ReaderProtocolTask readerProtocolTask, Exception e) {
                if (request.getCallback() != null) {
                    request.getCallback().onTaskGetDone(null, false);
                }
            }
        }, request);
        ReaderTaskManager.getInstance().submit(task);
    }
}
