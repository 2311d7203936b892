/*
 * Routes a notification tap to the reader page. It reads the byte notification_tag extra, copies
 * all extras into a new intent, cancels the matching notification and starts ReaderPageActivity,
 * then finishes itself without showing any UI. Tags other than 25 and 2 launch nothing. Any
 * exception is logged and the activity still finishes.
 */
package com.qq.reader.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.qq.reader.IntentLauncher;
import com.qq.reader.common.config.CommonConstants;
import com.qq.reader.cservice.download.handler.DownloadTaskQueue;
import com.qq.reader.downoload.task.DownloadTaskHolder;
import com.tencent.mars.xlog.Log;

/**
 * 负责指定相应的Activity
 */
public class SwitchViewActivity extends Activity {

    public static Intent pendingIntent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            CommonConstants.setFlag(false);
            super.onCreate(savedInstanceState);
            Intent intentt = getIntent();
            Bundle b = intentt.getExtras();
            //由于可能来自于多个Notification
            //在此先判断来自于那个Notification
            byte notify_tag = intentt.getByteExtra("notification_tag", (byte) 0);

            Intent intent = new Intent();
            intent.putExtras(b);
            //然后对不同的Notification进行不同的Activity跳转
            NotificationManager mtManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            switch (notify_tag) {
                case 25:
                    intent.setClass(this, ReaderPageActivity.class);
                    // CLEAR_TOP brings an existing ReaderPageActivity forward by removing the
                    // activities above it instead of stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mtManager.cancel(25);
                    startActivity(intent);
                    break;

                case 2: {
                    intent.setClass(this, ReaderPageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Tag 2 cancels notification id 1, not 2, plus the download queue's
                    // notification, and launches through IntentLauncher rather than startActivity.
                    mtManager.cancel(1);
                    ((DownloadTaskQueue) DownloadTaskHolder
                            .getTaskQueue(1001)).cancelNotification();
                    IntentLauncher.launch(intent, this);
                }

                break;
            }
            finish();
            setIntent(null);
        } catch (Exception e) {
            Log.printErrStackTrace("SwitchViewActivity", e, null, null);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
