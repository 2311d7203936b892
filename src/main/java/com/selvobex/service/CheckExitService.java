/*
 * Runs as a foreground service that shows a notification once it is created. When the user removes
 * the app's task, it posts the string event "quitApp" on the default EventBus so that subscribers
 * can shut the app down.
 */
package com.selvobex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.qq.reader.common.utils.NotificationHelper;
import com.selvobex.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class CheckExitService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("销毁了2 -------------------");
        // START_NOT_STICKY means the system does not recreate this service after killing it.
        return START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        LogUtils.e("销毁了 -------------------");
        EventBus.getDefault().post("quitApp");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        //提高服务进程优先级
        startForeground(1, NotificationHelper.createBuilder(this).build());
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
