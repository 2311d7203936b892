/*
 * Checks the book hall and its tabs under Robolectric: the e-book kinds tab, the audio kinds tab,
 * the video course tab, the shelf list and the hall's own buttons and tab switching. Each test
 * seeds the TestServer store, shows a fragment through Host, waits until the lists reach the
 * expected row count and then taps rows, checking the started activity's class and extras, toasts,
 * dialogs or stored records. The server is started once for the class and its store emptied before
 * each test. Two tests use a small local HTTP server to control download answers, including a
 * download that ends after the shelf fragment has been removed.
 */
package com.selvobex.version2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.ShowTabEvent;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.AudioClassificationActivity;
import com.selvobex.version2.activity.BookClassificationActivity;
import com.selvobex.version2.activity.BookRectActivity;
import com.selvobex.version2.activity.TencentReadListActivity;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Semaphore;

import testsupport.TestServer;
import testsupport.Wait;

/** The book hall's tabs (books, audio, video), the shelf and the hall itself. */
@RunWith(RobolectricTestRunner.class)
public class BookFragmentsTest {

    /**
     * Starting the server once per class is enough, as the store is emptied before each test.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void emptyStore() {
        TestServer.reset();
    }

    /**
     * Stores a user and writes its id into the userId preference the screens read, returning the
     * id for seeding that user's records.
     */
    private static int logIn() {
        int id = TestServer.user("13900000001", "书友", "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", id);
        return id;
    }

    /** Shows the shelf's e-book (count 0) or audio (count 1) tab. */
    private static BookRectListFragment showShelf(int count) {
        // The shelf fragment reads "count" from its arguments to pick the tab, as showShelf's
        // callers pass 0 or 1.
        Bundle args = new Bundle();
        args.putInt("count", count);
        return Host.show(new BookRectListFragment(), args);
    }

    /**
     * Builds the subject JSON by concatenation, so more must be empty or begin with a comma, as in
     * ",\"functionType\":\"COURSE\"", to stay valid JSON.
     */
    private static int subject(String name, String type, int parentId, String more) {
        return TestServer.add("subject", "{\"subjectName\":\"" + name + "\",\"type\":\"" + type + "\",\"parentId\":" + parentId
                + more + "}").get("id").getAsInt();
    }

    /**
     * Returns the next intent started from the fragment's activity, taking it off the shadow's
     * queue so each call sees the following start.
     */
    private static Intent next(Fragment fragment) {
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    @Test
    public void theBooksTabShowsTheOwnZoneTheKindsAndTheFirstKindsBooks() {
        logIn();
        // One top-level e-book kind holds two books that differ only in ebookFrom; the zone row at
        // position 0 counts only one of them ("1本") while the books list shows both.
        int kind = subject("文学", "EBOOK", 0, "");
        TestServer.add("ebook", "{\"ebookName\":\"呐喊\",\"ebookFrom\":1,\"isfree\":1,\"subjectId\":" + kind + "}");
        TestServer.add("ebook", "{\"ebookName\":\"外来书\",\"ebookFrom\":2,\"isfree\":1,\"subjectId\":" + kind + "}");
        BookTushuFragment fragment = Host.show(new BookTushuFragment(), null);
        RecyclerView kinds = fragment.getView().findViewById(R.id.recycle_view);
        RecyclerView books = fragment.getView().findViewById(R.id.base_book_recycle);
        Wait.until(() -> Host.rows(kinds) == 2 && Host.rows(books) == 2);
        assertEquals("本版专区", Host.text(kinds, 0, R.id.title));
        assertEquals("1本", Host.text(kinds, 0, R.id.name));
        assertEquals("文学", Host.text(kinds, 1, R.id.title));
        Host.row(kinds, 0).itemView.performClick();
        // Tapping the zone row opens the classification screen; tapping the kind row opens the
        // list screen with the kind's id under "bookId".
        assertEquals(BookClassificationActivity.class.getName(), next(fragment).getComponent().getClassName());
        Host.row(kinds, 1).itemView.performClick();
        Intent list = next(fragment);
        assertEquals(TencentReadListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(kind, list.getIntExtra("bookId", 0));
    }

    @Test
    public void theAudioTabListsTheAudioKindsAndOpensThem() {
        logIn();
        int top = subject("有声", "AUDIO", 0, "");
        // Under one top-level audio subject, the first child has functionType COURSE and the
        // second AUDIO; only the children are listed, so two rows appear.
        int first = subject("评书", "AUDIO", top, ",\"functionType\":\"COURSE\"");
        subject("相声", "AUDIO", top, ",\"functionType\":\"AUDIO\"");
        BookYoushengFragment fragment = Host.show(new BookYoushengFragment(), null);
        RecyclerView kinds = fragment.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> Host.rows(kinds) == 2);
        // the reply is shown last first
        assertEquals("相声", Host.text(kinds, 0, R.id.title));
        Host.row(kinds, 0).itemView.performClick();
        // Row 0 holds the AUDIO-type child, which opens AudioClassificationActivity; row 1, the
        // COURSE child, opens a screen given the subject id and name as extras.
        assertEquals(AudioClassificationActivity.class.getName(), next(fragment).getComponent().getClassName());
        Host.row(kinds, 1).itemView.performClick();
        Intent open = next(fragment);
        assertEquals(first, open.getIntExtra("subjectId", 0));
        assertEquals("评书", open.getStringExtra("title"));
    }

    @Test
    public void aPullAfterTheServerEmptiedTheAudioKindsLeavesNoKindToTap() {
        logIn();
        subject("评书", "AUDIO", subject("有声", "AUDIO", 0, ""), ",\"functionType\":\"COURSE\"");
        BookYoushengFragment fragment = Host.show(new BookYoushengFragment(), null);
        RecyclerView kinds = fragment.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> Host.rows(kinds) == 1);
        // Emptying the store after the first load means the pull-down refresh gets no kinds, and
        // the list must then drop its old row.
        TestServer.reset();
        Host.pullDown(fragment.getView().findViewById(R.id.refreshLayout));
        // Advances the main looper's clock by two seconds so delayed work posted by the pull gets
        // to run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wait.until(() -> Host.rows(kinds) == 0);
    }

    @Test
    public void theVideoTabShowsTwentyFourCoursesAndTheRestOnPullUp() {
        logIn();
        // 26 courses: the first load shows 24, and the pull-up after scrolling to the bottom
        // brings the remaining 2.
        for (int i = 0; i < 26; i++) {
            TestServer.add("course", "{\"name\":\"课程" + i + "\",\"sellType\":\"COURSE\",\"ownerName\":\"讲师\"}");
        }
        BookShipinFragment fragment = Host.show(new BookShipinFragment(), null);
        RecyclerView courses = fragment.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> Host.rows(courses) == 24);
        // The name field shows the fixed prefix "专家：" followed by the course's ownerName.
        assertEquals("专家：讲师", Host.text(courses, 0, R.id.name));
        ((NestedScrollView) fragment.getView().findViewById(R.id.scroll_view)).scrollTo(0, 1000000);
        Host.pullUp(fragment.getView().findViewById(R.id.refreshLayout));
        Wait.until(() -> Host.rows(courses) == 26);
    }

    @Test
    public void aBookIsTakenOffTheShelfAfterConfirming() {
        int me = logIn();
        // TestServer.book stores an e-book and returns its id, which the shelf record refers to
        // under ebookId.
        int book = TestServer.book("彷徨", "鲁迅", 1);
        TestServer.add("shelf", "{\"userId\":" + me + ",\"ebookId\":" + book + ",\"type\":1}");
        BookRectListFragment fragment = showShelf(0);
        RecyclerView shelf = fragment.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> Host.rows(shelf) == 1);
        assertEquals("彷徨", Host.text(shelf, 0, R.id.title));
        // A long press asks for confirmation in a dialog; only tapping its confirm view removes
        // the shelf record, and the list then empties as well.
        Host.row(shelf, 0).itemView.performLongClick();
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.texttitles);
        assertEquals("确认要删除此书吗?", question.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_linear_sure).performClick();
        Wait.until(() -> TestServer.all("shelf").size() == 0);
        Wait.until(() -> Host.rows(shelf) == 0);
    }

    @Test
    public void aFailedDownloadFromTheShelfClosesItsProgressDialog() {
        int me = logIn();
        // The book's URL points at a host the test expects the download to fail on, so tapping the
        // shelf row must end in the failure toast with its progress dialog no longer showing.
        int book = TestServer.add("ebook", "{\"ebookName\":\"断线之书\",\"ebookFrom\":1,\"isfree\":1,"
                + "\"ebookUrl\":\"http://reader-static.example/files/missing.epub\"}").get("id").getAsInt();
        TestServer.add("shelf", "{\"userId\":" + me + ",\"ebookId\":" + book + ",\"type\":1}");
        BookRectListFragment fragment = showShelf(0);
        RecyclerView shelf = fragment.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> Host.rows(shelf) == 1);
        Host.row(shelf, 0).itemView.performClick();
        Wait.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theShelfsSecondPageKeepsEveryBookOfTheFirst() {
        int me = logIn();
        // Runs the same paging check on both shelf tabs: round 0 stores 16 e-books as type 1,
        // round 1 stores 16 audio courses as type 2, still under the ebookId field.
        for (int count = 0; count < 2; count++) {
            for (int i = 0; i < 16; i++) {
                int id = count == 0 ? TestServer.book("书" + i, "作者", 1)
                        : TestServer.add("course", "{\"name\":\"有声书" + i + "\",\"sellType\":\"AUDIO\"}").get("id").getAsInt();
                TestServer.add("shelf", "{\"userId\":" + me + ",\"ebookId\":" + id + ",\"type\":" + (count + 1) + "}");
            }
            BookRectListFragment fragment = showShelf(count);
            RecyclerView shelf = fragment.getView().findViewById(R.id.recycle_view);
            // The first page shows 15 of the 16 entries; scrolling to the end and pulling up must
            // add the 16th while keeping the first 15.
            Wait.until(() -> Host.rows(shelf) == 15);
            Host.scrollToEnd(shelf);
            Host.pullUp(fragment.getView().findViewById(R.id.refreshLayout));
            Wait.until(() -> Host.rows(shelf) == 16);
        }
    }

    @Test
    public void aDownloadEndingAfterTheShelfWasClosedIsStillHandled() throws IOException {
        int me = logIn();
        // the shelf downloads into the app's data folder; a copy from an earlier run would be opened, not downloaded
        File copy = new File(Environment.getDataDirectory(), "data/" + RuntimeEnvironment.getApplication().getPackageName() + "/shiyouRead/慢书.epub");
        // Deleting the copy first makes the tap start a download instead of opening an earlier
        // file.
        copy.delete();
        // A one-element array lets the test set the status code after the handler lambda was
        // created, as the lambda may only capture effectively final variables.
        int[] answer = {0};
        // Starts with no permits, so each request blocks in the handler until the test releases
        // one after removing the shelf fragment.
        Semaphore release = new Semaphore(0);
        // Port 0 lets the system pick a free port, read back below when the book URL is built.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            release.acquireUninterruptibly();
            // Answers with the chosen status and a 4-byte body, matching the length of "epub".
            ex.sendResponseHeaders(answer[0], 4);
            ex.getResponseBody().write("epub".getBytes());
            ex.close();
        });
        files.start();
        int book = TestServer.add("ebook", "{\"ebookName\":\"慢书\",\"ebookFrom\":1,\"isfree\":1,\"ebookUrl\":\"http://127.0.0.1:"
                + files.getAddress().getPort() + "/slow.epub\"}").get("id").getAsInt();
        TestServer.add("shelf", "{\"userId\":" + me + ",\"ebookId\":" + book + ",\"type\":1}");
        // the download fails, then, tried again, completes: each time after the shelf was closed
        for (int code : new int[]{404, 200}) {
            BookRectListFragment fragment = showShelf(0);
            RecyclerView shelf = fragment.getView().findViewById(R.id.recycle_view);
            Wait.until(() -> Host.rows(shelf) == 1);
            // The previous latest dialog is kept so the wait below only passes once a new
            // ProgressDialog has been shown for this tap.
            Dialog before = ShadowDialog.getLatestDialog();
            Host.row(shelf, 0).itemView.performClick();
            Wait.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            // commitNow removes the fragment before the test lets the server answer, so the answer
            // always arrives after the shelf is gone.
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
            answer[0] = code;
            release.release();
            // The 404 round must end in the failure toast; the 200 round must end with one history
            // record stored.
            Wait.until(() -> code == 404 ? "下载失败".equals(ShadowToast.getTextOfLatestToast()) : TestServer.all("history").size() == 1);
        }
        // Stops the file server right away and deletes the downloaded copy so a later run starts
        // without it.
        files.stop(0);
        copy.delete();
    }

    @Test
    public void theAudioShelfShowsItsBooksAndTheWeeksReadingCutToOneDecimal() {
        int me = logIn();
        int course = TestServer.add("course", "{\"name\":\"有声书一\",\"sellType\":\"AUDIO\"}").get("id").getAsInt();
        TestServer.add("shelf", "{\"userId\":" + me + ",\"ebookId\":" + course + ",\"type\":2}");
        // 754 seconds stored for today, formatted with the default time zone, make 12.566 minutes;
        // the shelf cuts this to one decimal as "12.5" rather than rounding to 12.6.
        TestServer.add("readSum", "{\"userId\":" + me + ",\"totalsec\":754,\"day\":\""
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\"}");
        BookRectListFragment fragment = showShelf(1);
        RecyclerView shelf = fragment.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> Host.rows(shelf) == 1);
        assertEquals("有声书一", Host.text(shelf, 0, R.id.title));
        assertEquals("本周已读12.5分钟", fragment.time_tv.getText().toString());
    }

    @Test
    public void theHallsShelfButtonAsksForALoginFirst() {
        // A userId of -1 counts as logged out here, so the shelf button must open the login screen
        // first.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", -1);
        BookFragment2 hall = Host.show(new BookFragment2(), null);
        View shelf = hall.getView().findViewById(R.id.shujia_tv);
        shelf.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(hall.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // After logging in, the same button opens the shelf screen; the third tap switches the
        // hall's child fragments to the one tagged "fragment2".
        logIn();
        shelf.performClick();
        assertEquals(BookRectActivity.class.getName(), shadowOf(hall.getActivity()).getNextStartedActivity().getComponent().getClassName());
        hall.getView().findViewById(R.id.yigou_lin).performClick();
        // Child fragment transactions run later by default, so they are executed before the
        // visibility check.
        hall.getChildFragmentManager().executePendingTransactions();
        assertTrue(hall.getChildFragmentManager().findFragmentByTag("fragment2").isVisible());
    }

    @Test
    public void aTabEventPostedBeforeTheHallOpensShowsTheAudioTab() {
        ShowTabEvent event = new ShowTabEvent(1, "2");
        // The event is posted sticky before the hall exists, so the hall can only pick it up when
        // it registers while being shown.
        EventBus.getDefault().postSticky(event);
        BookFragment2 hall = Host.show(new BookFragment2(), null);
        // Removing the sticky event right after keeps it from reaching halls shown by later tests.
        EventBus.getDefault().removeStickyEvent(event);
        hall.getChildFragmentManager().executePendingTransactions();
        assertTrue(hall.getChildFragmentManager().findFragmentByTag("fragment2").isVisible());
    }
}
