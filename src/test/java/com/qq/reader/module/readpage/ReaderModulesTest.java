/*
 * Robolectric tests drive the reading page's parts against files written to the cache directory
 * and against the test server's stored records. Before each test, setUp initialises the
 * application-wide helpers and builds a fresh Activity. The helpers txt and switcher give each
 * test a book file and a sized page switcher. The tests page through a text book, parse its
 * chapters (including a restart after a listener failure and a missing file), sync a reading mark,
 * keep a chapter record, catch a tap, and walk the pay page from a priced chapter to a refused
 * purchase. Chapter parsing is watched through integer status codes passed to the listener.
 */
package com.qq.reader.module.readpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.login.prefs.LoginPrefs;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.common.protocol.ReadOnline;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.cservice.buy.task.BuyCallback;
import com.qq.reader.cservice.buy.task.BuyResult;
import com.qq.reader.cservice.buy.task.BuyTask;
import com.qq.reader.cservice.onlineread.ReadOnlineListener;
import com.qq.reader.cservice.onlineread.ReadTask;
import com.qq.reader.module.bookchapter.ChapterParser;
import com.qq.reader.readengine.fileparse.TxtBookSource;
import com.qq.reader.readengine.model.BookTxt;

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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;
import testsupport.Wait;

/** The reading page's modules: pages of a book made here, its local chapter list, and the pay page. */
@RunWith(RobolectricTestRunner.class)
public class ReaderModulesTest {
    /**
     * Application context; it supplies the cache directory for book files and the settings that
     * sync and purchase calls read.
     */
    private Context context;
    private Activity activity;

    /**
     * The application and login helpers are initialised with the Robolectric application before
     * the Activity is built, and setup() runs the Activity through its lifecycle up to resumed, so
     * views created on it have a live host.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseApplication.init(RuntimeEnvironment.getApplication());
        LoginManager.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call overwrites the same book.txt with UTF-8 bytes, so each test sees only its own text
     * and chapter offsets are counted in UTF-8 bytes.
     */
    private File txt(String text) throws Exception {
        File f = new File(context.getCacheDir(), "book.txt");
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /**
     * The view factory is set first, then the top page gets a 480 by 300 size, which is the area
     * the text is laid out into.
     */
    private ReaderPageSwither switcher() {
        ReaderPageSwither switcher = new ReaderPageSwither(activity);
        switcher.setFactory(new TextPageViewCreator(activity, activity));
        switcher.getTopPage().setSize(480, 300);
        return switcher;
    }

    @Test
    public void textBookIsShownPageByPageAndTheFooterFollows() throws Exception {
        // Builds 40 numbered lines such as "第0行，河水流向远方。\n", enough text to spread over several
        // pages.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("第").append(i).append("行，河水流向远方。\n");
        }
        ReaderPageSwither switcher = switcher();
        PageFooter footer = new PageFooter(activity);
        switcher.setPageChangeListener(footer);
        switcher.setText(new TxtBookSource(new BookTxt(txt(text.toString()).getPath(), "book.txt", "某人", 4, "UTF-8", 0)));
        PageListener paint = switcher.getTopPage().getPagePaint();
        // The joined lines of one page carry no newlines, so the whole book joins to text.length()
        // - 40 characters. A first page shorter than that proves the book did not fit on one page.
        List<String> first = paint.getPageLines(com.qq.reader.readengine.kernel.PageIndex.current);
        assertTrue(first.get(0).startsWith("第0行"));
        assertTrue(String.join("", first).length() < text.length() - 40);
        // Draws onto a bitmap of the page's own size to run the drawing path; nothing about the
        // pixels is checked.
        switcher.getTopPage().draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));

        List<String> seen = new ArrayList<>(first);
        // pageDown returns false once the last page is current. Joining every page must rebuild
        // the text without newlines, so a line lost or repeated at a page break fails the test.
        while (switcher.pageDown()) {
            seen.addAll(paint.getPageLines(com.qq.reader.readengine.kernel.PageIndex.current));
        }
        assertEquals(text.toString().replace("\n", ""), String.join("", seen));
        // The footer shows progress as a percentage with one decimal: a progress of 0.734 gives
        // "73.4%". Locale.US pins the decimal point.
        assertEquals(String.format(java.util.Locale.US, "%.1f%%", paint.getProgress() * 100), footer.getText().toString());
        assertTrue(paint.getProgress() > 0.5);
        // From the last page, paging back must still succeed.
        assertTrue(switcher.pageUp());
    }

    @Test
    public void localTextBookGetsItsChapterList() throws Exception {
        // Two chapter headings, each followed by one line of body text.
        File book = txt("第一章\n河水流向远方。\n第二章\n太阳升起来了。\n");
        final List<Integer> states = new ArrayList<>();
        final List<Mark> marks = new ArrayList<>();
        ChapterParser parser = ChapterParser.getInstance();
        // The parser calls back off the test thread, so both lists are filled under one lock on
        // states.
        parser.setListener((status, mark) -> {
            synchronized (states) {
                states.add(status);
                if (mark != null) {
                    marks.add(mark);
                }
            }
        });
        parser.startParsing(4, book.getPath(), "book.txt", false);
        // Status 300 is the last one reported, so waiting for it waits for the whole parse.
        Wait.until(() -> states.contains(300));
        // Each 第…章 line is a chapter from the byte its line starts at (303: the listener's first mark).
        assertEquals(Arrays.asList(303, 301, 301, 300), states);
        // getMarks holds the same two chapters that the listener reported.
        assertEquals(2, parser.getMarks().size());
        assertEquals(0, marks.get(0).getOffset());
        assertEquals("第一章", marks.get(0).getNote());
        // The second chapter starts where its heading line starts. 第一章 is 9 bytes, the newline 1,
        // 河水流向远方。 is 21 and the newline 1, so the offset is 31.
        assertEquals("第一章\n河水流向远方。\n".getBytes("UTF-8").length, marks.get(1).getOffset());
        assertEquals("第二章", marks.get(1).getNote());
    }

    @Test
    public void bookIsParsedAgainAfterAListenerFailed() throws Exception {
        File book = txt("第一章\n河水流向远方。\n");
        ChapterParser parser = ChapterParser.getInstance();
        // The listener throws on the final status, and the test waits until isParsing turns false.
        // The second run must still reach 300, which shows a failed listener does not leave the
        // parser stuck.
        parser.setListener((status, mark) -> {
            if (status == 300) {
                throw new IllegalStateException("closed");
            }
        });
        parser.startParsing(4, book.getPath(), "book.txt", false);
        Wait.until(() -> !parser.isParsing());
        // The listener thread adds while Wait reads, so a copy-on-write list is used here.
        final List<Integer> states = new java.util.concurrent.CopyOnWriteArrayList<>();
        parser.setListener((status, mark) -> states.add(status));
        parser.startParsing(4, book.getPath(), "book.txt", false);
        Wait.until(() -> states.contains(300));
    }

    @Test
    public void parseOfAMissingBookFileEnds() {
        final List<Integer> states = new java.util.concurrent.CopyOnWriteArrayList<>();
        ChapterParser parser = ChapterParser.getInstance();
        parser.setListener((status, mark) -> states.add(status));
        parser.startParsing(4, new File(context.getCacheDir(), "gone.txt").getPath(), "gone.txt", false);
        // Status 302 is reported for a path with no file behind it; the test passes once that
        // status arrives.
        Wait.until(() -> states.contains(302));
    }

    @Test
    public void readingPlaceIsSyncedWhenAnotherSyncedBookIdContainsItsId() {
        // A signed-in account is needed for sync. The synced id "9071" contains the book id "907"
        // as a substring, and the mark must still be stored and found by "907" after
        // initCurrentMark and commitMark.
        LoginPrefs.setAccount("13800000007");
        LoginPrefs.setLoginStatus(10);
        ReaderSettings.addSyncedBookId(context, "9071");
        MarkDbHandler.getInstance().saveMark(MarkFactory.createMark(907L));
        Mark reading = MarkFactory.createMark(907L);
        reading.setCategory(2);
        BookmarkSyncManager sync = new BookmarkSyncManager(context, null);
        sync.initCurrentMark(null, null, reading);
        sync.commitMark(null, null, reading);
        assertTrue(MarkDbHandler.getInstance().getMark("907", true) != null);
    }

    @Test
    public void chapterTitleKeptAfterAPurchaseLeavesTheChapterRecordsUuid() {
        // Records chapter 3 of book "9081" with 77, then updates that chapter's title. The record
        // stays in preferences as "chapter:value", here "3:77".
        com.qq.reader.common.db.handle.ChapterDb.getInstance().saveChapterRecord("9081", 3, 77L, false, null);
        com.qq.reader.common.db.handle.ChapterDb.getInstance().updateChapter("9081", 3, "第三章", false, null);
        assertEquals("3:77", com.qq.reader.core.utils.PreferenceHelper.getValue("chapter_records", "9081", ""));
    }

    @Test
    public void interruptViewHearsATap() {
        com.qq.reader.view.InterruptView view = new com.qq.reader.view.InterruptView(activity);
        final List<Integer> taps = new ArrayList<>();
        view.setInterruptListener((x, y) -> taps.add(x));
        activity.setContentView(view);
        // Touches are sent only after layout gives the view a width, so the tap lands inside it.
        Wait.until(() -> view.getWidth() > 0);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at (40, 60), 50 ms apart, go through the root view. The listener must
        // hear exactly one tap, with x = 40.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40, 60, 0));
        assertEquals(Arrays.asList(40), taps);
    }

    @Test
    public void payPageShowsThePriceAndTheUnpaidPurchaseIsRefused() {
        // The server serves book 906 and its chapter 2 at price 10, and the account is registered
        // so the read and buy requests are made as that user.
        TestServer.start();
        TestServer.reset();
        TestServer.add("ebook", "{\"ebookName\":\"河边\",\"seriesName\":\"906\"}");
        TestServer.add("readerChapter", "{\"bid\":\"906\",\"cid\":2,\"name\":\"第二章\",\"content\":\"太阳升起来了。\",\"price\":10}");
        LoginPrefs.setAccount("13800000006");
        TestServer.user("13800000006", "读者", "pw");
        final PayPageController controller = new PayPageController();
        Mark mark = MarkFactory.createMark(906L);
        mark.setCategory(2);
        mark.setSourceCategory(2);
        // The ReadTask reports a chapter that must be bought through onNeedVipOrPay, and
        // PayListener keeps that result.
        ReadTask read = new ReadTask(mark);
        final AtomicReference<ReadOnline.ReadOnlineResult> priced = new AtomicReference<>();
        read.setListener(new PayListener(priced));
        read.start();
        Wait.until(() -> priced.get() != null);
        // What the screen does with the answer for a chapter to buy.
        controller.getState().setReadOnlineResult(priced.get());
        // With the server's price of 10 this gives "价格：10书币", the line the pay view must show.
        controller.getState().setPriceText("价格：" + priced.get().getPrice() + "书币");
        controller.setStateCode(PayPageController.PayPageState.STATE_PENDING_PAY);

        ReaderPageSwither switcher = switcher();
        switcher.setPayPageController(controller);
        switcher.getTopPage().showPayPage();
        OnlinePayPageInfoView payView = switcher.getTopPage().getPayView();
        assertTrue(Arrays.asList(payView.getLines()).contains("价格：10书币"));
        switcher.getTopPage().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));

        final List<Integer> options = new ArrayList<>();
        final AtomicReference<BuyResult> bought = new AtomicReference<>();
        // The Buyer subclass still records the option type through super, then starts a real
        // purchase of book 906. On failure, the server's message becomes the pay page's message.
        controller.setListener(new Buyer(options) {
            @Override
            public void onPayOptionClick(int type) {
                super.onPayOptionClick(type);
                BuyTask buy = new BuyTask(context, "906");
                buy.setCallback(new BuyCallback() {
                    public void onBuyStart() {
                    }

                    public void onBuySuccess(BuyResult r) {
                        bought.set(r);
                    }

                    public void onBuyFailed(BuyResult r) {
                        controller.getState().setPayMessage(r.getMessage());
                        bought.set(r);
                    }
                });
                buy.start();
            }
        });
        // The touch goes to the centre of the buy button's bounds. A down and an up 10 ms apart
        // count as one click on BUTTON_BUY.
        float x = payView.buyButton.centerX();
        float y = payView.buyButton.centerY();
        switcher.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Arrays.asList(OnlinePayPageInfoView.BUTTON_BUY), options);
        Wait.until(() -> bought.get() != null);
        // The purchase fails with code -6, the page stays in STATE_PENDING_PAY, and the failure
        // message "余额不足" is among the pay view's lines.
        assertEquals(-6, bought.get().getResultCode());
        assertEquals(PayPageController.PayPageState.STATE_PENDING_PAY, controller.getCurrentState());
        assertTrue(Arrays.asList(payView.getLines()).contains("余额不足"));
    }

    /**
     * A pay page listener that only records the option types it is given. Every other callback
     * does nothing, and the back key is not consumed.
     */
    private static class Buyer implements PayPageController.PayPageListener {
        private final List<Integer> options;

        Buyer(List<Integer> options) {
            this.options = options;
        }

        public void onStateChanged() {
        }

        public void onDownloadClick() {
        }

        public void onChargeClick() {
        }

        public void onCouponClick() {
        }

        public void onLoginClick() {
        }

        public void onSubscribeClick() {
        }

        public void onBuyProcessing() {
        }

        public void onPayOptionClick(int type) {
            options.add(type);
        }

        public boolean onBackKeyPressed() {
            return false;
        }
    }

    /**
     * A read listener that keeps only the result passed to onNeedVipOrPay. The other callbacks are
     * ignored, and getContext returns null.
     */
    private static class PayListener implements ReadOnlineListener {
        private final AtomicReference<ReadOnline.ReadOnlineResult> priced;

        PayListener(AtomicReference<ReadOnline.ReadOnlineResult> priced) {
            this.priced = priced;
        }

        public void onNeedVipOrPay(Mark mark, ReadOnline.ReadOnlineResult result) {
            priced.set(result);
        }

        public void onResult(Mark mark, ReadOnline.ReadOnlineResult result) {
        }

        public void onReadResult(Mark mark, ReadOnline.ReadOnlineResult result, ReadTask task) {
        }

        public void onChapterReady(Mark mark, ReadTask task) {
        }

        public void onMessage(String message) {
        }

        public void onFilesLoaded(List<ReadOnline.ReadOnlineFile> files) {
        }

        public void onStart() {
        }

        public Context getContext() {
            return null;
        }

        public void onMarkUpdated(Mark mark) {
        }
    }
}
