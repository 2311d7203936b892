/*
 * Robolectric tests that drive the reader's online chapter sync, read-day reporting and user-task
 * requests against a local test server. They also check the load order of a delayed-load tab and
 * the neutral button of the reader's alert dialog. setUp initializes the application and login
 * before starting the server, then resets it, so each test begins with only the records it adds
 * itself. Each test seeds records with TestServer.add, starts the module call, and uses Wait.until
 * on a flag or list that a callback fills before asserting. Records the server received are read
 * back with TestServer.all.
 */
package com.qq.reader.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.qq.reader.common.constant.ActionConstants;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.module.bookchapter.online.BookChapterSyncer;
import com.qq.reader.module.bookchapter.online.OnlineBookOperator;
import com.qq.reader.module.bookchapter.online.OnlineCacheVerifyResult;
import com.qq.reader.module.bookstore.qweb.fragment.DelayedLoadFragment;
import com.qq.reader.module.readday.ReadDayManager;
import com.qq.reader.module.readday.ReadDayPrefs;
import com.qq.reader.module.usertask.UserTaskBean;
import com.qq.reader.module.usertask.UserTaskManager;
import com.qq.reader.module.usertask.UserTaskRequest;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;
import testsupport.Wait;

/** Online chapter lists, read-day time and rewards, and user tasks against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReaderModulesServerTest {
    private Context context;

    @Before
    public void setUp() {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        // The reader keeps the first application it was given.
        context = BaseApplication.getContext();
        // LoginManager takes the context set just above, so the application must be initialized
        // first.
        LoginManager.init(context);
        TestServer.start();
        // The reset runs before every test so records added by one test do not reach the next.
        TestServer.reset();
    }

    /**
     * Seeds one ebook and two chapters for the given bid. Chapter 1 is free and carries the given
     * content. Chapter 2 has fixed content and a price of 10, which the sync assertions read back.
     */
    private static void book(String bid, String firstChapter) {
        TestServer.add("ebook", "{\"ebookName\":\"河边\",\"author\":\"某人\",\"seriesName\":\"" + bid + "\"}");
        TestServer.add("readerChapter", "{\"bid\":\"" + bid + "\",\"cid\":1,\"name\":\"第一章\",\"content\":\"" + firstChapter + "\",\"price\":0}");
        TestServer.add("readerChapter", "{\"bid\":\"" + bid + "\",\"cid\":2,\"name\":\"第二章\",\"content\":\"太阳升起来了。\",\"price\":10}");
    }

    @Test
    public void onlineChapterListLoadsAndSyncsAndDropsChangedChapterFiles() throws Exception {
        book("905", "河水流向远方。");
        Mark mark = MarkFactory.createMark(905L);
        mark.setType(2);
        final List<Message> got = new ArrayList<>();
        // The handler copies each message with Message.obtain because the looper recycles the
        // original once handleMessage returns, which would clear what and obj before the
        // assertions run.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        BookChapterSyncer syncer = new BookChapterSyncer(context, mark);
        syncer.setCallbackHandler(handler);
        syncer.startSyncTask(false);
        Wait.until(() -> !got.isEmpty());
        assertEquals(BookChapterSyncer.MSG_CHAPTER_SYNC_COMPLETE, got.get(0).what);
        // The completion message carries the operator as obj, and its chapter list and book info
        // come from the seeded records.
        OnlineBookOperator operator = (OnlineBookOperator) got.get(0).obj;
        assertEquals(2, operator.getChapterList().size());
        assertEquals("第二章", operator.getChapterList().get(1).getChapterName());
        assertEquals(10, operator.getBookInfo().getChapter(2).getPrice());
        assertEquals("第二章", operator.getBookInfo().getLatestChapter());
        // The first chapter's md5 is kept so it can be compared after the server content for that
        // chapter changes.
        String oldMd5 = operator.getChapterMd5(1);

        // The first chapter changes on the server while a copy of it is cached here.
        File cached = new File(BookPathUtil.getChapterFilePath(905L, 1));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "旧的第一章".getBytes("UTF-8"));
        final AtomicReference<OnlineCacheVerifyResult> result = new AtomicReference<>();
        // The receiver is registered before syncChapterInfo runs, so the result broadcast cannot
        // be sent before anyone listens.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                result.set((OnlineCacheVerifyResult) intent.getSerializableExtra("syncresult"));
            }
        }, new IntentFilter(ActionConstants.ACTION_CHAPTER_SYNC_RESULT));
        TestServer.reset();
        // Only chapter 1's content differs on reseeding. Chapter 2 keeps the same content, so the
        // result map lists "1" and not "2".
        book("905", "河水改道流向东方。");
        got.clear();
        syncer.syncChapterInfo(handler);
        Wait.until(() -> result.get() != null);
        assertFalse(oldMd5.equals(operator.getChapterMd5(1)));
        assertNotNull(result.get().oldNeedDelChapterMap.get("1"));
        assertNull(result.get().oldNeedDelChapterMap.get("2"));
        assertFalse(cached.exists());
    }

    @Test
    public void readTimeIsReportedAndTheUnpaidRewardKeepsIt() {
        TestServer.add("readDay", "{\"url\":\"http://reader-api.example/readday\"}");
        ReadDayManager manager = new ReadDayManager();
        // Index 0 holds the reported flag and index 1 marks that either callback ran. Arrays are
        // used because the anonymous class can only capture effectively final locals.
        final boolean[] readDay = {false, false};
        manager.requestReadDay(context, new ReadDayManager.ReadDayRequestListener() {
            @Override
            public void onRequestSuccess(boolean isReadDay, String url, String banner) {
                readDay[0] = isReadDay;
                readDay[1] = true;
            }

            @Override
            public void onRequestFailed() {
                readDay[1] = true;
            }
        });
        Wait.until(() -> readDay[1]);
        assertTrue(manager.isReadDay(context));

        // Stored read time starts at zero, so the reported increment counts only the time advanced
        // in this test.
        ReadDayPrefs.setReadTime(context, 0);
        final boolean[] failed = {false};
        // setup() takes the activity through create, start and resume, so the read task runs with
        // a visible activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.startReadTask(activity, new ReadDayManager.ReadReportCallback() {
            @Override
            public void onReportSuccess(String json) {
            }

            @Override
            public void onReportFail() {
                failed[0] = true;
            }
        });
        // Two minutes of reading in 20-second chunks make the first report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        Wait.until(() -> failed[0]);
        JsonArray reports = TestServer.all("readTimeReport");
        assertEquals(1, reports.size());
        // 120 seconds of reading gives 120 × 1000 = 120000 milliseconds.
        assertEquals("120000", reports.get(0).getAsJsonObject().get("increment").getAsString());
        assertEquals("1", reports.get(0).getAsJsonObject().get("type").getAsString());
        // The refused reward leaves the time stored for a later report.
        assertEquals(120000L, ReadDayPrefs.getReadTime(context));
        // The two minutes kept by the refused report are not added again when reading stops.
        manager.stopReadTask();
        // After stopReadTask, the stored time is still exactly 120000 and not 240000.
        assertEquals(120000L, ReadDayPrefs.getReadTime(context));
    }

    @Test
    public void userTasksAreFetchedAndTheCallbackHearsThem() {
        // One task of type 1 with a single unfinished cycle whose only reward has not been
        // received.
        TestServer.add("userTask", "{\"type\":1,\"start\":0,\"end\":0,\"cycle\":[{\"threshold\":600000,\"finished\":false,"
                + "\"rewards\":[{\"type\":2,\"count\":5,\"received\":false}]}]}");
        final AtomicReference<UserTaskBean> tasks = new AtomicReference<>();
        final boolean[] done = {false, false};
        UserTaskRequest request = new UserTaskRequest(0);
        // done[0] records the callback's success flag and done[1] records that the callback ran at
        // all.
        request.setCallback((bean, ok) -> {
            tasks.set(bean);
            done[0] = ok;
            done[1] = true;
        });
        UserTaskManager.getInstance(context).requestUserTask(request);
        Wait.until(() -> done[1]);
        assertTrue(done[0]);
        // The assertions read the first cycle and its first reward, so the seeded entry must be
        // found by this type lookup.
        UserTaskBean.TasksEntity reading = tasks.get().getTaskByType(UserTaskBean.TASK_TYPE_READ);
        assertEquals(600000, reading.getCycle().get(0).getThreshold());
        assertEquals(5, reading.getCycle().get(0).getRewards().get(0).getCount());

        // Tasks with a reward to receive: none is finished yet.
        done[1] = false;
        UserTaskRequest receiving = new UserTaskRequest(1);
        receiving.setCallback((bean, ok) -> {
            tasks.set(bean);
            done[1] = true;
        });
        UserTaskManager.getInstance(context).requestUserTask(receiving);
        Wait.until(() -> done[1]);
        // The only seeded cycle has finished set to false, so nothing is returned as ready to
        // receive.
        assertTrue(tasks.get().getTasks().isEmpty());
    }

    /** A tab whose load waits for the view and, when asked, for a latch. */
    public static class LoadingTab extends DelayedLoadFragment {
        /**
         * Records callback order. Tests compare its string form, so a duplicate or missing step
         * fails them.
         */
        final List<String> steps = new ArrayList<>();
        /**
         * A single count, opened once in a finally block, so a held load always gets released.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Volatile, so a value set on the test thread is seen by whichever thread calls loadData.
         */
        volatile boolean holdLoad;

        @Override
        public void initView() {
            steps.add("initView");
        }

        @Override
        public void loadData() {
            // When holding, the load blocks until the latch opens. Interruption is rethrown as
            // AssertionError so the test fails instead of passing silently.
            if (holdLoad) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }

        @Override
        public void onDataLoaded() {
            steps.add("onDataLoaded");
        }
    }

    private static LoadingTab showTab(LoadingTab tab) {
        // commitNow adds the tab synchronously, so its views exist when this method returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void aLoadAskedBeforeTheTabIsShownWaitsForItsViews() throws Exception {
        LoadingTab tab = new LoadingTab();
        // The load is requested before the tab is attached. Idling before and after the 200 ms
        // sleep gives any early load time to run and record a step out of order.
        tab.requestLoad();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        showTab(tab);
        Wait.until(() -> tab.steps.contains("onDataLoaded"));
        // initView comes first, so the early request did not complete before the views existed.
        assertEquals("[initView, onDataLoaded]", tab.steps.toString());
    }

    @Test
    public void aLoadAskedAgainWhileTheFirstRunsLetsItFinish() {
        LoadingTab tab = showTab(new LoadingTab());
        // The hold is set after the tab is shown, so only the loads requested here block.
        tab.holdLoad = true;
        try {
            tab.requestLoad();
            shadowOf(Looper.getMainLooper()).idle();
            // Cancel and reschedule happen while the first load is still blocked on the latch.
            tab.cancelLoad();
            tab.scheduleLoad();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The latch is released even if a call above throws, so no thread is left blocked.
            tab.release.countDown();
        }
        Wait.until(() -> tab.steps.contains("onDataLoaded"));
        // Exactly one onDataLoaded shows that the first load finished and the second request did
        // not add another.
        assertEquals("[initView, onDataLoaded]", tab.steps.toString());
    }

    @Test
    public void theReaderDialogShowsItsNeutralButtonAndHearsItsTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] tapped = {0};
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.chapter_has_changed)
                .setPositiveButton(R.string.chapter_update, null)
                .setNeutralButton(R.string.dont_update_chapter, (d, which) -> tapped[0] = which)
                .show();
        android.widget.Button later = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertNotNull(later);
        assertTrue(later.isShown());
        assertEquals("暂不更新", later.getText().toString());
        later.performClick();
        // Idling runs the click handling queued on the main looper before the tap and dismissal
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_NEUTRAL, tapped[0]);
        assertFalse(dialog.isShowing());
    }
}
