/*
 * Measures reading time on the main thread with two handler messages: a tick that reports the time
 * elapsed since the last tick to the listener, and a pause timer that fires when the reader has
 * not scrolled for pauseDelay. startCalculate records the start time and arms both timers; onStop
 * and the pause timer call stopCalculate, which sends an immediate final tick. Scrolling in a
 * ReaderPageActivity pushes the pause timer back or resumes after a pause. After onDestroy, the
 * next tick calls finish, which detaches the listener and drops the handler, so later sendDelayed
 * calls do nothing.
 */
package com.qq.reader.module.readpage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.qq.reader.activity.ReaderPageActivity;
import com.tencent.mars.xlog.Log;

/**
 * 阅读时长计算器
 *
 */

public class ReadTimeCalculator {

    /**
     * In milliseconds: 3 * 60 * 1000 = 180000, so a tick fires every three minutes while reading.
     */
    int tickDelay = 3 * 60 * 1000;
    int pauseDelay = 3 * 60 * 1000;
    /**
     * Start of the span the next tick reports; each tick moves it to the current time.
     */
    long lastReadingTime = SystemClock.uptimeMillis();
    /**
     * The flags are volatile, and the handler runs on the main thread, so a flag set elsewhere is
     * read fresh there.
     */
    volatile boolean stopped = false;
    volatile boolean destroyed = false;
    volatile boolean paused = false;
    private Activity activity;
    private ReadTimeListener listener;
    private String logTag = this.toString();
    private ReaderPageSwither.PageChangeListener pageChangeListener;

    public ReadTimeCalculator(Activity act, ReadTimeListener l) {
        activity = act;
        listener = l;
        // Only a ReaderPageActivity supplies scroll events, so with other activities the pause
        // timer is never postponed.
        if(activity instanceof ReaderPageActivity) {
            pageChangeListener = new ReaderPageSwither.PageChangeListener() {
                @Override
                public void onTextChange(String s) {

                }

                @Override
                public void onScroll(double percent) {
                    // A scroll during a pause clears the pause and restarts both timers; otherwise
                    // it restarts the three-minute pause countdown.
                    if(paused) {
                        Log.e(logTag, "ONE_PAGE_PAUSE_CANCEL");
                        paused = false;
                        startCalculate();
                    }else {
                        sendDelayed(1, pauseDelay);
                    }
                }

                @Override
                public void onPageIndex(int i) {

                }

                @Override
                public void onFlag(boolean b) {

                }

            };
            ((ReaderPageActivity) activity).pageSwitcher.setPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Sends a tick at once, which reports the time gathered so far and starts a new span.
     */
    public void startTicking() {
        sendDelayed(0, 0);
    }

    public void setTickDelay(int delay) {
        tickDelay = delay;
    }

    public void onStart() {
        Log.e(logTag, "onStart");
        stopped = false;
        startCalculate();
    }

    public void onStop() {
        Log.e(logTag, "onStop");
        stopped = true;
        stopCalculate();
    }

    public void onDestroy() {
        Log.d(logTag, "onDestroy");
        destroyed = true;
    }

    public void finish() {
        Log.d(logTag, "finish");
        if (activity != null && activity instanceof ReaderPageActivity && !activity.isFinishing()) {
            ((ReaderPageActivity)activity).pageSwitcher.removePageChangeListener(pageChangeListener);
        }
        listener = null;
        handler = null;
        activity = null;
    }
    public void startCalculate(){
        // Refuses to start while stopped or paused, so a scroll cannot restart timing after
        // onStop.
        if (stopped == false && paused == false){
            Log.e(logTag, "startCalculate success");
            lastReadingTime = SystemClock.uptimeMillis();
            sendDelayed(0, tickDelay);
            sendDelayed(1,pauseDelay);
        }else {
            Log.e(logTag, "startCalculate fail");
        }
    }
    /**
     * Removes the pause timer, then sends an immediate tick to report the pending time. Once both
     * stopped and paused are true, that time was already reported when the pause began, so the
     * pending tick is removed instead.
     */
    private void stopCalculate(){
        Log.d(logTag, "stopCalculate");
        if(handler != null) {
            handler.removeMessages(ONE_PAGE_PAUSE_NOW);
            //已停止且3分钟内不翻页：停止计时，不再发起定时任务
            if (stopped && paused) {
                handler.removeMessages(TIME_10S);
            }else {
                sendDelayed(TIME_10S, 0);
            }
        }
    }
    public interface ReadTimeListener {
        void onReadTime(long time);
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //发送定时事件
                case TIME_10S:
                    long now = SystemClock.uptimeMillis();
                    // For example, a span starting at 1000 and ticking at 181000 reports 180000
                    // ms.
                    long readTime = now - lastReadingTime;
                    Log.d(logTag, "now:" + now);
                    Log.d(logTag, "lastReadingTime:" + lastReadingTime);
                    Log.d(logTag, "readTime:" + readTime);
                    lastReadingTime = now;
                    if (listener != null) {
                        listener.onReadTime(readTime);
                    }
                    // The tick reschedules itself only while active, so the final tick after a
                    // stop or a pause ends the cycle.
                    if (!paused && !stopped) {
                        sendDelayed(TIME_10S, tickDelay);
                    }
                    // finish runs only from a tick, so a destroyed calculator is cleaned up once
                    // its final tick is handled.
                    if (destroyed) {
                        finish();
                    }
                    break;
                case ONE_PAGE_PAUSE_NOW:
                    //如果3分钟内不翻页：停止时长计算。
                    Log.e(logTag, "ONE_PAGE_PAUSE_NOW");
                    // Setting paused before stopCalculate means the flushed tick will not
                    // reschedule itself.
                    paused = true;
                    stopCalculate();
                    break;
            }
        }
    };

    /**
     * 发送定时事件
     */
    private static final int TIME_10S = 0;

    /**
     * 超过3分钟未翻页
     */
    private static final int ONE_PAGE_PAUSE_NOW = 1;

    /**
     * Removing pending messages of the same type first means only one message of each type is
     * queued.
     */
    private void sendDelayed(int msgtype, long delay) {
        Log.d(logTag, "removeAndSendMessageDelay " + msgtype + " delay " + delay);
        if(handler != null) {
            handler.removeMessages(msgtype);
            handler.sendEmptyMessageDelayed(msgtype, delay);
        }
    }

}
