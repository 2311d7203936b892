/*
 * Robolectric tests that drive the reading screen the way the host app opens it. Before each test
 * a user logs in against TestServer and a fresh GBK text book is written. A test may rewrite that
 * book as an epub or seed online books and chapters on the server instead. Books open through the
 * link screen, the tests tap, drag and pick menu items, and they check page lines, dialogs, stored
 * marks, notices and server records. The helpers share host, file and reading, so a test can close
 * the screen it opened and open the same book again.
 */
package com.qq.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixlefen.readersdk.ReaderEngine;
import com.qq.reader.common.account.PrefKeys;
import com.qq.reader.common.constant.ActionConstants;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.login.prefs.LoginPrefs;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.downoload.task.TaskRegistry;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReadPaintConfig;
import com.qq.reader.notify.DownloadNotifier;
import com.qq.reader.plugin.PlugInDefaultActivity;
import com.qq.reader.plugin.PlugInFontsActivity;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readsdk.R;
import com.selvobex.shiyou.BookDetailsActivity;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.utils.SharedPreferencesUtils;
import com.torbedor.plugin.ZYReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import testsupport.TestServer;
import testsupport.Wait;

/** The reading screen as a book link opens it: pages, page turns, bookmarks, search and a priced chapter. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPageTest {
    /**
     * A bare activity standing in for the host app. The link intents start from it and are read
     * back with shadowOf(host).
     */
    private Activity host;
    /**
     * This test's book. epub() points it at a new .epub path, and open() passes whatever path it
     * holds at the time.
     */
    private File file;
    /**
     * Controller of the latest reading screen, set by open, readOnline and the view-intent test.
     * Tests use it to run pause, stop and destroy.
     */
    private ActivityController<ReaderPageActivity> reading;

    /**
     * Order matters here: the application and LoginManager are set up and the server started
     * before the user is created and logged in. The userId parameter is saved for the host before
     * login runs.
     */
    @Before
    public void loggedIn() throws Exception {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        LoginManager.init(RuntimeEnvironment.getApplication());
        TestServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        int uid = TestServer.user("13800000091", "读者", "pw");
        SharedPreferencesUtils.setParam(host, "userId", uid);
        LoginManager.login(host, false);
        // Waits until the login state reads 10 before the token is read on the next line.
        Wait.until(() -> LoginPrefs.getLoginState() == 10);
        // The host hands its user to the reader before opening a book.
        ReaderEngine.setUser("13800000091", LoginPrefs.getToken());
        // Line i starts with "第i行". After a page of n lines, the next page therefore starts with
        // "第n行", which the page-turn tests check.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            text.append("第").append(i).append("行，河水慢慢地流向远方。\n");
        }
        // Books are known by their file name, so each test reads its own.
        file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "river" + System.nanoTime() + ".txt");
        // GBK encoding matters: read positions for text books are byte offsets in this encoding
        // (see localLinkOpensAtItsReadPosition).
        Files.write(file.toPath(), text.toString().getBytes("GBK"));
    }

    /** The app's local book link, through the link screen that opens the reading screen. */
    private ReaderPageActivity open() {
        return open("0");
    }

    /**
     * Goes host → link screen → reading screen, taking each started intent from the shadow of the
     * screen before. The local link is used for both .txt and .epub files. readPosition travels as
     * a string.
     */
    private ReaderPageActivity open(String readPosition) {
        ZYReaderSdkHelper.enterLocalEpubBookReading(host, "0", file.getPath(), readPosition);
        Intent link = shadowOf(host).getNextStartedActivity();
        ZYReaderActivity linkScreen = Robolectric.buildActivity(ZYReaderActivity.class, link).setup().get();
        Intent intent = shadowOf(linkScreen).getNextStartedActivity();
        // Window focus is given as on a device. The controller is kept in reading so the test can
        // close this screen later.
        reading = Robolectric.buildActivity(ReaderPageActivity.class, intent).setup().windowFocusChanged(true);
        ReaderPageActivity page = reading.get();
        // lines() is null until the first page has been laid out.
        Wait.until(() -> lines(page) != null);
        return page;
    }

    /** Taps the page's middle, then the item of the reader menu shown with that title. */
    private static void menu(ReaderPageActivity page, String title) {
        // fromX equals toX, so this is a tap, at y 200.
        touch(page, page.pageSwitcher.getWidth() / 2f, page.pageSwitcher.getWidth() / 2f, 200);
        // Takes the first showing dialog that has a grid. If none is found, get() throws and the
        // calling test fails.
        GridView grid = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> (GridView) d.findViewById(R.id.gridview)).filter(g -> g != null).findFirst().get();
        int at = 0;
        // The title has to be one of the grid's items; the index only moves forward until a match.
        while (!title.equals(grid.getAdapter().getItem(at))) {
            at++;
        }
        // getView builds a fresh view for the item, and an ACTION_UP on it stands for the tap.
        // Idling afterwards lets posted menu work run before the test continues.
        View item = grid.getAdapter().getView(at, null, grid);
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> lines(ReaderPageActivity page) {
        // Lines of the current page of the page on top of the switcher.
        return page.pageSwitcher.getTopPage().getPagePaint().getPageLines(PageIndex.current);
    }

    private static String firstLine(ReaderPageActivity page) {
        List<String> lines = lines(page);
        // Gives "" for a missing or empty page, so polling with startsWith or equals does not
        // throw before the page exists.
        return lines == null || lines.isEmpty() ? "" : lines.get(0);
    }

    /**
     * Sends one DOWN at fromX and one UP at toX 50 ms later straight to the page switcher, with no
     * MOVE events in between. In the tests, 0.8 to 0.1 of the width turns forward, 0.1 to 0.8
     * turns back, and equal x values make a tap.
     */
    private static void touch(ReaderPageActivity page, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        page.pageSwitcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        page.pageSwitcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A finger drawn across the reading screen's window from fromX to toX (down, moves, up), as on a phone. */
    private static void drag(ReaderPageActivity page, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        View window = page.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Nine MOVE events at tenths of the way, 10 ms apart. Example: from 0.8w to 0.2w, step 5
        // is at 0.5w and t+50; the UP follows at t+100.
        for (int step = 1; step < 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dragsThroughTheWindowTurnPagesAndTheMenuStillOpens() {
        ReaderPageActivity page = open();
        List<String> first = lines(page);
        int width = page.pageSwitcher.getWidth();
        drag(page, width * 0.8f, width * 0.2f, 200);
        // After one forward turn, the first line's number equals the line count of the first page.
        assertTrue(firstLine(page).startsWith("第" + first.size() + "行"));
        drag(page, width * 0.2f, width * 0.8f, 200);
        assertEquals(first, lines(page));
        // A drag of zero length counts as a tap, so the menu dialog with its grid shows.
        drag(page, width / 2f, width / 2f, 200);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.gridview) != null));
    }

    @Test
    public void firstReadingShowsTheHelpThatATapCloses() {
        // A static flag, set before the screen is built so the help shows on this opening.
        com.qq.reader.common.config.CommonConfig.showReadHelp = true;
        ReaderPageActivity page = open();
        View help = page.findViewById(R.id.helpScrollView);
        assertTrue(help.isShown() && help.getHeight() > 0);
        int width = page.pageSwitcher.getWidth();
        // The first tap only closes the help; the menu needs the second tap.
        drag(page, width / 2f, width / 2f, 200);
        assertFalse(help.isShown());
        drag(page, width / 2f, width / 2f, 200);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.gridview) != null));
    }

    @Test
    public void localTextBookShowsItsFirstPageAndTurnsPages() {
        // Not yet known to the reader: it logs in through the host first, then opens the book of the link.
        LoginManager.clearLoginState();
        ReaderPageActivity page = open();
        List<String> first = lines(page);
        assertTrue(first.get(0).startsWith("第0行，河水"));
        int width = page.pageSwitcher.getWidth();
        touch(page, width * 0.8f, width * 0.1f, 200);
        List<String> second = lines(page);
        assertTrue(second.get(0).startsWith("第" + first.size() + "行"));
        touch(page, width * 0.1f, width * 0.8f, 200);
        assertEquals(first, lines(page));
    }

    @Test
    public void localEpubBookShowsItsFirstPageAndItsContents() throws Exception {
        // The first chapter gets one paragraph; the first line shown is its h1 heading.
        epub("<p>月光照在小河上。</p>");
        ReaderPageActivity page = open();
        assertEquals("第一章", lines(page).get(0));
        // 目录 lists the chapters and goes to the one picked.
        ListView contents = contents(page);
        assertEquals("第二章", contents.getItemAtPosition(1));
        // Row 1 of the contents is the second spine item.
        pick(page, contents, 1);
        assertEquals("第二章", lines(page).get(0));
    }

    /** The test's book becomes an epub of two chapters, the first with the paragraphs given. */
    private void epub(String paragraphs) throws Exception {
        // Only the path's ".txt" changes; the text file stays on disk, and file now names the
        // epub.
        file = new File(file.getPath().replace(".txt", ".epub"));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // container.xml points at c.opf. The spine lists a then b, which fixes the chapter
            // order.
            put(zip, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"c.opf\"/></rootfiles></container>");
            put(zip, "c.opf", "<package><metadata><title>小河</title></metadata><manifest><item id=\"a\" href=\"a.xhtml\"/><item id=\"b\" href=\"b.xhtml\"/></manifest>"
                    + "<spine><itemref idref=\"a\"/><itemref idref=\"b\"/></spine></package>");
            put(zip, "a.xhtml", "<html><body><h1>第一章</h1>" + paragraphs + "</body></html>");
            put(zip, "b.xhtml", "<html><body><h1>第二章</h1><p>小河流向远方。</p></body></html>");
        }
    }

    /** An epub whose first chapter has 60 numbered paragraphs: paragraph i is 第i段 (paragraphs 0-61, 第二章 at 62, 65 in all). */
    private void numberedEpub() throws Exception {
        // Paragraphs run 第1段 to 第60段, enough to fill several pages of the first chapter.
        StringBuilder paragraphs = new StringBuilder();
        for (int i = 1; i <= 60; i++) {
            paragraphs.append("<p>第").append(i).append("段，河水慢慢地流向远方。</p>");
        }
        epub(paragraphs.toString());
    }

    @Test
    public void epubProgressPanelGoesToTheParagraphOfThePercentAndNamesItsChapter() throws Exception {
        numberedEpub();
        ReaderPageActivity page = open();
        menu(page, "进度");
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SeekBar bar = (SeekBar) find(panel, SeekBar.class, null);
        // Each row is: the progress set, the label expected while dragging, and the start expected
        // for the first line after release.
        String[][] seeks = {{"500", "第一章", "第32段"}, {"960", "第二章", "第二章"}};
        for (String[] seek : seeks) {
            bar.setProgress(Integer.parseInt(seek[0]));
            // Calls the listener as a user drag would (fromUser true); the label is updated here,
            // before any jump.
            shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getProgress(), true);
            // The label is the first TextView in the panel's tree, as find searches depth first.
            assertEquals(seek[1], ((TextView) find(panel, TextView.class, null)).getText().toString());
            // Releasing the bar is what moves the page.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            assertTrue(firstLine(page), firstLine(page).startsWith(seek[2]));
        }
    }

    @Test
    public void epubProgressPanelCountsTheChaptersOfItsContents() throws Exception {
        epub("<p>月光照在小河上。</p>");
        ReaderPageActivity page = open();
        menu(page, "进度");
        // The count comes from the two spine items of the epub.
        assertEquals("共2章", ((TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, null)).getText().toString());
    }

    @Test
    public void epubLinkOpensAtItsPackedReadPosition() throws Exception {
        numberedEpub();
        // An epub's position as its bookmarks keep it: the paragraph in the high 32 bits.
        ReaderPageActivity page = open(String.valueOf(30L << 32));
        Wait.until(() -> firstLine(page).startsWith("第30段"));
    }

    @Test
    public void autoReadFromSettingsTurnsTheEpubsPages() throws Exception {
        // Sixty copies of one paragraph, so there is a next page for auto reading to turn to.
        epub("<p>月光照在小河上，河水慢慢地流向远方。</p>".repeat(60));
        ReaderPageActivity page = open();
        List<String> first = lines(page);
        menu(page, "设置");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "自动阅读").performClick();
        // Ten seconds of main-looper time let the timed page turns run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotEquals(first, lines(page));
    }

    @Test
    public void largerTextFromTheSettingsPanelShowsFewerLines() {
        ReaderPageActivity page = open();
        int before = lines(page).size();
        // Saved and restored in finally, so the larger size set by A+ does not leak into later
        // tests.
        float size = ReaderSettings.getTextSize();
        menu(page, "设置");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "设置").performClick();
        try {
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "A+").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(lines(page).size() < before);
            assertTrue(lines(page).get(0).startsWith("第0行"));
        } finally {
            ReaderSettings.setTextSize(size);
        }
    }

    @Test
    public void styleFromTheSettingsPanelKeepsThePageRead() {
        ReaderPageActivity page = open();
        int width = page.pageSwitcher.getWidth();
        // Moves to the second page first, so the check shows the style change keeps a page other
        // than the first.
        touch(page, width * 0.8f, width * 0.1f, 200);
        List<String> second = lines(page);
        menu(page, "设置");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "设置").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "黄").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, lines(page));
    }

    @Test
    public void brightnessFromTheDisplayMenuKeepsTheBookOpen() {
        ReaderPageActivity page = open();
        menu(page, "设置");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "亮度").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
    }

    /** A font plugin (its folder and its font) and a read-aloud voice plugin (a folder only). */
    private static void installFontAndVoice() throws Exception {
        // xiaoyan gets a folder only; songti gets a folder plus FONT_DIR/songti.ttf.
        // PluginManager.getFontFileName checks only that the file exists, so one zero byte is
        // enough.
        new File(ActionConstants.ROOT_PATH, "plugin/xiaoyan").mkdirs();
        new File(ActionConstants.ROOT_PATH, "plugin/songti").mkdirs();
        new File(ActionConstants.FONT_DIR).mkdirs();
        Files.write(new File(ActionConstants.FONT_DIR, "songti.ttf").toPath(), new byte[]{0});
    }

    private static List<Object> rows(Activity screen) {
        // Items of the first ListView in the screen, in adapter order.
        ListView list = findList(screen.getWindow().getDecorView());
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void fontListFromTheDisplayMenuOffersOnlyFontPlugins() throws Exception {
        installFontAndVoice();
        ReaderPageActivity page = open();
        menu(page, "设置");
        // 默认 opens the font screen, taken from the page's started intents.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "默认").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent fonts = shadowOf(page).getNextStartedActivity();
        // The default font comes first, then only the plugin with a font file; the voice folder
        // xiaoyan does not appear.
        assertEquals(List.of(ReaderSettings.defaultFontName, "songti"),
                rows(Robolectric.buildActivity(PlugInFontsActivity.class, fonts).setup().get()));
    }

    @Test
    public void readAloudPluginScreenListsNoFontPlugins() throws Exception {
        installFontAndVoice();
        Intent voices = new Intent(host, PlugInDefaultActivity.class).putExtra("PLUGIN_TYPE", "7");
        // Type "7" drops songti because it has a font file, leaving only the voice plugin.
        assertEquals(List.of("xiaoyan"), rows(Robolectric.buildActivity(PlugInDefaultActivity.class, voices).setup().get()));
    }

    @Test
    public void nightModeFromTheMenuTurnsIntoDayMode() {
        ReaderPageActivity page = open();
        menu(page, "夜间模式");
        assertTrue(ReaderSettings.isNightMode());
        // The painters' colours: light text on a dark page at night, dark on light by day.
        ReadPaintConfig paint = page.pageSwitcher.getTopPage().getPagePaint();
        // Only the red channel is compared: below 0x40 counts as dark, above 0x80 as light.
        assertTrue(Color.red(paint.getBackgroundColor()) < 0x40 && Color.red(paint.getTextColor()) > 0x80);
        menu(page, "日间模式");
        assertFalse(ReaderSettings.isNightMode());
        // The same paint object is read again, so its colours change in place when the mode
        // switches.
        assertTrue(Color.red(paint.getBackgroundColor()) > 0xC0 && Color.red(paint.getTextColor()) < 0x40);
    }

    @Test
    public void progressPanelJumpsToTheMiddleOnAWholeCharacter() {
        ReaderPageActivity page = open();
        menu(page, "进度");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        SeekBar bar = (SeekBar) find(panel.getWindow().getDecorView(), SeekBar.class, null);
        // Half of whatever maximum the bar has; the jump happens on release.
        bar.setProgress(bar.getMax() / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        String line = lines(page).get(0);
        assertTrue(line, line.endsWith("远方。") && !line.startsWith("第0行"));
    }

    @Test
    public void progressPanelWithoutPageAnimationJumpsToTheMiddle() {
        ReaderPageActivity page = open();
        int mode = ReaderSettings.getAnimMode();
        // Animation mode 0 is set after the book is open and restored in finally.
        ReaderSettings.setAnimMode(0);
        try {
            menu(page, "进度");
            SeekBar bar = (SeekBar) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SeekBar.class, null);
            bar.setProgress(bar.getMax() / 2);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            shadowOf(Looper.getMainLooper()).idle();
            // The jump to half must not carry the read percent to 0.9 or beyond.
            assertTrue(page.pageSwitcher.getBookCore().getReadPercent() < 0.9);
        } finally {
            ReaderSettings.setAnimMode(mode);
        }
    }

    @Test
    public void reopenedBookShowsThePageItWasLeftAt() {
        reopensAtThePageLeft();
    }

    @Test
    public void reopenedEpubShowsThePageItWasLeftAtAndItsTitle() throws Exception {
        numberedEpub();
        ReaderPageActivity again = reopensAtThePageLeft();
        // The footer shows the title from the epub's metadata.
        assertEquals("小河", footer(again));
    }

    /** Turns two pages, closes the screen and opens the book again: the same page shows. */
    private ReaderPageActivity reopensAtThePageLeft() {
        ReaderPageActivity page = open();
        int width = page.pageSwitcher.getWidth();
        touch(page, width * 0.8f, width * 0.1f, 200);
        touch(page, width * 0.8f, width * 0.1f, 200);
        String shown = lines(page).get(0);
        // The screen goes through pause, stop and destroy before a new screen opens the same book.
        reading.pause().stop().destroy();
        // open() puts the new controller in reading; the returned screen is the new one.
        ReaderPageActivity again = open();
        assertEquals(shown, lines(again).get(0));
        return again;
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        // Each putNextEntry ends the previous entry, and closing the stream ends the last one.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
    }

    @Test
    public void bookmarkFromTheMenuIsStored() {
        ReaderPageActivity page = open();
        int width = page.pageSwitcher.getWidth();
        touch(page, width * 0.8f, width * 0.1f, 200);
        bookmark(page);
        // Bookmarks are looked up by the book's file path; exactly one must exist after a single
        // tap.
        assertEquals(1, MarkDbHandler.getInstance().queryBookmarks(file.getPath()).length);
        // The stored position is the packed position of the page shown when the bookmark was made.
        assertEquals(page.pageSwitcher.getBookCore().getCurrentPosition().getPackedPosition(),
                MarkDbHandler.getInstance().queryBookmarks(file.getPath())[0].getPosition());
    }

    /** 书签 from the top bar's more menu. */
    private static void bookmark(ReaderPageActivity page) {
        int width = page.pageSwitcher.getWidth();
        // A tap in the middle shows the top bar dialog, found by its more button.
        touch(page, width / 2f, width / 2f, 200);
        Dialog topBar = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.readpage_more) != null).findFirst().get();
        topBar.findViewById(R.id.readpage_more).performClick();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menulist);
        // Row 0 of the more menu's list.
        shadowOf(items).performItemClick(0);
    }

    /** The test's book with 第一章 河边 at line 0 and 第二章 远方 at line 30. */
    private void writeTwoChapters() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            // Lines other than 0 and 30 keep the "第i行" pattern of the default book.
            text.append(i == 0 ? "第一章 河边\n" : i == 30 ? "第二章 远方\n" : "第" + i + "行，河水慢慢地流向远方。\n");
        }
        // Overwrites the book written in loggedIn, in the same GBK encoding.
        Files.write(file.toPath(), text.toString().getBytes("GBK"));
    }

    @Test
    public void textBookContentsGoToTheChapterAndTheBookmark() throws Exception {
        writeTwoChapters();
        ReaderPageActivity page = open();
        // Made on the first page, before any turn.
        bookmark(page);
        ListView contents = contents(page);
        assertEquals("第一章 河边", contents.getItemAtPosition(0));
        assertEquals("第二章 远方", contents.getItemAtPosition(1));
        pick(page, contents, 1);
        assertEquals("第二章 远方", lines(page).get(0));
        // The bookmark follows the chapters.
        pick(page, contents(page), 2);
        assertEquals("第一章 河边", lines(page).get(0));
    }

    @Test
    public void textProgressPanelNamesTheChapterOfThePosition() throws Exception {
        writeTwoChapters();
        ReaderPageActivity page = open();
        // The book's chapters are parsed once, in the background, and kept for the next opening.
        Wait.until(() -> MarkDbHandler.getInstance().queryMarks(file.getPath()) != null);
        menu(page, "进度");
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView label = (TextView) find(panel, TextView.class, null);
        assertEquals("第一章 河边", label.getText().toString());
        SeekBar bar = (SeekBar) find(panel, SeekBar.class, null);
        // 750 lies inside the second chapter; the label changes while dragging, with no release.
        bar.setProgress(750);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getProgress(), true);
        assertEquals("第二章 远方", label.getText().toString());
    }

    /** Opens 目录 from the menu: the contents screen the reading screen starts. */
    private static ListView contents(ReaderPageActivity page) {
        menu(page, "目录");
        // The contents screen starts for a result; its intent builds the screen here by hand.
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        NewChapterViewActivity screen = Robolectric.buildActivity(NewChapterViewActivity.class, started).setup().get();
        return findList(screen.getWindow().getDecorView());
    }

    /** Picks a row of the contents and hands its answer back to the reading screen. */
    private static void pick(ReaderPageActivity page, ListView contents, int row) {
        // The row click makes the contents screen set its result.
        shadowOf(contents).performItemClick(row);
        Activity screen = (Activity) contents.getContext();
        // receiveResult finds the request by the intent that started it, so this intent names the
        // same contents screen. The code and data are the ones the contents screen set.
        shadowOf(page).receiveResult(new Intent(page, NewChapterViewActivity.class), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void searchGoesToTheHit() {
        ReaderPageActivity page = open();
        page.onSearchRequested();
        Dialog layer = ShadowDialog.getLatestDialog();
        findEditText(layer).setText("第50行");
        findButton(layer, "搜索").performClick();
        ListView hits = findList(layer);
        // The hit's line is shown with its characters spaced apart.
        Wait.until(() -> hits.getCount() == 1 && ((String) hits.getItemAtPosition(0)).replace(" ", "").contains("第50行"));
        shadowOf(hits).performItemClick(0);
        assertTrue(lines(page).get(0).startsWith("第50行"));
    }

    @Test
    public void pricedChapterAsksToBuyAndStaysLockedUnpaid() {
        // One chapter priced 10. seriesName carries the book id 907 that readOnline uses.
        TestServer.add("ebook", "{\"ebookName\":\"河边\",\"seriesName\":\"907\"}");
        TestServer.add("readerChapter", "{\"bid\":\"907\",\"cid\":1,\"name\":\"第一章\",\"content\":\"月光照在小河上。\",\"price\":10}");
        ReaderPageActivity page = readOnline(907);
        Wait.until(() -> page.pageSwitcher.getTopPage().isPayPageShown());
        PayPageController pay = page.pageSwitcher.getBookCore().getPayPage();
        // The pay page is expected in this state before any tap.
        assertEquals(PayPageController.PayPageState.STATE_BUY_PROCESSING, pay.getCurrentState());

        // The page is drawn, then its buy button tapped.
        page.pageSwitcher.getTopPage().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        float y = 0;
        // Moves down 5 px at a time at x 160 until the pay page accepts a DOWN, which gives the
        // button's top edge.
        while (!pay.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, y, 0),
                page.pageSwitcher.getTopPage().getAnimationProvider())) {
            y += 5;
        }
        // Taps 5 px below that edge, inside the button.
        touch(page, 160, 160, y + 5);
        Wait.until(() -> TestServer.all("readerBuy").size() == 1
                && pay.getCurrentState() == PayPageController.PayPageState.STATE_BUY_PROCESSING);
        // The test server records the buy request together with the code it answered; the test
        // expects -6.
        assertEquals(-6, TestServer.all("readerBuy").get(0).getAsJsonObject().get("code").getAsInt());
        assertEquals(page.getString(R.string.paypage_tip_needpurchase), pay.getState().getPayMessage());
        // The buying notice shown on the tap closes with the answer.
        assertFalse(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog
                && "正在购买，请稍候...".contentEquals(shadowOf((ProgressDialog) d).getMessage())).findFirst().get().isShowing());
        assertTrue(page.pageSwitcher.getTopPage().isPayPageShown());
        // Nothing of the unpaid chapter is saved to the chapter file path.
        assertFalse(new File(BookPathUtil.getChapterFilePath(907L, 1)).exists());
    }

    /** The app's book link, through the link screen that opens the reading screen. */
    private ReaderPageActivity readOnline(int bookId) {
        // Same chain as open(), but for an online book id; it does not wait for a page, so callers
        // wait themselves.
        ZYReaderSdkHelper.enterBookReading(host, bookId);
        Intent link = shadowOf(host).getNextStartedActivity();
        ZYReaderActivity linkScreen = Robolectric.buildActivity(ZYReaderActivity.class, link).setup().get();
        reading = Robolectric.buildActivity(ReaderPageActivity.class,
                shadowOf(linkScreen).getNextStartedActivity()).setup().windowFocusChanged(true);
        return reading.get();
    }

    /** An online book of three chapters, the third priced. */
    private static void threeChapters(int bookId) {
        TestServer.add("ebook", "{\"ebookName\":\"城南\",\"seriesName\":\"" + bookId + "\"}");
        String[] names = {"第一章", "第二章", "第三章"};
        for (int i = 0; i < 3; i++) {
            // Chapters 1 and 2 are free and chapter 3 costs 10. Chapter ids start at 1.
            TestServer.add("readerChapter", "{\"bid\":\"" + bookId + "\",\"cid\":" + (i + 1) + ",\"name\":\"" + names[i]
                    + "\",\"content\":\"月光照在小河上。\",\"price\":" + (i == 2 ? 10 : 0) + "}");
        }
    }

    /**
     * The footer starts with "共N章" once the chapter list is in, which the online tests wait for.
     */
    private static String footer(ReaderPageActivity page) {
        return ((TextView) page.findViewById(R.id.pagefooter)).getText().toString();
    }

    /** As Wait.until, the clock running half a second at each look (the reader's delayed messages). */
    private static void waitWithClock(java.util.function.BooleanSupplier condition) {
        Wait.until(() -> {
            // Each poll first advances the main looper by 500 ms, so delayed messages are
            // delivered while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void onlineProgressPanelGoesToTheChapterOfThePercent() {
        threeChapters(911);
        ReaderPageActivity page = readOnline(911);
        Wait.until(() -> footer(page).startsWith("共3章"));
        menu(page, "进度");
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SeekBar bar = (SeekBar) find(panel, SeekBar.class, null);
        // Half the bar's maximum, a point inside the second of three chapters.
        bar.setProgress(bar.getMax() / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getProgress(), true);
        // The label names the chapter as the chapter list does.
        assertEquals("第二章", ((TextView) find(panel, TextView.class, null)).getText().toString());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Wait.until(() -> "第二章".equals(firstLine(page)));
        // The page is drawn frame by frame while the jump's animation runs; once it has ended, a tap opens the menu again.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Draws once, lets a second of animation time pass, then draws again so the jump's
        // animation can end.
        page.pageSwitcher.getTopPage().draw(frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.pageSwitcher.getTopPage().draw(frame);
        // Opening the menu again fails the test unless a tap brings the grid back.
        menu(page, "目录");
    }

    @Test
    public void prevChapterOnThePayPageOpensTheChapterBefore() {
        threeChapters(912);
        ReaderPageActivity page = readOnline(912);
        Wait.until(() -> footer(page).startsWith("共3章"));
        int width = page.pageSwitcher.getWidth();
        // Before the first chapter there is none: a swipe back stays on it.
        touch(page, width * 0.1f, width * 0.8f, 200);
        assertEquals("第一章", firstLine(page));
        touch(page, width * 0.8f, width * 0.1f, 200);
        Wait.until(() -> "第二章".equals(firstLine(page)));
        touch(page, width * 0.8f, width * 0.1f, 200);
        Wait.until(() -> page.pageSwitcher.getTopPage().isPayPageShown());
        // A tap on the pay page outside its button opens the menu.
        menu(page, "进度");
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(panel, android.widget.Button.class, "上一章").performClick();
        Wait.until(() -> "第二章".equals(firstLine(page)) && !page.pageSwitcher.getTopPage().isPayPageShown());
    }

    @Test
    public void nextChapterNotYetFetchedOpensTheChapterAfter() {
        threeChapters(918);
        ReaderPageActivity page = readOnline(918);
        Wait.until(() -> footer(page).startsWith("共3章"));
        menu(page, "进度");
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(panel, android.widget.Button.class, "下一章").performClick();
        // Waits for either outcome, so a pay page ends the wait and the asserts below report it.
        waitWithClock(() -> "第二章".equals(firstLine(page)) || page.pageSwitcher.getTopPage().isPayPageShown());
        assertEquals("第二章", firstLine(page));
        assertFalse(page.pageSwitcher.getTopPage().isPayPageShown());
    }

    @Test
    public void prevChapterNotYetFetchedOpensTheChapterBefore() {
        threeChapters(919);
        ReaderPageActivity page = readOnline(919);
        Wait.until(() -> footer(page).startsWith("共3章"));
        // Row 2 is the priced third chapter, opened straight from the contents.
        pick(page, contents(page), 2);
        Wait.until(() -> page.pageSwitcher.getTopPage().isPayPageShown());
        menu(page, "进度");
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(panel, android.widget.Button.class, "上一章").performClick();
        // The fetched chapter shows once it arrives.
        waitWithClock(() -> "第二章".equals(firstLine(page)));
        assertFalse(page.pageSwitcher.getTopPage().isPayPageShown());
    }

    @Test
    public void cloudPositionTakenIsKeptAfterReopening() {
        threeChapters(913);
        // A cloud record for this book at chapter 2, offset 0, stamped with the current time.
        TestServer.add("cloudMark", "{\"bid\":\"913\",\"chapter\":2,\"offset\":0,\"time\":\"" + System.currentTimeMillis() + "\"}");
        ReaderPageActivity page = readOnline(913);
        com.qq.reader.view.AlertDialog dialog = cloudPositionDialog();
        // The dialog text gives the chapter number of the cloud record.
        assertTrue(find(dialog.getWindow().getDecorView(), TextView.class, "云端进度：第2章，是否跳转？") != null);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "第二章".equals(firstLine(page)));
        reading.pause().stop().destroy();
        ReaderPageActivity again = readOnline(913);
        // The reopened screen has to start at chapter 2 too, so taking the cloud position is saved
        // for this book.
        Wait.until(() -> "第二章".equals(firstLine(again)));
    }

    @Test
    public void reopenedOnlineBookHearsNoFreeFlowNoticeOnceClosed() {
        threeChapters(920);
        TestServer.add("cloudMark", "{\"bid\":\"920\",\"chapter\":2,\"offset\":0,\"time\":\"" + System.currentTimeMillis() + "\"}");
        ReaderPageActivity page = readOnline(920);
        com.qq.reader.view.AlertDialog dialog = cloudPositionDialog();
        // Taking the cloud position opens the book again at it.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "第二章".equals(firstLine(page)));
        reading.pause().stop().destroy();
        // Counts this screen's dialogs after it is destroyed, so the broadcast's effect can be
        // compared.
        long shown = ShadowDialog.getShownDialogs().stream().filter(d -> ownedBy(d, page)).count();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(page)
                .sendBroadcast(new Intent(com.qq.reader.common.config.ActionConstants.START_DIALOG_FREE_FLOW));
        shadowOf(Looper.getMainLooper()).idle();
        // The closed screen shows no loading notice.
        assertEquals(shown, ShadowDialog.getShownDialogs().stream().filter(d -> ownedBy(d, page)).count());
    }

    private static com.qq.reader.view.AlertDialog cloudPositionDialog() {
        // Advances the clock while waiting, because the dialog comes after delayed work.
        waitWithClock(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof com.qq.reader.view.AlertDialog));
        return (com.qq.reader.view.AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d instanceof com.qq.reader.view.AlertDialog).findFirst().get();
    }

    private static boolean ownedBy(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        // Unwraps ContextWrapper base contexts until it reaches the activity or a context that is
        // not a wrapper. Theme wrappers around the activity still count as owned.
        while (context != activity && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    @Test
    public void positionAfterAContentsJumpGoesUpAsChapterAndOffset() {
        threeChapters(914);
        ReaderPageActivity page = readOnline(914);
        Wait.until(() -> footer(page).startsWith("共3章"));
        // The reader syncs its mark with the cloud a moment after the chapters are in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pick(page, contents(page), 1);
        Wait.until(() -> "第二章".equals(firstLine(page)));
        reading.pause().stop().destroy();
        // The mark goes up after the screen closes, so the test waits for it.
        Wait.until(() -> cloudMark("914") != null);
        assertEquals(2, cloudMark("914").get("chapter").getAsInt());
        assertEquals(0, cloudMark("914").get("offset").getAsInt());
    }

    private static com.google.gson.JsonObject cloudMark(String bookId) {
        for (com.google.gson.JsonElement m : TestServer.all("cloudMark")) {
            // The first record whose bid string matches; null if none has come in.
            if (bookId.equals(m.getAsJsonObject().get("bid").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void footerShowsThePercentOfTheChapterJumpedTo() throws Exception {
        writeTwoChapters();
        ReaderPageActivity page = open();
        // A book opened at its start shows 0.0%; the footer is the failure message.
        assertTrue(footer(page), footer(page).contains("0.0%"));
        pick(page, contents(page), 1);
        assertEquals("第二章 远方", lines(page).get(0));
        // Formatted with one decimal and Locale.US, so 0.5 gives "50.0%" whatever the device
        // locale is.
        String percent = String.format(java.util.Locale.US, "%.1f%%", page.pageSwitcher.getBookCore().getReadPercent() * 100);
        assertTrue(footer(page), !percent.equals("0.0%") && footer(page).contains(percent));
    }

    @Test
    public void localLinkOpensAtItsReadPosition() throws Exception {
        String text = new String(Files.readAllBytes(file.toPath()), "GBK");
        long offset = text.substring(0, text.indexOf("第30行")).getBytes("GBK").length;
        assertTrue(firstLine(open(String.valueOf(offset))).startsWith("第30行"));
    }

    @Test
    public void fileOpenedByViewWithoutAMarkOpensAndBackAsksBeforeLeaving() {
        // Help is turned off, so only the screen and its back handling are tested.
        com.qq.reader.common.config.CommonConfig.showReadHelp = false;
        // A plain view intent with a file Uri and no Mark extra.
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.fromFile(file));
        reading = Robolectric.buildActivity(ReaderPageActivity.class, view).setup();
        ReaderPageActivity page = reading.get();
        assertFalse(page.isFinishing());
        // The back key is handled by the screen, which shows a dialog with a 加入书架 button.
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findButton(ShadowDialog.getLatestDialog(), "加入书架").isShown());
    }

    @Test
    public void onlineContentsListTheChaptersAndGoToThePickedOne() {
        TestServer.add("ebook", "{\"ebookName\":\"河边\",\"seriesName\":\"908\"}");
        TestServer.add("readerChapter", "{\"bid\":\"908\",\"cid\":1,\"name\":\"第一章 河边\",\"content\":\"月光照在小河上。\",\"price\":0}");
        TestServer.add("readerChapter", "{\"bid\":\"908\",\"cid\":2,\"name\":\"第二章 远方\",\"content\":\"小河流向远方。\",\"price\":0}");
        ReaderPageActivity page = readOnline(908);
        // Two chapters in, so the footer waits for 共2章.
        Wait.until(() -> ((TextView) page.findViewById(R.id.pagefooter)).getText().toString().startsWith("共2章"));
        ListView contents = contents(page);
        assertEquals("第二章 远方", contents.getItemAtPosition(1));
        pick(page, contents, 1);
        Wait.until(() -> "第二章 远方".equals(firstLine(page)));
    }

    @Test
    public void onlineBookFromItsDetailScreenReadsIntoThePricedChapter() {
        // The app's user, not yet known to the reader: the reader logs in again through the host.
        LoginManager.clearLoginState();
        // The book comes with an id and a code of 9101, and its chapters use that id as bid.
        TestServer.add("ebook", "{\"id\":9101,\"ebookName\":\"城南\",\"ebookCode\":\"9101\",\"isfree\":1}");
        String[] names = {"第一章", "第二章", "第三章"};
        for (int i = 0; i < 3; i++) {
            TestServer.add("readerChapter", "{\"bid\":\"9101\",\"cid\":" + (i + 1) + ",\"name\":\"" + names[i]
                    + "\",\"content\":\"月光照在小河上。\",\"price\":" + (i == 2 ? 10 : 0) + "}");
        }
        BookDetailsActivity detail = Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent().putExtra("ebookId", 9101)).setup().get();
        // The detail screen fills in the title once the book's data has loaded.
        Wait.until(() -> "城南".equals(((TextView) detail.findViewById(com.selvobex.shiyou.R.id.book_title)).getText().toString()));
        // The read button starts the link screen, which in turn starts the reading screen.
        detail.findViewById(com.selvobex.shiyou.R.id.book_read).performClick();
        ZYReaderActivity linkScreen = Robolectric.buildActivity(ZYReaderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ReaderPageActivity page = Robolectric.buildActivity(ReaderPageActivity.class,
                shadowOf(linkScreen).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        Wait.until(() -> "第一章".equals(firstLine(page)));
        // The footer shows the chapter count once the chapter list is in.
        Wait.until(() -> ((TextView) page.findViewById(R.id.pagefooter)).getText().toString().startsWith("共3章"));
        int width = page.pageSwitcher.getWidth();
        touch(page, width * 0.8f, width * 0.1f, 200);
        Wait.until(() -> "第二章".equals(firstLine(page)));
        touch(page, width * 0.8f, width * 0.1f, 200);
        // Two forward swipes from chapter 1 reach the priced chapter 3.
        Wait.until(() -> page.pageSwitcher.getTopPage().isPayPageShown());
    }

    @Test
    public void topBarDownloadSavesTheOnlineBookWithItsNotice() throws Exception {
        TestServer.add("ebook", "{\"ebookName\":\"河边\",\"seriesName\":\"910\"}");
        TestServer.add("readerChapter", "{\"bid\":\"910\",\"cid\":1,\"name\":\"第一章\",\"content\":\"月光照在小河上。\",\"price\":0}");
        ReaderPageActivity page = readOnline(910);
        // The download way comes with the chapter list: a tap before it starts nothing.
        Wait.until(() -> "第一章".equals(firstLine(page)) && footer(page).startsWith("共1章"));
        tapTopBarDownload(page);
        NotificationManager notices = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download notice is looked up under id 1.
        Wait.until(() -> shadowOf(notices).getNotification(1) != null);
        // Once downloaded the book opens again: its text, not the download's progress page.
        waitWithClock(() -> !page.pageSwitcher.getTopPage().isShowingStatePage() && "第一章".equals(firstLine(page)));
        assertEquals("《河边》", shadowOf(notices).getNotification(1).extras.getCharSequence("android.title").toString());
        // The saved book is named after the title with a .qteb extension and holds the chapter
        // name and text, each followed by a newline.
        assertEquals("第一章\n月光照在小河上。\n", new String(Files.readAllBytes(new File(PrefKeys.booksDirPath, "河边.qteb").toPath()), "UTF-8"));
        // Its tap opens the book through the notice screen.
        Intent tap = shadowOf(shadowOf(notices).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(SwitchViewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(910L, ((Mark) tap.getParcelableExtra("com.qq.reader.mark")).getBookId());
    }

    @Test
    public void batchDownloadOfABookByChaptersNamesTheBookAndLeavesOutItsPricedChapter() {
        // A download type of 2 makes the top bar start the chapter-by-chapter screen instead.
        TestServer.add("ebook", "{\"ebookName\":\"河边\",\"seriesName\":\"916\",\"downloadtype\":2}");
        TestServer.add("readerChapter", "{\"bid\":\"916\",\"cid\":1,\"name\":\"第一章\",\"content\":\"月光照在小河上。\",\"price\":0}");
        TestServer.add("readerChapter", "{\"bid\":\"916\",\"cid\":2,\"name\":\"第二章\",\"content\":\"河边有一棵柳树。\",\"price\":10}");
        ReaderPageActivity page = readOnline(916);
        Wait.until(() -> "第一章".equals(firstLine(page)) && footer(page).startsWith("共2章"));
        // The screen opener keeps the application of the test that first made it; a new process would have this one.
        com.qq.reader.cservice.download.handler.DownloadManagerHandler.getInstance().init(RuntimeEnvironment.getApplication());
        tapTopBarDownload(page);
        // The batch screen is started from the application, not from the reading screen.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChapterBatDownloadActivity.class.getName(), started.getComponent().getClassName());
        Activity batch = Robolectric.buildActivity(ChapterBatDownloadActivity.class, started).setup().get();
        assertTrue(find(batch.getWindow().getDecorView(), TextView.class, "河边 共2章") != null);
        // The unpaid priced chapter is counted as to be bought and not downloaded.
        find(batch.getWindow().getDecorView(), android.widget.Button.class, "下载全部章节").performClick();
        // Chapter 1 is reported ready and chapter 2 is reported as needing purchase.
        // ChapterBatDownloadActivity then shows done 1 of total 2, followed by the locked count.
        Wait.until(() -> find(batch.getWindow().getDecorView(), TextView.class, "已下载 1/2，1章需购买") != null);
        // The priced chapter's file must not exist after the round.
        assertFalse(new File(BookPathUtil.getChapterFilePath(916L, 2)).exists());
    }

    /** Opens the bars with a tap on the page, then puts a finger on the top bar's download button where it shows. */
    private static void tapTopBarDownload(ReaderPageActivity page) {
        int width = page.pageSwitcher.getWidth();
        touch(page, width / 2f, width / 2f, 200);
        View button = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.readpage_download) != null)
                .findFirst().get().findViewById(R.id.readpage_download);
        int[] at = new int[2];
        // Window coordinates of the button, so the touch hits its centre through the dialog
        // window's root view.
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching from the root view sends the events through the window's own touch routing
        // to the button.
        button.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        button.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedDownloadOfAPricedBookLogsNoException() {
        threeChapters(915);
        ReaderPageActivity page = readOnline(915);
        Wait.until(() -> "第一章".equals(firstLine(page)) && footer(page).startsWith("共3章"));
        // Cleared just before the tap, so only logs from the download are checked.
        ShadowLog.clear();
        tapTopBarDownload(page);
        // The server hands out no address for an unpaid book with a priced chapter: the download fails, its cover is fetched.
        Wait.until(() -> TaskRegistry.getManager(1001).getTask(915L) != null
                && TaskRegistry.getManager(1001).getTask(915L).getState() == TaskStateEnum.Failed
                && new File(TaskRegistry.getManager(1001).getTask(915L).getImagePath()).exists());
        // No log entry from the download may carry a throwable.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.throwable != null));
    }

    @Test
    public void downloadTappedAgainAfterAFailureStartsOnce() {
        TestServer.add("ebook", "{\"ebookName\":\"南城\",\"seriesName\":\"917\"}");
        TestServer.add("readerChapter", "{\"bid\":\"917\",\"cid\":1,\"name\":\"第一章\",\"content\":\"月光照在小河上。\",\"price\":0}");
        TestServer.add("readerChapter", "{\"bid\":\"917\",\"cid\":2,\"name\":\"第二章\",\"content\":\"河边有一棵柳树。\",\"price\":10}");
        ReaderPageActivity page = readOnline(917);
        Wait.until(() -> "第一章".equals(firstLine(page)) && footer(page).startsWith("共2章"));
        tapTopBarDownload(page);
        Wait.until(() -> TaskRegistry.getManager(1001).getTask(917L) != null
                && TaskRegistry.getManager(1001).getTask(917L).getState() == TaskStateEnum.Failed);
        // A snapshot of the toasts shown so far, so the first attempt's toasts are not counted.
        List<android.widget.Toast> before = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts());
        // The failed task is taken up again: one start, told once.
        tapTopBarDownload(page);
        int started = 0;
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Only new toasts whose view holds the start text count; exactly one must appear.
            if (!before.contains(toast) && find(toast.getView(), TextView.class, "《南城》已开始下载") != null) {
                started++;
            }
        }
        assertEquals(1, started);
    }

    @Test
    public void downloadNoticeTapOpensTheBook() {
        // An online mark of type 2 for book 908, given the test book's path.
        Mark mark = MarkFactory.createMark(908L).setType(2);
        DownloadNotifier.showBatchDownloadNotice(host, (byte) 25, mark.setFilePath(file.getPath()), new ArrayList<Integer>());
        NotificationManager notices = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is found under 25, the id passed above.
        Intent tap = shadowOf(shadowOf(notices).getNotification(25).contentIntent).getSavedIntent();
        SwitchViewActivity trampoline = Robolectric.buildActivity(SwitchViewActivity.class, tap).setup().get();
        Intent reading = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(ReaderPageActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals(908L, ((Mark) reading.getParcelableExtra("com.qq.reader.mark")).getBookId());
        // The notice screen starts the reading screen, finishes itself and removes the notice.
        assertTrue(trampoline.isFinishing());
        assertNull(shadowOf(notices).getNotification(25));
    }

    /**
     * Depth-first, pre-order search returning the first view of the type whose text matches, or
     * null. With a non-null text the view is cast to TextView, so the type must then be a TextView
     * or a subclass such as Button or EditText.
     */
    private static android.view.View find(android.view.View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((android.widget.TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText findEditText(Dialog d) {
        // The first EditText in the dialog's tree.
        return (EditText) find(d.getWindow().getDecorView(), EditText.class, null);
    }

    private static android.view.View findButton(Dialog d, String text) {
        return find(d.getWindow().getDecorView(), android.widget.Button.class, text);
    }

    private static ListView findList(Dialog d) {
        return findList(d.getWindow().getDecorView());
    }

    /**
     * The first ListView under root, or null when there is none.
     */
    private static ListView findList(android.view.View root) {
        return (ListView) find(root, ListView.class, null);
    }
}
