/*
 * Exercises the book screens against the test server. Each test stores the records it needs,
 * builds an activity with the extras that screen reads, drives its views, and checks either what
 * the screen shows or what was stored. setUp logs in a fresh reader and stores one priced book
 * whose id most tests pass as ebookId. settle is called after each step that waits on the server,
 * before anything is read back.
 */
package com.selvobex.version2.activity;

import static com.selvobex.version2.activity.ScreenChecks.count;
import static com.selvobex.version2.activity.ScreenChecks.last;
import static com.selvobex.version2.activity.ScreenChecks.listShows;
import static com.selvobex.version2.activity.ScreenChecks.login;
import static com.selvobex.version2.activity.ScreenChecks.settle;
import static com.selvobex.version2.activity.ScreenChecks.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** The book halls: detail and purchase, reviews, search, categories, shelf, experts and columns. */
@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {
    /**
     * The reader logged in by setUp, checked as the author of written reviews.
     */
    private int userId;
    /**
     * The priced book stored in setUp; openBook passes it as the int extra ebookId.
     */
    private int bookId;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.reset();
        userId = TestServer.user("13800000021", "读者", "pwd");
        login(userId);
        JsonObject b = new JsonObject();
        b.addProperty("ebookName", "石油往事");
        b.addProperty("author", "张三");
        b.addProperty("ebookFrom", 1);
        b.addProperty("isfree", 2);
        // The detail page shows this price as the text 3 followed by the coin unit on
        // tv_subscribe.
        b.addProperty("price", "3");
        b.addProperty("ebookInfo", "一本讲述油田往事的书");
        bookId = TestServer.add("ebook", b.toString()).get("id").getAsInt();
    }

    private BookMainActivity openBook() {
        BookMainActivity a = Robolectric.buildActivity(BookMainActivity.class, new Intent().putExtra("ebookId", bookId)).setup().get();
        settle();
        return a;
    }

    @Test
    public void bookDetailShowsTheBookAndItsPrice() {
        BookMainActivity a = openBook();
        assertEquals("石油往事", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals("张三", ((TextView) a.findViewById(R.id.teacher)).getText().toString());
        assertEquals("一本讲述油田往事的书", ((TextView) a.findViewById(R.id.content)).getText().toString());
        TextView price = a.findViewById(R.id.tv_subscribe);
        assertTrue(price.isShown());
        assertEquals("3油币", price.getText().toString());
    }

    @Test
    public void coinPurchaseIsRefusedUnpaid() {
        // Switches to a second user who has coins and a pay password, so the purchase reaches the
        // password step instead of asking to set one.
        login(TestServer.add("user", "{\"mobile\":\"13800000022\",\"nickname\":\"付款人\",\"coin\":1000,\"payPassword\":\"123456\"}")
                .get("id").getAsInt());
        BookMainActivity a = openBook();
        a.findViewById(R.id.tv_subscribe).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The stored coin value 1000 is shown as 10.00 remaining.
        assertEquals("剩余油币：10.00", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the pay-password dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.pay_psw_keys);
        // Six item clicks on the key grid, positions 0 to 5, complete the password entry.
        for (int position = 0; position < 6; position++) {
            keys.performItemClick(null, position, position);
        }
        settle();
        // The purchase ends in a toast that payment is not available. The price label is unchanged
        // and no paid record exists.
        assertEquals("支付暂未开通", ShadowToast.getTextOfLatestToast());
        assertEquals("3油币", ((TextView) a.findViewById(R.id.tv_subscribe)).getText().toString());
        assertEquals(0, TestServer.all("paid").size());
    }

    @Test
    public void purchaseWithoutPayPasswordAsksToSetOne() {
        // setUp's user has no pay password, so the buy click stops at the question of whether to
        // set one.
        BookMainActivity a = openBook();
        a.findViewById(R.id.tv_subscribe).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您还未设置支付密码，是否去设置？", shadowOf(ask).getMessage().toString());
    }

    @Test
    public void writtenReviewIsStoredForTheBook() {
        EntityPublic book = new EntityPublic();
        book.setId(bookId);
        // The screen reads the book from the BOOKMSG extra, of which only the id is set.
        BookWriteComentActivity a = Robolectric.buildActivity(BookWriteComentActivity.class,
                new Intent().putExtra("BOOKMSG", book)).setup().get();
        ((EditText) a.findViewById(R.id.content)).setText("值得一读");
        a.findViewById(R.id.public_rigth_Tv_group).performClick();
        settle();
        assertTrue(a.isFinishing());
        JsonObject r = last("review");
        // The stored review ties the typed content to this book and to the logged-in reader.
        assertEquals(String.valueOf(bookId), r.get("bookId").getAsString());
        assertEquals("值得一读", r.get("content").getAsString());
        assertEquals(String.valueOf(userId), r.get("userId").getAsString());
    }

    @Test
    public void reviewTakesAReplyAndALike() {
        // The review is written by a second user, so the reply and the like come from someone
        // other than its author.
        int author = TestServer.user("13800000023", "书评人", "pwd");
        String reviewId = TestServer.add("review", "{\"bookId\":" + bookId + ",\"userId\":" + author + ",\"content\":\"好书\"}")
                .get("id").getAsString();
        BookCommentActivity a = Robolectric.buildActivity(BookCommentActivity.class,
                new Intent().putExtra("bookReviewId", reviewId)).setup().get();
        settle();
        assertEquals("好书", ((TextView) a.findViewById(R.id.content)).getText().toString());
        ((EditText) a.findViewById(R.id.pinglun_et)).setText("同意");
        a.findViewById(R.id.fabu_tv).performClick();
        settle();
        // the reply shows as a row under the review
        assertTrue(shows(a, "同意"));
        a.findViewById(R.id.dianzan_tv).performClick();
        settle();
        // After one like the count shows 1, and exactly one reviewLike record points at the
        // review.
        assertEquals("1", ((TextView) a.findViewById(R.id.num_tv)).getText().toString());
        assertEquals(1, count("reviewLike", "bookReviewId", reviewId));
    }

    @Test
    public void searchFindsStoredBooks() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.seatch_et)).setText("往事");
        a.findViewById(R.id.tv_search).performClick();
        settle();
        assertTrue(a.findViewById(R.id.ll_benshe).isShown());
        assertTrue(listShows(a.findViewById(R.id.benshe_recycler), "石油往事"));
    }

    @Test
    public void categoryGridOpensItsBooks() {
        String subject = TestServer.add("subject", "{\"subjectName\":\"石油文学\",\"type\":\"EBOOK\"}").get("id").getAsString();
        TestServer.add("ebook", "{\"ebookName\":\"油田故事\",\"ebookFrom\":1,\"subjectId\":" + subject + "}");
        BookClassificationActivity a = Robolectric.buildActivity(BookClassificationActivity.class).setup().get();
        settle();
        RecyclerView grid = a.findViewById(R.id.recycle_view);
        assertTrue(listShows(grid, "石油文学"));
        // Each category tile shows its name and its number of books, here one.
        assertTrue(listShows(grid, "1本"));
        // Tapping the first tile opens that category's list, with its id passed as an int extra.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookAllClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.parseInt(subject), next.getIntExtra("subjectId", 0));
    }

    @Test
    public void categoryListsItsBooksPageByPage() {
        String subject = TestServer.add("subject", "{\"subjectName\":\"石油科技\",\"type\":\"EBOOK\"}").get("id").getAsString();
        // 30 books in one category, more than the first load shows.
        for (int i = 1; i <= 30; i++) {
            TestServer.add("ebook", "{\"ebookName\":\"科技书" + i + "\",\"ebookFrom\":1,\"subjectId\":" + subject + "}");
        }
        BookAllClassActivity a = Robolectric.buildActivity(BookAllClassActivity.class, new Intent()
                .putExtra("subjectId", Integer.parseInt(subject)).putExtra("title", "石油科技")).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        // The first load holds 24 items, and scrolling far past the end loads the remaining 6.
        assertEquals(24, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        settle();
        assertEquals(30, list.getAdapter().getItemCount());
    }

    @Test
    public void shelfListsTheBooksOnIt() {
        // A shelf record of type 1 links the reader to the book.
        TestServer.add("shelf", "{\"userId\":" + userId + ",\"ebookId\":" + bookId + ",\"type\":1}");
        BookRectActivity a = Robolectric.buildActivity(BookRectActivity.class).setup().get();
        settle();
        assertTrue(listShows(a.findViewById(R.id.recycle_view), "石油往事"));
    }

    @Test
    public void expertsAreListed() {
        // The expert list is filled from column records.
        TestServer.add("column", "{\"columnName\":\"炼化专家\"}");
        ExpertTwoListActivity a = Robolectric.buildActivity(ExpertTwoListActivity.class).setup().get();
        settle();
        assertTrue(listShows(a.findViewById(R.id.recycle_view), "炼化专家"));
    }

    @Test
    public void collectedColumnIsListed() {
        String column = TestServer.add("column", "{\"columnName\":\"油田专家谈\",\"isFree\":1,\"introduction\":\"<p>专栏</p>\"}")
                .get("id").getAsString();
        // The column's id travels in the extra named userId.
        ExpertMainActivity a = Robolectric.buildActivity(ExpertMainActivity.class, new Intent().putExtra("userId", column)).setup().get();
        settle();
        assertEquals("油田专家谈", ((TextView) a.findViewById(R.id.name_tv)).getText().toString());
        a.findViewById(R.id.collect).performClick();
        settle();
        // After the collect click the label switches to the cancel text, and the collected-columns
        // list then shows the column.
        assertEquals("取消收藏", ((TextView) a.findViewById(R.id.collect)).getText().toString());
        CollectColumnActivity list = Robolectric.buildActivity(CollectColumnActivity.class).setup().get();
        settle();
        assertTrue(listShows(list.findViewById(R.id.recycle_view), "油田专家谈"));
    }
}
