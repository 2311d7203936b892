package com.qq.reader.module.readday;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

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
 * Process-wide holder of the read-day state. All message handling runs on the main looper, so
 * fields written from network callbacks are read in one place, the handler.
 */
public class ReadDayManager {
    /**
     * This tag is used for every debug log line in this class.
     */
    private static final String TAG = "c";
    private static ReadDayManager sInstance;
    /**
     * Report type passed through requests, messages and callbacks; only this type updates stored
     * read time.
     */
    public static int TYPE_AWARD = 1;
    /**
     * Left at its default of 0, so it differs from TYPE_AWARD and selects the rest prompt in
     * showPromptPop.
     */
    public static int TYPE_REST;

    private long readDayId;
    private ReadTimeCalculator calculator;
    private ReadDayRequestListener requestListener;
    private boolean isReadDay;
    private boolean isReadStart;
    private ReadReportCallback reportCallback;
    private boolean readCompleted;
    private ReadDayPromptPopup promptPopup;
    private boolean wasLoggedIn;
    private String url;
    private String banner;
    private String awardJson;
    private Activity pendingActivity;
    private Context context;
    /**
     * Message codes handled below: 1 hourly tick, 2 request success, 3 request failure, 4 report
     * success, 5 report failure, 6 popup auto-dismiss, 7 deferred popup, 8 delayed read-day
     * request.
     */
    private static int defaultState = 1;
    /**
     * Bound to the main looper so listener callbacks and popup calls reach the UI thread whichever
     * thread the network task completes on.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message paramAnonymousMessage) {
            switch (paramAnonymousMessage.what) {
                default:
                    break;
                case 1:
                    // Re-arms itself first, so the hourly tick repeats until stopReadTask removes
                    // message 1.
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
                    // arg1 carries the report type and obj carries the raw response body, as built
                    // by obtainMessage.
                    ReadDayManager.this.handleReportSuccess(ReadDayManager.this.context, paramAnonymousMessage.arg1, (String) paramAnonymousMessage.obj, ReadDayManager.this.reportCallback);
                    break;
                case 5:
                    // obj must be a boxed Long holding the read time that was reported; arg2 holds
                    // the server code, or 0 when the request itself failed.
                    ReadDayManager.this.handleReportFail(ReadDayManager.this.context, paramAnonymousMessage.arg1, paramAnonymousMessage.arg2, ((Long) paramAnonymousMessage.obj).longValue(), ReadDayManager.this.reportCallback);
                    break;
                case 6:
                    // Logs the string "null" or the popup's showing flag before deciding whether
                    // to dismiss.
                    Log.d(ReadDayManager.TAG, new StringBuilder().append("showRestPrompt run : ").append(ReadDayManager.this.promptPopup == null ? "null" : Boolean.valueOf(ReadDayManager.this.promptPopup.isShowing())).toString());
                    if ((ReadDayManager.this.promptPopup != null) && (ReadDayManager.this.promptPopup.isShowing())) {
                        ReadDayManager.this.promptPopup.dismiss();
                    }

                    break;
                case 7:
                    // Uses the activity saved when this message was queued, because a Message
                    // carries no activity.
                    ReadDayManager.this.showPromptPop(ReadDayManager.this.pendingActivity, paramAnonymousMessage.arg1, (String) paramAnonymousMessage.obj);
                    break;
                case 8:
                    // Reuses the listener stored by requestReadDayDelay.
                    ReadDayManager.this.requestReadDay(ReadDayManager.this.context, ReadDayManager.this.requestListener);
            }
        }
    };
    /**
     * Milliseconds read in this session that have not yet been added to the stored total.
     */
    private long readTime;

    public ReadDayManager() {
        this.context = BaseApplication.getContext().getApplicationContext();
    }

    /**
     * Lazily creates the single instance without synchronization, so the first call is expected
     * from the main thread.
     */
    public static ReadDayManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReadDayManager();
        }
        return sInstance;
    }

    /**
     * Adds a chunk of read time and reports once the session total reaches two minutes. For
     * example, 20000 ms chunks cross 120000 ms on the sixth call, and every later chunk triggers
     * another report until a reply resets readTime.
     */
    private void handleReadTaskMessage(long paramLong) {
        Log.d(TAG, new StringBuilder().append("handleReadTaskMessage readTime:").append(paramLong).toString());
        this.readTime = (paramLong + this.readTime);
        if (this.readTime >= 120000L) {
            // The reported value is the stored total from earlier sessions plus this session, not
            // just the new increment.
            long reportTime = ReadDayPrefs.getReadTime(this.context) + this.readTime;
            Log.d(TAG, new StringBuilder().append("handleReadTaskMessage reportTime:").append(reportTime).toString());
            requestReportTaskProgress(TYPE_AWARD, reportTime);
        }
    }

    /**
     * Asks the server whether today is a read day. Returns early without any callback when context
     * or listener is null.
     */
    public void requestReadDay(Context paramContext, ReadDayRequestListener paramReadDayRequestListener) {
        Log.d(TAG, "requestReadDay");
        if (paramContext == null) {
            Log.d(TAG, "requestReadDay context is null");
            return;
        }


        if (paramReadDayRequestListener == null) {
            Log.d(TAG, "requestReadDay listener is null");
            return;
        }
        // The listener is kept in a field and reached through the handler, so it is invoked on the
        // main thread.
        this.requestListener = paramReadDayRequestListener;
        CheckReadDayTask localCheckReadDayTask = new CheckReadDayTask();
        localCheckReadDayTask.registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onError(ReaderProtocolTask paramAnonymousReaderProtocolTask, Exception paramAnonymousException) {
                ReadDayManager.this.handler.sendEmptyMessage(3);
                // Cancels any delayed retry, so a failure never leaves an extra request queued.
                ReadDayManager.this.clearReadDayRequest();
            }

            @Override
            public void onSuccess(ReaderProtocolTask paramAnonymousReaderProtocolTask, String paramAnonymousString, long paramAnonymousLong) {
                try {
                    boolean bool;
                    long l1;
                    JSONObject localJSONObject = new JSONObject(paramAnonymousString);
                    // A negative code is reported as failure and no state is changed. This early
                    // return skips clearReadDayRequest.
                    if (localJSONObject.optInt("code", 0) < 0) {
                        ReadDayManager.this.handler.sendEmptyMessage(3);
                        return;
                    }
                    l1 = localJSONObject.optLong("id", 0L);
                    // A nonzero id marks a read day; the same id is later hashed into the report
                    // signature.
                    if (l1 != 0L) {
                        bool = true;
                    } else {
                        bool = false;
                    }
                    String str1 = localJSONObject.optString("url");
                    String str2 = localJSONObject.optString("banner");
                    // Read and discarded; the next request time is computed locally instead.
                    localJSONObject.optLong("nextStart");
                    Log.d(ReadDayManager.TAG, new StringBuilder().append("requestReadDay isReadDay : ").append(bool).toString());
                    Log.d(ReadDayManager.TAG, new StringBuilder().append("requestReadDay url : ").append(str1).toString());
                    ReadDayManager.this.readDayId = l1;
                    ReadDayManager.this.isReadDay = bool;
                    ReadDayManager.this.url = str1;
                    ReadDayManager.this.banner = str2;
                    // The full response is kept so getTotalRewards can parse its "totalRewards"
                    // array later.
                    ReadDayManager.this.awardJson = paramAnonymousString;
                    // A new read day starts uncompleted, so startReadTask will create a calculator
                    // again.
                    ReadDayManager.this.readCompleted = false;
                    // Remembers the login state so getAwardSummary can drop awards when the user
                    // logs out afterwards.
                    ReadDayManager.this.wasLoggedIn = LoginManager.isLoggedIn();

                    Log.d(ReadDayManager.TAG, new StringBuilder().append("requestReadDay nextStart 1 : ").append(new Date(System.currentTimeMillis()).toString()).toString());
                    // next request time is midnight of the following day
                    Calendar localCalendar = Calendar.getInstance();
                    localCalendar.setTimeInMillis(System.currentTimeMillis());
                    // Field 5 is DAY_OF_MONTH; 11 through 14 clear hour, minute, second and
                    // millisecond, giving the coming local midnight.
                    localCalendar.add(5, 1);
                    localCalendar.set(11, 0);
                    localCalendar.set(12, 0);
                    localCalendar.set(13, 0);
                    localCalendar.set(14, 0);
                    long l3 = localCalendar.getTimeInMillis();
                    Log.d(ReadDayManager.TAG, new StringBuilder().append("requestReadDay nextStart 2 : ").append(new Date(l3).toString()).toString());
                    ReadDayManager.this.setNextTime(paramContext, l3);
                    // Sent only after every field above is assigned, so the listener sees the new
                    // state.
                    ReadDayManager.this.handler.sendEmptyMessage(2);

                } catch (JSONException e) {
                    Log.printErrStackTrace("ReadDayManager", e, null, null);
                    e.printStackTrace();
                    ReadDayManager.this.handler.sendEmptyMessage(3);
                }
                ReadDayManager.this.clearReadDayRequest();
            }
        });
        ReaderTaskManager.getInstance().submit(localCheckReadDayTask);
    }

    /**
     * Replaces any pending delayed request with one that fires after paramLong ms. The context
     * argument is ignored; the application context is used when the request runs.
     */
    public void requestReadDayDelay(Context paramContext, ReadDayRequestListener paramReadDayRequestListener, long paramLong) {
        Log.d(TAG, new StringBuilder().append("requestReadDayDelay  delay : ").append(paramLong).toString());
        clearReadDayRequest();
        this.requestListener = paramReadDayRequestListener;
        Message localMessage = Message.obtain();
        localMessage.what = 8;
        this.handler.sendMessageDelayed(localMessage, paramLong);
    }

    public void clearReadDayRequest() {
        Log.d(TAG, "clearReadDayRequest");
        this.handler.removeMessages(8);
    }

    public boolean isReadDay(Context paramContext) {
        Log.d(TAG, new StringBuilder().append("isReadDay isReadDay : ").append(this.isReadDay).toString());
        return this.isReadDay;
    }

    public long getNextTime(Context paramContext) {
        return ReadDayPrefs.getNextTime(paramContext);
    }

    public void setNextTime(Context paramContext, long paramLong) {
        ReadDayPrefs.setNextTime(paramContext, paramLong);
    }


    public void clearAwardJson() {
        this.awardJson = null;
    }

    /**
     * Sends accumulated read time. All outcomes return to the handler as message 4 (success) or 5
     * (failure), each carrying the type in arg1.
     */
    private void requestReportTaskProgress(int paramInt, long paramLong) {
        Log.d(TAG, new StringBuilder().append("requestReportTaskProgress type : ").append(paramInt).toString());
        String str = getSign(paramInt, paramLong);
        ReportAwardTask localReportAwardTask = new ReportAwardTask(paramInt, paramLong, str);
        localReportAwardTask.registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onError(ReaderProtocolTask paramAnonymousReaderProtocolTask, Exception paramAnonymousException) {
                ReadDayManager.this.handler.sendMessage(ReadDayManager.this.obtainMessage(5, Long.valueOf(paramLong), paramInt));
            }

            @Override
            public void onSuccess(ReaderProtocolTask paramAnonymousReaderProtocolTask, String paramAnonymousString, long paramAnonymousLong) {
                try {
                    // A body without "code" counts as success because the default is 0.
                    int i = new JSONObject(paramAnonymousString).optInt("code", 0);
                    if (i < 0) {
                        Message localMessage = ReadDayManager.this.obtainMessage(5, Long.valueOf(paramLong), paramInt);
                        localMessage.arg2 = i;
                        ReadDayManager.this.handler.sendMessage(localMessage);
                        return;
                    }
                    ReadDayManager.this.handler.sendMessage(ReadDayManager.this.obtainMessage(4, paramAnonymousString, paramInt));
                } catch (JSONException localJSONException) {
                    Log.printErrStackTrace("ReadDayManager", localJSONException, null, null);
                    localJSONException.printStackTrace();
                    ReadDayManager.this.handler.sendMessage(ReadDayManager.this.obtainMessage(5, Long.valueOf(paramLong), paramInt));
                }
            }
        });
        ReaderTaskManager.getInstance().submit(localReportAwardTask);
    }

    /**
     * Signs the 16-byte buffer readDayId(8) + type(4) + time(4) with HmacMD5, then encodes and
     * URL-encodes it. Any crypto or encoding error yields an empty string.
     */
    private String getSign(int paramInt, long paramLong) {
        Log.d(TAG, new StringBuilder().append("getSign readDayId : ").append(this.readDayId).append(" type : ").append(paramInt).append(" increment : ").append(paramLong).toString());
        // The time is cast to int here, so values above Integer.MAX_VALUE ms wrap before signing.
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
     * Only fills what, obj and arg1. Callers that need a code set arg2 themselves.
     */
    private Message obtainMessage(int paramInt1, Object paramObject, int paramInt2) {
        Message localMessage = Message.obtain();
        localMessage.what = paramInt1;
        localMessage.obj = paramObject;
        localMessage.arg1 = paramInt2;
        return localMessage;
    }

    /**
     * For the award type, clears the stored time, keeps the body as the current award data, and
     * ends the task when the server marks it "completed".
     */
    private void handleReportSuccess(Context paramContext, int paramInt, String paramString, ReadReportCallback paramReadReportCallback) {
        Log.d(TAG, new StringBuilder().append("handleReportSuccess type : ").append(paramInt).append(" readCompleted : ").append(this.readCompleted).toString());
        if (paramInt != TYPE_AWARD) {
            return;
        }
        // The server has the reported total now, so the stored part is zeroed to avoid counting it
        // twice.
        ReadDayPrefs.setReadTime(paramContext, 0L);
        this.awardJson = paramString;
        try {
            boolean completed = new JSONObject(paramString).optBoolean("completed", false);
            // Runs only if the body parses. A malformed body keeps readTime, and the next chunk
            // reports again.
            this.readTime = 0L;
            if (completed) {
                this.readCompleted = true;
                removeCalculator();
            }
        } catch (JSONException localJSONException) {
            Log.printErrStackTrace("ReadDayManager", localJSONException, null, null);
            localJSONException.printStackTrace();
        }

        if (paramReadReportCallback != null) paramReadReportCallback.onReportSuccess(paramString);
    }

    /**
     * paramLong is the total that failed to send. Storing it keeps the time for a later report,
     * except for the terminal codes.
     */
    private void handleReportFail(Context paramContext, int paramInt1, int paramInt2, long paramLong, ReadReportCallback paramReadReportCallback) {
        Log.d(TAG, new StringBuilder().append("handleReportFail type : ").append(paramInt1).append(" code : ").append(paramInt2).append(" readCompleted : ").append(this.readCompleted).toString());
        if (paramInt1 != TYPE_AWARD) {
            return;
        }
        // these codes end the read task instead of keeping the time for a retry
        if ((paramInt2 == -1) || (paramInt2 == -3) || (paramInt2 == -5) || (paramInt2 == -9) || (paramInt2 == -13)) {
            ReadDayPrefs.setReadTime(paramContext, 0L);
            this.readCompleted = true;
            removeCalculator();
            this.readTime = 0L;
        } else {
            ReadDayPrefs.setReadTime(paramContext, paramLong);
            this.readTime = 0L;
        }

        if (paramReadReportCallback != null) paramReadReportCallback.onReportFail();
    }

    /**
     * Starts tracking for one reading session. Repeated calls are ignored until stopReadTask, and
     * no calculator is made once today's task is completed.
     */
    public void startReadTask(Activity paramActivity, ReadReportCallback paramReadReportCallback) {
        Log.d(TAG, new StringBuilder().append("startReadTask isReadStart : ").append(this.isReadStart).append(" readCompleted : ").append(this.readCompleted).toString());
        if (this.isReadStart) {
            return;
        }

        this.isReadStart = true;
        this.reportCallback = paramReadReportCallback;
        // Cleared before re-arming, so at most one hourly tick is ever pending.
        this.handler.removeMessages(1);
        if (!this.readCompleted) {
            if (this.calculator == null) {
                this.calculator = new ReadTimeCalculator(paramActivity, new ReadTimeCalculator.ReadTimeListener() {
                    @Override
                    public void onReadTime(long paramAnonymousLong) {
                        ReadDayManager.this.handleReadTaskMessage(paramAnonymousLong);
                    }
                });
                // Read time arrives in 20 s chunks, the granularity handleReadTaskMessage adds up.
                this.calculator.setTickDelay(20000);
                this.calculator.onStart();
            } else {
                this.calculator.onStart();
            }

        }
        // The tick is armed even when reading is already completed.
        this.handler.sendEmptyMessageDelayed(1, 3600000L);
    }

    /**
     * Ends the session. Unreported time is folded into the stored total, so the next session's
     * first report includes it.
     */
    public void stopReadTask() {
        Log.d(TAG, new StringBuilder().append("stopReadTask isReadStart : ").append(this.isReadStart).toString());
        if (!this.isReadStart) {
            return;
        }
        this.handler.removeMessages(1);
        if (this.calculator != null) this.calculator.onDestroy();
        removeCalculator();
        // Drops any deferred popup because it would reference the activity that is being cleared.
        this.handler.removeMessages(7);
        if (this.promptPopup != null) {
            if (this.promptPopup.isShowing()) {
                this.promptPopup.dismiss();
            }
            this.promptPopup = null;
        }

        // Must run before readTime is zeroed, or this session's unreported time would be lost.
        long totalReadTime = ReadDayPrefs.getReadTime(this.context) + this.readTime;
        ReadDayPrefs.setReadTime(this.context, totalReadTime);
        this.readTime = 0L;
        if (this.pendingActivity != null) this.pendingActivity = null;
        if (this.reportCallback != null) this.reportCallback = null;
        this.isReadStart = false;

    }


    /**
     * finish() is called and the reference dropped, so the next startReadTask builds a new
     * calculator.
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
     * Pause and resume only forward to the calculator and keep the session open.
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
     * Shows the reward or rest popup for 5 s. If one is already visible, another attempt is queued
     * for 10 s later; this call still goes on to refresh the visible popup.
     */
    public void showPromptPop(Activity paramActivity, int paramInt, String paramString) {
        Log.d(TAG, new StringBuilder().append("showPromptPop type : ").append(paramInt).toString());
        if ((this.promptPopup != null) && (this.promptPopup.isShowing())) {
            this.pendingActivity = paramActivity;
            Message localMessage = Message.obtain();
            localMessage.what = 7;
            localMessage.arg1 = paramInt;
            localMessage.obj = paramString;
            this.handler.sendMessageDelayed(localMessage, 10000L);

        }
        if (paramActivity == null) {
            Log.d(TAG, "showRestPrompt activity is null");
            return;
        }


        if (this.promptPopup == null) {
            // Created once and reused; it stays tied to the first activity until stopReadTask
            // clears it.
            this.promptPopup = new ReadDayPromptPopup(paramActivity);


        }


        if (paramInt == TYPE_AWARD) {
            // Award popups list this report's "rewards" array; with no rewards nothing is shown.
            ArrayList localArrayList = parseAwardJson(paramString, "rewards");
            if ((localArrayList == null) || (localArrayList.size() < 1)) {
                return;
            }
            this.promptPopup.showRewards(localArrayList);
        } else if (paramInt == TYPE_REST) {
            this.promptPopup.showRestPrompt();
        }

        Log.d(TAG, new StringBuilder().append("showRestPrompt isShowing : ").append(this.promptPopup.isShowing()).toString());
        try {
            // Gravity 53 is TOP|RIGHT, placing the popup in the window's top-right corner. A
            // failure to show is only logged.
            this.promptPopup.showAtLocation(paramActivity.getWindow().getDecorView(), 53, 0, 0);
        } catch (Exception localException) {
            Log.printErrStackTrace("ReadDayManager", localException, null, null);
            localException.printStackTrace();
        }

        // Schedules message 6, which dismisses the popup after 5 s.
        this.handler.sendEmptyMessageDelayed(6, 5000L);
        if (this.pendingActivity != null) this.pendingActivity = null;
    }



    /**
     * Builds the "day + got + items" line. Items with a positive count and a name are joined with
     * full-width commas, and the last comma is stripped. With no items, the "award null" text is
     * used.
     */
    public String getAwardSummary(Context paramContext) {
        boolean bool = LoginManager.isLoggedIn();
        // Drops award data fetched while logged in once the user has logged out.
        if ((this.wasLoggedIn) && (!bool)) clearAwardJson();
        ArrayList localArrayList = getTotalRewards(paramContext);
        String str1 = paramContext.getResources().getString(R.string.read_day_day);
        String str2 = paramContext.getResources().getString(R.string.read_day_got);
        String str3 = "";
        String str4 = paramContext.getResources().getString(R.string.read_day_quantifier_zhang);
        String str5 = paramContext.getResources().getString(R.string.read_day_award_null);
        Iterator localIterator = localArrayList.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                if (!TextUtils.isEmpty(str3)) {
                    str5 = str2 + str3.substring(0, -1 + str3.length());
                }
                return str1 + "  " + str5;
            }
            ReadDayAwardInfo localReadDayAwardInfo = (ReadDayAwardInfo) localIterator.next();
            if ((localReadDayAwardInfo.getIncrement() > 0) && (!TextUtils.isEmpty(localReadDayAwardInfo.getSign()))) {
                str3 = str3 + localReadDayAwardInfo.getIncrement() + str4 + localReadDayAwardInfo.getSign() + "，";
            }
        }
    }

    public ArrayList<ReadDayAwardInfo> getTotalRewards(Context paramContext) {
        return parseAwardJson(this.awardJson, "totalRewards");
    }

    /**
     * Always returns a list, never null. It is empty for an empty body, a missing key or a parse
     * error.
     */
    private ArrayList<ReadDayAwardInfo> parseAwardJson(String paramString1, String paramString2) {
        Log.d(TAG, new StringBuilder().append("parseAwardJson json : ").append(paramString1).toString());
        ArrayList localArrayList = new ArrayList();
        if (TextUtils.isEmpty(paramString1)) {
            return localArrayList;
        }
        try {
            JSONArray localJSONArray = new JSONObject(paramString1).optJSONArray(paramString2);
            localArrayList = parseAwardArray(localJSONArray);
        } catch (JSONException localJSONException) {
            Log.printErrStackTrace("ReadDayManager", localJSONException, null, null);
            localJSONException.printStackTrace();
        }
        return localArrayList;
    }

    private ArrayList<ReadDayAwardInfo> parseAwardArray(JSONArray paramJSONArray) {
        String str = TAG;
        StringBuilder localStringBuilder = new StringBuilder().append("parseAwardArray awardArray : ");
        int i = 0;
        if (paramJSONArray != null) i = paramJSONArray.length();
        Log.d(str, localStringBuilder.append(i).toString());
        ArrayList localArrayList = new ArrayList();
        if ((paramJSONArray == null) || (paramJSONArray.length() < 1)) {
            return localArrayList;
        }
        for (int j = 0; j < paramJSONArray.length(); j++) {
            ReadDayAwardInfo localReadDayAwardInfo = new ReadDayAwardInfo();
            // Each element is assumed to be an object; a non-object entry gives null here.
            JSONObject localJSONObject = paramJSONArray.optJSONObject(j);
            localReadDayAwardInfo.setType(localJSONObject.optInt("type"));
            localReadDayAwardInfo.setSign(localJSONObject.optString("name"));
            localReadDayAwardInfo.setIncrement(localJSONObject.optInt("count"));
            // "name" is stored as sign, "count" as increment, and "multiple" as total.
            localReadDayAwardInfo.setTotal(localJSONObject.optInt("multiple"));
            localArrayList.add(localReadDayAwardInfo);
        }
        return localArrayList;
    }

    /**
     * The callback given to startReadTask must implement this when hourly ticks are expected.
     */
    public abstract interface ReadTickListener extends ReadDayManager.ReadReportCallback {
        public abstract void onTick();
    }

    public abstract interface ReadReportCallback {
        public abstract void onReportSuccess(String paramString);

        public abstract void onReportFail();
    }

    public abstract interface ReadDayRequestListener {
        public abstract void onRequestSuccess(boolean paramBoolean, String paramString1, String paramString2);

        public abstract void onRequestFailed();
    }
}
