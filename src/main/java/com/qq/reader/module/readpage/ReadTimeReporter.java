/*
 * Reports reading time for the current book id through a ReadTimeCalculator. The calculator is
 * created on the first start and reused until release. Each reported span longer than 10 seconds
 * updates the running total and is sent both to statistics and to the host app.
 */
package com.qq.reader.module.readpage;

import android.app.Activity;

import com.qq.reader.common.config.ActionConstants;
import com.qq.reader.common.monitor.ReadTimeTracker;
import com.qq.reader.common.monitor.StatHelper;
import com.qq.reader.common.monitor.StatisticsManager;
import com.tencent.mars.xlog.Log;
import com.ixlefen.readersdk.host.HostAPI;

/**
 * 统计相关：阅读时长上报
 *
 */
public class ReadTimeReporter {

    private long bid = 0L;
    private ReadTimeCalculator calculator;

    public void setBid(long bid) {
        Log.d("ReadTimeReporter", "setBid: " + bid);
        this.bid = bid;
    }

    public void resetCalculator() {
        if (calculator != null) {
            calculator.startTicking();
        }
    }

    public void start(Activity act) {
        if (calculator == null) {
            calculator = new ReadTimeCalculator(act, new ReadTimeCalculator.ReadTimeListener() {
                @Override
                public void onReadTime(long time) {
                    Log.i("ReadTimeReporter", "readTime:" + time);
                    // Spans of 10000 ms or less are dropped, not carried into the next report.
                    if (time > 10 * 1000) {
                        ActionConstants.totalReadTime = ReadTimeTracker.getTotalReadTime() + time;
                        String attach = StatHelper.buildBookStat(String.valueOf(bid));
                        Log.i("ReadTimeReporter", "readTime bid " + bid + " stat " + attach);
                        StatisticsManager.getInstance().put("readTime", Long.valueOf(time)).put("bid", Long.valueOf(bid)).setStat(attach).setType(101).report();//阅读时长

                        HostAPI.uploadReadTime(bid + "", time);
                    }
                }
            });
        }
        // Runs on every start, so a resumed screen restarts both timers on the existing
        // calculator.
        calculator.onStart();
    }

    public void onStop() {
        if (calculator != null) {
            calculator.onStop();
        }
    }

    /**
     * onDestroy only marks the calculator; its cleanup happens on its next tick. Dropping the
     * reference means the next start builds a new one.
     */
    public void release() {
        if (calculator != null) {
            calculator.onDestroy();
            calculator = null;
        }
    }
}
