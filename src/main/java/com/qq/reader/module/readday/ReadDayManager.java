/*
 * Tracks reading time for a daily reading event, reports it to the server for rewards, and shows
 * reward or rest popups. requestReadDay asks the server whether today is a read day and caches the
 * id, url, banner and raw response; it also stores the coming midnight as the next check time.
 * startReadTask creates a ReadTimeCalculator whose time chunks flow into handleReadTaskMessage,
 * which submits a signed ReportAwardTask once at least two minutes have built up. Network results
 * come back through the main-looper handler as numbered messages and end in handleReportSuccess or
 * handleReportFail, which reset or keep the time in ReadDayPrefs. pauseReadTask, resumeReadTask
 * and stopReadTask do nothing until startReadTask has run.
 */
package com.qq.reader.module.readday;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import com.qq.reader.common.login.LoginManager;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.qq.reader.core.utils.codec.CodecUtils;
import com.qq.reader.module.readpage.ReadTimeCalculator;
import com.qq.reader.readsdk.R;
import com.tencent.mars.xlog.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance comes from getInstance; release drops it so the next getInstance builds
 * a new one.
 */
public class ReadDayManager {
    private static final String TAG = "c";
    private static ReadDayManager sInstance;
    public static int TYPE_AWARD = 1;
    /**
     * Has no initializer, so it is 0; TYPE_AWARD is 1. handleReportSuccess and handleReportFail
     * act only on TYPE_AWARD, while showPromptPop picks its content by these two values.
     */
    public static int TYPE_REST;

    /**
     * Id from the last check response; a nonzero id marks a read day, and getSign puts it in the
     * first 8 signed bytes.
     */
    private long readDayId;
    private ReadTimeCalculator calculator;
    private ReadDayRequestListener requestListener;
    private boolean isReadDay;
    private boolean isReadStart;
    private ReadReportCallback reportCallback;
    /**
     * Set when the server reports completion or a terminal failure code; while true, startReadTask
     * creates no calculator. Each successful check resets it to false.
     */
    private boolean readCompleted;
    private ReadDayPromptPopup promptPopup;
    /**
     * Login state captured at the last successful check, so getAwardSummary can tell whether the
     * user has since logged out.
     */
    private boolean wasLoggedIn;
    private String url;
    private String banner;
    /**
     * Raw JSON that getTotalRewards parses: the check response at first, then each successful
     * report response.
     */
    private String awardJson;
    /**
     * Activity held only for a delayed popup retry (message 7); cleared after a show or on stop.
     */
    private Activity pendingActivity;
    private Context context;
    private static int defaultState = 1;
    /**
     * Runs on the main looper, so every listener and callback call below happens there. The
     * message codes are: 1 hourly tick, 2 check success, 3 check failure, 4 report success, 5
     * report failure, 6 popup dismiss, 7 popup retry, 8 delayed check.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
                case 1:
                    // Re-arms itself before the callback runs, so the tick repeats every hour
                    // until startReadTask or stopReadTask removes message 1.
                    ReadDayManager.this.handler.sendEmptyMessageDelayed(1, 3600000L);
                    if (ReadDayManager.this.reportCallback != null) {
                        ((ReadDayManager.ReadTickListener) ReadDayManager.this.reportCallback).onTick();
                    }

                    break;
                case 2:
                    if (ReadDayManager.this.requestListener != null) {
                        ReadDayManager.this.requestListener.onRequestSuccess(ReadDayManager.this.isReadDay, ReadDayManager.this.url, ReadDayManager.this.banner);
                    }

                    break;
                case 3:
                    if (ReadDayManager.this.requestListener != null) {
                        ReadDayManager.this.requestListener.onRequestFailed();
                    }

                    break;
                case 4:
                    // arg1 carries the report type and obj carries the server's response text.
                    ReadDayManager.this.handleReportSuccess(ReadDayManager.this.context, msg.arg1, (String) msg.obj, ReadDayManager.this.reportCallback);
                    break;
                case 5:
                    // obj carries the Long total that failed to send and arg2 the server code;
                    // arg2 stays 0 after a network error or parse error.
                    ReadDayManager.this.handleReportFail(ReadDayManager.this.context, msg.arg1, msg.arg2, ((Long) msg.obj).longValue(), ReadDayManager.this.reportCallback);
                    break;
                case 6:
                    Log.d(ReadDayManager.TAG, new StringBuilder().append("showRestPrompt run : ").append(ReadDayManager.this.promptPopup == null ? "null" : Boolean.valueOf(ReadDayManager.this.promptPopup.isShowing())).toString());
                    // Sent 5 s after each show, so a popup disappears on its own.
                    if ((ReadDayManager.this.promptPopup != null) && (ReadDayManager.this.promptPopup.isShowing())) {
                        ReadDayManager.this.promptPopup.dismiss();
                    }

                    break;
                case 7:
                    // Retries showPromptPop with the activity that was stored when the earlier
                    // popup was still on screen.
                    ReadDayManager.this.showPromptPop(ReadDayManager.this.pendingActivity, msg.arg1, (String) msg.obj);
                    break;
                case 8:
                    // The delayed check reuses the stored listener and the application context.
                    ReadDayManager.this.requestReadDay(ReadDayManager.this.context, ReadDayManager.this.requestListener);
            }
        }
    };
    /**
     * Milliseconds counted since the last report result or stop that have not yet been moved into
     * ReadDayPrefs.
     */
    private long readTime;

    public ReadDayManager() {
        // Holds the application context rather than an activity, so the long-lived singleton keeps
        // no screen alive.
        this.context = BaseApplication.getContext().getApplicationContext();
    }

    public static ReadDayManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReadDayManager();
        }
        return sInstance;
    }

    /**
     * Adds each chunk to readTime and reports once the sum reaches 120000 ms, sending the stored
     * time plus the new time. Example: readTime 100000 plus a chunk of 30000 gives 130000; with
     * 50000 already stored, 180000 is reported. readTime is cleared only when a report result is
     * handled, so any chunk that arrives before then sends another report with the larger total.
     */
    private void handleReadTaskMessage(long readTimeChunk) {
        Log.d(TAG, new StringBuilder().append("handleReadTaskMessage readTime:").append(readTimeChunk).toString());
        this.readTime = (readTimeChunk + this.readTime);
        if (this.readTime >= 120000L) {
            long reportTime = ReadDayPrefs.getReadTime(this.context) + this.readTime;
            Log.d(TAG, new StringBuilder().append("handleReadTaskMessage reportTime:").append(reportTime).toString());
            requestReportTaskProgress(TYPE_AWARD, reportTime);
        }
    }

    public void requestReadDay(Context context, ReadDayRequestListener listener) {
        Log.d(TAG, "requestReadDay");
        if (context == null) {
            Log.d(TAG, "requestReadDay context is null");
            return;
        }


        if (listener == null) {
            Log.d(TAG, "requestReadDay listener is null");
            return;
        }
        // Kept so that handler messages 2 and 3 reach this listener, and so a delayed check
        // (message 8) can use it again.
        this.requestListener = listener;
        CheckReadDayTask checkTask = new CheckReadDayTask();
        checkTask.registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onError(ReaderProtocolTask task, Exception e) {
                ReadDayManager.this.handler.sendEmptyMessage(3);
                ReadDayManager.this.clearReadDayRequest();
            }

            @Override
            public void onSuccess(ReaderProtocolTask task, String response, long size) {
                try {
                    boolean readDay;
                    long id;
                    JSONObject json = new JSONObject(response);
                    // A negative code counts as a failure; a missing code reads as 0 and is
                    // treated as success.
                    if (json.optInt("code", 0) < 0) {
                        ReadDayManager.this.handler.sendEmptyMessage(3);
                        return;
                    }
                    id = json.optLong("id", 0L);
                    // A day counts as a read day exactly when the server gives a nonzero id; a
                    // missing id reads as 0.
                    if (id != 0L) {
                        readDay = true;
                    } else {
                        readDay = false;
                    }
                    String url = json.optString("url");
                    String banner = json.optString("banner");
                    json.optLong("nextStart");
                    Log.d(ReadDayManager.TAG, new StringBuilder().append("requestReadDay isReadDay : ").append(readDay).toString());
                    Log.d(ReadDayManager.TAG, new StringBuilder().append("requestReadDay url : ").append(url).toString());
                    ReadDayManager.this.readDayId = id;
                    ReadDayManager.this.isReadDay = readDay;
                    ReadDayManager.this.url = url;
                    ReadDayManager.this.banner = banner;
                    // The full response is kept so getTotalRewards can read its "totalRewards"
                    // array until a report success replaces it.
                    ReadDayManager.this.awardJson = response;
                    // A fresh check reopens tracking, so a day that was completed before can count
                    // again.
                    ReadDayManager.this.readCompleted = false;
                    ReadDayManager.this.wasLoggedIn = LoginManager.isLoggedIn();

                    Log.d(ReadDayManager.TAG, new StringBuilder().append("requestReadDay nextStart 1 : ").append(new Date(System.currentTimeMillis()).toString()).toString());
                    // next request time is midnight of the following day
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Tomorrow with the time of day cleared gives the coming local midnight.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long nextTime = calendar.getTimeInMillis();
                    Log.d(ReadDayManager.TAG, new StringBuilder().append("requestReadDay nextStart 2 : ").append(new Date(nextTime).toString()).toString());
                    // Persisted through ReadDayPrefs, where getNextTime reads it back.
                    ReadDayManager.this.setNextTime(context, nextTime);
                    ReadDayManager.this.handler.sendEmptyMessage(2);

                } catch (JSONException e) {
                    Log.printErrStackTrace("ReadDayManager", e, null, null);
                    e.printStackTrace();
                    ReadDayManager.this.handler.sendEmptyMessage(3);
                }
                // Cancels any delayed check (message 8) once a check has finished, whether the
                // JSON parsed or not.
                ReadDayManager.this.clearReadDayRequest();
            }
        });
        ReaderTaskManager.getInstance().submit(checkTask);
    }

    /**
     * Replaces any pending delayed request with one that fires after delay ms. The context
     * argument is ignored; the application context is used when the request runs.
     */
    public void requestReadDayDelay(Context context, ReadDayRequestListener listener, long delay) {
        Log.d(TAG, new StringBuilder().append("requestReadDayDelay  delay : ").append(delay).toString());
        clearReadDayRequest();
        this.requestListener = listener;
        // The context argument is not used; message 8 runs the check with the stored context.
        Message msg = Message.obtain();
        msg.what = 8;
        this.handler.sendMessageDelayed(msg, delay);
    }

    public void clearReadDayRequest() {
        Log.d(TAG, "clearReadDayRequest");
        this.handler.removeMessages(8);
    }

    /**
     * Returns the value cached by the last successful check, which is false before any check has
     * succeeded.
     */
    public boolean isReadDay(Context context) {
        Log.d(TAG, new StringBuilder().append("isReadDay isReadDay : ").append(this.isReadDay).toString());
        return this.isReadDay;
    }

    public long getNextTime(Context context) {
        return ReadDayPrefs.getNextTime(context);
    }

    public void setNextTime(Context context, long nextTime) {
        ReadDayPrefs.setNextTime(context, nextTime);
    }


    public void clearAwardJson() {
        this.awardJson = null;
    }

    /**
     * Signs the report with readDayId, so a check should have run first to set that id. Success
     * posts message 4 with the response; an error, a negative code or bad JSON posts message 5
     * with the failed total, so every outcome reaches the main thread.
     */
    private void requestReportTaskProgress(int type, long reportTime) {
        Log.d(TAG, new StringBuilder().append("requestReportTaskProgress type : ").append(type).toString());
        String sign = getSign(type, reportTime);
        ReportAwardTask reportTask = new ReportAwardTask(type, reportTime, sign);
        reportTask.registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onError(ReaderProtocolTask task, Exception e) {
                ReadDayManager.this.handler.sendMessage(ReadDayManager.this.obtainMessage(5, Long.valueOf(reportTime), type));
            }

            @Override
            public void onSuccess(ReaderProtocolTask task, String response, long size) {
                try {
                    int code = new JSONObject(response).optInt("code", 0);
                    if (code < 0) {
                        Message msg = ReadDayManager.this.obtainMessage(5, Long.valueOf(reportTime), type);
                        msg.arg2 = code;
                        ReadDayManager.this.handler.sendMessage(msg);
                        return;
                    }
                    ReadDayManager.this.handler.sendMessage(ReadDayManager.this.obtainMessage(4, response, type));
                } catch (JSONException e) {
                    Log.printErrStackTrace("ReadDayManager", e, null, null);
                    e.printStackTrace();
                    ReadDayManager.this.handler.sendMessage(ReadDayManager.this.obtainMessage(5, Long.valueOf(reportTime), type));
                }
            }
        });
        ReaderTaskManager.getInstance().submit(reportTask);
    }

    /**
     * Builds 16 bytes from readDayId (8 bytes), type (4 bytes) and reportTime cut to an int (4
     * bytes), takes their HMAC-MD5, encodes the result with CodecUtils, then URL-encodes it for
     * the request. Any exception gives an empty string. Cutting reportTime to an int keeps totals
     * exact only up to about 24.8 days of milliseconds.
     */
    private String getSign(int paramInt, long paramLong) {
        Log.d(TAG, new StringBuilder().append("getSign readDayId : ").append(this.readDayId).append(" type : ").append(paramInt).append(" increment : ").append(paramLong).toString());
        // Example: id 7, type 1 and time 180000 fill bytes 0–7 with 7, bytes 8–11 with 1 and bytes
        // 12–15 with 180000, in big-endian order.
        byte[] arrayOfByte1 = ByteBuffer.allocate(16).putLong(this.readDayId).putInt(paramInt).putInt((int) paramLong).array();
        try {
            byte[] arrayOfByte2 = "YOUR_SIGN_KEY".getBytes("utf-8");
            Mac localMac = Mac.getInstance("HmacMD5");
            localMac.init(new SecretKeySpec(arrayOfByte2, "HmacMD5"));
            String str = URLEncoder.encode(CodecUtils.encode(localMac.doFinal(arrayOfByte1)), "utf-8");
            return str;
        } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
            Log.printErrStackTrace("ReadDayManager", localNoSuchAlgorithmException, null, null);
            localNoSuchAlgorithmException.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            Log.printErrStackTrace("ReadDayManager", localUnsupportedEncodingException, null, null);
            localUnsupportedEncodingException.printStackTrace();
            return "";
        } catch (InvalidKeyException localInvalidKeyException) {
            Log.printErrStackTrace("ReadDayManager", localInvalidKeyException, null, null);
            localInvalidKeyException.printStackTrace();
        }
        return "";
    }

    /**
     * arg2 stays 0 from Message.obtain unless the caller sets it, as the negative-code branch
     * does.
     */
    private Message obtainMessage(int what, Object obj, int arg1) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = arg1;
        return msg;
    }

    /**
     * Applies only to award reports. The reported total already included the stored time, so the
     * stored time is set back to zero and the response becomes the new award data.
     */
    private void handleReportSuccess(Context context, int type, String reportJson, ReadReportCallback callback) {
        Log.d(TAG, new StringBuilder().append("handleReportSuccess type : ").append(type).append(" readCompleted : ").append(this.readCompleted).toString());
        if (type != TYPE_AWARD) {
            return;
        }
        ReadDayPrefs.setReadTime(context, 0L);
        this.awardJson = reportJson;
        try {
            // A missing "completed" key counts as false, so tracking goes on.
            boolean completed = new JSONObject(reportJson).optBoolean("completed", false);
            this.readTime = 0L;
            if (completed) {
                this.readCompleted = true;
                removeCalculator();
            }
        } catch (JSONException e) {
            Log.printErrStackTrace("ReadDayManager", e, null, null);
            e.printStackTrace();
        }

        if (callback != null) callback.onReportSuccess(reportJson);
    }

    /**
     * reportTime is the total that failed to send. Storing it keeps the time for a later report,
     * except for the terminal codes.
     */
    private void handleReportFail(Context context, int type, int code, long reportTime, ReadReportCallback callback) {
        Log.d(TAG, new StringBuilder().append("handleReportFail type : ").append(type).append(" code : ").append(code).append(" readCompleted : ").append(this.readCompleted).toString());
        if (type != TYPE_AWARD) {
            return;
        }
        // these codes end the read task instead of keeping the time for a retry
        if ((code == -1) || (code == -3) || (code == -5) || (code == -9) || (code == -13)) {
            ReadDayPrefs.setReadTime(context, 0L);
            this.readCompleted = true;
            removeCalculator();
            this.readTime = 0L;
        } else {
            // The failed total already includes the earlier stored value, so overwriting it does
            // not count any time twice.
            ReadDayPrefs.setReadTime(context, reportTime);
            this.readTime = 0L;
        }

        if (callback != null) callback.onReportFail();
    }

    /**
     * Ignored while a task is already running. The hourly tick is armed even when the day is
     * completed, though then no calculator is created. An existing calculator is restarted rather
     * than rebuilt.
     */
    public void startReadTask(Activity activity, ReadReportCallback callback) {
        Log.d(TAG, new StringBuilder().append("startReadTask isReadStart : ").append(this.isReadStart).append(" readCompleted : ").append(this.readCompleted).toString());
        if (this.isReadStart) {
            return;
        }

        this.isReadStart = true;
        this.reportCallback = callback;
        // Removing the tick before arming it again leaves at most one hourly tick queued.
        this.handler.removeMessages(1);
        if (!this.readCompleted) {
            if (this.calculator == null) {
                this.calculator = new ReadTimeCalculator(activity, new ReadTimeCalculator.ReadTimeListener() {
                    @Override
                    public void onReadTime(long time) {
                        ReadDayManager.this.handleReadTaskMessage(time);
                    }
                });
                // The calculator is created with a tick delay of 20000 before it is started.
                this.calculator.setTickDelay(20000);
                this.calculator.onStart();
            } else {
                this.calculator.onStart();
            }

        }
        this.handler.sendEmptyMessageDelayed(1, 3600000L);
    }

    /**
     * Ends a session: it stops the hourly tick, the calculator, any queued popup retry and the
     * popup itself, then moves readTime into storage.
     */
    public void stopReadTask() {
        Log.d(TAG, new StringBuilder().append("stopReadTask isReadStart : ").append(this.isReadStart).toString());
        if (!this.isReadStart) {
            return;
        }
        this.handler.removeMessages(1);
        if (this.calculator != null) this.calculator.onDestroy();
        removeCalculator();
        this.handler.removeMessages(7);
        if (this.promptPopup != null) {
            if (this.promptPopup.isShowing()) {
                this.promptPopup.dismiss();
            }
            this.promptPopup = null;
        }

        // Example: stored 30000 plus readTime 50000 leaves 80000 stored, which the next report
        // adds to.
        long totalReadTime = ReadDayPrefs.getReadTime(this.context) + this.readTime;
        ReadDayPrefs.setReadTime(this.context, totalReadTime);
        this.readTime = 0L;
        if (this.pendingActivity != null) this.pendingActivity = null;
        if (this.reportCallback != null) this.reportCallback = null;
        this.isReadStart = false;

    }


    /**
     * Finishes and drops the calculator; startReadTask builds a new one if the day is not
     * completed.
     */
    private void removeCalculator() {
        Log.d(TAG, "removeCalculator");
        if (this.calculator != null) {
            this.calculator.finish();
            this.calculator = null;
        }
    }

    /**
     * Drops the instance with its pending messages; the next getInstance starts afresh.
     */
    public void release() {
        this.handler.removeCallbacksAndMessages(null);
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /**
     * Stops counting without ending the session; resumeReadTask restarts the same calculator.
     */
    public void pauseReadTask() {
        Log.d(TAG, new StringBuilder().append("pauseReadTask isReadStart : ").append(this.isReadStart).toString());
        if (!this.isReadStart) {
            return;
        }

        if (this.calculator != null) this.calculator.onStop();
    }

    public void resumeReadTask() {
        Log.d(TAG, new StringBuilder().append("resumeReadTask isReadStart : ").append(this.isReadStart).append(" readCompleted : ").append(this.readCompleted).toString());
        if (!this.isReadStart) {
            return;
        }

        if (this.calculator != null) this.calculator.onStart();
    }

    /**
     * If a popup is already showing, the call queues a retry 10 s later (message 7) with the same
     * type and JSON, and it still goes on with the current call. For TYPE_AWARD nothing is shown
     * when the JSON has no "rewards" entries.
     */
    public void showPromptPop(Activity activity, int type, String reportJson) {
        Log.d(TAG, new StringBuilder().append("showPromptPop type : ").append(type).toString());
        if ((this.promptPopup != null) && (this.promptPopup.isShowing())) {
            this.pendingActivity = activity;
            Message msg = Message.obtain();
            msg.what = 7;
            msg.arg1 = type;
            msg.obj = reportJson;
            this.handler.sendMessageDelayed(msg, 10000L);

        }
        if (activity == null) {
            Log.d(TAG, "showRestPrompt activity is null");
            return;
        }


        // The popup is built once with the first activity given and reused until stopReadTask sets
        // it to null.
        if (this.promptPopup == null) {
            this.promptPopup = new ReadDayPromptPopup(activity);


        }


        if (type == TYPE_AWARD) {
            ArrayList rewards = parseAwardJson(reportJson, "rewards");
            if ((rewards == null) || (rewards.size() < 1)) {
                return;
            }
            this.promptPopup.showRewards(rewards);
        } else if (type == TYPE_REST) {
            this.promptPopup.showRestPrompt();
        }

        Log.d(TAG, new StringBuilder().append("showRestPrompt isShowing : ").append(this.promptPopup.isShowing()).toString());
        try {
            // Places the popup in the window's top-right corner. A failure to show is only logged.
            this.promptPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, 0);
        } catch (Exception e) {
            Log.printErrStackTrace("ReadDayManager", e, null, null);
            e.printStackTrace();
        }

        // Schedules the automatic dismiss (message 6) 5 s after the show.
        this.handler.sendEmptyMessageDelayed(6, 5000L);
        if (this.pendingActivity != null) this.pendingActivity = null;
    }



    /**
     * Builds the day label followed by two spaces and then either the collected rewards or the
     * no-award text. Each reward adds its count, quantifier and name followed by a full-width
     * comma, and the last comma is then cut off. Example: rewards (3, A) and (0, B) give "3" +
     * quantifier + "A", because B has a zero count.
     */
    public String getAwardSummary(Context context) {
        boolean loggedIn = LoginManager.isLoggedIn();
        // If the user was logged in at the last check but is not now, the award data is dropped
        // and the summary shows no award.
        if ((this.wasLoggedIn) && (!loggedIn)) clearAwardJson();
        ArrayList rewards = getTotalRewards(context);
        String dayText = context.getResources().getString(R.string.read_day_day);
        String gotText = context.getResources().getString(R.string.read_day_got);
        String items = "";
        String quantifier = context.getResources().getString(R.string.read_day_quantifier_zhang);
        String awardText = context.getResources().getString(R.string.read_day_award_null);
        Iterator iterator = rewards.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                if (!TextUtils.isEmpty(items)) {
                    awardText = gotText + items.substring(0, -1 + items.length());
                }
                return dayText + "  " + awardText;
            }
            ReadDayAwardInfo award = (ReadDayAwardInfo) iterator.next();
            // Only rewards with a positive count and a non-empty name are listed.
            if ((award.getIncrement() > 0) && (!TextUtils.isEmpty(award.getSign()))) {
                items = items + award.getIncrement() + quantifier + award.getSign() + "，";
            }
        }
    }

    public ArrayList<ReadDayAwardInfo> getTotalRewards(Context context) {
        return parseAwardJson(this.awardJson, "totalRewards");
    }

    /**
     * Returns an empty list for empty JSON, bad JSON, or a key that is missing or not an array, so
     * callers need no null check.
     */
    private ArrayList<ReadDayAwardInfo> parseAwardJson(String json, String key) {
        Log.d(TAG, new StringBuilder().append("parseAwardJson json : ").append(json).toString());
        ArrayList awards = new ArrayList();
        if (TextUtils.isEmpty(json)) {
            return awards;
        }
        try {
            JSONArray awardArray = new JSONObject(json).optJSONArray(key);
            awards = parseAwardArray(awardArray);
        } catch (JSONException e) {
            Log.printErrStackTrace("ReadDayManager", e, null, null);
            e.printStackTrace();
        }
        return awards;
    }

    /**
     * Maps each element's fields onto ReadDayAwardInfo: "type" to type, "name" to sign, "count" to
     * increment and "multiple" to total. A missing field reads as 0 or an empty string. Input that
     * is null or empty gives an empty list.
     */
    private ArrayList<ReadDayAwardInfo> parseAwardArray(JSONArray awardArray) {
        String str = TAG;
        StringBuilder localStringBuilder = new StringBuilder().append("parseAwardArray awardArray : ");
        int i = 0;
        if (awardArray != null) i = awardArray.length();
        Log.d(str, localStringBuilder.append(i).toString());
        ArrayList awards = new ArrayList();
        if ((awardArray == null) || (awardArray.length() < 1)) {
            return awards;
        }
        for (int j = 0; j < awardArray.length(); j++) {
            ReadDayAwardInfo award = new ReadDayAwardInfo();
            JSONObject item = awardArray.optJSONObject(j);
            award.setType(item.optInt("type"));
            award.setSign(item.optString("name"));
            award.setIncrement(item.optInt("count"));
            award.setTotal(item.optInt("multiple"));
            awards.add(award);
        }
        return awards;
    }

    /**
     * startReadTask callbacks must implement this interface for the hourly onTick in message 1 to
     * work.
     */
    public abstract interface ReadTickListener extends ReadDayManager.ReadReportCallback {
        public abstract void onTick();
    }

    /**
     * Receives report results on the main thread; onReportSuccess gets the raw response JSON.
     */
    public abstract interface ReadReportCallback {
        public abstract void onReportSuccess(String reportJson);

        public abstract void onReportFail();
    }

    /**
     * Receives the check result on the main thread: whether today is a read day, with its url and
     * banner.
     */
    public abstract interface ReadDayRequestListener {
        public abstract void onRequestSuccess(boolean isReadDay, String url, String banner);

        public abstract void onRequestFailed();
    }
}
