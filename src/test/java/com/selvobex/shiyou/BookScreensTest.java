/*
 * Drives the book detail, purchase, friend recommendation, search, live, category and course
 * screens under Robolectric against the shared TestServer. Records are seeded with TestServer.add,
 * book and user, whose returned ids are passed to the screens as intent extras. Logging in only
 * writes the userId preference, and -1 stands for logged out. Screens load asynchronously, so
 * tests wait with Wait.until on view text, adapter counts, toasts or isFinishing, then check the
 * next started intent or the records the server holds. RecyclerViews are measured and laid out by
 * hand so that child rows exist to be read and clicked.
 */
package com.selvobex.shiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvobex.adapter.BookSeachDayAdapter;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.book.MyBookSearchActivity;
import com.selvobex.shiyou.book.MyBookSearchDanActivity;
import com.selvobex.shiyou.live.LiveDetailsActivity;
import com.selvobex.shiyou.live.LiveTopicListActivity;
import com.selvobex.shiyou.live.SearchLiveActivity;
import com.selvobex.utils.SharedPreferencesUtils;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** The book screens: detail, purchase (answered unpaid), recommending to friends, the searches. */
@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {

    /**
     * Runs once for the class; records added by one test stay visible to the later tests unless
     * TestServer.reset is called.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Only the preference is written and no request is made; -1 makes the screens behave as logged
     * out.
     */
    private static void logIn(int userId) {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /**
     * A paid book is seeded with isfree 2, ebookFrom 1 and the price as a string, and its id is
     * read from the returned JSON record.
     */
    private static int paidBook(String name, String price) {
        return TestServer.add("ebook", "{\"ebookName\":\"" + name + "\",\"author\":\"作者\",\"ebookFrom\":1,\"isfree\":2,"
                + "\"price\":\"" + price + "\"}").get("id").getAsInt();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent extras) {
        // setClass retargets whatever intent is passed, either new extras or an intent another
        // screen started, onto cls before the activity is set up.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Searches the name and taps the one book the search lists. */
    private static void tapTheOnlyBookFound(MyBookSearchActivity search, String name) {
        ((EditText) search.findViewById(R.id.seatch_et)).setText(name);
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView books = search.findViewById(R.id.benshe_recycler);
        // The search has to find exactly one book; more or fewer matches never satisfy the wait.
        Wait.until(() -> books.getAdapter().getItemCount() == 1);
        // Before the measure and layout pass the list has no child views, so getChildAt(0) would
        // be null.
        books.measure(0, 0);
        books.layout(0, 0, 480, 800);
        books.getChildAt(0).performClick();
    }

    @Test
    public void bookDetailShowsTheBook() {
        // With the reader logged out, the read button is expected to lead to the login screen
        // rather than to the book.
        logIn(-1);
        int book = TestServer.book("呐喊", "鲁迅", 1);
        BookDetailsActivity activity = open(BookDetailsActivity.class, new Intent().putExtra("ebookId", book));
        Wait.until(() -> "呐喊".equals(text(activity, R.id.book_title)));
        assertEquals("鲁迅", text(activity, R.id.book_author));
        assertEquals("免费", text(activity, R.id.book_price));
        activity.findViewById(R.id.book_read).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeBookOpensTheReaderLink() {
        logIn(TestServer.user("13922220001", "读者", "x"));
        // The free book's ebookCode ends up as the bookid of the link checked below.
        int book = TestServer.add("ebook", "{\"ebookName\":\"彷徨\",\"ebookFrom\":3,\"isfree\":1,\"ebookCode\":\"7788\"}")
                .get("id").getAsInt();
        BookDetailsActivity activity = open(BookDetailsActivity.class, new Intent().putExtra("ebookId", book));
        Wait.until(() -> "彷徨".equals(text(activity, R.id.book_title)));
        activity.findViewById(R.id.book_read).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("zyreaderplugin://com.selvobex.shiyou/bookreading?bookid=7788", link.getDataString());
    }

    @Test
    public void unpaidBookSendsTheReaderToThePurchase() {
        logIn(TestServer.user("13922220002", "读者", "x"));
        int book = paidBook("故事新编", "12");
        BookDetailsActivity activity = open(BookDetailsActivity.class, new Intent().putExtra("ebookId", book));
        // The price text is built from the record's "12" plus the currency suffix; waiting for it
        // shows that the detail has loaded.
        Wait.until(() -> "价格：12油币".equals(text(activity, R.id.book_price)));
        activity.findViewById(R.id.book_read).performClick();
        assertEquals("请先购买本书", ShadowToast.getTextOfLatestToast());
        // The purchase intent names the product type "BOOK" and passes the book's id as produceId.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BOOK", next.getStringExtra("typeStude"));
        assertEquals(book, next.getIntExtra("produceId", 0));
    }

    @Test
    public void purchaseIsRefusedUnpaid() {
        int user = TestServer.user("13922220003", "读者", "x");
        logIn(user);
        int book = paidBook("野草", "8");
        PayCreateOrderActivity activity = open(PayCreateOrderActivity.class,
                new Intent().putExtra("typeStude", "BOOK").putExtra("produceId", book));
        Wait.until(() -> "野草".equals(text(activity, R.id.order_name)));
        assertEquals("8油币", text(activity, R.id.order_price));
        // The first confirm uses the default payment option; the server leaves the order unpaid,
        // so the result is a failure toast.
        activity.findViewById(R.id.confirm).performClick();
        Wait.until(() -> "支付宝支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // wechat_lin switches the payment option, and the last order record is expected to carry
        // that option as payType.
        activity.findViewById(R.id.wechat_lin).performClick();
        activity.findViewById(R.id.confirm).performClick();
        Wait.until(() -> "微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // all("order") is read twice; its last element is the newest order, whose status is
        // expected to stay 1.
        JsonObject order = TestServer.all("order").get(TestServer.all("order").size() - 1).getAsJsonObject();
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("WEIXIN", order.get("payType").getAsString());
        // Reopening the detail shows that a failed payment unlocks nothing: reading is still
        // refused.
        BookDetailsActivity detail = open(BookDetailsActivity.class, new Intent().putExtra("ebookId", book));
        Wait.until(() -> "野草".equals(text(detail, R.id.book_title)));
        detail.findViewById(R.id.book_read).performClick();
        assertEquals("请先购买本书", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boughtBookIsNotSoldAgain() {
        int user = TestServer.user("13922220004", "读者", "x");
        logIn(user);
        int book = paidBook("坟", "5");
        // The purchase is recorded before the screen opens, so the screen closes itself with a
        // toast instead of offering payment.
        TestServer.setPaid(user, "0", book);
        PayCreateOrderActivity activity = open(PayCreateOrderActivity.class,
                new Intent().putExtra("typeStude", "BOOK").putExtra("produceId", book));
        Wait.until(activity::isFinishing);
        assertEquals("已购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseNeedsALogIn() {
        logIn(-1);
        PayCreateOrderActivity activity = open(PayCreateOrderActivity.class,
                new Intent().putExtra("typeStude", "BOOK").putExtra("produceId", 1));
        // No wait is needed: with userId -1 the screen finishes during setup and starts the login
        // screen, before any request.
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookIsRecommendedToTheChosenFriend() {
        int me = TestServer.user("13922220005", "我", "x");
        int friend = TestServer.user("13922220006", "好友丁", "x");
        // This friend record gives the logged-in user exactly one friend to list.
        TestServer.add("friend", "{\"fromId\":" + me + ",\"toId\":" + friend + "}");
        logIn(me);
        int book = TestServer.book("热风", "鲁迅", 1);
        BookRecommendActivity activity = open(BookRecommendActivity.class, new Intent().putExtra("ebookId", book)
                .putExtra("title", "热风").putExtra("name", "鲁迅"));
        RecyclerView list = activity.findViewById(R.id.friend_rec);
        // This click comes before the list has loaded and before any choice, so it yields a toast
        // and sends nothing.
        activity.findViewById(R.id.recommend_btn).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("好友丁", ((TextView) list.getChildAt(0).findViewById(R.id.commend_name)).getText().toString());
        // Tapping the row selects the friend; the second button click then sends the
        // recommendation and closes the screen.
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.recommend_btn).performClick();
        Wait.until(activity::isFinishing);
        // This is the only test that adds bookRecommend records, so index 0 is the one it sent.
        JsonObject sent = TestServer.all("bookRecommend").get(0).getAsJsonObject();
        assertEquals(friend, sent.get("toId").getAsInt());
        assertEquals(book, sent.get("ebookId").getAsInt());
    }

    @Test
    public void searchShowsAllEbooksOfTheSearchUnderMore() {
        // Three books share the search prefix, so the search screen offers a "more" row whose list
        // holds all three.
        for (int i = 1; i <= 3; i++) {
            TestServer.book("钻井史话" + i, "作者", 1);
        }
        MyBookSearchActivity search = open(MyBookSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.seatch_et)).setText("钻井史话");
        search.findViewById(R.id.tv_search).performClick();
        // The "more" row becomes visible only after the results arrive.
        Wait.until(() -> search.findViewById(R.id.benshe_genduo_rl).isShown());
        search.findViewById(R.id.benshe_genduo_rl).performClick();
        MyBookSearchDanActivity more = open(MyBookSearchDanActivity.class, shadowOf(search).getNextStartedActivity());
        RecyclerView list = more.findViewById(R.id.benshe_recycler);
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aFailedDownloadOfASearchedBookClosesItsProgressDialog() {
        logIn(TestServer.user("13933330009", "读者", "x"));
        // No page record is added for this URL, unlike in the next test, so the download fails.
        TestServer.add("ebook", "{\"ebookName\":\"断线之书\",\"ebookFrom\":1,\"isfree\":1,"
                + "\"ebookUrl\":\"http://reader-static.example/files/missing.epub\"}");
        MyBookSearchActivity search = open(MyBookSearchActivity.class, new Intent());
        tapTheOnlyBookFound(search, "断线之书");
        Wait.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the progress dialog of the failed download, which has to be
        // dismissed after the failure toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDownloadThatEndsAfterTheSearchWasLeftStillOpensTheBook() throws InterruptedException {
        logIn(TestServer.user("13933330013", "读者", "x"));
        // This page record is the content the book's URL should return, so this download can
        // succeed.
        TestServer.add("page", "{\"path\":\"/files/far.epub\",\"html\":\"书\"}");
        TestServer.add("ebook", "{\"ebookName\":\"远行之书\",\"ebookFrom\":1,\"isfree\":1,"
                + "\"ebookUrl\":\"http://reader-static.example/files/far.epub\"}");
        // Deletes any copy left in the app's data directory by an earlier run, so that the
        // download really happens.
        new File(Environment.getDataDirectory(), "data/com.selvobex.shiyou/shiyouRead/远行之书.epub").delete();
        // The controller is kept so that the screen can be paused, stopped and destroyed while the
        // download is still running.
        ActivityController<MyBookSearchActivity> screen = Robolectric.buildActivity(MyBookSearchActivity.class).setup();
        MyBookSearchActivity search = screen.get();
        tapTheOnlyBookFound(search, "远行之书");
        // The loop runs at most 2000 tasks with a 5 ms sleep after each, about 10 seconds of
        // sleeping, and stops as soon as a ProgressDialog is the latest dialog.
        for (int i = 0; i < 2000 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // one task at a time: the page is left once the download starts
            Thread.sleep(5);
        }
        screen.pause().stop().destroy();
        // peekNextStartedActivity waits without consuming the intent, which the assertion below
        // then takes and checks.
        Wait.until(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertTrue(shadowOf(search).getNextStartedActivity().getDataString().contains("localbookreading"));
    }

    @Test
    public void liveSearchFindsBooks() {
        TestServer.reset(); // the list's search button is a ButterKnife click: a click of an earlier test must not hold it
        TestServer.add("ebook", "{\"ebookName\":\"油田故事\",\"ebookFrom\":1,\"subjectId\":30}");
        LiveTopicListActivity lives = open(LiveTopicListActivity.class, new Intent());
        lives.findViewById(R.id.tv_search).performClick();
        SearchLiveActivity search = open(SearchLiveActivity.class, shadowOf(lives).getNextStartedActivity());
        EditText field = search.findViewById(R.id.seatch_et);
        field.setText("油田");
        // Calling onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key; no
        // button is clicked.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.type_recycler);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aLiveColumnShowsItsCurrentLessonWithoutAnImage() {
        int column = TestServer.add("liveColumn", "{\"columnName\":\"读书会\",\"columnInfo\":\"每周一讲\","
                + "\"sourceList\":[{\"id\":41,\"sourceName\":\"第一讲\",\"liveStatus\":\"1\"}]}").get("id").getAsInt();
        // This screen takes its "id" extra as a String, unlike the int ids used elsewhere.
        LiveDetailsActivity live = open(LiveDetailsActivity.class, new Intent().putExtra("id", String.valueOf(column)));
        Wait.until(() -> "第一讲".equals(text(live, R.id.tv_title)));
        assertEquals("正在直播", text(live, R.id.tv_content));
    }

    @Test
    public void tencentCategoriesKeepTheirTabsWhenOneIsEmpty() {
        // The one QQ subject added here is under parentId 2; the first tab shows the no-data view
        // while both tabs stay visible.
        TestServer.add("subject", "{\"subjectName\":\"武侠\",\"type\":\"QQ\",\"parentId\":2}");
        TencentReadNewActivity read = open(TencentReadNewActivity.class, new Intent());
        Wait.until(() -> read.findViewById(R.id.no_data).isShown() && read.findViewById(R.id.teacher_two).isShown());
        read.findViewById(R.id.teacher_two).performClick();
        Wait.until(() -> read.findViewById(R.id.shiyou_grid).isShown());
        // After switching tabs, the grid is expected to hold exactly the one subject added above.
        assertEquals(1, ((GridView) read.findViewById(R.id.shiyou_grid)).getAdapter().getCount());
    }

    @Test
    public void theSearchKeySearchesAndSearchesAgainInTheFullList() {
        TestServer.book("传灯录", "作者", 1);
        TestServer.book("炼塔札记", "作者", 1);
        BookSearchActivity search = open(BookSearchActivity.class, new Intent());
        EditText field = search.findViewById(R.id.mSearch);
        field.setText("传灯");
        // The masked IME options pass whatever action the layout declares for the field, so the
        // test follows the layout's setting.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        GridView books = search.findViewById(R.id.my_book_grid);
        Wait.until(() -> books.getAdapter() != null && books.getAdapter().getCount() == 1);
        search.findViewById(R.id.tv_shiyou_more).performClick();
        BookSearchDayActivity more = open(BookSearchDayActivity.class, shadowOf(search).getNextStartedActivity());
        RecyclerView list = more.findViewById(R.id.lv_content);
        // the search handed on answers first, so that its reply cannot land after the new one
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        // The second search runs on the "more" screen; the count is 1 both times, so the book's
        // name is what shows that the list was replaced.
        EditText again = more.findViewById(R.id.mSearch);
        again.setText("炼塔");
        again.onEditorAction(again.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        Wait.until(() -> list.getAdapter().getItemCount() == 1
                && "炼塔札记".equals(((BookSeachDayAdapter) list.getAdapter()).getData().get(0).getEbookName()));
    }

    @Test
    public void aLessonOpensAfterLoggingInFromTheCourse() {
        // A logged-out tap on a lesson goes to login; after logIn the same list, without being
        // reopened, opens the lesson.
        logIn(-1);
        int course = TestServer.add("course", "{\"name\":\"公文写作\",\"courseKpoints\":[{\"id\":31,\"name\":\"第一讲\",\"isfree\":1}]}")
                .get("id").getAsInt();
        BookCourseDetailsActivity activity = open(BookCourseDetailsActivity.class, new Intent().putExtra("courseId", course));
        ListView lessons = activity.findViewById(R.id.course_kpoints);
        Wait.until(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 1);
        lessons.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        logIn(TestServer.user("13922220009", "学员", "x"));
        lessons.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookCoursePlayActivity.class.getName(), next.getComponent().getClassName());
        // The kpointId comes from the course record's first courseKpoints entry, id 31.
        assertEquals(31, next.getIntExtra("kpointId", 0));
    }
}
