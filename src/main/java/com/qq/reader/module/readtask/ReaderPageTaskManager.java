/*
 * Tracks reading time on a reader page against the server's reading-duration task, reports each
 * threshold reached, and drives two pieces of UI: a reminder snackbar between thresholds and a
 * dialog of unreceived rewards. onStart resumes any existing timer and sends two requests. The
 * kind 1 request fills the reward totals and reschedules itself every ten minutes on the activity
 * handler. The kind 0 request picks the first unfinished cycle of the reading task and starts a
 * timer that ticks once a minute. Each tick adds to totalReadTime; reaching the cycle threshold
 * sends a signed report whose success restarts everything through onStart, while passing the
 * earlier snackbar point shows the snackbar once per task threshold. When enabled is false, every
 * public method returns at once.
 */
package com.qq.reader.module.readtask;

import android.app.Activity;
import android.os.Handler;

import com.qq.reader.activity.ReaderBaseActivity;
import com.qq.reader.activity.ReaderPageActivity;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.qq.reader.core.utils.codec.CodecUtils;
import com.qq.reader.module.readpage.ReadTimeCalculator;
import com.qq.reader.module.usertask.UserTaskBean;
import com.qq.reader.module.usertask.UserTaskCallback;
import com.qq.reader.module.usertask.UserTaskManager;
import com.qq.reader.module.usertask.UserTaskReportReadingTask;
import com.qq.reader.module.usertask.UserTaskRequest;
import com.qq.reader.readsdk.R;
import com.tencent.mars.xlog.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
 * 阅读页的任务系统
 * 1. 记录阅读时长。
 * 2. 达成阈值后上报任务完成。
 * 3. 没有达成任务，显示snackbar。
 * 4. 显示阅读奖励
 *
 * 使用方法：建议在activity生命周期中调用该类的onStart, onStop, onDestroy函数
 ******************************************************************************/

public class ReaderPageTaskManager {
    /**
     * Created lazily by startReadTimer and cleared by stopReadTimer, so null means no reading task
     * is being timed.
     */
    private ReadTimeCalculator readTimer;
    /**
     * Holds the first unfinished cycle of the reading task; the task callback writes it, and the
     * timer listener and showSnackBar read it, hence volatile.
     */
    private volatile UserTaskBean.TasksEntity.CycleEntity currentCycle;
    private Activity activity;
    /**
     * Milliseconds read today, summed from timer ticks. It is reset only when the day changes, not
     * after a report, because cycle thresholds are compared against this running total.
     */
    private long totalReadTime;
    private ReadTaskSnackBar snackBar;
    private RewardDialog rewardDialog;
    /**
     * Id of the reading task loaded last; it is signed into every report and keys the snackbar's
     * saved record.
     */
    private long taskId;
    private int rewardCoupons = 0;
    private int rewardExperiences = 0;
    private List<UserTaskBean.TasksEntity> finishedTasks;
    /**
     * After calculateReward this always holds two slots: index 0 for the type 1 task text and
     * index 1 for the type 3 task text, left empty when that task has nothing pending.
     */
    private List<String> rewardTexts = new ArrayList<>();
    /**
     * Set only when the activity is a ReaderPageActivity; for any other activity it stays null.
     */
    private Handler handler;
    private final Runnable loadFinishedTasksRunnable = new Runnable() {
        @Override
        public void run() {
            loadFinishedTasks();
        }
    };

    /**
     * Total read time at which the snackbar becomes due. It defaults to five minutes (300000 ms)
     * and becomes the previous cycle's threshold when the current cycle is not the first.
     */
    private int snackBarThresholdMs = 60 * 5 * 1000;

    // 记录当前时间，当前时间跨天后重新加载任务
    private int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    boolean enabled = true;

    /**
     * When disabled, nothing else is stored, and every lifecycle method returns before it reaches
     * the unset fields.
     */
    public ReaderPageTaskManager(Activity activity, boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            return;
        }
        this.activity = activity;
        if (activity instanceof ReaderPageActivity) {
            handler = ((ReaderBaseActivity) activity).getHandler();
        }
    }

    /**
     * 加载任务，定时器开始计时
     */
    public void onStart() {
        Log.e("ReaderPageTaskManager", "onStart");

        if (!enabled) {
            return;
        }
        // On the first onStart readTimer is still null; the reading-task callback creates the
        // timer later.
        if (readTimer != null) {
            readTimer.startTicking();
        }
        // 加载已领奖的任务
        loadFinishedTasks();
        // 加载支持阅读时长的任务
        loadReadTask();
    }

    /**
     * 暂停定时器
     */
    public void onStop() {
        Log.e("ReaderPageTaskManager", "onStop");

        if (!enabled) {
            return;
        }
        if (readTimer != null) {
            // Only pauses counting; the calculator is kept so that the next onStart can resume it.
            readTimer.onStop();
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        Log.e("ReaderPageTaskManager", "onDestroy");

        if (!enabled) {
            return;
        }
        if (handler != null) {
            // Cancels the pending ten-minute reload so that it never runs for a destroyed page.
            handler.removeCallbacks(loadFinishedTasksRunnable);
        }
        // With activity cleared, showSnackBar skips the UI for any tick that arrives later.
        activity = null;
        if (readTimer != null) {
            readTimer.onDestroy();
        }
    }

    /**
     * 终止当前计时器
     */
    private void stopReadTimer() {
        if (readTimer != null) {
            // Calls finish, then drops the reference, so the next startReadTimer builds a new
            // calculator with a fresh listener.
            readTimer.finish();
            readTimer = null;
        }
    }

    /**
     * 显示阅读任务奖励
     *
     * @param listener 监听
     * @return true 显示了阅读奖励; false 没有显示阅读奖励
     */
    public boolean showRewardIfAvailable(RewardDialog.RewardListener listener) {
        Log.e("ReaderPageTaskManager", "showRewardIfHas");

        if (!enabled) {
            return false;
        }
        // hasReward reads the totals from the last calculateReward, so this returns false until
        // the kind 1 request has answered.
        if (hasReward()) {
            // The dialog and its listener are created once; a later call with a different listener
            // keeps the first one.
            if (rewardDialog == null) {
                rewardDialog = new RewardDialog(activity);
                rewardDialog.setListener(listener);
            }
            // After the first showing isRewarded stays true, so the reward dialog appears at most
            // once per manager instance.
            if (rewardDialog.isRewarded()) {
                // 防止重复弹出
                return false;
            }
            rewardDialog.showRewards(rewardCoupons, rewardExperiences, rewardTexts);
            EventLogger.onEvent("event_B225", null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 加载已领奖的任务
     */
    private void loadFinishedTasks() {
        // The kind 1 request returns the task list whose finished cycles hold the rewards counted
        // by calculateReward.
        UserTaskRequest request = new UserTaskRequest(1);
        request.setCallback(new UserTaskCallback() {

            @Override
            public void onTaskGetDone(UserTaskBean userTask, boolean fromCache) {
                // On a null result the previous finishedTasks and totals are left unchanged.
                if (userTask == null) {
                    Log.e("ReaderPageTaskManager", "getFinishedTasks taskGetDone: userTask == null");
                    return;
                }
                finishedTasks = userTask.getTasks();
                calculateReward();
            }

        });
        // 获取已领取的任务
        UserTaskManager.getInstance(BaseApplication.getContext()).requestUserTask(request);
        // 10分钟执行一次
        handler.removeCallbacks(loadFinishedTasksRunnable);
        // Removing the callback first keeps only one reload pending when onStart runs this again;
        // the reload fires 600000 ms later and then schedules itself again.
        handler.postDelayed(loadFinishedTasksRunnable, 10 * 60 * 1000);
    }

    /**
     * 计算阅读计时奖励的奖励金额
     */
    private synchronized void calculateReward() {
        // Synchronized so that two callbacks cannot interleave the reset and the sums.
        if (finishedTasks == null) {
            Log.e("ReaderPageTaskManager", "calculateReward: mFinishedTasks == null");
            return;
        }
        // The totals are rebuilt from zero on each call rather than added to earlier results.
        rewardCoupons = 0;
        rewardExperiences = 0;
        rewardTexts.clear();
        // 默认总是显示两个Task的奖励， 但是这里总是添加了两个""
        rewardTexts.add("");
        rewardTexts.add("");

        for (UserTaskBean.TasksEntity task : finishedTasks) {
            // Only task types 1 and 3 feed the reward dialog; every other type is skipped.
            if (task.getType() != 1 && task.getType() != 3) {
                continue;
            }
            for (UserTaskBean.TasksEntity.CycleEntity cycle : task.getCycle()) {
                // A reward counts only when its cycle is finished and the reward itself has not
                // been received.
                if (cycle.getFinished()) {
                    for (UserTaskBean.TasksEntity.CycleEntity.RewardsEntity reward : cycle.getRewards()) {
                        if (!reward.getReceived()) {
                            // Type 2 adds to coupons and type 3 adds to experience. Any other
                            // reward type adds nothing to the totals but still sets the text
                            // below.
                            if (reward.getType() == 2) {
                                // 阅读券
                                rewardCoupons += reward.getCount();
                            } else if (reward.getType() == 3) {
                                // 经验豆
                                rewardExperiences += reward.getCount();
                            }
                            // 修改展示文本
                            if (task.getType() == 1) {
                                // The threshold is in milliseconds, so dividing by 60 and by 1000
                                // gives minutes; 1800000 becomes 30.
                                rewardTexts.set(0, String.format(BaseApplication.getContext().getString(R.string.readtask_taskfinished1), cycle.getThreshold() / 60 / 1000));
                            } else if (task.getType() == 3) {
                                rewardTexts.set(1, BaseApplication.getContext().getString(R.string.readtask_taskfinished3));
                            }
                        }
                    }
                }
            }
        }

        Log.e("ReaderPageTaskManager", "calculateReward mRewardCoupons:" + rewardCoupons + " mRewardExperiences:" + rewardExperiences);
    }

    /**
     * 加载当前要阅读的任务
     */
    private void loadReadTask() {
        // 获取支持阅读时长的任务
        UserTaskRequest request = new UserTaskRequest(0);
        // The kind 0 request returns tasks that support reading time, and its answer decides
        // whether the timer runs at all.
        request.setCallback(new UserTaskCallback() {
            @Override
            public void onTaskGetDone(UserTaskBean userTask, boolean fromCache) {
                if (userTask == null) {
                    Log.e("ReaderPageTaskManager", "getReadTasks taskGetDone: userTask == null");
                    // A missing or empty answer stops the timer, so time is never counted without
                    // a cycle to count against.
                    stopReadTimer();
                    return;
                }
                // Type 1 is the reading-time task; the same type is signed into the report.
                UserTaskBean.TasksEntity readingTask = userTask.getTaskByType(1);
                if (readingTask == null || readingTask.getCycle() == null || readingTask.getCycle().size() < 1) {
                    stopReadTimer();
                    Log.e("ReaderPageTaskManager", "getReadTasks taskGetDone: readingTask == null");
                    return;
                }
                Log.e("ReaderPageTaskManager", "getReadTasks taskId:" + readingTask.getId()
                        + " start:" + readingTask.getStart()
                        + " end:" + readingTask.getEnd());
                taskId = readingTask.getId();
                List<UserTaskBean.TasksEntity.CycleEntity> list = readingTask.getCycle();
                int size = list.size();
                int tempIndex = 0;
                // Cleared before the scan, so an answer whose cycles are all finished leaves it
                // null and stops the timer below.
                currentCycle = null;
                // Only the first unfinished cycle is kept, because later ones find currentCycle
                // already set. With thresholds of 10, 30 and 60 minutes and only the first
                // finished, the 30-minute cycle is chosen and the snackbar point becomes 10
                // minutes.
                for (int i = 0; i < size; i++) {
                    // 阅读计时类的任务，只有达成后，才需要请求新的任务，然后开始计时
                    if (!list.get(i).getFinished()) {
                        if (currentCycle == null) {
                            // 找到一个未完成的任务阈值，就是当前要完成的任务
                            currentCycle = list.get(i);
                            tempIndex = i;
                            if (tempIndex == 0) {
                                snackBarThresholdMs = 60 * 5 * 1000;
                            } else {
                                // 上一个阈值时间
                                snackBarThresholdMs = list.get(tempIndex - 1).getThreshold();
                            }
                        }
                    }
                }

                if (currentCycle == null) {
                    stopReadTimer();
                    Log.e("ReaderPageTaskManager", "getReadTasks taskGetDone: mCurrentCycle == null");
                    return;
                }

                startReadTimer();
            }

        });
        // 获取支持时长阅读的任务
        UserTaskManager.getInstance(BaseApplication.getContext()).requestUserTask(request);
    }

    /**
     * 开启计时器
     */
    private void startReadTimer() {
        Log.e("ReaderPageTaskManager", "startReadTask threshold:" + currentCycle.getThreshold());

        // An existing timer keeps its listener; only startCalculate is called again on it.
        if (readTimer == null) {
            readTimer = new ReadTimeCalculator(activity, new ReadTimeCalculator.ReadTimeListener() {
                @Override
                public void onReadTime(long time) {
                    // Compares the day of the year. A change resets the total and reloads through
                    // onStart, which fetches fresh cycles for the new day.
                    int tempDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    if (today != tempDay) {
                        // 当前时间跨天了，这里需要重新加载任务并记录时间
                        today = tempDay;
                        totalReadTime = 0;
                        // The timer is stopped before onStart, so the reload builds a new timer
                        // instead of resuming the old one.
                        stopReadTimer();
                        onStart();
                        return;
                    }

                    totalReadTime += time;
                    Log.e("ReaderPageTaskManager", "startReadTask mTotalReadTime:" + totalReadTime);
                    // The threshold is checked first, so a tick that reaches the cycle sends a
                    // report instead of the snackbar.
                    if (currentCycle != null && totalReadTime >= currentCycle.getThreshold()) {
                        // 达成阈值，上报当前任务
                        Log.e("ReaderPageTaskManager", "startReadTask reportReadTask");
                        reportReadTask(currentCycle.getThreshold());
                    } else if (currentCycle != null && totalReadTime >= snackBarThresholdMs) {
                        // 达成snackbar的显示时机
                        Log.e("ReaderPageTaskManager", "startReadTask showSnackBar");
                        // Posted to the activity handler so that the dialog is built on that
                        // handler's thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showSnackBar();
                            }
                        });

                    }
                }
            });
            // 每分钟更新一次
            readTimer.setTickDelay(60 * 1000);
        }
        // Runs for both a newly built timer and a reused one.
        readTimer.startCalculate();
    }

    /**
     * 上报阅读任务
     */
    private void reportReadTask(int threshold) {
        int type = 1;
        String sign = buildSign(type, threshold);
        UserTaskReportReadingTask request = new UserTaskReportReadingTask(type, threshold, sign);
        request.registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask task, String result, long size) {
                try {
                    Log.e("ReaderPageTaskManager", "reportReadTask:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");

                    // Any non-negative code counts as accepted: the timer is dropped and onStart
                    // reloads both lists, moving on to the next unfinished cycle. A negative code
                    // or an unparsable body leaves the timer running.
                    if (code >= 0) {
                        // 任务完成之后请求新的任务
                        stopReadTimer();
                        onStart();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored; the next tick that is still over the threshold sends the report
            // again.
            @Override
            public void onError(ReaderProtocolTask task, Exception ex) {

            }
        });
        ReaderTaskManager.getInstance().submit(request);
    }

    /**
     * 获取/任务签名
     *
     * @param type   类型
     * @param second 阅读进度
     * @return 任务签名
     */
    private String buildSign(int type, long second) {
        // use taskId, type, second
        Log.e("ReaderPageTaskManager", "getSign taskId:" + taskId + " type:" + type + " progress:" + second);
        // Packs 16 big-endian bytes: 8 for taskId, 4 for type and 4 for the threshold cast to int.
        byte[] signByte = ByteBuffer.allocate(16).putLong(taskId).putInt(type).putInt((int) second).array();
        try {
            // 签名
            Mac hmac = Mac.getInstance("HmacMD5");
            SecretKeySpec secretKey = new SecretKeySpec("HMAC_KEY_PLACEHOLDER".getBytes("utf-8"), "HmacMD5");
            hmac.init(secretKey);
            // The HMAC-MD5 digest is turned into text by CodecUtils.encode, then URL-encoded for
            // the request.
            return URLEncoder.encode(CodecUtils.encode(hmac.doFinal(signByte)), "utf-8");
        } catch (NoSuchAlgorithmException e) {
            Log.printErrStackTrace("ReadDayManager", e, null, null);
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            Log.printErrStackTrace("ReadDayManager", e, null, null);
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            Log.printErrStackTrace("ReadDayManager", e, null, null);
            e.printStackTrace();
        }
        // If any of the caught exceptions occurs, the method returns an empty signature.
        return "";
    }

    /**
     * 显示当次阅读时长，奖励阅读券
     */
    private void showSnackBar() {

        if (currentCycle == null) {
            return;
        }

        // 这里需要先判断该taskId的阈值够不够
        if (ReadTaskSnackBar.isSnackBarShown(taskId, currentCycle.getThreshold())) {
            Log.e("ReaderPageTaskManager", "showSnackBar snackBarShowed！！！");
            return;
        }
        // Minutes between the snackbar point and the current threshold; a threshold of 1800000 and
        // a snackbar point of 600000 give 20.
        int time = (currentCycle.getThreshold() - snackBarThresholdMs) / 60 / 1000;
        Log.e("ReaderPageTaskManager", "showSnackBar tipTime:" + time);
        // Nothing is shown or saved for a destroyed or finishing page, so a later tick may try
        // again.
        if (activity != null && !activity.isFinishing()) {
            if (snackBar == null) {
                snackBar = new ReadTaskSnackBar(activity);
            }
            // The coupon figure comes from the current cycle's own rewards, while the finished
            // state uses the unreceived totals.
            snackBar.showTask(time, getCouponReward(), hasReward());
            EventLogger.onEvent("event_B227", null);
            // Saved after showing, so later ticks at this threshold return early at the check
            // above.
            ReadTaskSnackBar.saveSnackBarShown(taskId, currentCycle.getThreshold());
        }
    }

    private boolean hasReward() {
        // Requires a non-empty finished list and at least one positive total.
        return finishedTasks != null
                && finishedTasks.size() > 0
                && (rewardCoupons > 0 || rewardExperiences > 0);
    }

    private int getCouponReward() {
        // Returns the count of the first type 2 reward in the current cycle, or 0 when there is
        // none.
        if (currentCycle == null || currentCycle.getRewards().size() == 0) {
            return 0;
        } else {
            for (UserTaskBean.TasksEntity.CycleEntity.RewardsEntity rewards : currentCycle.getRewards()) {
                if (rewards.getType() == 2) {
                    return rewards.getCount();
                }
            }
        }
        return 0;
    }

}
