/*
 * Drives the reader's download queue, the host download entry point, the purchase task and the
 * online chapter provider against TestServer records, with Robolectric supplying the Android
 * application. Each test seeds an e-book and its chapter records, acts through the production
 * class, then blocks on Wait.until until an asynchronous callback or task state settles before
 * asserting. Payment is recorded only on the server side: tests call TestServer.setPaid between
 * two identical calls to see first the refused and then the accepted outcome. The buy and read
 * helpers turn callback APIs into return values by keeping the first answer in an AtomicReference.
 */
package com.qq.reader.cservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.ixlefen.readersdk.ReaderEngine;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.common.login.prefs.LoginPrefs;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.common.protocol.ReadOnline;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.cservice.buy.task.BuyCallback;
import com.qq.reader.cservice.buy.task.BuyResult;
import com.qq.reader.cservice.buy.task.BuyTask;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.cservice.onlineread.ReadOnlineListener;
import com.qq.reader.cservice.onlineread.ReadTask;
import com.qq.reader.downoload.task.DownloadTaskManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;
import testsupport.Wait;

/** Downloads, purchases and online chapters against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReaderServiceTest {
    /**
     * Application context, refreshed before every test and handed to the download queue, purchase
     * tasks and online provider.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // BaseApplication gets the Robolectric application before any reader class runs;
        // TestServer.reset follows, and each test then adds its own records.
        BaseApplication.init(RuntimeEnvironment.getApplication());
        TestServer.reset();
    }

    /** A reader book (an e-book whose series name is the reader's id) with a free and a priced chapter; its e-book id. */
    private static int book(String bid) {
        // The seriesName carries the reader book id bid, which ties in the chapter records with
        // the same bid; the returned value is the e-book record's own id, which setPaid needs
        // later.
        int id = TestServer.add("ebook", "{\"ebookName\":\"河边\",\"seriesName\":\"" + bid + "\",\"ebookFrom\":2}").get("id").getAsInt();
        TestServer.add("readerChapter", "{\"bid\":\"" + bid + "\",\"cid\":1,\"name\":\"第一章\",\"content\":\"河水流向远方。\",\"price\":0}");
        // Chapter 2 costs 10 while chapter 1 is free, so every book built here has exactly one
        // priced chapter, which is what lets tests see a refusal before payment.
        TestServer.add("readerChapter", "{\"bid\":\"" + bid + "\",\"cid\":2,\"name\":\"第二章\",\"content\":\"太阳升起来了。\",\"price\":10}");
        return id;
    }

    @Test
    public void bookDownloadCompletesIntoTheBooksFolderOncePaid() throws Exception {
        int book = book("901");
        // The logged-in account matches the user created next, so the payment recorded later for
        // that user applies to this download.
        LoginPrefs.setAccount("13800000001");
        int user = TestServer.user("13800000001", "读者", "pw");
        DownloadTaskManager queue = new DownloadTaskManager(1001);
        queue.init(context);
        // Records state changes in order, collapsing consecutive repeats, so a listener that fires
        // twice with the same state adds one entry; the list is synchronized because the listener
        // may run off the test thread.
        final List<TaskStateEnum> states = new ArrayList<>();
        queue.addStateListener(TaskStateEnum.values(), change -> {
            synchronized (states) {
                if (states.isEmpty() || states.get(states.size() - 1) != change.getNewState()) {
                    states.add(change.getNewState());
                }
            }
        });
        DownloadBookTask task = new DownloadBookTask(901, "河边", "某人", "", new File(context.getCacheDir(), "901.jpg").getPath(),
                0, "txt", 1, -1L);
        assertTrue(queue.createTask(task));
        // The book has a priced chapter: unpaid, it is not handed out.
        Wait.until(() -> task.getState() == TaskStateEnum.InstallCompleted || task.getState() == TaskStateEnum.Failed);
        // Either end state stops the wait; the unpaid first attempt must end Failed and leave
        // nothing at the final file path.
        assertEquals(TaskStateEnum.Failed, task.getState());
        assertFalse(new File(task.getFilePath()).exists());
        // Payment is recorded only after the failure, and restartTask reruns the same task object,
        // so the second attempt differs from the first only in the paid state.
        TestServer.setPaid(user, "0", book);
        queue.restartTask(task);
        Wait.until(() -> task.getState() == TaskStateEnum.InstallCompleted || task.getState() == TaskStateEnum.Failed);
        assertEquals(TaskStateEnum.InstallCompleted, task.getState());
        // The installed txt file holds each chapter as its name line followed by its content line,
        // each ending in a newline, in chapter order.
        assertEquals("第一章\n河水流向远方。\n第二章\n太阳升起来了。\n",
                new String(Files.readAllBytes(new File(task.getFilePath()).toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(task.getTempFilePath()).exists());
        // containsAll checks that these states were heard, without fixing their order or excluding
        // others such as the earlier Failed.
        assertTrue(states.containsAll(java.util.Arrays.asList(TaskStateEnum.Started, TaskStateEnum.Finished, TaskStateEnum.Installing)));
        // The same book is not queued twice.
        assertFalse(queue.createTask(new DownloadBookTask(901, "河边", "某人", "", "", 0, "txt", 1, -1L)));
    }

    @Test
    public void hostDownloadOfAFreeBookHearsItsProgressTo100() {
        // Only a free chapter is seeded, so this download needs neither a login nor a payment.
        TestServer.add("ebook", "{\"ebookName\":\"河边\",\"seriesName\":\"905\",\"ebookFrom\":2}");
        TestServer.add("readerChapter", "{\"bid\":\"905\",\"cid\":1,\"name\":\"第一章\",\"content\":\"河水流向远方。\",\"price\":0}");
        final List<Integer> heard = new ArrayList<>();
        // Progress values arrive as integers in heard; the wait ends at 100 or -1, and the last
        // value heard must be 100.
        ReaderEngine.downloadBook("905", Robolectric.buildActivity(Activity.class).setup().get(), heard::add);
        Wait.until(() -> heard.contains(100) || heard.contains(-1));
        assertEquals(Integer.valueOf(100), heard.get(heard.size() - 1));
    }

    @Test
    public void downloadOfAnUnknownBookFails() {
        // No e-book record exists for 902, so the task must end Failed without writing the final
        // file.
        DownloadTaskManager queue = new DownloadTaskManager(1001);
        queue.init(context);
        DownloadBookTask task = new DownloadBookTask(902, "无书", "", "", "", 0, "txt", 1, -1L);
        queue.createTask(task);
        Wait.until(() -> task.getState() == TaskStateEnum.Failed || task.getState() == TaskStateEnum.InstallCompleted);
        assertEquals(TaskStateEnum.Failed, task.getState());
        assertFalse(new File(task.getFilePath()).exists());
    }

    /**
     * Buys book bid with buy type 1 and blocks until either callback fires, then returns that
     * BuyResult. It also asserts that isBought agrees with which callback ran.
     */
    private BuyResult buy(String bid) {
        final AtomicReference<BuyResult> result = new AtomicReference<>();
        // A one-cell array lets the anonymous callback set it; it becomes true only when
        // onBuySuccess runs.
        final boolean[] bought = {false};
        BuyTask task = new BuyTask(context, bid);
        task.setBuyType(1);
        task.setCallback(new BuyCallback() {
            @Override
            public void onBuyStart() {
            }

            @Override
            public void onBuySuccess(BuyResult r) {
                bought[0] = true;
                result.set(r);
            }

            @Override
            public void onBuyFailed(BuyResult r) {
                result.set(r);
            }
        });
        task.start();
        Wait.until(() -> result.get() != null);
        assertEquals(bought[0], result.get().isBought());
        return result.get();
    }

    @Test
    public void chapterPurchaseIsRefusedUnpaid() {
        int book = book("903");
        LoginPrefs.setAccount("13800000003");
        int user = TestServer.user("13800000003", "读者", "pw");
        BuyResult refused = buy("903");
        assertFalse(refused.isBought());
        // The refusal carries result code -6 and echoes back the buy type 1 that buy sets.
        assertEquals(-6, refused.getResultCode());
        assertEquals(1, refused.getBuyType());
        // Only the test's own call marks the book paid; then the purchase goes through.
        TestServer.setPaid(user, "0", book);
        // The same helper on the same book now reaches onBuySuccess.
        assertTrue(buy("903").isBought());
    }

    /** Reads a chapter of the book through the online read provider; returns what its listener heard. */
    private String read(String bid, int chapter) {
        // Category and source category are both set to the chapter number on a mark made from the
        // numeric book id.
        Mark mark = MarkFactory.createMark(Long.valueOf(bid));
        mark.setCategory(chapter);
        mark.setSourceCategory(chapter);
        final AtomicReference<String> heard = new AtomicReference<>();
        OnlineReadProvider provider = new OnlineReadProvider(context, mark);
        // Heard keeps only the first outcome, so a later callback cannot replace the answer the
        // wait returns.
        provider.setCallback(new Heard(heard));
        provider.loadCurrent();
        Wait.until(() -> heard.get() != null);
        return heard.get();
    }

    @Test
    public void freeChapterIsStoredAndPricedChapterAsksToBuy() throws Exception {
        book("904");
        // Free chapter 1 reports ready and is stored as its name, a newline and its content, with
        // no trailing newline.
        assertEquals("ready", read("904", 1));
        File file = new File(BookPathUtil.getChapterFilePath(904L, 1));
        assertEquals("第一章\n河水流向远方。", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Priced chapter 2 answers pay, and no chapter file is written for it.
        assertEquals("pay", read("904", 2));
        assertFalse(new File(BookPathUtil.getChapterFilePath(904L, 2)).exists());
    }

    /**
     * Listener that maps onReadResult, onChapterReady and onNeedVipOrPay to "error", "ready" and
     * "pay". compareAndSet against null keeps only the first of them, the other callbacks do
     * nothing, and getContext returns null.
     */
    private static class Heard implements ReadOnlineListener {
        private final AtomicReference<String> heard;

        Heard(AtomicReference<String> heard) {
            this.heard = heard;
        }

        public void onResult(Mark mark, ReadOnline.ReadOnlineResult result) {
        }

        public void onReadResult(Mark mark, ReadOnline.ReadOnlineResult result, ReadTask task) {
            heard.compareAndSet(null, "error");
        }

        public void onChapterReady(Mark mark, ReadTask task) {
            heard.compareAndSet(null, "ready");
        }

        public void onMessage(String message) {
        }

        public void onFilesLoaded(List<ReadOnline.ReadOnlineFile> files) {
        }

        public void onStart() {
        }

        public void onNeedVipOrPay(Mark mark, ReadOnline.ReadOnlineResult result) {
            heard.compareAndSet(null, "pay");
        }

        public Context getContext() {
            return null;
        }

        public void onMarkUpdated(Mark mark) {
        }
    }
}
