/*
 * Downloads the chapters of an online book one reading task at a time, skipping chapters whose
 * file is already on the device. The book's Mark comes from the intent, and the button starts one
 * round of tasks. Each task reports back through the listener callbacks, which bump shared
 * counters. Each count change and the end of a round post the progress line to the UI thread.
 */
package com.qq.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.protocol.ReadOnline.ReadOnlineFile;
import com.qq.reader.common.protocol.ReadOnline.ReadOnlineResult;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.cservice.onlineread.ReadOnlineListener;
import com.qq.reader.cservice.onlineread.ReadTask;

import java.io.File;
import java.util.List;

/**
 * Downloads the chapters of an online book ("com.qq.reader.mark") that are not on the device yet.
 * Chapters that must be bought first are counted and left out.
 */
public class ChapterBatDownloadActivity extends Activity implements ReadOnlineListener {
    /**
     * The book as passed in the intent. Each task gets its own Mark from copy(), so the loop does
     * not change this one.
     */
    private Mark mark;
    private TextView state;
    /**
     * Chapters to walk, numbered 1 to total; never below 1 (see onCreate).
     */
    private int total;
    /**
     * Chapters found on disk or reported ready. Guarded by the activity's lock together with
     * locked.
     */
    private int done;
    /**
     * Chapters reported as needing a VIP or a purchase; these are counted and never fetched.
     */
    private int locked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mark = getIntent().getParcelableExtra("com.qq.reader.mark");
        // A count of 0 or less becomes 1, so the loop still tries chapter 1 and the title never
        // reads "共0章".
        total = Math.max(mark.getTotalChapterCount(), 1);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(mark.getDisplayName() + " 共" + total + "章");
        content.addView(title);
        state = new TextView(this);
        content.addView(state);
        Button download = new Button(this);
        download.setText("下载全部章节");
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button disables itself before starting, so a second tap cannot launch a
                // duplicate round of tasks on the same counters.
                v.setEnabled(false);
                start();
            }
        });
        content.addView(download);
        setContentView(content);
    }

    /**
     * Synchronized with the two counting callbacks, so a report cannot change done or locked while
     * they are being reset. Example: 2 chapters, chapter 1 already on disk: done becomes 1 and
     * only chapter 2 gets a task.
     */
    private synchronized void start() {
        done = 0;
        locked = 0;
        for (int i = 1; i <= total; i++) {
            if (new File(BookPathUtil.getChapterFilePath(mark.getBookId(), i)).exists()) {
                done++;
                continue;
            }
            Mark chapter = mark.copy();
            chapter.setSourceCategory(i);
            ReadTask task = new ReadTask(chapter);
            task.setListener(this);
            // Tasks are set cache-only and only ever started; none is kept or cancelled here.
            task.setCacheOnly(true);
            task.start();
        }
        // Shows the count of files already on disk before any task has reported.
        showState();
    }

    private void showState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fields are read when the Runnable runs, not when showState was called. Example:
                // done 1, total 2, locked 1 gives "已下载 1/2，1章需购买"; with locked 0 the part after
                // the slash count is dropped.
                state.setText("已下载 " + done + "/" + total + (locked > 0 ? "，" + locked + "章需购买" : ""));
            }
        });
    }

    @Override
    public synchronized void onChapterReady(Mark chapter, ReadTask task) {
        done++;
        showState();
    }

    @Override
    public synchronized void onNeedVipOrPay(Mark chapter, ReadOnlineResult result) {
        locked++;
        showState();
    }

    @Override
    public void onReadResult(Mark chapter, ReadOnlineResult result, ReadTask task) {
        // Refreshes the line only; done and locked stay as they were.
        showState();
    }

    @Override
    public void onResult(Mark chapter, ReadOnlineResult result) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onFilesLoaded(List<ReadOnlineFile> files) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onMarkUpdated(Mark chapter) {
    }
}
