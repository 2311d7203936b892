/*
 * Shows a non-focusable dialog that tells the reader how many minutes remain until the next
 * reading-time reward, with an icon and a detail line that show whether earned rewards are
 * waiting. Callers fill it through showTask, which sets the tip text, then the finished-state
 * views, then shows the dialog, which closes itself after a fixed delay. The two static helpers
 * keep a single preferences record of the last task id and threshold for which the bar was shown.
 * A caller can check that record before showing and save it afterwards, so each task threshold
 * gets at most one appearance.
 */
package com.qq.reader.module.readtask;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BaseDialog;
import com.tencent.mars.xlog.Log;

import java.util.Date;

public class ReadTaskSnackBar extends BaseDialog {

    /**
     * Delay in milliseconds before show() closes the dialog by itself; 8000 gives eight seconds on
     * screen.
     */
    private static int AUTO_DISMISS_MS = 8000;
    TextView tipText;
    ImageView tipImage;
    TextView detailText;

    public ReadTaskSnackBar(Activity activity) {
        initDialog(activity, null, R.layout.task_snackbar, false, false, true);
        // FLAG_NOT_FOCUSABLE leaves focus and key input with the activity underneath, so the
        // reading page keeps responding while the bar is visible.
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Tapping the detail area only logs an event; it neither closes the bar nor navigates
        // anywhere.
        mDialog.findViewById(R.id.task_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent("event_B228", null);
            }
        });

        // The views are looked up once here and reused by setTip and setFinishedState on every
        // later showing.
        tipText = mDialog.findViewById(R.id.task_tip);
        tipImage = mDialog.findViewById(R.id.task_tip_img);
        detailText = mDialog.findViewById(R.id.task_detail_tv);
    }

    /**
     * Picks one of two format strings. A nonzero coupon count fills both the minutes and the
     * coupons, so leftTime 5 and coupon 10 fill two placeholders. A coupon of 0 formats only the
     * minutes.
     */
    public void setTip(int leftTime, int coupon) {
        Log.e("ReadTaskSnackBar", "setTip leftTime:" + leftTime + " coupon:" + coupon);
        if (coupon != 0) {
            tipText.setText(String.format(BaseApplication.getContext().getString(R.string.readtask_snackbar_tip1), leftTime, coupon));
        } else {
            tipText.setText(String.format(BaseApplication.getContext().getString(R.string.readtask_snackbar_tip2), leftTime));
        }
    }

    /**
     * The icon and the detail text switch together, so both always describe the same reward state.
     */
    public void setFinishedState(boolean hasRewards) {
        Log.e("ReadTaskSnackBar", "setHasFinishedTasks:" + hasRewards);
        if (hasRewards) {
            tipImage.setImageResource(R.drawable.readtask_hasreward);
            detailText.setText(R.string.readtask_snackbar_detail1);
        } else {
            tipImage.setImageResource(R.drawable.readtask_noreward);
            detailText.setText(R.string.readtask_snackbar_detail2);
        }
    }

    @Override
    public void show() {
        super.show();
        // The close is posted to the decor view, so it runs on the UI thread after
        // AUTO_DISMISS_MS. The isShowing check skips a dialog that the user or another call has
        // already closed.
        mDialog.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }, AUTO_DISMISS_MS);
    }

    /**
     * The views are filled before show() makes them visible, so the bar never appears with stale
     * text.
     */
    public void showTask(int leftTime, int coupon, boolean hasRewards) {
        setTip(leftTime, coupon);
        setFinishedState(hasRewards);
        show();
    }

    /**
     * 检查SnackBar是否弹出过了
     *
     * @param taskId    taskId
     * @param threshold 任务阈值
     * @return true 已经弹出过了
     */
    public static boolean isSnackBarShown(long taskId, long threshold) {
        // All state lives in the private "read_task_setting" preferences; a missing id or
        // threshold reads as 0.
        SharedPreferences preferences = BaseApplication.getContext().getSharedPreferences("read_task_setting", Application.MODE_PRIVATE);
        long savedId = preferences.getLong("read_task_id", 0);
        String showTime = preferences.getString("read_task_showtime", "");
        Log.e("ReadTaskSnackBar", "checkSnackBarShowed savedTaskId:" + savedId);
        Log.e("ReadTaskSnackBar", "checkSnackBarShowed savedTime:" + showTime);
        // 1.检查taskid是否一致，2.检查threshold是否一致
        if (savedId == taskId) {
            long savedThreshold = preferences.getLong("read_task_threshold", 0);
            Log.e("ReadTaskSnackBar", "checkSnackBarShowed savedThreshold:" + savedThreshold);
            // Returns true when the saved threshold is at least the requested one. With 600000
            // saved, a request for 600000 or 300000 gives true and a request for 900000 gives
            // false, so a higher threshold of the same task lets the bar show again.
            return savedThreshold >= threshold;
        }
        // A different saved task id means nothing is recorded for this task, so the bar may show.
        return false;
    }

    /**
     * 保存SnackBar显示的状态
     *
     * @param taskId    taskId
     * @param threshold 任务阈值
     */
    public static void saveSnackBarShown(long taskId, long threshold) {
        // Overwrites the single record, so only the most recent task id and threshold are
        // remembered; the show time is read back only for logging in isSnackBarShown.
        SharedPreferences.Editor sp = BaseApplication.getContext().getSharedPreferences("read_task_setting", Application.MODE_PRIVATE).edit();
        sp.putLong("read_task_id", taskId);
        sp.putLong("read_task_threshold", threshold);
        sp.putString("read_task_showtime", new Date(System.currentTimeMillis()).toString());
        // commit writes synchronously and its boolean result is ignored.
        sp.commit();
    }
}
