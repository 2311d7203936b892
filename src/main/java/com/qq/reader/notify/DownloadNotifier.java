/*
 * Builds and posts system notifications about book and chapter downloads. Both notice methods get
 * the NotificationManager, build with NotificationHelper.createBuilder, and switch on a byte code.
 * That code also serves as the notification id and, for codes 1, 25 and 26, as the PendingIntent
 * request code. Success notices open SwitchViewActivity with a notification_tag extra. The
 * chapter-failure notice instead sends a broadcast carrying the mark and the failed chapter list.
 * abbreviateTitle shortens the book names shown in titles.
 */
package com.qq.reader.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.qq.reader.activity.SwitchViewActivity;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.DownloadTask;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.utils.NotificationHelper;
import com.qq.reader.readsdk.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadNotifier {

    /**
     * Posts the outcome of a batch chapter download, with 25 for success and 26 for failure; any
     * other code posts nothing. mark must be non-null, and downloadResult must be non-null when
     * resultType is 26.
     */
    public static void showBatchDownloadNotice(Context context, byte resultType, Mark mark,
            List<Integer> downloadResult) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String title = "《" + abbreviateTitle(mark.getFilePath()) + "》";
        NotificationCompat.Builder builder = NotificationHelper.createBuilder(context);
        switch (resultType) {
            case 25:
                // Cancelling both ids first leaves at most one batch notice, so a success replaces
                // an earlier failure and the reverse.
                notificationManager.cancel(25);
                notificationManager.cancel(26);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, SwitchViewActivity.class);
                intent.putExtra("notification_tag", (byte) 25);
                intent.putExtra("com.qq.reader.mark", mark);
                // A fixed request code with FLAG_UPDATE_CURRENT makes a repeated notice overwrite
                // the extras of the earlier PendingIntent, so the tap carries the newest mark.
                PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        25, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setTicker("您选择的章节已下载完成");
                builder.setContentTitle("您选择的章节已下载完成");
                builder.setContentText("您选择的章节已下载完成");
                builder.setContentIntent(pendingIntent);
                // The byte widens to int, so the id posted here is 25 or 26, matching the cancel
                // calls above.
                notificationManager.notify(resultType, builder.build());
                break;
            case 26:
                notificationManager.cancel(25);
                notificationManager.cancel(26);
                intent.setAction("com.qq.reader.chapter.download");
                bundle.putBoolean("com.qq.reader.chapter.downloadresult", false);
                bundle.putParcelable("com.qq.reader.mark", mark);
                ArrayList<Integer> download = new ArrayList<>();
                // The list is copied into an ArrayList because Bundle.putIntegerArrayList accepts
                // only that type.
                download.addAll(downloadResult);
                bundle.putIntegerArrayList("com.qq.reader.chapter.DownloadResult", download);
                intent.putExtras(bundle);
                // Tapping this notice sends a broadcast instead of opening a screen. The broadcast
                // carries the mark, the chapter list and downloadresult false.
                PendingIntent broadResult = PendingIntent.getBroadcast(context, 26, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setTicker("章节下载失败");
                builder.setSmallIcon(R.drawable.download_plugin_icon_fail);
                builder.setContentTitle(title);
                builder.setContentText("您批量选择的章节下载失败,点击重试");
                builder.setContentIntent(broadResult);
                notificationManager.notify(resultType, builder.build());
                break;
            default:
                break;
        }

    }

    /**
     * Keeps titles of up to 13 characters as they are. Longer ones become their first 12
     * characters plus an ellipsis, so a 20-character name comes back 13 characters long. Length
     * counts UTF-16 units, and title must not be null.
     */
    public static String abbreviateTitle(String title) {
        String temp = title;
        if (temp.length() > 13) {
            temp = temp.substring(0, 12) + "…";
        }
        return temp;
    }

    /**
     * Posts a notice for a download start (type 0), a finished download of one or num books (type
     * 1), or finished chapters (type 25). A single-book notice with no task has nothing to name,
     * so the method returns before touching the manager.
     */
    public static void showDownloadNotification(Context context, byte type, int num, DownloadTask task) {
        if (num == 1 && task == null)
            return;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String title = null;
        StringBuffer titleSBF = new StringBuffer();
        NotificationCompat.Builder builder = NotificationHelper.createBuilder(context);
        switch (type) {

            case (byte) 0:
                if (num == 1 && task != null) {
                    // The start notice uses id 0 and an empty Intent with no flags. The cancel
                    // after notify removes it again straight away.
                    notificationManager.cancel(0);
                    title = titleSBF.append("《").append(abbreviateTitle(task.getName())).append("》开始下载")
                            .toString();
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                    builder.setTicker(title);
                    builder.setContentTitle(title);
                    builder.setContentText("开始下载");
                    builder.setContentIntent(pendingIntent);
                    notificationManager.notify(type, builder.build());
                    notificationManager.cancel(0);
                }
                break;

            case (byte) 1:

                // Id 1 is cleared first, so only the latest completion notice is shown.
                notificationManager.cancel(1);
                if (num == 1 && task != null) {
                    title = "《" + abbreviateTitle(task.getName()) + "》";
                    intent.setClass(context, SwitchViewActivity.class);
                    // The reading screen opens the downloaded book by its mark.
                    if (task instanceof DownloadBookTask) {
                        bundle.putParcelable("com.qq.reader.mark", MarkDbHandler.getInstance()
                                .getOrCreateMark(String.valueOf(((DownloadBookTask) task).getId()), true));
                    }
                    intent.putExtras(bundle);
                    // Tag 2 here and tag 3 in the multi-book branch tell the opened activity which
                    // kind of completion was tapped.
                    intent.putExtra("notification_tag", (byte) 2);

                } else {
                    // For any num other than 1, the title names the task's book and the count; a
                    // task named X with num 3 gives 《X》等3本书. This branch reads task, so task must
                    // be set.
                    title = titleSBF.append("《").append(abbreviateTitle(task.getName())).append("》等")
                            .append(num).append("本书").toString();
                    intent.setClass(context, SwitchViewActivity.class);
                    intent.putExtra("notification_tag", (byte) 3);
                }
                // The static field holds this same Intent object, so the flags set on the next
                // line are visible through it too.
                SwitchViewActivity.pendingIntent = intent;
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setTicker(title);
                builder.setContentTitle(title);
                builder.setContentText("下载完成");
                builder.setContentIntent(pendingIntent);
                notificationManager.notify(type, builder.build());
                break;


            case (byte) 25:
                // Only id 25 is cleared here, while the batch method also clears 26. This notice
                // sets no content text.
                notificationManager.cancel(25);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, SwitchViewActivity.class);
                intent.putExtra("notification_tag", (byte) 25);

                // pendingIntent is the variable declared in case 1; all cases of a Java switch
                // share one scope, so here it is only reassigned.
                pendingIntent = PendingIntent.getActivity(context,
                        25, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setTicker("您选择的章节已下载完成");
                builder.setContentTitle("您选择的章节已下载完成");
                builder.setContentIntent(pendingIntent);
                notificationManager.notify(type, builder.build());
                break;

            default:
                break;
        }
    }

}
